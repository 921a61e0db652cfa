package com.s.checks;

import com.s.assessment.Assessment;
import com.s.assessment.Condition;
import com.s.assessment.FailureAction;
import com.s.data.DeploymentSettings;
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
        DeploymentSettings deploymentInfo =
                (DeploymentSettings) configurationValues.get(40711);

        if (!hasNonZeroData()) {
            return Optional.empty();
        }

        if (condition.evaluate()) {
            if (!deploymentInfo.allowsIdentifierWhenMet()) {
                onFailure.execute();
                return Optional.empty();
            }
        } else {
            if (!deploymentInfo.allowsIdentifierWhenUnmet()) {
                onFailure.execute();
                return Optional.empty();
            }
        }
        return Optional.empty();
    }

    private boolean hasNonZeroData() {
        TlvElement paymentData =
                (TlvElement) stateValues.get(40707);
        if (paymentData == null) {
            return false;
        }
        return !Arrays.equals(
                paymentData.getBytes().array(), new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
    }
}
