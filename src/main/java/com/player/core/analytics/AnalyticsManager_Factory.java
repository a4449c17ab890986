/*
 * Builds AnalyticsManager objects for Dagger. create keeps the two providers, and each get call
 * asks both providers for a current DAO and preference manager. It then hands them to the
 * constructor through newInstance, so whether instances are shared depends on the providers given.
 */
package com.player.core.analytics;

import com.player.core.database.dao.OfflineMusicDao;
import com.player.core.preferences.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  private final Provider<OfflineMusicDao> daoProvider;

  private final Provider<PreferenceManager> preferencesProvider;

  public AnalyticsManager_Factory(Provider<OfflineMusicDao> daoProvider,
      Provider<PreferenceManager> preferencesProvider) {
    this.daoProvider = daoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AnalyticsManager get() {
    // The DAO is requested before the preferences, in the same order as the constructor's
    // parameters.
    return newInstance(daoProvider.get(), preferencesProvider.get());
  }

  public static AnalyticsManager_Factory create(Provider<OfflineMusicDao> daoProvider,
      Provider<PreferenceManager> preferencesProvider) {
    return new AnalyticsManager_Factory(daoProvider, preferencesProvider);
  }

  public static AnalyticsManager newInstance(OfflineMusicDao dao, PreferenceManager preferences) {
    return new AnalyticsManager(dao, preferences);
  }
}
