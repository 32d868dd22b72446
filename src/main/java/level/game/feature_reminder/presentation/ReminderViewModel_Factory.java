/*
 * Builds ReminderViewModel instances for Dagger. The factory holds providers for the alarm manager
 * and the event helper. Each get() pulls one value from each provider and passes both to the
 * constructor through newInstance.
 */
package level.game.feature_reminder.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_reminder.domain.ReminderAlarmManager;
import level.game.level_core.data.EventHelper;

public final class ReminderViewModel_Factory implements Factory<ReminderViewModel> {
  private final Provider<ReminderAlarmManager> reminderAlarmManagerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public ReminderViewModel_Factory(
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.reminderAlarmManagerProvider = reminderAlarmManagerProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public ReminderViewModel get() {
    // Both providers are asked again on every call, so each view model is a new object. Whether it
    // shares its dependencies with other objects depends on how those providers are bound.
    return newInstance(reminderAlarmManagerProvider.get(), eventHelperProvider.get());
  }

  public static ReminderViewModel_Factory create(
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider,
      Provider<EventHelper> eventHelperProvider) {
    return new ReminderViewModel_Factory(reminderAlarmManagerProvider, eventHelperProvider);
  }

  public static ReminderViewModel newInstance(ReminderAlarmManager reminderAlarmManager,
      EventHelper eventHelper) {
    return new ReminderViewModel(reminderAlarmManager, eventHelper);
  }
}
