// Stand-in for androidx.appsearch.app.SearchSpec (androidx.appsearch:appsearch, not served here).
// Snippets are not produced (no caller reads them), so the snippet count is only kept.
package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.List;

public final class SearchSpec {
    public static final int RANKING_STRATEGY_NONE = 0;
    public static final int RANKING_STRATEGY_CREATION_TIMESTAMP = 2;

    final int snippetCount;
    final List<String> filterNamespaces;
    final int rankingStrategy;

    private SearchSpec(int snippetCount, List<String> filterNamespaces, int rankingStrategy) {
        this.snippetCount = snippetCount;
        this.filterNamespaces = filterNamespaces;
        this.rankingStrategy = rankingStrategy;
    }

    public static final class Builder {
        private final List<String> filterNamespaces = new ArrayList<>();
        private int snippetCount;
        private int rankingStrategy = RANKING_STRATEGY_NONE;

        /**
         * This stub keeps any count, while the library refuses a snippet count outside 0 to
         * 10,000.
         */
        public Builder setSnippetCount(int snippetCount) {
            this.snippetCount = snippetCount;
            return this;
        }

        public Builder addFilterNamespaces(String... namespaces) {
            for (String namespace : namespaces) filterNamespaces.add(namespace);
            return this;
        }

        public Builder setRankingStrategy(int rankingStrategy) {
            this.rankingStrategy = rankingStrategy;
            return this;
        }

        public SearchSpec build() {
            return new SearchSpec(snippetCount, new ArrayList<>(filterNamespaces), rankingStrategy);
        }
    }
}
