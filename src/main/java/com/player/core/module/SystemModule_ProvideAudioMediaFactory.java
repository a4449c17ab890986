/*
 * Supplies the ContentResolver that SystemModule binds. get() takes a Context from contextProvider
 * and passes it to provideAudioMedia.
 */
package com.player.core.module;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideAudioMediaFactory implements Factory<ContentResolver> {
  private final Provider<Context> contextProvider;

  public SystemModule_ProvideAudioMediaFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return provideAudioMedia(contextProvider.get());
  }

  public static SystemModule_ProvideAudioMediaFactory create(Provider<Context> contextProvider) {
    return new SystemModule_ProvideAudioMediaFactory(contextProvider);
  }

  /**
   * A null return from SystemModule's provideAudioMedia becomes a NullPointerException here
   * instead of reaching the class being injected.
   */
  public static ContentResolver provideAudioMedia(Context context) {
    return Preconditions.checkNotNullFromProvides(SystemModule.INSTANCE.provideAudioMedia(context));
  }
}
