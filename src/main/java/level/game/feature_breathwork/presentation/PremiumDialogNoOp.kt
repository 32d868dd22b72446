/*
 * An empty action that DownloadStatusHandler passes as the premium dialog's first action.
 */
package level.game.feature_breathwork.presentation

class PremiumDialogNoOp:()->Unit{
    override fun invoke() {

    }
}
