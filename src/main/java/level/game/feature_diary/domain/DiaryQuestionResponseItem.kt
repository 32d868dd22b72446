/*
 * Gson model of one diary question; the JSON key details_id fills detailsId.
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

data class DiaryQuestionResponseItem(
    @SerializedName("details_id") val detailsId: Int = 0,
    val id: Int = 0,
    val question: String = ""
)
