/*
 * Exposes KeyModule.provide() as a Dagger Factory<String> for EqualizerViewModel's key. create()
 * hands back one shared instance, and get() and provide() both return the key, checked to be
 * non-null.
 */
package com.player.presentation.screens.pages.other.eq.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class EqualizerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EqualizerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EqualizerViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays building the shared instance until create() first runs, and class
  // initialization makes that happen once.
  private static final class InstanceHolder {
    private static final EqualizerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EqualizerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
