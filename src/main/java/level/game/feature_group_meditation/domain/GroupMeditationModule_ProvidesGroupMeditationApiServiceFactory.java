/*
 * Supplies a GroupMeditationApiService by calling
 * GroupMeditationModule.INSTANCE.providesGroupMeditationApiService, which takes no inputs. The
 * factory therefore holds no fields, and create always returns the one instance kept in
 * InstanceHolder. Each get calls the module method again, and checkNotNullFromProvides rejects a
 * null result.
 */
package level.game.feature_group_meditation.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_group_meditation.data.GroupMeditationApiService;

public final class GroupMeditationModule_ProvidesGroupMeditationApiServiceFactory implements Factory<GroupMeditationApiService> {
  @Override
  public GroupMeditationApiService get() {
    return providesGroupMeditationApiService();
  }

  public static GroupMeditationModule_ProvidesGroupMeditationApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GroupMeditationApiService providesGroupMeditationApiService() {
    return Preconditions.checkNotNullFromProvides(GroupMeditationModule.INSTANCE.providesGroupMeditationApiService());
  }

  /**
   * The holder defers creating the shared factory until create first touches it, and the JVM's
   * class initialization guarantees it is created once.
   */
  private static final class InstanceHolder {
    private static final GroupMeditationModule_ProvidesGroupMeditationApiServiceFactory INSTANCE = new GroupMeditationModule_ProvidesGroupMeditationApiServiceFactory();
  }
}
