/*
 * Wraps a no-argument delete callback so it runs when invoked.
 */
package level.game.level_core.components

class DeleteClickLambda(private val onDelete: () -> Unit) {
    operator fun invoke() {
        onDelete()
    }
}
