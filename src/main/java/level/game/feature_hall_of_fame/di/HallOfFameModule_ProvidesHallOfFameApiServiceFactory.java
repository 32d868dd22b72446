/*
 * Supplies a HallOfFameApiService from HallOfFameModule.INSTANCE.providesHallOfFameApiService,
 * which needs no inputs. create returns one shared, lazily built instance. Each get calls the
 * module again, and checkNotNullFromProvides rejects a null service.
 */
package level.game.feature_hall_of_fame.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_hall_of_fame.data.HallOfFameApiService;

public final class HallOfFameModule_ProvidesHallOfFameApiServiceFactory implements Factory<HallOfFameApiService> {
  @Override
  public HallOfFameApiService get() {
    return providesHallOfFameApiService();
  }

  public static HallOfFameModule_ProvidesHallOfFameApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The null check runs on every call, so a module that ever returns null fails at the point of
   * injection.
   */
  public static HallOfFameApiService providesHallOfFameApiService() {
    return Preconditions.checkNotNullFromProvides(HallOfFameModule.INSTANCE.providesHallOfFameApiService());
  }

  private static final class InstanceHolder {
    private static final HallOfFameModule_ProvidesHallOfFameApiServiceFactory INSTANCE = new HallOfFameModule_ProvidesHallOfFameApiServiceFactory();
  }
}
