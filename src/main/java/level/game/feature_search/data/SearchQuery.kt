/*
 * Declares the AppSearch document type for a stored search query; its schema name must match the
 * SearchQuery check used when reading results.
 */
package level.game.feature_search.data

import androidx.appsearch.annotation.Document

@Document(name = "SearchQuery")
data class SearchQuery(
    @Document.Id
    val id: String,

    @Document.Namespace
    val namespace: String,

    @Document.Score
    val score: Int,

    @Document.CreationTimestampMillis
    val timestamp: Long,

    @Document.StringProperty
    val query: String,

    @Document.DoubleProperty
    val activityType: Double
)
