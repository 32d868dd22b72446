/*
 * Delete request body; with no @SerializedName, Gson uses the journalId and userId property names
 * as JSON keys.
 */
package level.game.feature_diary.domain

data class DiaryDeleteRequest(
    val journalId:String = "",
    val userId: String = ""
)
