package com.s.apdu;

import com.s.application.CardApplication;
import com.s.ek.ApduCommand;
import com.s.emv.PaymentData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The card-command builder of each card application. Whoever sets up an application registers
 * its builder here; ApduMessageHandler fails for an application without one.
 */
public final class ApduCommandBuilders {

    public static final ApduCommandBuilders INSTANCE = new ApduCommandBuilders();

    /** Builds an application's card command from the transaction's data. */
    public interface Builder {
        ApduCommand build(PaymentData data);
    }

    public final Map<CardApplication, Builder> builders = new ConcurrentHashMap<>();

    private ApduCommandBuilders() {
    }
}
