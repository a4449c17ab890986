/*
 * Builds ThemeVM objects for Dagger from a PreferenceManager Provider and a WallpaperRepo
 * Provider. get() reads both on each call and forwards them to newInstance, which calls the
 * ThemeVM constructor.
 */
package com.player.presentation.screens.state;

import com.player.core.preferences.PreferenceManager;
import com.player.music.mp3.datasource.repo.WallpaperRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThemeVM_Factory implements Factory<ThemeVM> {
  private final Provider<PreferenceManager> prefProvider;

  private final Provider<WallpaperRepo> wallpaperRepoProvider;

  public ThemeVM_Factory(Provider<PreferenceManager> prefProvider,
      Provider<WallpaperRepo> wallpaperRepoProvider) {
    this.prefProvider = prefProvider;
    this.wallpaperRepoProvider = wallpaperRepoProvider;
  }

  @Override
  public ThemeVM get() {
    // Nothing is cached here, so each get() call yields a new ThemeVM.
    return newInstance(prefProvider.get(), wallpaperRepoProvider.get());
  }

  public static ThemeVM_Factory create(Provider<PreferenceManager> prefProvider,
      Provider<WallpaperRepo> wallpaperRepoProvider) {
    return new ThemeVM_Factory(prefProvider, wallpaperRepoProvider);
  }

  // Argument order follows the ThemeVM constructor: preferences first, wallpaper repository
  // second.
  public static ThemeVM newInstance(PreferenceManager pref, WallpaperRepo wallpaperRepo) {
    return new ThemeVM(pref, wallpaperRepo);
  }
}
