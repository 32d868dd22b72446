/*
 * Function object that sends ResetDiaryData through onEvent first, then calls onBack.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

class ResetAndBackAction(
  internal val onEvent: (DiaryEvents) -> Unit,
  internal val onBack: () -> Unit
) : (() -> Unit) {


  override fun invoke() {

    onEvent(DiaryEvents.ResetDiaryData)
    onBack()

  }

}
