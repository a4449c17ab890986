/*
 * Registers SettingViewModel with Hilt's view-model lookup. BindsModule puts the injected
 * SettingViewModel into the ViewModel map under its fully qualified class name, and KeyModule adds
 * that same name to the key set.
 */
package com.player.presentation.screens.pages.other;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal"
})
public final class SettingViewModel_HiltModules {
  private SettingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string KeyModule returns must match exactly, or the map and the key set
     * disagree about this view model.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.player.presentation.screens.pages.other.SettingViewModel")
    public abstract ViewModel binds(SettingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.player.presentation.screens.pages.other.SettingViewModel";
    }
  }
}
