/*
 * Tests three SettingsHandler senders. Two of them write into the KernelData output store, and
 * sendProcessMessage delivers to the sent list through the Environment's message consumer. The
 * handler is subclassed so hasPrefix returns the prefix field, which lets the AFL test reach both
 * branches from the same AFL bytes.
 */
package com.s.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.s.builders.MessageBuilder;
import com.s.bytes.ByteArray;
import com.s.environment.Environment;
import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.s.registry.BuilderRegistry;
import com.s.tlv.ElementFactory;
import com.s.tlv.InterchangeProfile;
import com.s.tlv.KernelConfiguration;
import com.sdk.kernel.KernelData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SettingsHandlerTest {

    private final KernelData data = new KernelData();
    private final List<ProcessMessage> sent = new ArrayList<>();
    private boolean prefix;
    private final SettingsHandler handler = new SettingsHandler(new Environment(data, sent::add)) {
        @Override
        protected boolean hasPrefix(ByteArray afl) {
            return prefix;
        }
    };

    /**
     * Reads back the raw bytes that a sender wrote under tag in the output store.
     */
    private byte[] output(int tag) {
        return data.outputStore().get(tag).getValue().getBytes();
    }

    @Test
    public void sendsTheLimitThatOnDeviceCvmSelects() {
        // The two limits differ so the output shows which one was chosen: withCvm goes under
        // DF8125 and withoutCvm under DF8124.
        byte[] withCvm = {0, 0, 0, 1, 0, 0};
        byte[] withoutCvm = {0, 0, 0, 0, 0x50, 0};
        data.stateStore().put(ElementFactory.create(0xDF8125, withCvm));
        data.stateStore().put(ElementFactory.create(0xDF8124, withoutCvm));
        handler.kernelConfiguration = new KernelConfiguration(0xDF811B, new byte[] {0x20});
        // With kernel configuration 20, a first profile byte of 02 sends the DF8125 limit. A zero
        // profile sends the DF8124 limit instead.
        handler.interchangeProfile = new InterchangeProfile(0x82, new byte[] {0x02, 0});
        handler.sendContactlessTransactionLimit();
        assertArrayEquals(withCvm, output(0xFF000002));
        handler.interchangeProfile = new InterchangeProfile(0x82, new byte[] {0, 0});
        handler.sendContactlessTransactionLimit();
        assertArrayEquals(withoutCvm, output(0xFF000002));
    }

    @Test
    public void sendsTheAflWithOrWithoutItsPrefix() {
        data.configurationStore().put(ElementFactory.create(0x94, new byte[] {8, 1, 1, 0, 0x10, 1, 2, 0}));
        handler.sendAfl();
        assertArrayEquals(new byte[] {8, 1, 1, 0, 0x10, 1, 2, 0}, output(0xFF00000D));
        // With hasPrefix forced true, the first four AFL bytes (8, 1, 1, 0) are dropped and only
        // 10 01 02 00 is sent.
        prefix = true;
        handler.sendAfl();
        assertArrayEquals(new byte[] {0x10, 1, 2, 0}, output(0xFF00000D));
    }

    @Test
    public void sendsThroughTheRegisteredBuilderOnly() {
        KeyReference request = new KeyReference(KeyNamespace.getDefault(), "request");
        KeyReference key = new KeyReference(KeyNamespace.getDefault(), "SettingsHandlerTest");
        // With no builder registered for the sender key, sending throws SecurityException.
        assertThrows(SecurityException.class, () -> handler.sendProcessMessage(request, key));
        // BUILDERS is a shared static registry, so the key is removed in finally to keep other
        // tests from seeing it.
        BuilderRegistry.BUILDERS.put(key, new MessageBuilder(key));
        try {
            handler.sendProcessMessage(request, key);
        } finally {
            BuilderRegistry.BUILDERS.remove(key);
        }
        // Exactly one message is sent, with request as receiver and key as sender.
        assertEquals(1, sent.size());
        assertEquals(request, sent.get(0).receiver);
        assertEquals(key, sent.get(0).sender);
    }
}
