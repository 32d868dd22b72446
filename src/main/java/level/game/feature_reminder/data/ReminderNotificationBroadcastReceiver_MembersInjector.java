/*
 * Fills the reminderAlarmManager field of an already constructed
 * ReminderNotificationBroadcastReceiver instead of passing the manager to a constructor.
 * injectMembers asks the provider for a ReminderAlarmManager on each call. It then hands the
 * assignment to the static injectReminderAlarmManager.
 */
package level.game.feature_reminder.data;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.feature_reminder.domain.ReminderAlarmManager;

public final class ReminderNotificationBroadcastReceiver_MembersInjector implements MembersInjector<ReminderNotificationBroadcastReceiver> {
  private final Provider<ReminderAlarmManager> reminderAlarmManagerProvider;

  public ReminderNotificationBroadcastReceiver_MembersInjector(
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider) {
    this.reminderAlarmManagerProvider = reminderAlarmManagerProvider;
  }

  public static MembersInjector<ReminderNotificationBroadcastReceiver> create(
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider) {
    return new ReminderNotificationBroadcastReceiver_MembersInjector(reminderAlarmManagerProvider);
  }

  @Override
  public void injectMembers(ReminderNotificationBroadcastReceiver instance) {
    injectReminderAlarmManager(instance, reminderAlarmManagerProvider.get());
  }

  /**
   * The direct assignment replaces any value the receiver already held. It needs the field to be
   * visible from this package.
   */
  public static void injectReminderAlarmManager(ReminderNotificationBroadcastReceiver instance,
      ReminderAlarmManager reminderAlarmManager) {
    instance.reminderAlarmManager = reminderAlarmManager;
  }
}
