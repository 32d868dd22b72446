/*
 * Parcelable sealed reward type, either an XP amount or a coin amount, each parcelized.
 */
package level.game.level_core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ActivityReward : Parcelable {
    @Parcelize
    data class Xp(val xp: Int) : ActivityReward()

    @Parcelize
    data class Coins(val coins: Int) : ActivityReward()
}
