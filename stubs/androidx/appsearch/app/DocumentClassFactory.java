// Stand-in for androidx.appsearch.app.DocumentClassFactory (androidx.appsearch:appsearch, not served here).
// Implemented by the checked-in generated $$__AppSearch__<Class> factories.
package androidx.appsearch.app;

import androidx.appsearch.exceptions.AppSearchException;

public interface DocumentClassFactory<T> {
    String getSchemaName();

    AppSearchSchema getSchema() throws AppSearchException;

    GenericDocument toGenericDocument(T document) throws AppSearchException;

    T fromGenericDocument(GenericDocument genericDoc) throws AppSearchException;
}
