// Stand-in for androidx.appsearch.app.SearchResult (androidx.appsearch:appsearch, not served here).
package androidx.appsearch.app;

import androidx.appsearch.exceptions.AppSearchException;

/**
 * Holds only the document, without the library's match infos or ranking signal.
 */
public final class SearchResult {
    private final GenericDocument document;

    SearchResult(GenericDocument document) {
        this.document = document;
    }

    public GenericDocument getGenericDocument() {
        return document;
    }

    public <T> T getDocument(Class<T> documentClass) throws AppSearchException {
        return DocumentClassFactories.of(documentClass).fromGenericDocument(document);
    }
}
