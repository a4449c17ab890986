/*
 * Builds EqualizerViewModel objects for Dagger from two Providers, one for equalizer preferences
 * and one for the music effect. get() reads both providers on each call and forwards the values to
 * newInstance, which calls the EqualizerViewModel constructor.
 */
package com.player.presentation.screens.pages.other.eq.viewmodel;

import com.player.equalizer.EqPreferences;
import com.player.equalizer.MusicEffect;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EqualizerViewModel_Factory implements Factory<EqualizerViewModel> {
  private final Provider<EqPreferences> prefsProvider;

  private final Provider<MusicEffect> effectProvider;

  public EqualizerViewModel_Factory(Provider<EqPreferences> prefsProvider,
      Provider<MusicEffect> effectProvider) {
    this.prefsProvider = prefsProvider;
    this.effectProvider = effectProvider;
  }

  @Override
  public EqualizerViewModel get() {
    return newInstance(prefsProvider.get(), effectProvider.get());
  }

  // create() only wraps the given providers; nothing is read from them until get() is called.
  public static EqualizerViewModel_Factory create(Provider<EqPreferences> prefsProvider,
      Provider<MusicEffect> effectProvider) {
    return new EqualizerViewModel_Factory(prefsProvider, effectProvider);
  }

  public static EqualizerViewModel newInstance(EqPreferences prefs, MusicEffect effect) {
    return new EqualizerViewModel(prefs, effect);
  }
}
