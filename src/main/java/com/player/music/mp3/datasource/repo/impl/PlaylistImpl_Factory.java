/*
 * Builds PlaylistImpl from a single PlaylistDao provider: get() resolves the DAO and hands it to
 * newInstance, which invokes the constructor.
 */
package com.player.music.mp3.datasource.repo.impl;

import com.player.core.database.dao.PlaylistDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistImpl_Factory implements Factory<PlaylistImpl> {
  private final Provider<PlaylistDao> daoProvider;

  public PlaylistImpl_Factory(Provider<PlaylistDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PlaylistImpl get() {
    // The DAO is fetched again on each call, so the scoping of daoProvider decides whether
    // PlaylistImpl instances share one DAO.
    return newInstance(daoProvider.get());
  }

  public static PlaylistImpl_Factory create(Provider<PlaylistDao> daoProvider) {
    return new PlaylistImpl_Factory(daoProvider);
  }

  public static PlaylistImpl newInstance(PlaylistDao dao) {
    return new PlaylistImpl(dao);
  }
}
