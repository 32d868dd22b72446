/*
 * Data model for banner text, marked for kotlinx serialization and carrying Gson field names.
 */
package level.game.feature_course_ad.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BannerData(
    val title: String? = "",
    val subTitle: String? = "",
    val buttonText: String? = "",
    @SerializedName("purchaseTitle") val purchaseTitle: String,
    @SerializedName("purchaseSubTitle") val purchaseSubTitle: String

)
