/*
 * A stateless callback object that does nothing when invoked.
 */
package level.game.utils

internal object NotificationPermissionHelperNoOpAction : () -> Unit {
    override fun invoke() {}
}
