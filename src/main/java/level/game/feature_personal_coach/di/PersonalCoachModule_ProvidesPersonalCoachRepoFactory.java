/*
 * Supplies PersonalCoachRepo by passing a response handler, a PersonalCoachDao and a
 * PersonalCoachApiService, each taken from its own provider, to
 * PersonalCoachModule.INSTANCE.providesPersonalCoachRepo. create and the constructor only store
 * the three providers. Each get call resolves all three afresh and builds a repository from them.
 */
package level.game.feature_personal_coach.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_personal_coach.data.PersonalCoachApiService;
import level.game.feature_personal_coach.domain.PersonalCoachRepo;
import level.game.level_core.networking.ResponseHandler;
import level.game.level_core.room.dao.PersonalCoachDao;

public final class PersonalCoachModule_ProvidesPersonalCoachRepoFactory implements Factory<PersonalCoachRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<PersonalCoachDao> personalCoachDaoProvider;

  private final Provider<PersonalCoachApiService> personalCoachApiServiceProvider;

  /**
   * The constructor takes its parameters in the same order as providesPersonalCoachRepo expects:
   * response handler, DAO, API service. Nothing is resolved until get runs.
   */
  public PersonalCoachModule_ProvidesPersonalCoachRepoFactory(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<PersonalCoachDao> personalCoachDaoProvider,
      Provider<PersonalCoachApiService> personalCoachApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.personalCoachDaoProvider = personalCoachDaoProvider;
    this.personalCoachApiServiceProvider = personalCoachApiServiceProvider;
  }

  @Override
  public PersonalCoachRepo get() {
    // The providers are called in the order response handler, DAO, API service, matching the
    // module method's parameters. If one of them throws, the build stops before the module is
    // reached.
    return providesPersonalCoachRepo(responseHandlerProvider.get(), personalCoachDaoProvider.get(), personalCoachApiServiceProvider.get());
  }

  public static PersonalCoachModule_ProvidesPersonalCoachRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<PersonalCoachDao> personalCoachDaoProvider,
      Provider<PersonalCoachApiService> personalCoachApiServiceProvider) {
    return new PersonalCoachModule_ProvidesPersonalCoachRepoFactory(responseHandlerProvider, personalCoachDaoProvider, personalCoachApiServiceProvider);
  }

  public static PersonalCoachRepo providesPersonalCoachRepo(ResponseHandler responseHandler,
      PersonalCoachDao personalCoachDao, PersonalCoachApiService personalCoachApiService) {
    // A null repository from the module is turned into a NullPointerException here, so callers of
    // get never receive null.
    return Preconditions.checkNotNullFromProvides(PersonalCoachModule.INSTANCE.providesPersonalCoachRepo(responseHandler, personalCoachDao, personalCoachApiService));
  }
}
