// Stand-in for androidx.appsearch.localstorage.LocalStorage (androidx.appsearch:appsearch-local-storage,
// not served here). Each database is a file under the app's files dir, so it outlives the session.
package androidx.appsearch.localstorage;

import android.content.Context;
import androidx.appsearch.app.AppSearchSession;
import androidx.appsearch.exceptions.AppSearchException;
import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.File;

public final class LocalStorage {
    private LocalStorage() {}

    /**
     * Opens the session on the calling thread and returns a future that is already complete, while
     * the library opens it on a background executor.
     */
    public static ListenableFuture<AppSearchSession> createSearchSessionAsync(SearchContext context) {
        ResolvableFuture<AppSearchSession> future = ResolvableFuture.create();
        try {
            future.set(new AppSearchSession(context.file));
        } catch (AppSearchException e) {
            future.setException(e);
        }
        return future;
    }

    public static final class SearchContext {
        final File file;

        private SearchContext(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final Context context;
            private final String databaseName;

            public Builder(Context context, String databaseName) {
                this.context = context;
                this.databaseName = databaseName;
            }

            public SearchContext build() {
                return new SearchContext(new File(new File(context.getFilesDir(), "appsearch"), databaseName + ".json"));
            }
        }
    }
}
