/*
 * Gson model of the add-diary reply: a message plus a list of DiaryResponseDataItem entries.
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

data class DiaryAddResponseData(
    @SerializedName("message") val message: String = "",
    @SerializedName("data") val data: List<DiaryResponseDataItem> = emptyList(),
)
