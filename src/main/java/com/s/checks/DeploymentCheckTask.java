/*
 * Enforces the usage control's cash permissions, but only for cash transactions. The transaction
 * type at state tag 156 decides whether the check applies. The injected condition then picks the
 * domestic or the international cash permission, and a missing permission runs the failure action.
 * Every path returns an empty Optional, so a failure shows only through that action.
 */
package com.s.checks;

import com.s.assessment.Assessment;
import com.s.assessment.Condition;
import com.s.assessment.FailureAction;
import com.s.data.ApplicationUsageControl;
import com.s.emv.TransactionTypeChecker;
import com.s.environment.Environment;
import com.s.log.Logger;
import com.s.values.ValueProvider;
import com.sdk.kernel.KernelData;

import java.util.Optional;

public final class DeploymentCheckTask implements Assessment {
    private Logger logger = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    private ValueProvider configurationValues;
    private ValueProvider stateValues;
    private FailureAction onFailure;
    private Condition condition;

    public DeploymentCheckTask(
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

        if (!isCash()) {
            return Optional.empty();
        }

        // A true condition selects the domestic cash permission and a false one the international
        // permission.
        if (condition.evaluate()) {
            if (!usageControl.isValidForDomesticCash()) {
                onFailure.execute();
            }
        } else {
            if (!usageControl.isValidForInternationalCash()) {
                onFailure.execute();
            }
        }

        return Optional.empty();
    }

    /**
     * Plain cash and cash-disbursement types both count as cash. The state value at tag 156 is
     * dereferenced directly, so it must be present.
     */
    private boolean isCash() {
        TransactionTypeChecker transactionType =
                (TransactionTypeChecker) stateValues.get(156);

        return transactionType.isCash() || transactionType.isCashDisbursementType();
    }
}
