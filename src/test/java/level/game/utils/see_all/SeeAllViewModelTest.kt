/*
 * Creates the see-all view model and waits until its state lists two languages. It then passes a
 * single activity whose language is "2" and expects the list to narrow to Hindi alone, with 2 as
 * the selected language id.
 */
package level.game.utils.see_all

import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.level_core.domain.ActivityResponse
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J13: the see-all list offers only the languages of the activities it shows. */
@RunWith(AndroidJUnit4::class)
class SeeAllViewModelTest : BackendViewModelTest() {

    @Test
    fun languagesNarrowToThoseOfTheListedActivities() {
        val vm = viewModel(SeeAllViewModel::class.java)
        awaitUntil("the languages") { vm.seeAllState.value.languageList.size == 2 }

        vm.loadDistinctLanguages(listOf(ActivityResponse(id = 4, language = "2")))

        assertEquals(listOf("Hindi"), vm.seeAllState.value.languageList.map { it.name })
        assertEquals(2, vm.seeAllState.value.selectedLanguageId)
    }
}
