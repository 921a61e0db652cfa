package com.s.go;

import com.s.api.TerminalConfig;
import com.s.emv.PaymentData;

/** The tags of a terminal configuration. */
final class TerminalConfigData extends PaymentData implements TerminalConfig {
}
