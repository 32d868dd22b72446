/*
 * File-private helper returning an empty lambda that does nothing when called.
 */
package level.game.level_core.components

private fun RectangleActivityCardLambda2(): () -> Unit {
    return {}
}
