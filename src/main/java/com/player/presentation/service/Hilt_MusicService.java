/*
 * Injects MusicService's dependencies at the start of onCreate. The service's component manager is
 * built lazily, at most once, and the component it holds performs the injection through
 * MusicService_GeneratedInjector.
 */
package com.player.presentation.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of MusicService, as Hilt's Gradle plugin would make it: the service is injected before its
 * onCreate runs.
 */
public abstract class Hilt_MusicService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a thread that skips the lock in componentManager still sees a fully built
   * manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are already set once this method
    // returns.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag turns later calls into no-ops, so members are injected only once even if inject is
    // called again.
    if (!injected) {
      injected = true;
      ((MusicService_GeneratedInjector) this.generatedComponent()).injectMusicService(UnsafeCasts.<MusicService>unsafeCast(this));
    }
  }
}
