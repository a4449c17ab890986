/*
 * Supplies the ApiService binding by calling NetworkingModule.INSTANCE.provideRetrofit() on every
 * get(), throwing if that call returns null.
 */
package com.player.music.mp3.datasource.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvideRetrofitFactory implements Factory<ApiService> {
  @Override
  public ApiService get() {
    return provideRetrofit();
  }

  /**
   * The factory has no dependencies, so the single holder instance serves every caller.
   */
  public static NetworkingModule_ProvideRetrofitFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiService provideRetrofit() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideRetrofit());
  }

  private static final class InstanceHolder {
    private static final NetworkingModule_ProvideRetrofitFactory INSTANCE = new NetworkingModule_ProvideRetrofitFactory();
  }
}
