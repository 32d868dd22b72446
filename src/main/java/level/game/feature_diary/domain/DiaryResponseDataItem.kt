/*
 * Describes one diary entry as Gson reads it: its text, owner, tag, timestamps and attached audio
 * or image files.
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so absent keys keep these values; deleteFiles alone can be
 * reassigned.
 */
data class DiaryResponseDataItem(
    @SerializedName("data") val data: String = "",
    @SerializedName("journalId") val journalId: String = "",
    @SerializedName("tagName") val tagName: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("userId") val userId: String = "",
    @SerializedName("hasFiles") val hasFiles: Boolean = false,
    @SerializedName("createdTime") val createdTime: Long = 0L,
    @SerializedName("editedTime") val editedTime: Long = 0L,
    @SerializedName("files") val files: AudioImageResponse = AudioImageResponse(),
    @SerializedName("deleteFiles") var deleteFiles: List<String> = emptyList()
)
