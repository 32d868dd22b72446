// Stand-in for androidx.appsearch.app.AppSearchBatchResult (androidx.appsearch:appsearch, not served here).
package androidx.appsearch.app;

import java.util.Map;

public final class AppSearchBatchResult<KeyType, ValueType> {
    // Key of each failed item to the reason it failed.
    private final Map<KeyType, String> failures;

    AppSearchBatchResult(Map<KeyType, String> failures) {
        this.failures = failures;
    }

    public boolean isSuccess() {
        return failures.isEmpty();
    }
}
