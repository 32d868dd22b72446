/*
 * Gson-serializable tag-edit payload: two tag id lists, a goal id, and the activity type sent as
 * "activity_type".
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName

data class EditTagsRequest(
    val onboardingTags:List<Int>,
    val tagsToUpdate:List<Int>,
    val goal:Int,
    @SerializedName("activity_type")
    val activityType:Int
)
