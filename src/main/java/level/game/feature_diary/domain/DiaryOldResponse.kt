/*
 * Holds one nullable decryptedText, so callers must handle its absence.
 */
package level.game.feature_diary.domain

data class DiaryOldResponse(
    val decryptedText:String?

)
