/*
 * Fills NexusApp's musicEffect field. injectMembers asks the provider for a MusicEffect and writes
 * it through the static injectMusicEffect, which can also be called directly with an existing
 * instance.
 */
package com.player.music.mp3.app;

import com.player.equalizer.MusicEffect;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NexusApp_MembersInjector implements MembersInjector<NexusApp> {
  private final Provider<MusicEffect> musicEffectProvider;

  public NexusApp_MembersInjector(Provider<MusicEffect> musicEffectProvider) {
    this.musicEffectProvider = musicEffectProvider;
  }

  public static MembersInjector<NexusApp> create(Provider<MusicEffect> musicEffectProvider) {
    return new NexusApp_MembersInjector(musicEffectProvider);
  }

  @Override
  public void injectMembers(NexusApp instance) {
    injectMusicEffect(instance, musicEffectProvider.get());
  }

  public static void injectMusicEffect(NexusApp instance, MusicEffect musicEffect) {
    // A direct field write works because a Kotlin lateinit var exposes a public field.
    instance.musicEffect = musicEffect;
  }
}
