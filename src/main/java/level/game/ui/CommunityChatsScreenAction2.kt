/*
 * No-argument callback object whose invoke does nothing.
 */
package level.game.ui

private object CommunityChatsScreenAction2 : () -> Unit {
	override fun invoke() {
	}
}
