/*
 * A check for Do Not Disturb access and switches that turn silent mode on and off.
 */
package level.game.level_core.domain

interface DndModeChecker {
    fun isDndPermissionGiven(): Boolean

    fun turnOnSilentMode()

    fun turnOffSilentMode()
}
