/*
 * Tests the Application Usage Control checks by writing tags into the configuration and state
 * stores of one KernelData. Each check task then runs against a single Environment over that data.
 * Failures show up only through the failures counter, which keeps growing across tasks within a
 * test. Each expected count therefore includes every earlier failure in the same method.
 */
package com.s.checks;

import static org.junit.Assert.assertEquals;

import com.s.assessment.FailureAction;
import com.s.environment.Environment;
import com.s.tlv.ElementFactory;
import com.s.values.ValueProvider;
import com.sdk.kernel.KernelData;

import java.util.Optional;

import org.junit.Test;

/** Application Usage Control checks: a permitted use passes, a forbidden one calls onFailure. */
public class UsageChecksTest {

    private final KernelData data = new KernelData();
    private final Environment environment = new Environment(data, message -> { });
    private int failures;
    private final FailureAction onFailure = () -> failures++;

    /**
     * Narrows each int to its low eight bits and stores the resulting bytes under tag in the given
     * store.
     */
    private void set(ValueProvider store, int tag, int... values) {
        byte[] value = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            value[i] = (byte) values[i];
        }
        store.put(ElementFactory.create(tag, value));
    }

    /**
     * Writes the two usage-control bytes to tag 9F07 in the configuration store.
     */
    private void usage(int first, int second) {
        set(data.configurationStore(), 0x9F07, first, second);
    }

    @Test
    public void atmAndNonAtmUse() {
        set(data.stateStore(), 0x9F35, 0x14);
        set(data.stateStore(), 0x9F40, 0x80, 0, 0, 0, 0);
        // With 14 in 9F35 and 9F40 set, usage byte 02 passes and 01 fails. The failure is reported
        // once through onFailure, bringing failures to 1.
        usage(0x02, 0);
        assertEquals(true, new ConfigurationCheckTask(environment, onFailure).performAssessment());
        usage(0x01, 0);
        assertEquals(false, new ConfigurationCheckTask(environment, onFailure).performAssessment());
        assertEquals(1, failures);

        set(data.stateStore(), 0x9F35, 0x22);
        // After 9F35 changes to 22, the same 01 usage passes and adds no failure.
        assertEquals(true, new ConfigurationCheckTask(environment, onFailure).performAssessment());
        assertEquals(1, failures);
    }

    @Test
    public void cashGoodsServicesAndCashback() {
        set(data.stateStore(), 0x9C, 0x01);
        // Transaction type 01 in 9C with usage 80. The task returns an Optional that is empty
        // here.
        usage(0x80, 0);
        // A true third argument leaves failures at 0, and a false one adds exactly one.
        assertEquals(Optional.empty(), new DeploymentCheckTask(environment, onFailure, () -> true).performAssessment());
        assertEquals(0, failures);
        new DeploymentCheckTask(environment, onFailure, () -> false).performAssessment();
        assertEquals(1, failures);

        set(data.stateStore(), 0x9C, 0x00);
        // With 9C 00 and usage 08, this task counts a failure only when its third argument yields
        // false.
        usage(0x08, 0);
        new TransactionEligibilityCheckTask(environment, onFailure, () -> true).performAssessment();
        assertEquals(1, failures);
        new TransactionEligibilityCheckTask(environment, onFailure, () -> false).performAssessment();
        assertEquals(2, failures);

        set(data.stateStore(), 0x9F03, 0, 0, 0, 0, 0x10, 0);
        // A nonzero 9F03 with second usage byte 80: only the false third argument adds a failure,
        // taking the count to 3.
        usage(0, 0x80);
        new IdentifierCheckTask(environment, onFailure, () -> true).performAssessment();
        assertEquals(2, failures);
        new IdentifierCheckTask(environment, onFailure, () -> false).performAssessment();
        assertEquals(3, failures);
        set(data.stateStore(), 0x9F03, 0, 0, 0, 0, 0, 0);
        // Once 9F03 is all zeros, even a false third argument adds no failure.
        new IdentifierCheckTask(environment, onFailure, () -> false).performAssessment();
        assertEquals(3, failures);
    }
}
