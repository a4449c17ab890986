/*
 * Exposes ThemeVM's key module as a Factory<String>. create() returns one instance kept in
 * InstanceHolder and built when that class is first loaded, and get() calls provide(), which
 * rejects a null from KeyModule.provide().
 */
package com.player.presentation.screens.state;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ThemeVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ThemeVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ThemeVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ThemeVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThemeVM_HiltModules_KeyModule_ProvideFactory();
  }
}
