/*
 * Supplies the ClientViewModel key string as a Dagger Factory. get() and the static provide() both
 * delegate to KeyModule.provide() and fail if that returns null. create() always returns one
 * shared factory.
 */
package com.player.presentation.screens.state.streaming;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ClientViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ClientViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built only when create() first touches this class, and class
   * initialization runs once even if there are concurrent first calls.
   */
  private static final class InstanceHolder {
    private static final ClientViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClientViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
