package com.s.apdubuilders;

import com.s.builders.MessageBuilder;
import com.s.ek.ApduCommand;
import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;

/**
 * Builds the messages that carry card commands from a component, under the key it is registered
 * with. The command goes as built: no MAC is added to it.
 */
public class ApduMessageBuilder extends MessageBuilder {

    public ApduMessageBuilder(KeyReference sender) {
        super(sender);
    }

    /** A message of the type to the receiver, holding the command. */
    public ProcessMessage build(KeyReference type, ApduCommand command, KeyReference receiver) {
        return new ProcessMessage(receiver, sender, type, command);
    }
}
