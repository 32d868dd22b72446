/*
 * Pairs an id with the PostActivityData read from the "data" key.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class PostActivityStats(
    @SerializedName("id") val id: Int,
    @SerializedName("data") val data: PostActivityData
)
