/*
 * Supplies a PlaylistDao. get() takes a NexusDB from dbProvider and passes it to NexusModule's
 * providePlaylistDao, failing on a null result.
 */
package com.player.core.module;

import com.player.core.database.NexusDB;
import com.player.core.database.dao.PlaylistDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NexusModule_ProvidePlaylistDaoFactory implements Factory<PlaylistDao> {
  private final Provider<NexusDB> dbProvider;

  public NexusModule_ProvidePlaylistDaoFactory(Provider<NexusDB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PlaylistDao get() {
    // Each get() asks dbProvider again, so whether DAOs share one database instance depends on
    // that provider's scoping, not on this class.
    return providePlaylistDao(dbProvider.get());
  }

  public static NexusModule_ProvidePlaylistDaoFactory create(Provider<NexusDB> dbProvider) {
    return new NexusModule_ProvidePlaylistDaoFactory(dbProvider);
  }

  public static PlaylistDao providePlaylistDao(NexusDB db) {
    return Preconditions.checkNotNullFromProvides(NexusModule.INSTANCE.providePlaylistDao(db));
  }
}
