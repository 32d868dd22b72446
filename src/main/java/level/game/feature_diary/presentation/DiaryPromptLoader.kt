/*
 * Checks the prompt passed in, and if one is given, logs a diary answer page visit and then asks
 * the view model to load that question.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.data.EventHelper

class DiaryPromptLoader(
    private val promptId: String?,
    private val promptName: String?,
    private val eventHelper: EventHelper,
    private val imFrom: String?,
    private val diaryViewModel: DiaryViewModel
) {
    // Loads the question only when both the prompt id and name were passed in
    fun load() {
        if (!promptId.isNullOrEmpty() && !promptName.isNullOrEmpty()) {
            eventHelper.pageVisitEvent(
                "Diary Answer",
                imFrom ?: "",
                promptName
            )
            // promptId must be numeric: "12" becomes 12, but a non-numeric id makes toInt throw. A
            // null origin is sent as an empty string.
            diaryViewModel.onEvent(
                DiaryEvents.LoadQuestion(
                    true,
                    promptId.toInt(),
                    promptName,
                    imFrom ?: ""
                )
            )
        }
    }
}
