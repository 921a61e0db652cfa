package com.sdk.message;

/** The types of a component's messages: requests and notifications. */
public final class MessageTypes {

    public MessageType requestType() {
        return MessageType.REQUEST;
    }

    public MessageType notificationType() {
        return MessageType.NOTIFICATION;
    }
}
