/*
 * Pairs a benefit's title resource id with its image resource id.
 */
package level.game.feature_payments.presentation

data class PremiumBenefits(val titleID: Int, val imageId: Int)
