/*
 * Drives ServerFailureViewModel through its events against the backend BackendViewModelTest
 * starts. A click with no email still sends a request to the email endpoint, but only the later
 * click with a typed email lands in the server's stored failure emails.
 */
package level.game.feature_server_failure.presentation

import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_server_failure.events.ServerFailureEvents
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J42: an email left on the server-failure page reaches the stand-in; an empty one is refused. */
@RunWith(AndroidJUnit4::class)
class ServerFailureViewModelTest : BackendViewModelTest() {
    @Test
    fun emailIsKeptAndAnEmptyOneRefused() {
        val viewModel = viewModel(ServerFailureViewModel::class.java)
        // Counts matching lines in the server's log each time it is called, so after both clicks
        // it must read 2, one request per click.
        val sent = { server.log.count { "v1/store/email" in it } }

        viewModel.onEvent(ServerFailureEvents.NextButtonClicked)
        awaitUntil("the empty email sent") { sent() == 1 }
        viewModel.onEvent(ServerFailureEvents.OnEmailChange("waiting@example.com"))
        viewModel.onEvent(ServerFailureEvents.NextButtonClicked)
        awaitUntil("the email kept") { viewModel.serverFailureState.value.isEmailSent }
        assertEquals(2, sent())
        assertEquals(listOf("waiting@example.com"), server.serverFailureEmails)
    }
}
