/*
 * Four user tiers, each paired with a fixed display label held in id.
 */
package level.game.level_core.components

enum class LevelUserType(
    val id: String,
) {
    FREE("Level Free User"),
    PREMIUM("Level Premium User"),
    TRIAL("Level Free Trial"),
    FREE_TRIAL_SUBSCRIBED("Free Trial Subscribed"),
}
