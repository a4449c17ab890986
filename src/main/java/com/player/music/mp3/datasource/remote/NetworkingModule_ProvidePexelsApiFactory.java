/*
 * Supplies PexelsApi to the injection graph by delegating to NetworkingModule.INSTANCE, throwing
 * rather than handing on a null result.
 */
package com.player.music.mp3.datasource.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvidePexelsApiFactory implements Factory<PexelsApi> {
  @Override
  public PexelsApi get() {
    return providePexelsApi();
  }

  public static NetworkingModule_ProvidePexelsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PexelsApi providePexelsApi() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providePexelsApi());
  }

  /**
   * Created once, on the first create() call, through class initialization; every later create()
   * returns this same factory.
   */
  private static final class InstanceHolder {
    private static final NetworkingModule_ProvidePexelsApiFactory INSTANCE = new NetworkingModule_ProvidePexelsApiFactory();
  }
}
