/*
 * Events the hall of fame screen sends through its onEvents callback; four of the five carry an
 * Android Context.
 */
package level.game.feature_hall_of_fame.presentation

import android.content.Context

sealed interface HallOfFameEvents {
    data class LoadData(val context : Context) : HallOfFameEvents

    data class LoadProfileData(val userId : String,val context: Context) : HallOfFameEvents

    /**
     * The only event without a Context; it carries a pair of streak bounds.
     */
    data class LoadListData(val streakBounds: Pair<Int,Int>) : HallOfFameEvents

    data class AppreciateUser(val userId: String,val context: Context) : HallOfFameEvents

    data class UnAppreciate(val userId: String,val context: Context) : HallOfFameEvents
}
