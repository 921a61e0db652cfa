package com.s.checks;

import com.s.assessment.Assessment;
import com.s.assessment.FailureAction;
import com.s.data.DeploymentSettings;
import com.s.data.FeatureConfiguration;
import com.s.data.FeatureSupport;
import com.s.environment.Environment;
import com.s.log.Logger;
import com.s.values.ValueProvider;
import com.sdk.kernel.KernelData;

public final class ConfigurationCheckTask implements Assessment {
    private Logger logger = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    private ValueProvider configurationValues;
    private ValueProvider stateValues;
    private FailureAction onFailure;

    public ConfigurationCheckTask(Environment environment, FailureAction onFailure) {
        this.configurationValues = ((KernelData) environment.getValueStores()).configurationStore();
        this.stateValues = ((KernelData) environment.getValueStores()).stateStore();
        this.onFailure = onFailure;
    }

    @Override
    public final Object performAssessment() {
        DeploymentSettings deploymentInfo =
                (DeploymentSettings) configurationValues.get(40711);

        if (isCheckEnabled()) {
            if (!deploymentInfo.allowsWithFeature()) {
                onFailure.execute();
                return false;
            }
        } else {
            if (!deploymentInfo.allowsWithoutFeature()) {
                onFailure.execute();
                return false;
            }
        }

        return true;
    }

    private boolean isCheckEnabled() {
        FeatureSupport ospi =
                (FeatureSupport) stateValues.get(40768);
        FeatureConfiguration configuration =
                (FeatureConfiguration) stateValues.get(40757);

        if (configuration == null || ospi == null) {
            return false;
        }

        return (configuration.isOptionEnabled()
                || configuration.isAlternateOptionEnabled()
                || configuration.isExtendedOptionEnabled())
                && ospi.isAvailable();
    }
}
