package com.s.api;

/** The host's card channel, handed to the SDK's engine. */
public interface PaymentItemViewHolder {
}
