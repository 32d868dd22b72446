/*
 * Supplies the FitnessOptions used by the steps feature by calling the module's shared INSTANCE
 * and throwing on a null result.
 */
package level.game.feature_steps_counter.di;

import com.google.android.gms.fitness.FitnessOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StepsModule_ProvidesFitnessOptionsFactory implements Factory<FitnessOptions> {
  @Override
  public FitnessOptions get() {
    return providesFitnessOptions();
  }

  public static StepsModule_ProvidesFitnessOptionsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FitnessOptions providesFitnessOptions() {
    return Preconditions.checkNotNullFromProvides(StepsModule.INSTANCE.providesFitnessOptions());
  }

  /**
   * The instance is created on first access through create(), and after that the same stateless
   * instance is returned every time.
   */
  private static final class InstanceHolder {
    private static final StepsModule_ProvidesFitnessOptionsFactory INSTANCE = new StepsModule_ProvidesFitnessOptionsFactory();
  }
}
