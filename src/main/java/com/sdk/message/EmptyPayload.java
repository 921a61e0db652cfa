package com.sdk.message;

/** The content of a message that carries nothing. */
public final class EmptyPayload {
}
