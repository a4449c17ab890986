/*
 * Declares a single method that receives a MusicService instance for injection.
 */
package com.player.presentation.service;

public interface MusicService_GeneratedInjector {
  void injectMusicService(MusicService musicService);
}
