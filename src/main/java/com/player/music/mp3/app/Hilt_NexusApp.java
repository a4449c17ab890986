/*
 * Holds the Dagger singleton component for the app. The ComponentSupplier tells the manager how to
 * build it, with this Application wrapped in ApplicationContextModule as the application context.
 * hiltInternalInject runs before super.onCreate, so NexusApp's injected fields are already set
 * when Application startup continues.
 */
package com.player.music.mp3.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of NexusApp, as Hilt's Gradle plugin would make it: it owns the singleton component and
 * injects the application before its onCreate runs.
 */
public abstract class Hilt_NexusApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerNexusApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_NexusApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag turns any second call, such as a subclass calling hiltInternalInject again, into a
    // no-op, so fields are set only once.
    if (!injected) {
      injected = true;
      ((NexusApp_GeneratedInjector) generatedComponent()).injectNexusApp(UnsafeCasts.<NexusApp>unsafeCast(this));
    }
  }
}
