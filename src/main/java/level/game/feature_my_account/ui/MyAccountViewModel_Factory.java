/*
 * Creates MyAccountViewModel instances from four providers: a JwtBuilder, a MyAccountRepo, a
 * DataPreferencesManager and a UserDataRepository. create wires the providers in once. Each later
 * get() resolves all four and passes them to newInstance, which calls the constructor directly.
 * newInstance can also be called on its own with objects that already exist.
 */
package level.game.feature_my_account.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_my_account.domain.MyAccountRepo;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class MyAccountViewModel_Factory implements Factory<MyAccountViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<MyAccountRepo> myAccountRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  /**
   * Despite its name, this provider supplies a UserDataRepository, which fills the constructor's
   * fourth parameter.
   */
  private final Provider<UserDataRepository> userDataPreferencesProvider;

  public MyAccountViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<MyAccountRepo> myAccountRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UserDataRepository> userDataPreferencesProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.myAccountRepoProvider = myAccountRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.userDataPreferencesProvider = userDataPreferencesProvider;
  }

  @Override
  public MyAccountViewModel get() {
    // Every call builds a new view model and resolves each provider again. Nothing is cached here,
    // so any reuse has to come from the caller.
    return newInstance(jwtBuilderProvider.get(), myAccountRepoProvider.get(), dataPreferencesManagerProvider.get(), userDataPreferencesProvider.get());
  }

  public static MyAccountViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<MyAccountRepo> myAccountRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UserDataRepository> userDataPreferencesProvider) {
    return new MyAccountViewModel_Factory(jwtBuilderProvider, myAccountRepoProvider, dataPreferencesManagerProvider, userDataPreferencesProvider);
  }

  public static MyAccountViewModel newInstance(JwtBuilder jwtBuilder, MyAccountRepo myAccountRepo,
      DataPreferencesManager dataPreferencesManager,
      UserDataRepository userDataPreferences) {
    // The argument order must match the MyAccountViewModel constructor. No null check is needed,
    // because a constructor call cannot yield null.
    return new MyAccountViewModel(jwtBuilder, myAccountRepo, dataPreferencesManager, userDataPreferences);
  }
}
