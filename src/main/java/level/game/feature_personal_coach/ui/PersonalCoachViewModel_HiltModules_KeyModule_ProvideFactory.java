/*
 * Exposes the boolean from PersonalCoachViewModel_HiltModules.KeyModule.provide() as a stateless
 * Dagger Factory<Boolean> with one shared instance.
 */
package level.game.feature_personal_coach.ui;

import dagger.internal.Factory;

public final class PersonalCoachViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PersonalCoachViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonalCoachViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on the first create() call, and only once even under
   * concurrent access, so INSTANCE is built lazily and then shared.
   */
  private static final class InstanceHolder {
    private static final PersonalCoachViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalCoachViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
