/*
 * Builds StepsViewModel objects for Dagger. The two providers held by the factory are read on
 * every get(), and their values go to newInstance, which calls the view-model constructor. create
 * wraps a pair of providers in a new factory. newInstance builds the view model directly when a
 * StepsRepo and a DataPreferencesManager are already in hand, with no providers involved.
 */
package level.game.feature_steps_counter.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_steps_counter.domain.StepsRepo;
import level.game.level_core.data.DataPreferencesManager;

public final class StepsViewModel_Factory implements Factory<StepsViewModel> {
  private final Provider<StepsRepo> stepsRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesProvider;

  public StepsViewModel_Factory(Provider<StepsRepo> stepsRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    this.stepsRepoProvider = stepsRepoProvider;
    this.dataPreferencesProvider = dataPreferencesProvider;
  }

  @Override
  public StepsViewModel get() {
    return newInstance(stepsRepoProvider.get(), dataPreferencesProvider.get());
  }

  public static StepsViewModel_Factory create(Provider<StepsRepo> stepsRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    return new StepsViewModel_Factory(stepsRepoProvider, dataPreferencesProvider);
  }

  public static StepsViewModel newInstance(StepsRepo stepsRepo,
      DataPreferencesManager dataPreferencesManager) {
    return new StepsViewModel(stepsRepo, dataPreferencesManager);
  }
}
