/*
 * Assembles ChildViewModel from three injected dependencies plus a pathId that is only known at
 * call time. The providers are stored at construction and resolved inside get(), so each
 * get(pathId) call fetches the DAOs and the preferences repository afresh and builds a new view
 * model. This class does not implement Dagger's Factory, because its get needs that extra
 * argument.
 */
package com.pelvevio.kuvataru.ui.screens.child;

import com.pelvevio.kuvataru.data.local.dao.PathDao;
import com.pelvevio.kuvataru.data.local.dao.ProfileDao;
import com.pelvevio.kuvataru.data.preferences.UserPreferencesRepository;

import dagger.internal.Provider;

public final class ChildViewModel_Factory {
  private final Provider<PathDao> pathDaoProvider;

  private final Provider<ProfileDao> profileDaoProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private ChildViewModel_Factory(Provider<PathDao> pathDaoProvider,
      Provider<ProfileDao> profileDaoProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    this.pathDaoProvider = pathDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
  }

  /**
   * pathId is forwarded unchanged as the last constructor argument; for example, get(42) reads all
   * three providers at that moment and passes 42 alongside them.
   */
  public ChildViewModel get(long pathId) {
    return newInstance(pathDaoProvider.get(), profileDaoProvider.get(), userPreferencesRepositoryProvider.get(), pathId);
  }

  public static ChildViewModel_Factory create(Provider<PathDao> pathDaoProvider,
      Provider<ProfileDao> profileDaoProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    return new ChildViewModel_Factory(pathDaoProvider, profileDaoProvider, userPreferencesRepositoryProvider);
  }

  public static ChildViewModel newInstance(PathDao pathDao, ProfileDao profileDao,
      UserPreferencesRepository userPreferencesRepository, long pathId) {
    return new ChildViewModel(pathDao, profileDao, userPreferencesRepository, pathId);
  }
}
