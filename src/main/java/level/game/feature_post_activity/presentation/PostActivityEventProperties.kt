package level.game.feature_post_activity.presentation

import level.game.level_core.domain.User

/** The user's properties sent with a post-activity analytics event: the ones the user has. */
fun User.toFirebaseEventProperties(): Map<String, String> =
    listOf("user_id" to uuid, "level" to level, "xp" to xp, "streak" to user_streak, "premium_till" to premium_till)
        .mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

fun User.toAppsflyerEventProperties(): Map<String, String> = toFirebaseEventProperties()
