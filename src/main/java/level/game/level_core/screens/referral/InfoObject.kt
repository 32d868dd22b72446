/*
 * Holds three integer IDs for a title, description and image as one immutable value with
 * data-class equality.
 */
package level.game.level_core.screens.referral

data class InfoObject(
    val titleID: Int,
    val descriptionID: Int,
    val imageId: Int
)
