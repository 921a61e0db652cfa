package com.sdk.message;

/** The kinds of message in the reader flow. */
public enum MessageType {
    REQUEST, NOTIFICATION, CARD_DATA, OUTCOME, TOKEN, CARD_READ, SDK_REQUEST, SDK_RESPONSE
}
