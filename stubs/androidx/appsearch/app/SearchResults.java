// Stand-in for androidx.appsearch.app.SearchResults (androidx.appsearch:appsearch, not served here).
// Hands out the matches in pages of 10, the library's default page size.
package androidx.appsearch.app;

import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public final class SearchResults implements Closeable {
    private static final int PAGE_SIZE = 10;

    private final List<SearchResult> results;
    private int next;

    SearchResults(List<SearchResult> results) {
        this.results = results;
    }

    public synchronized ListenableFuture<List<SearchResult>> getNextPageAsync() {
        int end = Math.min(next + PAGE_SIZE, results.size());
        ResolvableFuture<List<SearchResult>> page = ResolvableFuture.create();
        page.set(new ArrayList<>(results.subList(next, end)));
        next = end;
        return page;
    }

    /** The matches are held in memory, so there is nothing to release. */
    @Override
    public void close() {
    }
}
