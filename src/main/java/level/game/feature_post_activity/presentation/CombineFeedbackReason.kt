/*
 * Picks a feedback question and option list from the first string in the array and emits it as a
 * single FeedbackReason. Only exact, case-sensitive labels match.
 */
package level.game.feature_post_activity.presentation

import kotlinx.coroutines.flow.FlowCollector

suspend fun combineFeedbackReason(flowCollector: FlowCollector<FeedbackReason>, it: Array<String?>) {
    // Only it[0] is read, and any later entries are ignored. An empty array throws
    // ArrayIndexOutOfBoundsException before anything is emitted.
    val feedbackReason = when (it[0]) {
        "Low" -> {
            // "Low" and "Meh" produce identical results: the "What didn't go well?" question with
            // seven options, including "Too fast" and "Too slow".
            FeedbackReason(
                question = "What didn't go well?",
                listOf(
                    "Duration too short",
                    "Duration too long",
                    "Instruction",
                    "Audio Quality",
                    "Too fast",
                    "Too slow",
                    "Other"
                )
            )
        }
        "Meh" -> {
            FeedbackReason(
                question = "What didn't go well?",
                listOf(
                    "Duration too short",
                    "Duration too long",
                    "Instruction",
                    "Audio Quality",
                    "Too fast",
                    "Too slow",
                    "Other"
                )
            )
        }
        "Great" -> {
            // "Great" is the only positive branch. It lists six options and leaves out the
            // too-short and too-long duration choices.
            FeedbackReason(
                question = "What went well?",
                listOf(
                    "Duration", "Mind Relaxed", "Instruction", "Audio Quality", "Music", "Other"
                )
            )
        }
        "Peachy" -> {
            // "Peachy" and "Unsure" share this question and list of seven, which swaps the speed
            // options for "Voice" and "Music".
            FeedbackReason(
                question = "What could have been better?",
                listOf(
                    "Duration too short",
                    "Duration too long",
                    "Instruction",
                    "Audio Quality",
                    "Voice",
                    "Music",
                    "Other"
                )
            )
        }
        "Unsure" -> {
            FeedbackReason(
                question = "What could have been better?",
                listOf(
                    "Duration too short",
                    "Duration too long",
                    "Instruction",
                    "Audio Quality",
                    "Voice",
                    "Music",
                    "Other"
                )
            )
        }
        else -> FeedbackReason()
    }
    // Exactly one value is emitted per call. A null, unknown or differently cased label, such as
    // "great", emits the default FeedbackReason().
    flowCollector.emit(feedbackReason)
}
