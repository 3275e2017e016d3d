/*
 * Creates EditorViewModel instances by taking a PathDao and a UserPreferencesRepository from their
 * Dagger providers on each request and combining them with a path id and template type supplied by
 * the caller.
 */
package com.pelvevio.kuvataru.ui.screens.editor;

import com.pelvevio.kuvataru.data.local.dao.PathDao;
import com.pelvevio.kuvataru.data.preferences.UserPreferencesRepository;

import dagger.internal.Provider;

public final class EditorViewModel_Factory {
  private final Provider<PathDao> pathDaoProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private EditorViewModel_Factory(Provider<PathDao> pathDaoProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    this.pathDaoProvider = pathDaoProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
  }

  /**
   * Each call asks both providers again, so whether view models share one DAO and repository
   * depends on how those providers are scoped; idPath and templateType are passed through without
   * checks here.
   */
  public EditorViewModel get(Long idPath, String templateType) {
    return newInstance(pathDaoProvider.get(), userPreferencesRepositoryProvider.get(), idPath, templateType);
  }

  public static EditorViewModel_Factory create(Provider<PathDao> pathDaoProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    return new EditorViewModel_Factory(pathDaoProvider, userPreferencesRepositoryProvider);
  }

  public static EditorViewModel newInstance(PathDao pathDao,
      UserPreferencesRepository userPreferencesRepository, Long idPath, String templateType) {
    return new EditorViewModel(pathDao, userPreferencesRepository, idPath, templateType);
  }
}
