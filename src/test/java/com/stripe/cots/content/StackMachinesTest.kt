/*
 * Runs short opcode sequences on ContentStackMachine and SimulatedStackMachine, giving operands
 * through intOperand, and checks the integer result. It also checks that 7 then 29, or 2 then 9,
 * leave the first constructor string in outputSlot as the same instance. Every opcode in the
 * listed sequences returns 0 from execute, while 99 and 25 come back unchanged.
 */
package com.stripe.cots.content

import com.stripe.cots.aidlservice.simulated.SimulatedStackMachine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class StackMachinesTest {
    @Test
    fun contentStackMachineRunsItsOpcodes() {
        val machine = ContentStackMachine("pin")
        machine.intOperand = 7
        // 7, +29 = 36, 36 % 2 = 0 (15), push 85 (19), 0 + 85 (20), % 128 (22): 85
        listOf(18, 26, 15, 19, 20, 22, 16).forEach { assertEquals(0, machine.execute(it)) }
        assertEquals(85, machine.resultInt)
        machine.execute(7)
        machine.execute(29)
        assertSame("pin", machine.outputSlot)
        assertEquals(99, machine.execute(99))
    }

    @Test
    fun simulatedStackMachineRunsItsOpcodes() {
        val machine = SimulatedStackMachine("pin", "salt")
        // [10, 3, 1] -> 10 - (3 ^ -1) = 14 (16); 14 % 2 = 0 (21, 20); 1 when zero (22)
        machine.intOperand = 10
        machine.execute(10)
        machine.intOperand = 3
        machine.execute(10)
        listOf(14, 16, 21, 20, 22).forEach { assertEquals(0, machine.execute(it)) }
        assertEquals(1, machine.result)
        machine.execute(2)
        machine.execute(9)
        assertSame("pin", machine.outputSlot)
        assertEquals(25, machine.execute(25))
    }
}
