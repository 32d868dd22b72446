package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization handles implementing screens polymorphically without
 * registering them by hand.
 */
@Serializable
sealed interface Screens {
    /*Main*/
    @Serializable
    data object FoldersScreen : Screens

    /**
     * Every field has a default, so omitted arguments decode to defaults instead of failing.
     */
    @Serializable
    data class BreathworkPlayer(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink : Boolean = false,
    ) : Screens

    @Serializable
    data object CancelSubscriptionReasonScreen

    @Serializable
    data object CancelSubscriptionFinalScreen

    @Serializable
    data object CancelSubscriptionStatsScreen

    @Serializable
    data object CashRewardScreen : Screens
}
