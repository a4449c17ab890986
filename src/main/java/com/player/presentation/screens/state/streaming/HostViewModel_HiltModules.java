/*
 * Registers HostViewModel with Hilt's ViewModel multibinding. BindsModule places the injected
 * instance in the ViewModel map under its fully qualified class name, and KeyModule contributes
 * the same name to the key set. Both literals must stay identical for the entry to be found.
 */
package com.player.presentation.screens.state.streaming;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HostViewModel_HiltModules {
  /**
   * Not meant to be instantiated; it only nests the two modules.
   */
  private HostViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.player.presentation.screens.state.streaming.HostViewModel")
    public abstract ViewModel binds(HostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.player.presentation.screens.state.streaming.HostViewModel";
    }
  }
}
