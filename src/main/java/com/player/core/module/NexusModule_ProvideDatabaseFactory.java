/*
 * Supplies a NexusDB to Dagger. Each get() takes a Context from contextProvider and hands it to
 * NexusModule's provideDatabase, and a null result is rejected.
 */
package com.player.core.module;

import android.content.Context;

import com.player.core.database.NexusDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NexusModule_ProvideDatabaseFactory implements Factory<NexusDB> {
  private final Provider<Context> contextProvider;

  public NexusModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NexusDB get() {
    return provideDatabase(contextProvider.get());
  }

  public static NexusModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new NexusModule_ProvideDatabaseFactory(contextProvider);
  }

  /**
   * Static path that bypasses the provider. Nothing here caches the database, so every call runs
   * the module method again.
   */
  public static NexusDB provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(NexusModule.INSTANCE.provideDatabase(context));
  }
}
