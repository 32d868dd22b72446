package level.game.feature_my_subscription.domain

/**
 * The cancel reason the backend kept for the user: the chosen reason and the written feedback.
 */
data class ReasonData(
    val reason: String,
    val feedback: String,
)
