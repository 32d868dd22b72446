/*
 * Supplies PersonalCoachApiService by delegating to PersonalCoachModule.INSTANCE, which needs no
 * inputs. create therefore hands out one shared factory kept in a lazily loaded holder class, and
 * each get call reaches the module anew.
 */
package level.game.feature_personal_coach.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_personal_coach.data.PersonalCoachApiService;

public final class PersonalCoachModule_ProvidesPersonalCoachApiServiceFactory implements Factory<PersonalCoachApiService> {
  @Override
  public PersonalCoachApiService get() {
    return providesPersonalCoachApiService();
  }

  public static PersonalCoachModule_ProvidesPersonalCoachApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PersonalCoachApiService providesPersonalCoachApiService() {
    // A null from the module raises a NullPointerException here instead of being passed on to
    // callers that need the API service.
    return Preconditions.checkNotNullFromProvides(PersonalCoachModule.INSTANCE.providesPersonalCoachApiService());
  }

  private static final class InstanceHolder {
    private static final PersonalCoachModule_ProvidesPersonalCoachApiServiceFactory INSTANCE = new PersonalCoachModule_ProvidesPersonalCoachApiServiceFactory();
  }
}
