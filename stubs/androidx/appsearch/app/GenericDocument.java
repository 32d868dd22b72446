// Stand-in for androidx.appsearch.app.GenericDocument (androidx.appsearch:appsearch, not served here).
// A document as the store keeps it: identity, score, creation time and typed property values.
package androidx.appsearch.app;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericDocument {
    private final String namespace;
    private final String id;
    private final String schemaType;
    private final int score;
    /**
     * The library exposes this value through getCreationTimestampMillis(), but this stub keeps it
     * package-private with no getter.
     */
    final long creationTimestampMillis;
    // Each value is a String[], long[] or double[].
    final Map<String, Object> properties;

    GenericDocument(String namespace, String id, String schemaType, int score, long creationTimestampMillis,
            Map<String, Object> properties) {
        this.namespace = namespace;
        this.id = id;
        this.schemaType = schemaType;
        this.score = score;
        this.creationTimestampMillis = creationTimestampMillis;
        this.properties = properties;
    }

    public String getId() {
        return id;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public int getScore() {
        return score;
    }

    public long getPropertyLong(String path) {
        Object values = properties.get(path);
        return values instanceof long[] && ((long[]) values).length > 0 ? ((long[]) values)[0] : 0L;
    }

    public double getPropertyDouble(String path) {
        Object values = properties.get(path);
        return values instanceof double[] && ((double[]) values).length > 0 ? ((double[]) values)[0] : 0.0;
    }

    public String[] getPropertyStringArray(String path) {
        Object values = properties.get(path);
        return values instanceof String[] ? ((String[]) values).clone() : null;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            String kind = property.getValue() instanceof String[] ? "string"
                    : property.getValue() instanceof long[] ? "long" : "double";
            json.put(property.getKey(), new JSONObject().put(kind, new JSONArray(property.getValue())));
        }
        return new JSONObject().put("namespace", namespace).put("id", id).put("schemaType", schemaType)
                .put("score", score).put("creationTimestampMillis", creationTimestampMillis).put("properties", json);
    }

    static GenericDocument fromJson(JSONObject json) throws JSONException {
        Map<String, Object> properties = new LinkedHashMap<>();
        JSONObject jsonProperties = json.getJSONObject("properties");
        for (Iterator<String> names = jsonProperties.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject property = jsonProperties.getJSONObject(name);
            String kind = property.keys().next();
            JSONArray array = property.getJSONArray(kind);
            if (kind.equals("string")) {
                String[] values = new String[array.length()];
                for (int i = 0; i < values.length; i++) values[i] = array.getString(i);
                properties.put(name, values);
            } else if (kind.equals("long")) {
                long[] values = new long[array.length()];
                for (int i = 0; i < values.length; i++) values[i] = array.getLong(i);
                properties.put(name, values);
            } else {
                double[] values = new double[array.length()];
                for (int i = 0; i < values.length; i++) values[i] = array.getDouble(i);
                properties.put(name, values);
            }
        }
        return new GenericDocument(json.getString("namespace"), json.getString("id"), json.getString("schemaType"),
                json.getInt("score"), json.getLong("creationTimestampMillis"), properties);
    }

    public static class Builder<BuilderType extends Builder> {
        private final String namespace;
        private final String id;
        private final String schemaType;
        /**
         * The creation time is fixed when the builder is made and cannot be changed, while the
         * library's builder offers setCreationTimestampMillis.
         */
        private final long creationTimestampMillis = System.currentTimeMillis();
        private final Map<String, Object> properties = new LinkedHashMap<>();
        private int score;

        public Builder(String namespace, String id, String schemaType) {
            this.namespace = namespace;
            this.id = id;
            this.schemaType = schemaType;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setScore(int score) {
            this.score = score;
            return (BuilderType) this;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setPropertyLong(String name, long... values) {
            properties.put(name, values.clone());
            return (BuilderType) this;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setPropertyString(String name, String... values) {
            properties.put(name, values.clone());
            return (BuilderType) this;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setPropertyDouble(String name, double... values) {
            properties.put(name, values.clone());
            return (BuilderType) this;
        }

        public GenericDocument build() {
            return new GenericDocument(namespace, id, schemaType, score, creationTimestampMillis,
                    new LinkedHashMap<>(properties));
        }
    }
}
