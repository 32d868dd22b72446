/*
 * One shared no-op function object, usable wherever a () -> Unit is required.
 */
package level.game.ui

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
