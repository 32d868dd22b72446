// Stand-in for androidx.appsearch.app.PutDocumentsRequest (androidx.appsearch:appsearch, not served here).
package androidx.appsearch.app;

import androidx.appsearch.exceptions.AppSearchException;
import java.util.ArrayList;
import java.util.List;

public final class PutDocumentsRequest {
    /**
     * Only this package can read these here; the real PutDocumentsRequest hands them out through
     * getGenericDocuments().
     */
    final List<GenericDocument> documents;

    private PutDocumentsRequest(List<GenericDocument> documents) {
        this.documents = documents;
    }

    public static final class Builder {
        private final List<GenericDocument> documents = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public Builder addDocuments(Object... documents) throws AppSearchException {
            for (Object document : documents) {
                DocumentClassFactory<Object> factory =
                        (DocumentClassFactory<Object>) DocumentClassFactories.of(document.getClass());
                this.documents.add(factory.toGenericDocument(document));
            }
            return this;
        }

        public PutDocumentsRequest build() {
            return new PutDocumentsRequest(new ArrayList<>(documents));
        }
    }
}
