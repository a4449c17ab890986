/*
 * Builds WallpaperImpl from a Context, a PexelsApi and a WallpaperApi held in the field named
 * picsumApiProvider. get() resolves all three and routes them through newInstance, whose argument
 * order must match the WallpaperImpl constructor.
 */
package com.player.music.mp3.datasource.repo.impl;

import android.content.Context;

import com.player.music.mp3.datasource.remote.PexelsApi;
import com.player.music.mp3.datasource.remote.WallpaperApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WallpaperImpl_Factory implements Factory<WallpaperImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<PexelsApi> pexelsApiProvider;

  /**
   * Holds the WallpaperApi dependency despite its name; it fills the third constructor argument,
   * after the PexelsApi.
   */
  private final Provider<WallpaperApi> picsumApiProvider;

  public WallpaperImpl_Factory(Provider<Context> contextProvider,
      Provider<PexelsApi> pexelsApiProvider, Provider<WallpaperApi> picsumApiProvider) {
    this.contextProvider = contextProvider;
    this.pexelsApiProvider = pexelsApiProvider;
    this.picsumApiProvider = picsumApiProvider;
  }

  @Override
  public WallpaperImpl get() {
    // Resolved left to right on every call, so if the Context provider throws, the two API
    // providers are never queried.
    return newInstance(contextProvider.get(), pexelsApiProvider.get(), picsumApiProvider.get());
  }

  public static WallpaperImpl_Factory create(Provider<Context> contextProvider,
      Provider<PexelsApi> pexelsApiProvider, Provider<WallpaperApi> picsumApiProvider) {
    return new WallpaperImpl_Factory(contextProvider, pexelsApiProvider, picsumApiProvider);
  }

  public static WallpaperImpl newInstance(Context context, PexelsApi pexelsApi,
      WallpaperApi picsumApi) {
    return new WallpaperImpl(context, pexelsApi, picsumApi);
  }
}
