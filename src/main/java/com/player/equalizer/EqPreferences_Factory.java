/*
 * Builds an EqPreferences by calling its constructor with a Context taken from contextProvider, so
 * every get() call yields a new object.
 */
package com.player.equalizer;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EqPreferences_Factory implements Factory<EqPreferences> {
  private final Provider<Context> contextProvider;

  public EqPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EqPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static EqPreferences_Factory create(Provider<Context> contextProvider) {
    return new EqPreferences_Factory(contextProvider);
  }

  /**
   * No null check is needed, since a constructor call cannot return null.
   */
  public static EqPreferences newInstance(Context context) {
    return new EqPreferences(context);
  }
}
