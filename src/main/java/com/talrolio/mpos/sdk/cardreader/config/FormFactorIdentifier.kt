/*
 * Gives named boolean access to four bits of element 0 and four bits of element 7 of an As list
 * held by the Build base, to which it passes 8. Reads go through As() and writes through Build()
 * on those two captured elements, and copy() creates a new instance from each element's Build()
 * result. The companion holds a throttled CPU-time sampler that shares no state with the bit
 * accessors.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.s.dq.As
import com.s.dt.Build

class FormFactorIdentifier(private val byteList: List<As> = listOf()) : Build(byteList, 8) {

    /**
     * A null array becomes an empty list.
     */
    constructor(byteArray: ByteArray?) : this(byteArray?.map { As(it) } ?: listOf())

    constructor(hexString: String) : this(com.s.dv.Build.Build(hexString))

    /**
     * Kotlin initializes properties in declaration order, so these must stay above the lookups
     * below; moved after them, both indexes would still read as 0.
     */
    private val byteInfoIndexInitialTechnology: Int = 0
    private val byteInfoIndexTerminalTechnology: Int = 7

    /**
     * Each element is fetched once at construction, and every accessor afterwards works on that
     * same object.
     */
    private val terminalTechnology: As = byteInfoList[byteInfoIndexTerminalTechnology]
    private val initialTechnology = byteInfoList[byteInfoIndexInitialTechnology]

    var lastByteBit1: Boolean
        get() = terminalTechnology.As(As.Billing.FIRST)
        set(value) = terminalTechnology.Build(As.Billing.FIRST, value)

    var lastByteBit2: Boolean
        get() = terminalTechnology.As(As.Billing.SECOND)
        set(value) = terminalTechnology.Build(As.Billing.SECOND, value)

    var lastByteBit3: Boolean
        get() = terminalTechnology.As(As.Billing.THIRD)
        set(value) = terminalTechnology.Build(As.Billing.THIRD, value)

    var lastByteBit4: Boolean
        get() = terminalTechnology.As(As.Billing.FOURTH)
        set(value) = terminalTechnology.Build(As.Billing.FOURTH, value)


    var firstByteBit8: Boolean
        get() = initialTechnology.As(As.Billing.EIGHTH)
        set(value) = initialTechnology.Build(As.Billing.EIGHTH, value)

    var firstByteBit7: Boolean
        get() = initialTechnology.As(As.Billing.SEVENTH)
        set(value) = initialTechnology.Build(As.Billing.SEVENTH, value)

    var firstByteBit6: Boolean
        get() = initialTechnology.As(As.Billing.SIXTH)
        set(value) = initialTechnology.Build(As.Billing.SIXTH, value)

    var firstByteBit5: Boolean
        get() = initialTechnology.As(As.Billing.FIFTH)
        set(value) = initialTechnology.Build(As.Billing.FIFTH, value)

    /**
     * Unlike the data classes, this copy() is hand-written.
     */
    fun copy(): FormFactorIdentifier {
        return FormFactorIdentifier(byteInfoList.map { it.Build() })
    }

    companion object {
        @JvmField
        var cachedCpuTime: Int = 0

        @JvmField
        var callCount: Int = 0

        // Refreshes the cached CPU time only once every 9525260 calls
        @JvmStatic
        fun sampleCpuTime(): Int {
            // The remainder is taken before the increment, so call 1 (count 0) samples, calls 2 to
            // 9525260 return the cache, and the call where count reaches 9525260 samples again.
            val remainder = callCount % 9525260
            callCount++
            if (remainder != 0) {
                return cachedCpuTime
            }
            // getElapsedCpuTime returns a Long in milliseconds, and toInt keeps only its low 32
            // bits.
            cachedCpuTime = android.os.Process.getElapsedCpuTime().toInt()
            return cachedCpuTime
        }
    }
}
