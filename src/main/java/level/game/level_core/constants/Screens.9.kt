package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    @Serializable
    object DailChallengeLoadingScreen : Screens

    @Serializable
    data class GiftSubscriptionPaymentSuccessfulScreen(
        val isOrderDetails: Boolean = false,
    ) : Screens

    @Serializable
    data object GiftSubscriptionRedeemScreen : Screens

    /**
     * Omitted fields decode to these empty-string defaults rather than null.
     */
    @Serializable
    data class GiftSubscriptionTemplateScreen(
        val isInEditMode: Boolean = false,
        val orderId: String = "",
        val selectedImageUrl: String = "",
        val selectedCustomMessage: String = "",
    ) : Screens
}
