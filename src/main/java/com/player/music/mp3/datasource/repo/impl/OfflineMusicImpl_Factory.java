/*
 * Builds OfflineMusicImpl from three providers. get() pulls an OfflineMusicDao, an AudioMedia and
 * a PreferenceManager, then passes them in that order to newInstance, which calls the constructor
 * directly. create() wraps the providers for graph wiring, while newInstance serves callers that
 * already hold the dependencies.
 */
package com.player.music.mp3.datasource.repo.impl;

import com.player.core.database.dao.OfflineMusicDao;
import com.player.core.preferences.PreferenceManager;
import com.player.music.mp3.datasource.system.mediastore.AudioMedia;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineMusicImpl_Factory implements Factory<OfflineMusicImpl> {
  private final Provider<OfflineMusicDao> daoProvider;

  private final Provider<AudioMedia> mediaStoreProvider;

  private final Provider<PreferenceManager> prefsProvider;

  public OfflineMusicImpl_Factory(Provider<OfflineMusicDao> daoProvider,
      Provider<AudioMedia> mediaStoreProvider, Provider<PreferenceManager> prefsProvider) {
    this.daoProvider = daoProvider;
    this.mediaStoreProvider = mediaStoreProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public OfflineMusicImpl get() {
    // Arguments are evaluated left to right, so the DAO provider is asked first; each get() call
    // queries all three providers again, so whether instances are shared depends on how the
    // providers are scoped.
    return newInstance(daoProvider.get(), mediaStoreProvider.get(), prefsProvider.get());
  }

  public static OfflineMusicImpl_Factory create(Provider<OfflineMusicDao> daoProvider,
      Provider<AudioMedia> mediaStoreProvider, Provider<PreferenceManager> prefsProvider) {
    return new OfflineMusicImpl_Factory(daoProvider, mediaStoreProvider, prefsProvider);
  }

  public static OfflineMusicImpl newInstance(OfflineMusicDao dao, AudioMedia mediaStore,
      PreferenceManager prefs) {
    return new OfflineMusicImpl(dao, mediaStore, prefs);
  }
}
