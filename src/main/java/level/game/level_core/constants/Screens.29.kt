package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    @Serializable
    data object UpsellPremiumScreen : Screens

    @Serializable
    data class StreakCommitmentScreen(
        val gainedXp:String = ""
    ):Screens

    @Serializable
    data class StreakLeaderboardScreen(
        val isFromPostActivity:Boolean = false
    ):Screens

    @Serializable
    data object TurnOnNotifScreen:Screens

    @Serializable
    data object WhatsappCommunityScreen:Screens

    /**
     * No defaults, so both values must always be supplied.
     */
    @Serializable
    data class WebViewScreen(val webViewUrl:String,val title:String):Screens

}
