/*
 * Supplies the StrongBoxEnforcement binding by resolving a DefaultStrongBoxEnforcement and letting
 * TtpModule.provideStrongBoxEnforcement return it as the interface type. Unlike the other
 * TtpModule factories here, its static provide method rejects a null result.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.cots.common.compatibility.DefaultStrongBoxEnforcement;
import com.stripe.cots.common.compatibility.StrongBoxEnforcement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TtpModule_ProvideStrongBoxEnforcementFactory implements Factory<StrongBoxEnforcement> {
  private final TtpModule module;

  private final Provider<DefaultStrongBoxEnforcement> defaultStrongBoxEnforcementProvider;

  public TtpModule_ProvideStrongBoxEnforcementFactory(TtpModule module,
      Provider<DefaultStrongBoxEnforcement> defaultStrongBoxEnforcementProvider) {
    this.module = module;
    this.defaultStrongBoxEnforcementProvider = defaultStrongBoxEnforcementProvider;
  }

  /**
   * Resolves the default enforcement again on each call and delegates to the module; nothing is
   * cached here.
   */
  @Override
  public StrongBoxEnforcement get() {
    return provideStrongBoxEnforcement(module, defaultStrongBoxEnforcementProvider.get());
  }

  /**
   * Wraps the javax.inject provider with Providers.asDaggerProvider so it fits the constructor's
   * dagger.internal.Provider parameter.
   */
  public static TtpModule_ProvideStrongBoxEnforcementFactory create(TtpModule module,
      javax.inject.Provider<DefaultStrongBoxEnforcement> defaultStrongBoxEnforcementProvider) {
    return new TtpModule_ProvideStrongBoxEnforcementFactory(module, Providers.asDaggerProvider(defaultStrongBoxEnforcementProvider));
  }

  public static TtpModule_ProvideStrongBoxEnforcementFactory create(TtpModule module,
      Provider<DefaultStrongBoxEnforcement> defaultStrongBoxEnforcementProvider) {
    return new TtpModule_ProvideStrongBoxEnforcementFactory(module, defaultStrongBoxEnforcementProvider);
  }

  public static StrongBoxEnforcement provideStrongBoxEnforcement(TtpModule instance,
      DefaultStrongBoxEnforcement defaultStrongBoxEnforcement) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
    // StrongBoxEnforcement obtained through this factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideStrongBoxEnforcement(defaultStrongBoxEnforcement));
  }
}
