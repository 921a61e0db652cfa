package com.stripe.proto.model.config

/**
 * The feature flags that the payment service sets for a reader. No flag is read here yet.
 */
class ReaderFeatureFlags
