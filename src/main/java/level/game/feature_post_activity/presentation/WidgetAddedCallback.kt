/*
 * Zero-argument callback that simply forwards to the wrapped widgetAdded function.
 */
package level.game.feature_post_activity.presentation

internal class WidgetAddedCallback(
    private val widgetAdded: () -> Unit
) : () -> Unit {
    override fun invoke() {
        widgetAdded.invoke()
    }
}
