/*
 * Holds a coach's image URL and display name for notifications.
 */
package level.game.level_core.components

data class CoachNotification(val coachImageUrl: String, val coachName: String)
