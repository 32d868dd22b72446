package level.game.feature_today.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

/**
 * Gson can leave a missing key null even where a default is declared, so read the nullable fields
 * with a fallback.
 */
data class TodayResponseDtoItem(
    val id: Int,
    val name: String,
    @SerializedName("category_name")
    val categoryName: String,
    val data: List<ActivityResponse>, // this has info about the activity
    val userDone: Int? = 0, // if this 1, then user has played the activity
    @SerializedName("course_name")
    val courseName: String? = null, // If the activity is part of any course, this variable will non-null
    @SerializedName("course_id")
    val courseId: Int? = 0,
    @SerializedName("course_type")
    val courseType: String? = null, //This will be course category coming from BE
    @SerializedName("thumbnail_url")
    val courseThumbnail: String? = null,
    @SerializedName("isPurchasedFromWebsite")
    val websiteIapPurchased: Boolean? = false,
    val completed: Boolean? = false,
    @SerializedName("time_in_seconds")
    val timeInSeconds: Int? = 0,
    @SerializedName("xp")
    val xp: Int? = 0,
    @SerializedName("coach_name")
    val coachName: String? = null
)
