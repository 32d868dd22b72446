/*
 * Carries an id with a text message and no key renaming.
 */
package level.game.level_core.domain

data class CommonResponse(
    val id: String,
    val message: String,
)
