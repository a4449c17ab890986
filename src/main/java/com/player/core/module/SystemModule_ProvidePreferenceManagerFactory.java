/*
 * Dagger factory for the PreferenceManager binding declared in SystemModule. get pulls a Context
 * from its provider and forwards it to the module's providePreferenceManager, reached through the
 * Kotlin object's INSTANCE field.
 */
package com.player.core.module;

import android.content.Context;

import com.player.core.preferences.PreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvidePreferenceManagerFactory implements Factory<PreferenceManager> {
  private final Provider<Context> contextProvider;

  public SystemModule_ProvidePreferenceManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceManager get() {
    return providePreferenceManager(contextProvider.get());
  }

  public static SystemModule_ProvidePreferenceManagerFactory create(Provider<Context> contextProvider) {
    return new SystemModule_ProvidePreferenceManagerFactory(contextProvider);
  }

  public static PreferenceManager providePreferenceManager(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null never reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(SystemModule.INSTANCE.providePreferenceManager(context));
  }
}
