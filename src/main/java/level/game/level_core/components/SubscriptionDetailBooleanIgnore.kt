/*
 * Shared handler that takes a Boolean, ignores it and does nothing.
 */
package level.game.level_core.components

internal object SubscriptionDetailBooleanIgnore : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {}
}
