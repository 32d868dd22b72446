/*
 * Injects a SeriesNotificaitonScheduler and a ReminderAlarmManager into a RebootReceiver instance
 * by writing its fields directly. injectMembers resolves each Provider in turn and delegates to
 * the static per-field methods. Those methods are public, so they can also be called on their own.
 */
package level.game.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.feature_reminder.domain.ReminderAlarmManager;
import level.game.level_core.data.SeriesNotificaitonScheduler;

public final class RebootReceiver_MembersInjector implements MembersInjector<RebootReceiver> {
  private final Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider;

  private final Provider<ReminderAlarmManager> reminderAlarmManagerProvider;

  public RebootReceiver_MembersInjector(
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider) {
    this.seriesNotificaitonSchedulerProvider = seriesNotificaitonSchedulerProvider;
    this.reminderAlarmManagerProvider = reminderAlarmManagerProvider;
  }

  /**
   * Just wraps the two providers; nothing is resolved until injectMembers.
   */
  public static MembersInjector<RebootReceiver> create(
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider) {
    return new RebootReceiver_MembersInjector(seriesNotificaitonSchedulerProvider, reminderAlarmManagerProvider);
  }

  @Override
  public void injectMembers(RebootReceiver instance) {
    // The scheduler is resolved and assigned before the alarm manager. If resolving the scheduler
    // fails, neither field changes; if the alarm manager fails, only the scheduler is set.
    injectSeriesNotificaitonScheduler(instance, seriesNotificaitonSchedulerProvider.get());
    injectReminderAlarmManager(instance, reminderAlarmManagerProvider.get());
  }

  public static void injectSeriesNotificaitonScheduler(RebootReceiver instance,
      SeriesNotificaitonScheduler seriesNotificaitonScheduler) {
    instance.seriesNotificaitonScheduler = seriesNotificaitonScheduler;
  }

  public static void injectReminderAlarmManager(RebootReceiver instance,
      ReminderAlarmManager reminderAlarmManager) {
    instance.reminderAlarmManager = reminderAlarmManager;
  }
}
