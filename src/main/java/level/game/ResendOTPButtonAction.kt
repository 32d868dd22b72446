/*
 * Builds a click handler that shows the given toast, then asks the root view model to resend by
 * resendOTPType, toasting each message its callback returns.
 */
package level.game

import android.content.Context
import android.widget.Toast

private fun MainActivity.ResendOTPButtonAction(
    toastContext: Context,
    toastMessage: String,
    resendOTPType: Int
) = fun () {
    Toast.makeText(toastContext, toastMessage, Toast.LENGTH_SHORT).show()
    rootViewModel.OnResendOTPClicked(resendOTPType) {
        Toast.makeText(toastContext, it, Toast.LENGTH_SHORT).show()
    }
}
