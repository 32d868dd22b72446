/*
 * Names two permission kinds used in the diary feature: images and audio.
 */
package level.game.feature_diary.presentation

enum class PermissionType {
    IMAGE,
    AUDIO
}
