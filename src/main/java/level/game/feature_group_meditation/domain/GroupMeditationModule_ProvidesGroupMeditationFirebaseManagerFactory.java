/*
 * Supplies a GroupMeditationFirebaseManager from
 * GroupMeditationModule.INSTANCE.providesGroupMeditationFirebaseManager, a module method without
 * parameters. With no state to hold, create returns the single InstanceHolder instance. Each get
 * calls the module method anew, and checkNotNullFromProvides turns a null return into an immediate
 * NullPointerException.
 */
package level.game.feature_group_meditation.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_group_meditation.data.GroupMeditationFirebaseManager;

public final class GroupMeditationModule_ProvidesGroupMeditationFirebaseManagerFactory implements Factory<GroupMeditationFirebaseManager> {
  @Override
  public GroupMeditationFirebaseManager get() {
    return providesGroupMeditationFirebaseManager();
  }

  public static GroupMeditationModule_ProvidesGroupMeditationFirebaseManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Any caching of the manager is up to the module method or the binding's scope; this method just
   * forwards one call per request.
   */
  public static GroupMeditationFirebaseManager providesGroupMeditationFirebaseManager() {
    return Preconditions.checkNotNullFromProvides(GroupMeditationModule.INSTANCE.providesGroupMeditationFirebaseManager());
  }

  private static final class InstanceHolder {
    private static final GroupMeditationModule_ProvidesGroupMeditationFirebaseManagerFactory INSTANCE = new GroupMeditationModule_ProvidesGroupMeditationFirebaseManagerFactory();
  }
}
