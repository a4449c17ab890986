/*
 * Constructs a StreamingServer with its no-argument constructor; the factory holds no state, so
 * create() hands back one shared factory.
 */
package com.player.streaming.network;

import dagger.internal.Factory;

public final class StreamingServer_Factory implements Factory<StreamingServer> {
  @Override
  public StreamingServer get() {
    return newInstance();
  }

  public static StreamingServer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call builds a new server, whereas create() reuses the factory.
   */
  public static StreamingServer newInstance() {
    return new StreamingServer();
  }

  private static final class InstanceHolder {
    private static final StreamingServer_Factory INSTANCE = new StreamingServer_Factory();
  }
}
