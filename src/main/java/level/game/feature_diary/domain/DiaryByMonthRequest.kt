/*
 * Gson request body for a month's diary entries, built from month, year and userId strings;
 * without arguments it carries fixed month and year defaults.
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

data class DiaryByMonthRequest(
    @SerializedName("month") val month: String = "11",
    @SerializedName("year") val year: String = "2023",
    @SerializedName("userId") val userId : String = ""
)
