package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {


    /**
     * The activityType default differs from FavoritesScreen's (2 versus 0), so omitting it gives
     * different values.
     */
    @Serializable
    data class DownloadsNavigation(
        val activityType : Int = 2
    ) : Screens

    @Serializable
    data object DownloadsScreen : Screens

    @Serializable
    data class FavoritesScreen(
        val activityType: Int = 0
    ) : Screens

    @Serializable
    data object FreeTrialFailedScreen : Screens

    @Serializable
    data object FreeTrialParent : Screens

    @Serializable
    data object FreeTrialPendingScreen : Screens

    @Serializable
    data object FreeTrialSuccessfulScreen : Screens

    @Serializable
    data object GiftASubscriptionMainScreen : Screens

    @Serializable
    data object GiftSubscriptionHistoryScreen : Screens

    @Serializable
    data object GiftSubscriptionParent : Screens

}
