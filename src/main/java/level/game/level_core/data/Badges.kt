/*
 * Badge record for Gson; the image_url and category_id JSON keys fill imageUrl and categoryId.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class Badges(
    val id: Int,
    val text: String,
    val title: String,
    @SerializedName("image_url")
    val imageUrl: String,
    val category:String,
    @SerializedName("category_id")
    val categoryId: Int,
    )
