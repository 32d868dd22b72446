/*
 * Mutable holder for an audio name and its integer duration.
 */
package level.game.feature_diary.domain

data class AudioMetaData(
    var audioName: String = "",
    var audioDuration:Int = 0
)
