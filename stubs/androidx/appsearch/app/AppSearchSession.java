// Stand-in for androidx.appsearch.app.AppSearchSession (androidx.appsearch:appsearch, not served here).
// One database kept as a JSON file, so documents persist across sessions. A search matches every term
// of the query as a word prefix in the documents' string properties (an empty query matches all).
package androidx.appsearch.app;

import android.util.AtomicFile;
import androidx.appsearch.exceptions.AppSearchException;
import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In the library AppSearchSession is an interface, and sessions come from a factory such as
 * LocalStorage. Here it is a class with a public constructor that reads and writes one JSON file.
 */
public final class AppSearchSession implements Closeable {
    private final AtomicFile file;
    private final Set<String> schemaTypes = new LinkedHashSet<>();
    // Documents in the order they were put, keyed by namespace and id.
    private final Map<List<String>, GenericDocument> documents = new LinkedHashMap<>();
    private boolean closed;

    /** Opens the database kept in {@code file}; LocalStorage calls this. */
    public AppSearchSession(File file) throws AppSearchException {
        this.file = new AtomicFile(file);
        try {
            JSONObject json = new JSONObject(new String(this.file.readFully(), StandardCharsets.UTF_8));
            JSONArray types = json.getJSONArray("schemaTypes");
            for (int i = 0; i < types.length(); i++) schemaTypes.add(types.getString(i));
            JSONArray saved = json.getJSONArray("documents");
            for (int i = 0; i < saved.length(); i++) keep(GenericDocument.fromJson(saved.getJSONObject(i)));
        } catch (FileNotFoundException e) {
            // A new database starts empty.
        } catch (IOException | JSONException e) {
            throw new AppSearchException("Cannot read " + file, e);
        }
    }

    public synchronized ListenableFuture<Void> setSchemaAsync(SetSchemaRequest request) {
        checkOpen();
        ResolvableFuture<Void> future = ResolvableFuture.create();
        schemaTypes.clear();
        for (AppSearchSchema schema : request.schemas) schemaTypes.add(schema.schemaType);
        try {
            save();
            future.set(null);
        } catch (IOException | JSONException e) {
            future.setException(new AppSearchException("Cannot write " + file.getBaseFile(), e));
        }
        return future;
    }

    public synchronized ListenableFuture<AppSearchBatchResult<String, Void>> putAsync(PutDocumentsRequest request) {
        checkOpen();
        Map<String, String> failures = new LinkedHashMap<>();
        for (GenericDocument document : request.documents) {
            if (schemaTypes.contains(document.getSchemaType())) {
                keep(document);
            } else {
                failures.put(document.getId(), "Schema type " + document.getSchemaType() + " is not set");
            }
        }
        try {
            save();
        } catch (IOException | JSONException e) {
            for (GenericDocument document : request.documents) failures.put(document.getId(), e.toString());
        }
        ResolvableFuture<AppSearchBatchResult<String, Void>> future = ResolvableFuture.create();
        future.set(new AppSearchBatchResult<>(failures));
        return future;
    }

    public synchronized SearchResults search(String queryExpression, SearchSpec searchSpec) {
        checkOpen();
        List<String> terms = words(queryExpression);
        List<SearchResult> results = new ArrayList<>();
        // Newest put first; a creation-timestamp ranking then orders by that time, newest first.
        List<GenericDocument> newestFirst = new ArrayList<>(documents.values());
        Collections.reverse(newestFirst);
        if (searchSpec.rankingStrategy == SearchSpec.RANKING_STRATEGY_CREATION_TIMESTAMP) {
            Collections.sort(newestFirst, Comparator.comparingLong(
                    (GenericDocument document) -> document.creationTimestampMillis).reversed());
        }
        for (GenericDocument document : newestFirst) {
            if ((searchSpec.filterNamespaces.isEmpty() || searchSpec.filterNamespaces.contains(document.getNamespace()))
                    && matches(document, terms)) {
                results.add(new SearchResult(document));
            }
        }
        return new SearchResults(results);
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("AppSearchSession has already been closed");
    }

    private void keep(GenericDocument document) {
        List<String> key = Arrays.asList(document.getNamespace(), document.getId());
        documents.remove(key);
        documents.put(key, document);
    }

    private void save() throws IOException, JSONException {
        JSONArray saved = new JSONArray();
        for (GenericDocument document : documents.values()) saved.put(document.toJson());
        byte[] bytes = new JSONObject().put("schemaTypes", new JSONArray(schemaTypes)).put("documents", saved)
                .toString().getBytes(StandardCharsets.UTF_8);
        file.getBaseFile().getParentFile().mkdirs();
        FileOutputStream out = file.startWrite();
        try {
            out.write(bytes);
            file.finishWrite(out);
        } catch (IOException e) {
            file.failWrite(out);
            throw e;
        }
    }

    /**
     * Every string property is searched whatever its indexing type, because setSchemaAsync keeps
     * only type names. The library searches only properties that the schema marks as indexed.
     */
    private static boolean matches(GenericDocument document, List<String> terms) {
        List<String> words = new ArrayList<>();
        for (Object values : document.properties.values()) {
            if (values instanceof String[]) {
                for (String value : (String[]) values) words.addAll(words(value));
            }
        }
        for (String term : terms) {
            boolean found = false;
            for (String word : words) found |= word.startsWith(term);
            if (!found) return false;
        }
        return true;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) words.add(word);
        }
        return words;
    }
}
