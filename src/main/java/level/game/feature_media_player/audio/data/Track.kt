package level.game.feature_media_player.audio.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import level.game.level_core.domain.ActivityResponse

/**
 * One playable audio item as the player holds it. The Int flags are 1 for yes and 0 for no, as they
 * travel in the media item's extras.
 */
@Parcelize
data class Track(
    val trackId: String = "",
    val trackName: String = "",
    val trackUrl: String = "",
    val trackImageUrl: String = "",
    val coachName: String? = null,
    val trackType: String = "",
    val isSeries: Int = 0,
    val isFromDownloads: Int = 0,
    val isPaid: Int = 0,
) : Parcelable

fun ActivityResponse.toTrack(): Track = Track(
    trackId = id.toString(),
    trackName = name.orEmpty(),
    trackUrl = activityUrl.orEmpty(),
    trackImageUrl = thumbnailSmUrl.orEmpty(),
    coachName = coachName,
    trackType = activityType.toString(),
    isSeries = if ((seriesId ?: 0) != 0) 1 else 0,
    isPaid = isPaid,
)
