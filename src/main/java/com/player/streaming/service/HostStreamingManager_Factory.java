/*
 * Builds a HostStreamingManager around a StreamingServer. get() pulls the server from its provider
 * at call time and passes it to newInstance, so each manager receives whatever server that
 * provider yields then.
 */
package com.player.streaming.service;

import com.player.streaming.network.StreamingServer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostStreamingManager_Factory implements Factory<HostStreamingManager> {
  private final Provider<StreamingServer> serverProvider;

  public HostStreamingManager_Factory(Provider<StreamingServer> serverProvider) {
    this.serverProvider = serverProvider;
  }

  @Override
  public HostStreamingManager get() {
    return newInstance(serverProvider.get());
  }

  public static HostStreamingManager_Factory create(Provider<StreamingServer> serverProvider) {
    return new HostStreamingManager_Factory(serverProvider);
  }

  /**
   * Used when the server is already at hand; constructs a fresh manager on each call without
   * consulting any provider.
   */
  public static HostStreamingManager newInstance(StreamingServer server) {
    return new HostStreamingManager(server);
  }
}
