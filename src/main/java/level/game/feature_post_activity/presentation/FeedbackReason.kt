/*
 * Pairs one feedback question with its answer options; both default to empty.
 */
package level.game.feature_post_activity.presentation

data class FeedbackReason(
    val question: String = "",
    val options: List<String> = emptyList()
)
