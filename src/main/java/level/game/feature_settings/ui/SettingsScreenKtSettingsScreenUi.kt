/*
 * Click callback that sends the item's title to the given click action.
 */
package level.game.feature_settings.ui

internal class SettingsScreenKtSettingsScreenUi(
    private val onClickAction: (String) -> Unit,
    private val item: NavigationItem
) : () -> Unit {
  override fun invoke() {
    onClickAction(item.title)
  }
}
