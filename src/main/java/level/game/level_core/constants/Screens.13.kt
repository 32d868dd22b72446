package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    @Serializable
    data class IapBadgeScreen(val iapId: String) : Screens

    @Serializable
    data object IapPurchaseSuccessfulScreen : Screens

    @Serializable
    data object IapPurchaseFailedScreen : Screens

    @Serializable
    data object IapNavigation : Screens

    @Serializable
    data class IapDetails(val id: String = "") : Screens

    @Serializable
    data class IapReviewScreen(val iapId: String) : Screens
}
