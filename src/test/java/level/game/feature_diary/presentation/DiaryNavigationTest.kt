/*
 * Seeds an encrypted diary entry straight into the Room database, then drives the diary's
 * navigation graph through Compose test clicks: reading the entry, sharing it to a chooser,
 * backing it up and tagging it, and, in a second test, writing two entries in a row. The private
 * await and click helpers poll the semantics tree through awaitUntil from BackendViewModelTest.
 * Click also waits for the loading indicator to go, so each tap lands on a settled screen. Backend
 * effects are checked by counting request lines in server.log.
 */
package level.game.feature_diary.presentation

import android.content.Intent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import level.game.LevelApplication
import level.game.feature_diary.data.AESEncryptorDecryptor
import level.game.level_core.constants.Screens
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.entities.DiaryEntity
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows

/** J22 through the diary's graph as LevelNavGraph registers it: a kept entry's display, share, backup and tags. */
@RunWith(AndroidJUnit4::class)
class DiaryNavigationTest : BackendViewModelTest() {

    /**
     * createEmptyComposeRule sets no content of its own; the screens come from showGraph.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Passes once at least one node shows the text; with substring set, a partial match counts.
     * The quoted text names the wait in awaitUntil.
     */
    private fun await(text: String, substring: Boolean = false) =
        awaitUntil("\"$text\" on screen") { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        await(text)
        compose.waitForIdle()
        // The main screen hides its entries while it reloads the month.
        awaitUntil("the month loaded") { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
        // onNodeWithText needs exactly one match, so a text shown twice fails here even though
        // await passed.
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun keptEntryIsShownSharedBackedUpAndTagged() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        // An entry kept on the device and not yet backed up, as an older version left it.
        val now = System.currentTimeMillis()
        // !! fails the test at once if encrypt returns null.
        val text = AESEncryptorDecryptor().encrypt("""{"promptId":63,"question":"","title":"Old page","body":"Kept on the phone"}""")!!
        // The database is closed again before any view model opens the same file.
        Room.databaseBuilder(app, LevelDatabase::class.java, "Level Database").build().run {
            runBlocking { diaryDao().insertDiary(DiaryEntity(now, "", false, now, now, "blank", text, "", false, emptyList(), emptyList())) }
            close()
        }
        viewModel(DiaryViewModel::class.java)
        showGraph(Screens.DiaryParent) { diaryNavigation(navController, it) }

        click("Old page")
        await("Kept on the phone")
        // Share replaces the display and hands the entry's text to a chooser.
        click("Share")
        click("Share diary")
        // generateSequence stops at the first null, so this skips any other started intents and
        // throws if no chooser was started.
        val chooser = generateSequence { Shadows.shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        // The shared text is the title, a blank line, then the body.
        assertEquals("Old page\n\nKept on the phone", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        click("Back")

        click("Back up")
        click("Back up now")
        // Exactly one add request is expected, for the single entry not yet backed up.
        awaitUntil("the backup") { server.log.count { "diary-backup.example/journal/add" in it } == 1 }
        await("Your diary is backed up")
        assertTrue(app.dataPreferencesManager.isOldDiarySynced)
        click("Back")

        // Tags: the stand-in's, a new one added, one deleted; the one picked tags the edited entry.
        click("Old page")
        click("Edit")
        click("Tag: none")
        await("Family")
        click("Add category")
        await("Category")
        compose.waitForIdle()
        compose.onNodeWithText("Category").performTextInput("Travel")
        click("Save category")
        await("Delete Travel")
        click("Delete Work")
        // Two tag saves are expected, one for the added tag and one for the delete, and Work must
        // be gone from the screen.
        awaitUntil("the tags saved") { server.log.count { "journal/tags/save" in it } == 2 && compose.onAllNodesWithText("Work").fetchSemanticsNodes().isEmpty() }
        click("Travel")
        await("Tag: Travel")
        click("Save")
        await("· Travel", substring = true)
        // A second add request: saving the edit sent the entry again.
        assertEquals(2, server.log.count { "diary-backup.example/journal/add" in it })
    }

    @Test
    fun writeAfterViewingAnEntryBeginsANewOne() {
        viewModel(DiaryViewModel::class.java)
        showGraph(Screens.DiaryParent) { diaryNavigation(navController, it) }
        write("First page", "One")
        click("First page")
        await("Edit")
        click("Back")
        // Write begins a blank entry, not the one just viewed, and Save keeps both.
        write("Second page", "Two")
        // Both titles must show, so the second save did not replace the first entry.
        await("First page")
    }

    private fun write(title: String, body: String) {
        click("Write")
        await("Write here")
        compose.onNodeWithText("Title").performTextInput(title)
        compose.onNodeWithText("Write here").performTextInput(body)
        click("Save")
        // The title on screen shows that the save finished and the list is back.
        await(title)
    }
}
