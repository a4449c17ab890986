/*
 * Exposes MusicVM's key module as a Factory<String>. create() returns one shared instance built on
 * first use in InstanceHolder, and get() goes through provide(), which fails if
 * KeyModule.provide() returns null.
 */
package com.player.presentation.screens.state;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MusicVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MusicVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MusicVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MusicVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MusicVM_HiltModules_KeyModule_ProvideFactory();
  }
}
