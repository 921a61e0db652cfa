/*
 * Holds one reader-flow session: BaseAction casts its handler context to this class, so every
 * action in a flow reads and writes the same object. Making a session builds its Ids, which
 * registers six message builders in the shared BuilderRegistry, and its States, which registers
 * nothing. stopRequested starts false, paymentData and cardToken start null, and requestedTags
 * starts as an empty array until an action sets them.
 */
package com.sdk.transaction;

import com.s.bytes.ByteArray;
import com.s.emv.PaymentData;
import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;
import com.s.registry.BuilderRegistry;
import com.sdk.card.CardMessageBuilder;
import com.sdk.process.ProcessMessageBuilder;
import com.sdk.reader.ReaderMessageBuilder;
import com.sdk.registration.RegistrationMessageBuilder;
import com.sdk.response.SdkResponseBuilder;
import com.sdk.sdk.SdkMessageBuilder;

/** A reader-flow session: its components' ids, its states, and what the card read has given so far. */
public class TransactionState implements com.sdk.engine.Context {

    /**
     * The ids of the flow's components, which are also the keys of their message builders: the
     * builders are registered with the ids, unless already there.
     */
    public static final class Ids {
        private final KeyReference reader = key("reader");
        /**
         * target is the one id that the constructor registers no builder for.
         */
        private final KeyReference target = key("target");
        private final KeyReference process = key("process");
        private final KeyReference cardService = key("cardService");
        private final KeyReference sdk = key("sdk");
        private final KeyReference registry = key("registry");
        private final KeyReference sdkBuilder = key("sdkBuilder");

        /**
         * putIfAbsent keeps the first builder stored under each key, so a later session, or an
         * SdkSession making its own Ids, leaves existing builders in place instead of replacing
         * them; whether keys made from the same name count as the same key depends on
         * KeyReference's equality.
         */
        public Ids() {
            BuilderRegistry.BUILDERS.putIfAbsent(reader, new ReaderMessageBuilder(reader));
            // process and registry get ProcessMessageBuilder kinds, which only hold a sender id
            // and the request and notification types, while reader, sdk and sdkBuilder get
            // builders that make whole ProcessMessages.
            BuilderRegistry.BUILDERS.putIfAbsent(process, new ProcessMessageBuilder(process));
            BuilderRegistry.BUILDERS.putIfAbsent(cardService, new CardMessageBuilder(cardService));
            BuilderRegistry.BUILDERS.putIfAbsent(sdk, new SdkMessageBuilder(sdk));
            BuilderRegistry.BUILDERS.putIfAbsent(registry, new RegistrationMessageBuilder(registry));
            BuilderRegistry.BUILDERS.putIfAbsent(sdkBuilder, new SdkResponseBuilder(sdkBuilder));
        }

        public KeyReference readerId() {
            return reader;
        }

        public KeyReference targetId() {
            return target;
        }

        public KeyReference processId() {
            return process;
        }

        public KeyReference cardServiceId() {
            return cardService;
        }

        public KeyReference sdkId() {
            return sdk;
        }

        public KeyReference registryId() {
            return registry;
        }

        public KeyReference sdkBuilderId() {
            return sdkBuilder;
        }
    }

    /** The ids of the flow's states. */
    public static final class States {
        /**
         * Each state id is made fresh per session from its name, just as the component ids are;
         * StateMachine.moveTo takes these ids to move the flow.
         */
        private final KeyReference awaitingCard = key("awaitingCard");
        private final KeyReference awaitingReader = key("awaitingReader");
        private final KeyReference awaitingProcess = key("awaitingProcess");
        private final KeyReference awaitingSdk = key("awaitingSdk");
        private final KeyReference awaitingRegistration = key("awaitingRegistration");

        public KeyReference awaitingCard() {
            return awaitingCard;
        }

        public KeyReference awaitingReader() {
            return awaitingReader;
        }

        public KeyReference awaitingProcess() {
            return awaitingProcess;
        }

        public KeyReference awaitingSdk() {
            return awaitingSdk;
        }

        public KeyReference awaitingRegistration() {
            return awaitingRegistration;
        }
    }

    /**
     * Ids and States are final, so a session's component and state ids stay fixed for its whole
     * life.
     */
    public final Ids ids = new Ids();
    public final States states = new States();
    public boolean stopRequested;
    public PaymentData paymentData;
    public ByteArray cardToken;
    /** The tags that the card read is to give back. */
    public int[] requestedTags = new int[0];

    /**
     * Every id, for components and states alike, is its name in the default key namespace, so
     * state names and component names must differ to give distinct keys.
     */
    private static KeyReference key(String name) {
        return new KeyReference(KeyNamespace.getDefault(), name);
    }
}
