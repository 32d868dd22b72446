/*
 * Holds a category name, count and xpSum; the xp_sum and thumbnail_url JSON keys map to camelCase
 * fields.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class CategoryDetails(
    val category: String,
    val count: Int,
    @SerializedName("xp_sum")
    val xpSum: Int,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String
)
