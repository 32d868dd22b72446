/*
 * File-private helper returning a lambda that does nothing when invoked.
 */
package level.game.level_core.components

private fun VerticalActivityCardLambda1(): () -> Unit {
    return {}
}
