/*
 * Checks whether any stored activity was completed today and, if none was, resets the daily
 * counters before recording the first-activity flag.
 */
package level.game.ui

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import level.game.level_core.domain.StreakResponse
import level.game.level_core.networking.Resource

internal suspend fun HomeViewModel.streakFirstActivityUpdater(response: Resource<StreakResponse>?) {
    // A null response or a null activity list leaves every preference untouched.
    response?.let { res ->
        if (res.data?.allActivities != null) {

            val allActivities = res.data!!.allActivities

            val currentDate = Calendar.getInstance().time
            // The comparison is exact string equality, so completedAt must share this zero-padded
            // year/month/day layout.
            val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            val formattedDate = dateFormat.format(currentDate)

            val checkTodaysLeaderboard = allActivities.any { it.completedAt == formattedDate }
            val isFirstActivity = !checkTodaysLeaderboard
            // With no activity today, both counters go to zero and the Remaining Coins user
            // property is set to 30.
            if (!checkTodaysLeaderboard) {
                dataPreferencesManager.todaysNotificationCount = 0
                dataPreferencesManager.coinsEarnedToday = 0
                eventHelper.updateUserDetails(
                    mapOf("Remaining Coins" to 30),
                    false
                )
            }

            // Written whenever the list is present, so it turns false once today has an activity.
            dataPreferencesManager.isTodaysFirstActivity = isFirstActivity
        }
    }
}
