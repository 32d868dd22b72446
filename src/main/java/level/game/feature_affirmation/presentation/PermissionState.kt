/*
 * Holds whether permission was granted and whether its dialog was shown; both default to false.
 */
package level.game.feature_affirmation.presentation

data class PermissionState(
	val isPermissionGiven: Boolean = false,
	val isPermissionDialogShown: Boolean = false,
)
