package com.sdk.registration;

import com.s.keys.KeyReference;

/** What the registration requests are sent as: their sender and their types. */
public class RegistrationMessageBuilder extends com.sdk.process.ProcessMessageBuilder {

    public RegistrationMessageBuilder(KeyReference senderId) {
        super(senderId);
    }
}
