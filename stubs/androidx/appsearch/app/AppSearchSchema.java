// Stand-in for androidx.appsearch.app.AppSearchSchema (androidx.appsearch:appsearch, not served here).
// Holds the schema the generated factories describe; the members are those the factories call.
package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.List;

public final class AppSearchSchema {
    final String schemaType;
    final List<PropertyConfig> properties;

    private AppSearchSchema(String schemaType, List<PropertyConfig> properties) {
        this.schemaType = schemaType;
        this.properties = properties;
    }

    public static final class Builder {
        private final String schemaType;
        private final List<PropertyConfig> properties = new ArrayList<>();

        public Builder(String schemaType) {
            this.schemaType = schemaType;
        }

        /**
         * A property name added twice is kept twice in this stub, while the library's schema
         * builder refuses a repeated property name.
         */
        public Builder addProperty(PropertyConfig property) {
            properties.add(property);
            return this;
        }

        public AppSearchSchema build() {
            return new AppSearchSchema(schemaType, new ArrayList<>(properties));
        }
    }

    public abstract static class PropertyConfig {
        public static final int CARDINALITY_OPTIONAL = 2;

        final String name;
        final int cardinality;

        PropertyConfig(String name, int cardinality) {
            this.name = name;
            this.cardinality = cardinality;
        }
    }

    public static final class LongPropertyConfig extends PropertyConfig {
        public static final int INDEXING_TYPE_NONE = 0;

        final int indexingType;

        private LongPropertyConfig(String name, int cardinality, int indexingType) {
            super(name, cardinality);
            this.indexingType = indexingType;
        }

        public static final class Builder {
            private final String name;
            private int cardinality = CARDINALITY_OPTIONAL;
            private int indexingType = INDEXING_TYPE_NONE;

            public Builder(String name) {
                this.name = name;
            }

            /**
             * This stub takes any value, while the library's setters reject a cardinality or type
             * outside the range of their constants.
             */
            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public Builder setIndexingType(int indexingType) {
                this.indexingType = indexingType;
                return this;
            }

            public LongPropertyConfig build() {
                return new LongPropertyConfig(name, cardinality, indexingType);
            }
        }
    }

    public static final class StringPropertyConfig extends PropertyConfig {
        public static final int TOKENIZER_TYPE_PLAIN = 1;
        public static final int INDEXING_TYPE_PREFIXES = 2;

        final int tokenizerType;
        final int indexingType;

        private StringPropertyConfig(String name, int cardinality, int tokenizerType, int indexingType) {
            super(name, cardinality);
            this.tokenizerType = tokenizerType;
            this.indexingType = indexingType;
        }

        public static final class Builder {
            private final String name;
            private int cardinality = CARDINALITY_OPTIONAL;
            private int tokenizerType = TOKENIZER_TYPE_PLAIN;
            /**
             * Here a string property defaults to plain tokenizing with prefix indexing, while the
             * library's builder defaults both the tokenizer and indexing types to none.
             */
            private int indexingType = INDEXING_TYPE_PREFIXES;

            public Builder(String name) {
                this.name = name;
            }

            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public Builder setTokenizerType(int tokenizerType) {
                this.tokenizerType = tokenizerType;
                return this;
            }

            public Builder setIndexingType(int indexingType) {
                this.indexingType = indexingType;
                return this;
            }

            public StringPropertyConfig build() {
                return new StringPropertyConfig(name, cardinality, tokenizerType, indexingType);
            }
        }
    }

    public static final class DoublePropertyConfig extends PropertyConfig {
        private DoublePropertyConfig(String name, int cardinality) {
            super(name, cardinality);
        }

        public static final class Builder {
            private final String name;
            private int cardinality = CARDINALITY_OPTIONAL;

            public Builder(String name) {
                this.name = name;
            }

            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public DoublePropertyConfig build() {
                return new DoublePropertyConfig(name, cardinality);
            }
        }
    }
}
