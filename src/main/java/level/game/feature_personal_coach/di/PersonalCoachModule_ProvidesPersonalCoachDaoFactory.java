/*
 * Supplies the PersonalCoachDao by handing the LevelDatabase from its provider to
 * PersonalCoachModule.INSTANCE.providesPersonalCoachDao. The database is resolved on every get
 * call, not when the factory is built, so create and the constructor only store the provider.
 */
package level.game.feature_personal_coach.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.LevelDatabase;
import level.game.level_core.room.dao.PersonalCoachDao;

public final class PersonalCoachModule_ProvidesPersonalCoachDaoFactory implements Factory<PersonalCoachDao> {
  private final Provider<LevelDatabase> levelDatabaseProvider;

  public PersonalCoachModule_ProvidesPersonalCoachDaoFactory(
      Provider<LevelDatabase> levelDatabaseProvider) {
    this.levelDatabaseProvider = levelDatabaseProvider;
  }

  @Override
  public PersonalCoachDao get() {
    // Each call resolves the database and asks the module for a DAO again. Any sharing of the DAO
    // depends on how this binding is scoped.
    return providesPersonalCoachDao(levelDatabaseProvider.get());
  }

  public static PersonalCoachModule_ProvidesPersonalCoachDaoFactory create(
      Provider<LevelDatabase> levelDatabaseProvider) {
    return new PersonalCoachModule_ProvidesPersonalCoachDaoFactory(levelDatabaseProvider);
  }

  public static PersonalCoachDao providesPersonalCoachDao(LevelDatabase levelDatabase) {
    // checkNotNullFromProvides rejects a null DAO with a NullPointerException before the DAO
    // reaches any repository.
    return Preconditions.checkNotNullFromProvides(PersonalCoachModule.INSTANCE.providesPersonalCoachDao(levelDatabase));
  }
}
