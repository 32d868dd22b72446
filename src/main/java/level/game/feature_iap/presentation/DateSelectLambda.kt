/*
 * Binds one fixed date model to a selection callback, so each parameterless call forwards that
 * same model.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.domain.IapDateModel

internal class DateSelectLambda(
    private val onDateSelected: (IapDateModel) -> Unit,
    private val model: IapDateModel,
) : () -> Unit {
    override fun invoke() {
        onDateSelected.invoke(model)

    }
}
