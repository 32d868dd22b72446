/*
 * Distinguishes offer kinds; only Seasonal and UserSegmentation carry an offer token.
 */
package level.game.feature_payments.data

sealed interface OfferTypes {
    data object FreeTrial: OfferTypes
    data object NONE: OfferTypes
    data class Seasonal(val offerToken: String): OfferTypes
    data class UserSegmentation(val offerToken: String): OfferTypes
}
