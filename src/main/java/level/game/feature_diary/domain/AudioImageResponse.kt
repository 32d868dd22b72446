/*
 * Gson model of a response listing audio and image names under "audio" and "image".
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

data class AudioImageResponse(
    @SerializedName("audio") val audioNames:List<String> = emptyList(),
    @SerializedName("image") val imageNames: List<String>  = emptyList(),
)
