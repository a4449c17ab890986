/*
 * Builds AppVM objects for Dagger from a single PreferenceManager Provider, which get() reads on
 * every call before newInstance runs the AppVM constructor; create() just wraps the provider.
 */
package com.player.presentation.screens.state;

import com.player.core.preferences.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppVM_Factory implements Factory<AppVM> {
  private final Provider<PreferenceManager> prefsProvider;

  public AppVM_Factory(Provider<PreferenceManager> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AppVM get() {
    return newInstance(prefsProvider.get());
  }

  public static AppVM_Factory create(Provider<PreferenceManager> prefsProvider) {
    return new AppVM_Factory(prefsProvider);
  }

  public static AppVM newInstance(PreferenceManager prefs) {
    return new AppVM(prefs);
  }
}
