/*
 * Supplies WallpaperApi by delegating each get() to
 * NetworkingModule.INSTANCE.provideWallpaperApi(); the static method also lets callers skip the
 * factory object.
 */
package com.player.music.mp3.datasource.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvideWallpaperApiFactory implements Factory<WallpaperApi> {
  @Override
  public WallpaperApi get() {
    return provideWallpaperApi();
  }

  public static NetworkingModule_ProvideWallpaperApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WallpaperApi provideWallpaperApi() {
    // checkNotNullFromProvides throws when the module returns null, so a WallpaperApi consumer
    // never receives null from this path.
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideWallpaperApi());
  }

  private static final class InstanceHolder {
    private static final NetworkingModule_ProvideWallpaperApiFactory INSTANCE = new NetworkingModule_ProvideWallpaperApiFactory();
  }
}
