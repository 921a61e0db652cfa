package com.stripe.jvmcore.featureflag

import javax.inject.Inject

/** The feature flags that the payment service turned on, handed to the reader adapters. */
class FeatureFlagsRepository @Inject constructor()
