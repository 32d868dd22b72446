/*
 * Builds a DiaryViewModel from six dependencies: the JWT builder, diary repo, user data
 * repository, preferences manager, event helper and URL share helper. get() resolves each provider
 * on every call and routes through newInstance, which holds the only constructor call here. A
 * change to the view model's constructor therefore needs matching changes to the fields, this
 * constructor, create and newInstance.
 */
package level.game.feature_diary.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_diary.domain.DiaryRepo;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class DiaryViewModel_Factory implements Factory<DiaryViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<DiaryRepo> diaryRepoProvider;

  private final Provider<UserDataRepository> userDataRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  public DiaryViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<DiaryRepo> diaryRepoProvider, Provider<UserDataRepository> userDataRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider, Provider<UrlShareHelper> urlShareHelperProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.diaryRepoProvider = diaryRepoProvider;
    this.userDataRepoProvider = userDataRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
  }

  @Override
  public DiaryViewModel get() {
    // The argument order must match newInstance's parameters; all six types differ, so a swap
    // fails to compile rather than passing the wrong object.
    return newInstance(jwtBuilderProvider.get(), diaryRepoProvider.get(), userDataRepoProvider.get(), dataPreferencesManagerProvider.get(), eventHelperProvider.get(), urlShareHelperProvider.get());
  }

  /**
   * create takes the same providers in the same order as the public constructor and only wraps
   * new.
   */
  public static DiaryViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<DiaryRepo> diaryRepoProvider, Provider<UserDataRepository> userDataRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider, Provider<UrlShareHelper> urlShareHelperProvider) {
    return new DiaryViewModel_Factory(jwtBuilderProvider, diaryRepoProvider, userDataRepoProvider, dataPreferencesManagerProvider, eventHelperProvider, urlShareHelperProvider);
  }

  public static DiaryViewModel newInstance(JwtBuilder jwtBuilder, DiaryRepo diaryRepo,
      UserDataRepository userDataRepo, DataPreferencesManager dataPreferencesManager,
      EventHelper eventHelper, UrlShareHelper urlShareHelper) {
    // Unlike the module-backed factories, there is no null check here, because a constructor call
    // cannot return null.
    return new DiaryViewModel(jwtBuilder, diaryRepo, userDataRepo, dataPreferencesManager, eventHelper, urlShareHelper);
  }
}
