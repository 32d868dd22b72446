/*
 * Holds a journey's stage image URL, stage text and name, each defaulting to empty.
 */
package level.game.feature_media_player.audio.presentation

data class JourneyState(
    var stageImgUrl: String = "",
    var stageText: String = "",
    var journeyName: String = ""
)
