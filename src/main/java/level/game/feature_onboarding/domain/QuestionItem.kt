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

/**
 * The questions with one option of [question] chosen: on a multiple-choice question the option
 * toggles; on a single-choice one it becomes the only answer selected.
 */
fun List<QuestionItem>.withOptionSelected(question: String, optionSelected: String, isMultiSelection: Boolean) = map { item ->
    if (item.question != question) item
    else item.copy(answers = item.answers.map { answer ->
        when {
            answer.option == optionSelected -> answer.copy(isSelected = !isMultiSelection || !answer.isSelected)
            isMultiSelection -> answer
            else -> answer.copy(isSelected = false)
        }
    })
}
