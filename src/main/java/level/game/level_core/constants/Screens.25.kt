package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    @Serializable
    data object ProfileVerifyScreen : Screens

    @Serializable
    data class ReferralScreen(val isFromDeeplink: Boolean = false) :
        Screens

    /**
     * The key stays "id" even if the property is renamed; a missing id decodes as an empty string.
     */
    @Serializable
    data class PurchasedIapDetails(@SerialName("id") val id: String? = "") : Screens


    @Serializable
    data object ReminderListScreen : Screens

    @Serializable
    data object ReferralPaymentHistory : Screens

    @Serializable
    data object ReminderNavigation : Screens

}
