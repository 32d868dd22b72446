/*
 * Supplies an existing StreakWidgetReceiver with its EventHelper by writing the field directly.
 * injectMembers() resolves the provider once per call, and the static injectEventHelper() lets a
 * caller set a value it already holds.
 */
package level.game.level_core.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreakWidgetReceiver_MembersInjector implements MembersInjector<StreakWidgetReceiver> {
  private final Provider<EventHelper> eventHelperProvider;

  public StreakWidgetReceiver_MembersInjector(Provider<EventHelper> eventHelperProvider) {
    this.eventHelperProvider = eventHelperProvider;
  }

  public static MembersInjector<StreakWidgetReceiver> create(
      Provider<EventHelper> eventHelperProvider) {
    return new StreakWidgetReceiver_MembersInjector(eventHelperProvider);
  }

  @Override
  public void injectMembers(StreakWidgetReceiver instance) {
    injectEventHelper(instance, eventHelperProvider.get());
  }

  public static void injectEventHelper(StreakWidgetReceiver instance, EventHelper eventHelper) {
    // There is no null check here, and a second injection replaces the earlier helper.
    instance.eventHelper = eventHelper;
  }
}
