package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only activityType is renamed (from "activity_type"); the other keys match the property names.
 */
@Keep
data class QuestionItem(
    val questionId: Int,
    val question: String,
    @SerializedName("activity_type")
    val activityType: Int,
    val isMultiSelection: Boolean,
    val answers: List<AnswerItem>
)
