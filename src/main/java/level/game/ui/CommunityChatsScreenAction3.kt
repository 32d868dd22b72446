/*
 * No-argument callback object whose invoke does nothing.
 */
package level.game.ui

private object CommunityChatsScreenAction3 : () -> Unit {
	override fun invoke() {
	}
}
