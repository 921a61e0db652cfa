/*
 * Prepares kernel data for a card read and then requests the read. It resets the outcome and
 * writes a decoded value under tag 40830, also replacing a non-empty terminal value of that tag.
 * It fills in a missing transaction date and applies the card's language and hold time to the
 * outcome. It adds empty entries for the requested tags, an entropy value under 40759 and a
 * capability element 40755, sends a card-read message through the card service builder, and waits
 * for the card.
 */
package com.sdk.flow;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.s.bytes.ByteArray;
import com.sdk.cipher.CipherState;
import com.reflect.cache.PayloadLoader;
import com.sdk.tlv.CapabilitiesTlv;
import com.s.emv.TlvElement;
import com.s.tlv.ElementFactory;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class ReaderAction extends BaseAction {
    /**
     * Read once in each execute call for tag 40759; a failure there is ignored.
     */
    private final com.s.entropy.EntropySource entropySource;
    /**
     * Passed, after an XOR with a constant, to prepare, and passed unchanged as the key argument
     * of each per-character step.
     */
    private static long cipherKey = -4380727408405568287L;

    public ReaderAction(com.s.environment.Environment environment, com.s.entropy.EntropySource entropySource) {
        super(environment);
        this.entropySource = entropySource;
    }

    // Decodes an encoded string into result[0]; the per-character steps are resolved at runtime.
    private static void decode(int seed, String encoded, Object[] result) {
        // A null string reaches prepare as a null array.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        CipherState state = new CipherState();
        char[] decoded = CipherState.prepare(cipherKey ^ 0x5fbcc10d5a9d2b86L, chars, seed);
        // The first four prepared chars form a key block: the loop starts at index 4 and XORs each
        // later char with decoded[index % 4] before the step.
        state.index = 4;
        while (state.index < decoded.length) {
            // The offset is zero for the first char after the key block and goes to the step
            // together with the mixed value and the key.
            state.offset = state.index - 4;
            int position = state.index;
            long mixed = decoded[state.index] ^ decoded[state.index % 4];
            long offset = state.offset;
            long key = cipherKey;
            try {
                // Each step method is cached by PayloadLoader under a fixed id, and resolve runs
                // only when that lookup returns null.
                Object charStep = PayloadLoader.get(401024099);
                if (charStep == null) {
                    charStep = PayloadLoader.resolve(TextUtils.lastIndexOf("", '0') + 24083,
                            (char) (Color.argb(0, 0, 0, 0) + 3543),
                            19 - KeyEvent.keyCodeFromString(""), -1527647180, false, "c",
                            new Class[]{long.class, long.class, long.class});
                }
                decoded[position] = (Character) ((Method) charStep).invoke(null, mixed, offset, key);
                Object advance = PayloadLoader.get(1176174403);
                if (advance == null) {
                    int methodId = TextUtils.indexOf("", "") + 42186;
                    char methodKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 48199);
                    float maxVolume = AudioTrack.getMaxVolume();
                    advance = PayloadLoader.resolve(methodId, methodKey,
                            32 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), -183750892,
                            false, "a", new Class[]{Object.class, Object.class});
                }
                ((Method) advance).invoke(null, state, state);
            } catch (Throwable e) {
                // Reflection wraps errors thrown by the invoked method, so the cause is unwrapped
                // and rethrown as-is, even when it is a checked exception.
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }
        }
        // The returned text drops the four-char key block.
        result[0] = new String(decoded, 4, decoded.length - 4);
    }

    @Override
    public final void execute() {
        kernel.outcome.reset();
        com.s.values.ValueProvider configuration = kernel.outgoingData();
        Object[] decodedValue = new Object[1];
        decode((ViewConfiguration.getScrollBarSize() >> 8) + 1, "\ud58f\u55fb\ucd00\ud5bf\u5aad\u6382", decodedValue);
        // The decoded text is read as hex into the bytes of tag 40830 in the outgoing data.
        configuration.put(ElementFactory.create(40830, ByteArray.fromHex(((String) decodedValue[0]).intern())));
        // Terminal data is loaded from the session's payment data before any terminal tag below is
        // read.
        kernel.terminalData().load(session.paymentData);
        TlvElement callback;
        // Tag 154 gets today's date only when the payment data lacked it; the yyMMdd pattern gives
        // six digits, which fromHex turns into three bytes.
        if (kernel.terminalData().get(154) == null) {
            String transactionDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
            kernel.terminalData().put(ElementFactory.create(154, ByteArray.fromHex(transactionDate)));
        }
        // A present, non-empty terminal 40830 is replaced with a value decoded from the same
        // encoded string; an absent or empty one is left as it is.
        TlvElement existing = kernel.terminalData().get(40830);
        if (existing != null && existing.value() != null && !existing.value().isEmpty()) {
            com.s.values.ValueProvider terminalData = kernel.terminalData();
            float minVolume = AudioTrack.getMinVolume();
            Object[] replacement = new Object[1];
            decode(1 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "\ud58f\u55fb\ucd00\ud5bf\u5aad\u6382", replacement);
            terminalData.replace(ElementFactory.create(40830, ByteArray.fromHex(((String) replacement[0]).intern())));
        }
        // When card tag 24365 is present, its raw value becomes the outcome's user-interface
        // language.
        if ((callback = kernel.cardData().get(24365)) != null) {
            kernel.outcome.userInterface.setLanguage(callback.value());
        }
        // The element stored under 40797 must be a FlagData, or this cast fails.
        com.zaldanix.model.FlagData cardFlag = (com.zaldanix.model.FlagData) kernel.cardData().get(40797);
        // Hold time comes from the first byte of terminal tag 14647600, and only when card flag
        // 40797 is set and the terminal data holds that tag.
        if (cardFlag != null && cardFlag.isSet()) {
            TlvElement holdTime = kernel.terminalData().get(14647600);
            if (holdTime != null) kernel.outcome.parameters.setHoldTime(holdTime.value().byteAt(0));
        }

        com.s.values.ValueProvider requested = kernel.outgoingData();
        // Each requested tag is added with an empty value, so three requested tags add three
        // zero-length elements.
        for (int tag : session.requestedTags) {
            requested.put(ElementFactory.create(tag, new byte[0]));
        }

        TlvElement unpredictableNumber;
        // Any failure to read or parse the entropy source is ignored. The card read then proceeds
        // without tag 40759.
        try {
            byte[] randomBytes = entropySource.read();
            unpredictableNumber = ElementFactory.create(40759, randomBytes);
            ByteArray.fromBytes(randomBytes).toHex();
            kernel.outgoingData().put(unpredictableNumber);
        } catch (Exception skip) {
        }

        com.s.values.ValueProvider terminalData = kernel.terminalData();
        // The factory must return a CapabilitiesTlv for tag 40755; each part is set from byte 0 of
        // its terminal tag, and an absent tag leaves that part as created.
        CapabilitiesTlv capabilities = (CapabilitiesTlv) ElementFactory.create(40755, new byte[0]);
        TlvElement cardInput = terminalData.get(14647575);
        TlvElement security = terminalData.get(14647583);
        if (security != null) {
            capabilities.setSecurity(security.value().byteAt(0));
        }
        if (cardInput != null) {
            capabilities.setCardInput(cardInput.value().byteAt(0));
        }
        // The capabilities are added after all other outgoing data, and only then is the read
        // message built.
        kernel.outgoingData().put(capabilities);
        com.s.keys.KeyReference serviceId = session.ids.cardServiceId();
        if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(serviceId)) {
            com.s.message.ProcessMessage readOrSubmitCardMessage =
                    ((com.sdk.card.CardMessageBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(serviceId))
                            .buildCardRead(session.ids.targetId());
            environment.send(readOrSubmitCardMessage);
            stateMachine.moveTo(session.states.awaitingCard());
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
