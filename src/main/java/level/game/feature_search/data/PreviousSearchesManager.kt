/*
 * Stores past search queries in an on-device AppSearch database named search_queries. init opens
 * the session and registers the SearchQuery schema, and it must run before saveSearchQuery or
 * getSearchQueries. Until then, those calls see a null session and return false or an empty list.
 * Each call blocks on AppSearch futures inside Dispatchers.IO. After closeSession, init is needed
 * again before the other calls return anything.
 */
package level.game.feature_search.data

import android.content.Context
import androidx.appsearch.app.AppSearchSession
import androidx.appsearch.app.PutDocumentsRequest
import androidx.appsearch.app.SearchSpec
import androidx.appsearch.app.SetSchemaRequest
import androidx.appsearch.localstorage.LocalStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviousSearchesManager (private val appContext: Context){

    private var session: AppSearchSession? = null

    suspend fun init() {
        withContext(Dispatchers.IO) {
            val searchContext = LocalStorage.SearchContext.Builder(appContext, "search_queries")
                .build()
            session = LocalStorage.createSearchSessionAsync(searchContext).get()

            val setSchemaRequest = SetSchemaRequest.Builder()
                .addDocumentClasses(SearchQuery::class.java)
                .build()

            session?.setSchemaAsync(setSchemaRequest)?.get()
        }
    }

    /**
     * Returns true only when the put reports success; a missing session gives false.
     */
    suspend fun saveSearchQuery(searchQuery: SearchQuery): Boolean = withContext(Dispatchers.IO) {
        val putRequest = PutDocumentsRequest.Builder()
            .addDocuments(searchQuery)
            .build()

        val putResult = session?.putAsync(putRequest)?.get()
        return@withContext putResult?.isSuccess == true
    }

    suspend fun getSearchQueries(query: String): List<SearchQuery> = withContext(Dispatchers.IO) {
        // Only documents in the my_search_queries namespace match, so queries saved under any
        // other namespace never come back; results are ordered by creation time.
        val searchSpec = SearchSpec.Builder()
            .setSnippetCount(3)
            .addFilterNamespaces("my_search_queries")
            .setRankingStrategy(SearchSpec.RANKING_STRATEGY_CREATION_TIMESTAMP)
            .build()

        val searchResults = session?.search(query, searchSpec) ?: return@withContext emptyList()
        // Only the first result page is read, and use closes the results afterward.
        val page = searchResults.use { it.nextPageAsync.get() }
        val documentList = mutableListOf<SearchQuery>()
        for(result in page) {
            val doc = if(result.genericDocument.schemaType == "SearchQuery") {
                result.getDocument(SearchQuery::class.java)
            } else {
                null
            }
            doc?.let {
                documentList.add(it)
            }
        }
        return@withContext documentList
    }

    fun closeSession() {
        session?.close()
        session = null
    }
}
