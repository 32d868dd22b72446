/*
 * Wraps the list of diary entries read from the JSON key data.
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

data class DiaryResponseData(
    @SerializedName("data") val data: List<DiaryResponseDataItem> = emptyList()
)
