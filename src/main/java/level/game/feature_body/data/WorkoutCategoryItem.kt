/*
 * Holds one category name with its URL string.
 */
package level.game.feature_body.data

import com.google.gson.annotations.SerializedName

data class WorkoutCategoryItem (
    val category : String,
    @SerializedName("category_url")
    val categoryUrl : String
)
