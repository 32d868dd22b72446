/*
 * Checks that saved searches outlive their PreviousSearchesManager. One instance saves two queries
 * and closes its session, then a fresh instance on the same application reads them back. Each
 * instance is used between init and closeSession.
 */
package level.game.feature_search.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreviousSearchesManagerTest {

    @Test
    fun storesTwoSearchesAndReadsThemBackNewestFirst() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val writer = PreviousSearchesManager(context)
        writer.init()
        assertTrue(writer.saveSearchQuery(SearchQuery("1", "my_search_queries", 0, 1L, "meditation", 1.0)))
        assertTrue(writer.saveSearchQuery(SearchQuery("2", "my_search_queries", 0, 2L, "sleep music", 2.0)))
        writer.closeSession()

        // A new session reads the saved searches back from storage, newest first.
        val reader = PreviousSearchesManager(context)
        reader.init()
        // The query saved second comes first. The empty filter returns both, and "med" keeps only
        // meditation.
        assertEquals(listOf("sleep music", "meditation"), reader.getSearchQueries("").map { it.query })
        assertEquals(listOf("meditation"), reader.getSearchQueries("med").map { it.query })
        reader.closeSession()
    }
}
