// Stand-in for androidx.appsearch.app.SetSchemaRequest (androidx.appsearch:appsearch, not served here).
package androidx.appsearch.app;

import androidx.appsearch.exceptions.AppSearchException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the library's force-override, visibility and migration settings, and takes only document
 * classes.
 */
public final class SetSchemaRequest {
    final List<AppSearchSchema> schemas;

    private SetSchemaRequest(List<AppSearchSchema> schemas) {
        this.schemas = schemas;
    }

    public static final class Builder {
        private final List<AppSearchSchema> schemas = new ArrayList<>();

        public Builder addDocumentClasses(Class<?>... documentClasses) throws AppSearchException {
            for (Class<?> documentClass : documentClasses) {
                schemas.add(DocumentClassFactories.of(documentClass).getSchema());
            }
            return this;
        }

        public SetSchemaRequest build() {
            return new SetSchemaRequest(new ArrayList<>(schemas));
        }
    }
}
