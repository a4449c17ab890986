/*
 * Registers MusicVM with Hilt's view-model lookup. BindsModule binds the injected MusicVM into the
 * ViewModel map under the key com.player.presentation.screens.state.MusicVM, and KeyModule adds
 * the same string to the key set, so renaming or moving MusicVM means changing both literals.
 */
package com.player.presentation.screens.state;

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
public final class MusicVM_HiltModules {
  private MusicVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.player.presentation.screens.state.MusicVM")
    public abstract ViewModel binds(MusicVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.player.presentation.screens.state.MusicVM";
    }
  }
}
