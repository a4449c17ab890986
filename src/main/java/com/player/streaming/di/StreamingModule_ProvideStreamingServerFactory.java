/*
 * Supplies a StreamingServer from StreamingModule.INSTANCE.provideStreamingServer, which takes no
 * inputs, so one stateless factory instance serves every caller.
 */
package com.player.streaming.di;

import com.player.streaming.network.StreamingServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamingModule_ProvideStreamingServerFactory implements Factory<StreamingServer> {
  @Override
  public StreamingServer get() {
    return provideStreamingServer();
  }

  /**
   * Returns the singleton held by InstanceHolder; that holder class is initialised on first
   * access, creating the factory lazily.
   */
  public static StreamingModule_ProvideStreamingServerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StreamingServer provideStreamingServer() {
    // A null result from the module throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(StreamingModule.INSTANCE.provideStreamingServer());
  }

  private static final class InstanceHolder {
    private static final StreamingModule_ProvideStreamingServerFactory INSTANCE = new StreamingModule_ProvideStreamingServerFactory();
  }
}
