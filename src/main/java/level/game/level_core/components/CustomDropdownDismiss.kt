/*
 * Wraps a dismiss callback as a function object; invoking it forwards the call.
 */
package level.game.level_core.components

private class CustomDropdownDismiss(val onDismiss: () -> Unit) :() -> Unit{
    override operator fun invoke(){
        onDismiss()
    }
}
