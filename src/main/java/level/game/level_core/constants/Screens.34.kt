package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {


    /**
     * All fields have defaults, so any may be omitted; rewardDate also accepts null.
     */
    @Serializable
    data class XpRewardScreen(
        val daysOfCommitment : Int=0,
        val gainedXp : String="",
        val isFromDfad : Boolean = false,
        val isFromTodaysTask : Boolean = false,
        val rewardDate : String?="",

    ): Screens


    /**
     * imFrom has no default and must always be given.
     */
    @Serializable
    data class XpShop(
        val imFrom : String
    ): Screens

    @Serializable
    data object XpShopMainScreen: Screens


    @Serializable
    data object XpShopInfoScreen: Screens


    @Serializable
    data object XpShopRedeemScreen: Screens

}
