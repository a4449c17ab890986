/*
 * Builds MusicVM objects for Dagger from five Providers: the offline music repo, the playlist
 * repo, ExoPlayer, MusicUc and an application Context. get() reads each provider on every call and
 * hands the results to newInstance, which calls the MusicVM constructor, while create() only
 * stores the providers. The MusicUc provider can be backed by MusicUc_Factory, which asks its own
 * providers when this get() runs.
 */
package com.player.presentation.screens.state;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import com.player.music.mp3.datasource.repo.OfflineMusicRepo;
import com.player.music.mp3.datasource.repo.PlaylistRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MusicVM_Factory implements Factory<MusicVM> {
  private final Provider<OfflineMusicRepo> repoProvider;

  private final Provider<PlaylistRepo> playlistRepoProvider;

  private final Provider<ExoPlayer> playerProvider;

  private final Provider<MusicUc> musicUcProvider;

  private final Provider<Context> appContextProvider;

  public MusicVM_Factory(Provider<OfflineMusicRepo> repoProvider,
      Provider<PlaylistRepo> playlistRepoProvider, Provider<ExoPlayer> playerProvider,
      Provider<MusicUc> musicUcProvider, Provider<Context> appContextProvider) {
    this.repoProvider = repoProvider;
    this.playlistRepoProvider = playlistRepoProvider;
    this.playerProvider = playerProvider;
    this.musicUcProvider = musicUcProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MusicVM get() {
    // Providers are read left to right, so the repositories and the player are obtained before
    // MusicUc and the Context; a MusicUc provider does its own dependency lookups at this point.
    return newInstance(repoProvider.get(), playlistRepoProvider.get(), playerProvider.get(), musicUcProvider.get(), appContextProvider.get());
  }

  public static MusicVM_Factory create(Provider<OfflineMusicRepo> repoProvider,
      Provider<PlaylistRepo> playlistRepoProvider, Provider<ExoPlayer> playerProvider,
      Provider<MusicUc> musicUcProvider, Provider<Context> appContextProvider) {
    return new MusicVM_Factory(repoProvider, playlistRepoProvider, playerProvider, musicUcProvider, appContextProvider);
  }

  public static MusicVM newInstance(OfflineMusicRepo repo, PlaylistRepo playlistRepo,
      ExoPlayer player, MusicUc musicUc, Context appContext) {
    return new MusicVM(repo, playlistRepo, player, musicUc, appContext);
  }
}
