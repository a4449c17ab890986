package com.player.music.mp3.musicplayer;

/**
 * Entry point for member injection into {@link com.player.music.mp3.musicplayer.MainActivity}.
 */
public interface MainActivity_GeneratedInjector {
  /**
   * Fills the injected members of the given MainActivity.
   */
  void injectMainActivity(MainActivity mainActivity);
}
