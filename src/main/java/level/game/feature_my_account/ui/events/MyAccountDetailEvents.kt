/*
 * A closed set of account-detail events: edit events carry the new string, while verify, delete
 * and pause events carry a callback for the handler to run on success, with the verify callbacks
 * receiving the CommonResponseOTP result.
 */
package level.game.feature_my_account.ui.events

import androidx.compose.runtime.Stable
import level.game.level_core.domain.CommonResponseOTP

/**
 * Being sealed, a when over these events can be exhaustive, so each new subtype must be handled
 * there.
 */
sealed interface MyAccountDetailEvents {
    @Stable
    data class OnVerifyPhoneClicked(val onSuccess: (CommonResponseOTP) -> Unit) :
        MyAccountDetailEvents

    @Stable
    data class OnVerifyEmailClicked(val onSuccess: (CommonResponseOTP) -> Unit) :
        MyAccountDetailEvents

    /**
     * OnSave carries no data, so one shared object serves every save.
     */
    @Stable
    data object OnSave : MyAccountDetailEvents

    @Stable
    data class OnSelectedDeleteReasonChanged(val reason: String) : MyAccountDetailEvents

    @Stable
    data class OnWrittenReasonChanged(val reason: String) : MyAccountDetailEvents

    @Stable
    data class OnDeleteAccount(val onSuccess: () -> Unit) : MyAccountDetailEvents
    @Stable
    data class OnPauseAccount(val onSuccess: () -> Unit) : MyAccountDetailEvents

    @Stable
    data class OnNameChanged(val name: String) : MyAccountDetailEvents

    @Stable
    data class OnEmailChanged(val email: String) : MyAccountDetailEvents

    @Stable
    data class OnPhoneNumberChanged(val phoneNumber: String) : MyAccountDetailEvents

    @Stable
    data class OnImageUriChanged(val imageUri: String) : MyAccountDetailEvents
}
