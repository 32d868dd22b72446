/*
 * An empty action that DownloadStatusHandler passes as the exhausted dialog's first action.
 */
package level.game.feature_breathwork.presentation

class ExhaustedDialogNoOp:()->Unit{
    override fun invoke() {

    }
}
