/*
 * Wraps the reviews list in the JSON object that Gson reads.
 */
package level.game.feature_iap.data

data class IapReviewResponse(
    val reviews: List<IapReviewData>
)
