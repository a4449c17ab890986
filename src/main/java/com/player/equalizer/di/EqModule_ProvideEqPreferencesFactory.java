/*
 * Supplies EqPreferences through EqModule instead of its constructor. get() resolves a Context and
 * passes it to provideEqPreferences, throwing if the result is null.
 */
package com.player.equalizer.di;

import android.content.Context;

import com.player.equalizer.EqPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EqModule_ProvideEqPreferencesFactory implements Factory<EqPreferences> {
  private final Provider<Context> contextProvider;

  public EqModule_ProvideEqPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EqPreferences get() {
    return provideEqPreferences(contextProvider.get());
  }

  public static EqModule_ProvideEqPreferencesFactory create(Provider<Context> contextProvider) {
    return new EqModule_ProvideEqPreferencesFactory(contextProvider);
  }

  /**
   * get() delegates here, so both the static path and the instance path apply the same null check.
   */
  public static EqPreferences provideEqPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(EqModule.INSTANCE.provideEqPreferences(context));
  }
}
