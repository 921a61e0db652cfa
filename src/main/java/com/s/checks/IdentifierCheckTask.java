/*
 * Enforces the usage control's cashback permissions when the transaction has a non-zero other
 * amount at state tag 40707. The injected condition chooses between the domestic and the
 * international cashback permission. If that permission is denied, the failure action runs. Every
 * path returns an empty Optional, so the outcome is signalled only through the failure action.
 */
package com.s.checks;

import com.s.assessment.Assessment;
import com.s.assessment.Condition;
import com.s.assessment.FailureAction;
import com.s.data.ApplicationUsageControl;
import com.s.emv.TlvElement;
import com.s.environment.Environment;
import com.s.log.Logger;
import com.s.values.ValueProvider;
import com.sdk.kernel.KernelData;

import java.util.Arrays;
import java.util.Optional;

public final class IdentifierCheckTask implements Assessment {
    private Logger logger = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    private ValueProvider configurationValues;
    private ValueProvider stateValues;
    private FailureAction onFailure;
    private Condition condition;

    public IdentifierCheckTask(
            Environment environment,
            FailureAction onFailure,
            Condition condition) {
        this.configurationValues = ((KernelData) environment.getValueStores()).configurationStore();
        this.stateValues = ((KernelData) environment.getValueStores()).stateStore();
        this.onFailure = onFailure;
        this.condition = condition;
    }

    @Override
    public final Object performAssessment() {
        ApplicationUsageControl usageControl =
                (ApplicationUsageControl) configurationValues.get(40711);

        if (!hasAmountOther()) {
            return Optional.empty();
        }

        // A true condition means domestic cashback rules apply, and false means international
        // ones.
        if (condition.evaluate()) {
            if (!usageControl.allowsDomesticCashback()) {
                onFailure.execute();
                return Optional.empty();
            }
        } else {
            if (!usageControl.allowsInternationalCashback()) {
                onFailure.execute();
                return Optional.empty();
            }
        }
        return Optional.empty();
    }

    /**
     * Returns false when the element is absent or its bytes are exactly six zero bytes. Any other
     * content counts as an amount, including a different length. For example, 00 00 00 00 01 00
     * gives true, and a five-byte all-zero value also gives true.
     */
    private boolean hasAmountOther() {
        TlvElement amountOther =
                (TlvElement) stateValues.get(40707);
        if (amountOther == null) {
            return false;
        }
        return !Arrays.equals(
                amountOther.getBytes().array(), new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
    }
}
