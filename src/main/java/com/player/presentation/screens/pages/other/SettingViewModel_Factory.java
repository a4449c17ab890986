/*
 * Builds SettingViewModel objects for Dagger: the instance keeps one Provider for the preference
 * manager and one for the player manager. get() reads a value from each provider at call time and
 * passes both to newInstance, which runs the SettingViewModel constructor.
 */
package com.player.presentation.screens.pages.other;

import com.player.core.preferences.PreferenceManager;
import com.player.presentation.exoplayer.PlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<PreferenceManager> prefsProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  public SettingViewModel_Factory(Provider<PreferenceManager> prefsProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.prefsProvider = prefsProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public SettingViewModel get() {
    return newInstance(prefsProvider.get(), playerManagerProvider.get());
  }

  public static SettingViewModel_Factory create(Provider<PreferenceManager> prefsProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new SettingViewModel_Factory(prefsProvider, playerManagerProvider);
  }

  // Static entry point that needs no providers; the arguments go to the constructor in the same
  // order, preferences first, then the player manager.
  public static SettingViewModel newInstance(PreferenceManager prefs,
      PlayerManager playerManager) {
    return new SettingViewModel(prefs, playerManager);
  }
}
