/*
 * Gson maps one item's JSON details into this class, renaming the thumbnail_url and
 * google_product_id keys to bannerUrl and productId.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

/**
 * Fields without SerializedName match JSON keys by their own names, and reviews, planOfDay and
 * coachDetails parse as lists of nested objects.
 */
data class IapDetails(
        val id: Int,
        @SerializedName("thumbnail_url")
        val bannerUrl: String,
        val reviews: List<IapReviewData>,
        val title: String,
        val description: String,
        val language: String,
        val duration: Int,
        @SerializedName("google_product_id")
        val productId: String,
        @SerializedName("planOfDay")
        val planOfDay: List<IapPlanOfDay>,
        @SerializedName("coachDetails")
        val coachDetails: List<IapCoachDetails>
)
