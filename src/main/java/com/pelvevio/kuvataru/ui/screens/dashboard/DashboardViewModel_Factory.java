/*
 * Builds DashboardViewModel for Dagger from three dependencies. The providers are captured once by
 * create() and resolved in get(), so each get() call reads the path DAO, the profile DAO and the
 * preferences repository from their providers and constructs a new view model. newInstance
 * performs the same construction for callers that already hold the three objects.
 */
package com.pelvevio.kuvataru.ui.screens.dashboard;

import com.pelvevio.kuvataru.data.local.dao.PathDao;
import com.pelvevio.kuvataru.data.local.dao.ProfileDao;
import com.pelvevio.kuvataru.data.preferences.UserPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<PathDao> pathDaoProvider;

  private final Provider<ProfileDao> profileDaoProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private DashboardViewModel_Factory(Provider<PathDao> pathDaoProvider,
      Provider<ProfileDao> profileDaoProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    this.pathDaoProvider = pathDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The providers are invoked on every get() rather than at construction, so their dependencies
    // need not exist until a view model is requested.
    return newInstance(pathDaoProvider.get(), profileDaoProvider.get(), userPreferencesRepositoryProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<PathDao> pathDaoProvider,
      Provider<ProfileDao> profileDaoProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    return new DashboardViewModel_Factory(pathDaoProvider, profileDaoProvider, userPreferencesRepositoryProvider);
  }

  public static DashboardViewModel newInstance(PathDao pathDao, ProfileDao profileDao,
      UserPreferencesRepository userPreferencesRepository) {
    return new DashboardViewModel(pathDao, profileDao, userPreferencesRepository);
  }
}
