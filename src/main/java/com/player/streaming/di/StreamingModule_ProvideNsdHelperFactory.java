/*
 * Supplies an NsdHelper by passing a Context to StreamingModule.INSTANCE.provideNsdHelper. get()
 * fetches a Context from its provider on every call and delegates to the static provideNsdHelper,
 * so both paths share one null check.
 */
package com.player.streaming.di;

import android.content.Context;

import com.player.streaming.discovery.NsdHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StreamingModule_ProvideNsdHelperFactory implements Factory<NsdHelper> {
  private final Provider<Context> contextProvider;

  public StreamingModule_ProvideNsdHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NsdHelper get() {
    return provideNsdHelper(contextProvider.get());
  }

  public static StreamingModule_ProvideNsdHelperFactory create(Provider<Context> contextProvider) {
    return new StreamingModule_ProvideNsdHelperFactory(contextProvider);
  }

  public static NsdHelper provideNsdHelper(Context context) {
    // A null returned by the module method throws here, through
    // Preconditions.checkNotNullFromProvides, instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(StreamingModule.INSTANCE.provideNsdHelper(context));
  }
}
