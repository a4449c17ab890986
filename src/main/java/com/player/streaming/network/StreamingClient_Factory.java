/*
 * Constructs a StreamingClient with its no-argument constructor; the factory holds no state, so
 * create() hands back one shared factory.
 */
package com.player.streaming.network;

import dagger.internal.Factory;

public final class StreamingClient_Factory implements Factory<StreamingClient> {
  @Override
  public StreamingClient get() {
    return newInstance();
  }

  public static StreamingClient_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call builds a new client, whereas create() reuses the factory.
   */
  public static StreamingClient newInstance() {
    return new StreamingClient();
  }

  private static final class InstanceHolder {
    private static final StreamingClient_Factory INSTANCE = new StreamingClient_Factory();
  }
}
