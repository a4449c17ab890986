/*
 * Builds an NsdHelper by calling its constructor directly with a Context drawn from the provider
 * each time get() runs.
 */
package com.player.streaming.discovery;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NsdHelper_Factory implements Factory<NsdHelper> {
  private final Provider<Context> contextProvider;

  public NsdHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NsdHelper get() {
    return newInstance(contextProvider.get());
  }

  public static NsdHelper_Factory create(Provider<Context> contextProvider) {
    return new NsdHelper_Factory(contextProvider);
  }

  /**
   * Passes the context through unchanged; each call constructs a separate NsdHelper.
   */
  public static NsdHelper newInstance(Context context) {
    return new NsdHelper(context);
  }
}
