/*
 * Turns a list index into the key function's result for that item; bad indexes throw.
 */
package level.game.feature_settings.ui

class SettingsScreenKt2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = key(items[index])
}
