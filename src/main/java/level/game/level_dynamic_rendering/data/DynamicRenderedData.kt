/*
 * Describes a renderable item by its render string, an index id read from index_id, and a variant
 * number.
 */
package level.game.level_dynamic_rendering.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicRenderedData(
    val render: String,
    @SerializedName("index_id") val indexId: Int,
    val variant: Int,
)
