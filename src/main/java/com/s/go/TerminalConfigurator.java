/*
 * Builds a terminal configuration as TerminalConfigData. The setters store merchant category,
 * country, currency and transaction category values under fixed tags. buildValidator runs a nested
 * rule group: it first fills defaults for unset tags, then requires the five primary tags, then
 * rejects reserved tags. It returns the same data object, changed in place. Some default strings
 * come from decode, which transforms a character buffer using CharCipher and reflectively loaded
 * methods keyed by cipherKey.
 */
package com.s.go;

import com.s.api.TerminalConfig;
import com.s.api.TerminalConfigBuilder;
import com.s.cipher.CharCipher;
import com.s.gn.DefaultValueRule;
import com.s.gn.RequiredTagCheck;
import com.s.gn.ReservedTagValidator;
import com.s.gn.RuleGroup;
import com.reflect.cache.PayloadLoader;
import com.s.bytes.ByteArray;

import java.lang.reflect.Method;
import java.util.Currency;

public final class TerminalConfigurator implements TerminalConfigBuilder {

	/**
	 * decode XORs this key with a constant before preparing the buffer, and passes it unchanged to
	 * every per-character call.
	 */
	private static long cipherKey = -4098861459746020578L;

	private final TerminalConfigData terminalData;

	public TerminalConfigurator()
	{
		this.terminalData = new TerminalConfigData();
	}

	// Decodes an obfuscated string constant
	private static String decode(int offset, String encoded) {
		// A null input string passes a null array on to CharCipher.prepare.
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		CharCipher cipher = new CharCipher();
		char[] buffer = CharCipher.prepare(cipherKey ^ 0x5fbcc10d5a9d2b86L, chars, offset);
		// The first four buffer characters act as a header. Decoding starts at index 4, each
		// character is XORed with header character index % 4, and the returned string leaves the
		// header out.
		cipher.index = 4;
		while (cipher.index < buffer.length) {
			cipher.position = cipher.index - 4;
			int index = cipher.index;
			long value = buffer[cipher.index] ^ buffer[cipher.index % 4];
			long position = cipher.position;
			try {
				// Each method is taken from the PayloadLoader cache and loaded only when absent.
				// The first receives the XORed value, the position counted from the end of the
				// header, and cipherKey, and its result replaces that buffer character.
				Object decodeChar = PayloadLoader.get(401024099);
				if (decodeChar == null) {
					decodeChar = PayloadLoader.load(24082, (char) 3543, 19, -1527647180, false, "",
							new Class[]{long.class, long.class, long.class});
				}
				buffer[index] = (Character) ((Method) decodeChar).invoke(null, value, position, cipherKey);
				Object advance = PayloadLoader.get(1176174403);
				if (advance == null) {
					advance = PayloadLoader.load(42186, (char) 48199, 31, -183750892, false, "",
							new Class[]{Object.class, Object.class});
				}
				((Method) advance).invoke(null, cipher, cipher);
			} catch (Throwable e) {
				// Method.invoke wraps failures, so the underlying cause is rethrown unchecked when
				// there is one, and the caught throwable otherwise.
				Throwable cause = e.getCause();
				throw sneakyThrow(cause != null ? cause : e);
			}
		}
		return new String(buffer, 4, buffer.length - 4);
	}

	@Override
	public final TerminalConfigBuilder withMerchantCategoryCode(byte[] value) {
		if (null != value)
		terminalData.putTag(40725, value);
		return this;
	}

	@Override
	public final TerminalConfigBuilder withTerminalCountryCode(byte[] value) {
		if(value != null)
		terminalData.putTag(40730, value);
		return this;
	}

	@Override
	public final TerminalConfigBuilder withCurrency(Currency currency) {
		if (currency != null) {
			terminalData.putTag(24362, ByteArray.fromString(String.format("", currency.getNumericCode())).toBytes());
			// Fraction digits are narrowed to one byte: a currency with 2 minor units stores 0x02,
			// and a currency reporting -1 stores 0xFF.
			terminalData.putTag(24374, ByteArray.fromByte((byte) currency.getDefaultFractionDigits()).toBytes());
		}
		return this;
	}

	@Override
	public final TerminalConfigBuilder withTransactionCategoryCode(byte[] value) {
		if (null != value)
		terminalData.putTag(40787, value);
		return this;
	}

	@Override
	public final TerminalConfig buildValidator() {
			// Defaults run before the required checks, and reserved tags are checked last, so any
			// tag given a default here must also pass ReservedTagValidator. None of the five
			// required tags has a default, so each must come from a setter.
			RuleGroup rules = new RuleGroup();
			RuleGroup terminalDefaults = new RuleGroup();
			terminalDefaults.rules.add(new DefaultValueRule(14647564, ByteArray.fromString(decode(0, "").intern())));
			terminalDefaults.rules.add(new DefaultValueRule(40757, ByteArray.fromString(decode(0, "").intern())));
			// The default here is five zero bytes rather than a string.
			terminalDefaults.rules.add(new DefaultValueRule(40768, ByteArray.fromBytes(new byte[5])));
			terminalDefaults.rules.add(new DefaultValueRule(14647600, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(14647597, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(14647591, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(14647578, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(40813, ByteArray.fromString(decode(0, "").intern())));
			terminalDefaults.rules.add(new DefaultValueRule(14647603, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(14647602, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(14647606, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(14647607, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(14647604, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(14647605, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(40713, ByteArray.fromString("")));
			terminalDefaults.rules.add(new DefaultValueRule(40813, ByteArray.fromString(decode(0, "").intern())));
			rules.rules.add(terminalDefaults);
			RuleGroup primaryFields = new RuleGroup();
			primaryFields.rules.add(new RequiredTagCheck(40730, ""));
			primaryFields.rules.add(new RequiredTagCheck(40725, ""));
			primaryFields.rules.add(new RequiredTagCheck(24362, ""));
			primaryFields.rules.add(new RequiredTagCheck(40787, ""));
			primaryFields.rules.add(new RequiredTagCheck(24374, ""));
			rules.rules.add(primaryFields);
			rules.rules.add(new ReservedTagValidator());
			// Validation adds the defaults into terminalData itself, and any failing rule throws
			// before the data is returned.
			rules.validate(terminalData);
			return terminalData;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
