/*
 * Exposes the HostViewModel key string as a Dagger Factory. get() and provide() both return
 * KeyModule's string and fail if that string is null. create() always hands back the same lazily
 * built instance.
 */
package com.player.presentation.screens.state.streaming;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HostViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is initialized once, on the first call to create(), because the JVM loads the holder
   * class only then.
   */
  private static final class InstanceHolder {
    private static final HostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
