/*
 * Hilt-injected Glance receiver for the streak widget that logs add and remove events through
 * EventHelper and keeps StreakWidgetWorker scheduled: enqueued on enable and on broadcasts lacking
 * the click-count extra, cancelled on disable. Each callback wraps its work in a try that drops
 * any exception, so later steps are silently skipped.
 */
package level.game.level_core.data

import android.content.Context
import android.content.Intent

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import level.game.feature_streak_widget.data.StreakWidgetWorker
import level.game.level_core.domain.StreakWidget

@AndroidEntryPoint(GlanceAppWidgetReceiver::class)
class StreakWidgetReceiver : Hilt_StreakWidgetReceiver() {

    @Inject lateinit var eventHelper: EventHelper

    /**
     * A new StreakWidget instance is built on every read of this property.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = StreakWidget()

    override fun onEnabled(context: Context) {
        try {
            super.onEnabled(context)
            eventHelper.buttonClickedEvent("Add Widget", "Streak Widget")
            StreakWidgetWorker.enqueue(context)
        } catch (e : Exception) {}
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // super dispatches the broadcast to callbacks such as onEnabled first, so an enable
            // broadcast without the extra reaches an enqueue call twice.
            super.onReceive(context, intent)

            // Enqueue the worker unless the intent only counts a widget click
            if (!intent.hasExtra("count_widget_click")) {
                StreakWidgetWorker.enqueue(context)
            }
        } catch (e : Exception) {}

    }

    override fun onDisabled(context: Context) {
        try {
            super.onDisabled(context)
            eventHelper.buttonClickedEvent("Remove Widget", "Streak Widget")
            StreakWidgetWorker.cancel(context)
        } catch (e : Exception) {}
    }
}
