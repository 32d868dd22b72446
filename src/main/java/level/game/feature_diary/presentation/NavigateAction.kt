/*
 * Function object that forwards each call straight to onNavigate.
 */
package level.game.feature_diary.presentation

class NavigateAction(
  internal val onNavigate: () -> Unit
) : (() -> Unit) {


  override fun invoke() {

    onNavigate()

  }

}
