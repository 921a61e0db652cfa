/*
 * Dagger factory that builds a new DefaultStrongBoxEnforcement on each get, from whatever
 * BuildValues its provider yields. The create overload for javax.inject providers adapts them
 * through Providers.asDaggerProvider. newInstance bypasses providers entirely.
 */
package com.stripe.cots.common.compatibility;

import com.stripe.core.device.BuildValues;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DefaultStrongBoxEnforcement_Factory implements Factory<DefaultStrongBoxEnforcement> {
  private final Provider<BuildValues> buildValuesProvider;

  public DefaultStrongBoxEnforcement_Factory(Provider<BuildValues> buildValuesProvider) {
    this.buildValuesProvider = buildValuesProvider;
  }

  @Override
  public DefaultStrongBoxEnforcement get() {
    // Nothing is cached, so every call constructs a fresh instance.
    return newInstance(buildValuesProvider.get());
  }

  public static DefaultStrongBoxEnforcement_Factory create(
      javax.inject.Provider<BuildValues> buildValuesProvider) {
    return new DefaultStrongBoxEnforcement_Factory(Providers.asDaggerProvider(buildValuesProvider));
  }

  public static DefaultStrongBoxEnforcement_Factory create(
      Provider<BuildValues> buildValuesProvider) {
    return new DefaultStrongBoxEnforcement_Factory(buildValuesProvider);
  }

  public static DefaultStrongBoxEnforcement newInstance(BuildValues buildValues) {
    return new DefaultStrongBoxEnforcement(buildValues);
  }
}
