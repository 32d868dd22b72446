/*
 * Mutable record pairing an id with a file path and a duration string.
 */
package level.game.feature_diary.domain

data class AnsImageAudionPathArray(
    var id: String,
    var path: String,
    var durationInMins: String)
