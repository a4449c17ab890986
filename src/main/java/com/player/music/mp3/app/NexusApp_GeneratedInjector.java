/*
 * Declares injectNexusApp, which SingletonC implements in order to inject a NexusApp instance.
 */
package com.player.music.mp3.app;

public interface NexusApp_GeneratedInjector {
  void injectNexusApp(NexusApp nexusApp);
}
