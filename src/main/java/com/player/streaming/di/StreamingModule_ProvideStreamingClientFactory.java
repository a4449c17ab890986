/*
 * Supplies a StreamingClient from StreamingModule.INSTANCE.provideStreamingClient, which takes no
 * inputs, so one stateless factory instance serves every caller.
 */
package com.player.streaming.di;

import com.player.streaming.network.StreamingClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamingModule_ProvideStreamingClientFactory implements Factory<StreamingClient> {
  @Override
  public StreamingClient get() {
    return provideStreamingClient();
  }

  /**
   * Returns the singleton held by InstanceHolder; that holder class is initialised on first
   * access, creating the factory lazily.
   */
  public static StreamingModule_ProvideStreamingClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StreamingClient provideStreamingClient() {
    // A null result from the module throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(StreamingModule.INSTANCE.provideStreamingClient());
  }

  private static final class InstanceHolder {
    private static final StreamingModule_ProvideStreamingClientFactory INSTANCE = new StreamingModule_ProvideStreamingClientFactory();
  }
}
