/*
 * Checks whether the application usage control, read from the configuration store under tag 40711,
 * permits use on the current kind of terminal. isAtm reads the terminal type and additional
 * capabilities from the state store, and the result chooses between the ATM permission and the
 * other-terminals permission. If that permission is absent, the injected failure action runs and
 * the assessment returns false; otherwise it returns true.
 */
package com.s.checks;

import com.s.assessment.Assessment;
import com.s.assessment.FailureAction;
import com.s.data.ApplicationUsageControl;
import com.s.data.TerminalType;
import com.s.data.AdditionalTerminalCapabilities;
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

    /**
     * Returns a Boolean boxed as Object, and runs the failure action at most once, just before
     * returning false.
     */
    @Override
    public final Object performAssessment() {
        ApplicationUsageControl usageControl =
                (ApplicationUsageControl) configurationValues.get(40711);

        if (isAtm()) {
            if (!usageControl.isValidAtAtms()) {
                onFailure.execute();
                return false;
            }
        } else {
            if (!usageControl.isValidAtOtherTerminals()) {
                onFailure.execute();
                return false;
            }
        }

        return true;
    }

    /**
     * If either state value is absent, the terminal counts as non-ATM, so the other-terminals
     * permission is tested. For example, an unattended offline-only type together with cash
     * support gives true, while an unattended type without cash support gives false.
     */
    private boolean isAtm() {
        AdditionalTerminalCapabilities capabilities =
                (AdditionalTerminalCapabilities) stateValues.get(40768);
        TerminalType terminalType =
                (TerminalType) stateValues.get(40757);

        if (terminalType == null || capabilities == null) {
            return false;
        }

        return (terminalType.isUnattendedOnlineOnly()
                || terminalType.isUnattendedOfflineWithOnline()
                || terminalType.isUnattendedOfflineOnly())
                && capabilities.supportsCash();
    }
}
