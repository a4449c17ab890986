/*
 * Wraps AppVM's key module as a Factory<String>. create() returns a single instance built on first
 * use in InstanceHolder, and get() delegates to provide(), which rejects a null key from
 * KeyModule.provide().
 */
package com.player.presentation.screens.state;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AppVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AppVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AppVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AppVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppVM_HiltModules_KeyModule_ProvideFactory();
  }
}
