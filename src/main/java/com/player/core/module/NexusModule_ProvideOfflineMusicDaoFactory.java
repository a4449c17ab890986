/*
 * Supplies an OfflineMusicDao. get() pulls a NexusDB from dbProvider and asks NexusModule's
 * provideOfflineMusicDao for the DAO, so the database binding must resolve before any DAO can.
 */
package com.player.core.module;

import com.player.core.database.NexusDB;
import com.player.core.database.dao.OfflineMusicDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NexusModule_ProvideOfflineMusicDaoFactory implements Factory<OfflineMusicDao> {
  private final Provider<NexusDB> dbProvider;

  public NexusModule_ProvideOfflineMusicDaoFactory(Provider<NexusDB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public OfflineMusicDao get() {
    return provideOfflineMusicDao(dbProvider.get());
  }

  public static NexusModule_ProvideOfflineMusicDaoFactory create(Provider<NexusDB> dbProvider) {
    return new NexusModule_ProvideOfflineMusicDaoFactory(dbProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
   * never receive a null DAO from here.
   */
  public static OfflineMusicDao provideOfflineMusicDao(NexusDB db) {
    return Preconditions.checkNotNullFromProvides(NexusModule.INSTANCE.provideOfflineMusicDao(db));
  }
}
