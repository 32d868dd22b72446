/*
 * Builds the steps repository from FitnessOptions and an Android Context, each obtained through a
 * provider. get() resolves the options first and then the context, and passes both to the module's
 * shared INSTANCE. checkNotNullFromProvides throws if the module returns null.
 */
package level.game.feature_steps_counter.di;

import android.content.Context;

import com.google.android.gms.fitness.FitnessOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_steps_counter.domain.StepsRepo;

public final class StepsModule_ProvidesStepsRepoFactory implements Factory<StepsRepo> {
  private final Provider<FitnessOptions> fitnessOptionsProvider;

  private final Provider<Context> contextProvider;

  public StepsModule_ProvidesStepsRepoFactory(Provider<FitnessOptions> fitnessOptionsProvider,
      Provider<Context> contextProvider) {
    this.fitnessOptionsProvider = fitnessOptionsProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached, so each call resolves both providers again and asks the module for a
   * repository.
   */
  @Override
  public StepsRepo get() {
    return providesStepsRepo(fitnessOptionsProvider.get(), contextProvider.get());
  }

  public static StepsModule_ProvidesStepsRepoFactory create(
      Provider<FitnessOptions> fitnessOptionsProvider, Provider<Context> contextProvider) {
    return new StepsModule_ProvidesStepsRepoFactory(fitnessOptionsProvider, contextProvider);
  }

  public static StepsRepo providesStepsRepo(FitnessOptions fitnessOptions, Context context) {
    return Preconditions.checkNotNullFromProvides(StepsModule.INSTANCE.providesStepsRepo(fitnessOptions, context));
  }
}
