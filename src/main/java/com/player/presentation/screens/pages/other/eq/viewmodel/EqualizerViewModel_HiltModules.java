/*
 * Registers EqualizerViewModel with Hilt's view-model lookup. BindsModule binds the injected
 * EqualizerViewModel into the ViewModel map under its fully qualified class name, and KeyModule
 * contributes the same name to the key set.
 */
package com.player.presentation.screens.pages.other.eq.viewmodel;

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
public final class EqualizerViewModel_HiltModules {
  private EqualizerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule.provide() returns, including the eq.viewmodel
     * package segment.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.player.presentation.screens.pages.other.eq.viewmodel.EqualizerViewModel")
    public abstract ViewModel binds(EqualizerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.player.presentation.screens.pages.other.eq.viewmodel.EqualizerViewModel";
    }
  }
}
