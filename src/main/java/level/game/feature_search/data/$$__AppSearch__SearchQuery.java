/*
 * Converts SearchQuery objects to and from AppSearch GenericDocuments and declares the matching
 * schema. getSchema defines three optional properties. toGenericDocument writes those properties
 * alongside the id, namespace and score. fromGenericDocument reads them back in the order the
 * SearchQuery constructor expects. The property names "timestamp", "query" and "activityType"
 * appear in all three methods and must stay identical, or written values will not be found on
 * read.
 */
package level.game.feature_search.data;

import androidx.annotation.NonNull;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

/**
 * Generated code based on {@link SearchQuery} annotated class.
 * <p>
 * This code is responsible for creating and maintaining a
 * {@link androidx.appsearch.app.GenericDocument} representation of the annotated class, and
 * defining the {@link androidx.appsearch.app.AppSearchSchema} the class represents.
 */
public final class $$__AppSearch__SearchQuery implements DocumentClassFactory<SearchQuery> {
  /**
   * Schema name this class represents
   */
  public static final String SCHEMA_NAME = "SearchQuery";

  @NonNull
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  @Override
  public AppSearchSchema getSchema() throws AppSearchException {



    // Only query is indexed for search: plain tokenizing with prefix indexing lets a term such as
    // "med" match a stored "meditation". Timestamp is stored but not searchable, and activityType
    // sets only its cardinality.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("timestamp")
            .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
            .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
            .build())
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
            .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
            .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
            .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_PREFIXES)
            .build())
        .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("activityType")
            .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
            .build())
        .build();
  }

  @NonNull
  @Override
  public GenericDocument toGenericDocument(@NonNull SearchQuery dataClass) throws
          AppSearchException {
    final GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(
        dataClass.getNamespace(),
        dataClass.getId(),
        SCHEMA_NAME);
    builder.setScore(dataClass.getScore());

    builder.setPropertyLong("timestamp", dataClass.getTimestamp());
    // A null query is left out of the document rather than stored, so the property is simply
    // absent.
    if (dataClass.getQuery() != null) {
      builder.setPropertyString("query", dataClass.getQuery());
    }

    builder.setPropertyDouble("activityType", dataClass.getActivityType());

    return builder.build();
  }

  @NonNull
  @Override
  public SearchQuery fromGenericDocument(@NonNull GenericDocument genericDoc) throws
          AppSearchException {
    String idConverted = genericDoc.getId();

    String namespaceConverted = genericDoc.getNamespace();

    int scoreConverted = genericDoc.getScore();

    long timestampConverted = genericDoc.getPropertyLong("timestamp");

    String[] queryCopy = genericDoc.getPropertyStringArray("query");
    String queryConverted = null;
    // Strings come back as an array, and a missing property yields null, which is kept as null.
    // Otherwise the first element is used, so a stored "calm sleep" is returned as "calm sleep".
    if (queryCopy != null && queryCopy.length != 0) {
      queryConverted = queryCopy[0];
    }

    double activityTypeConverted = genericDoc.getPropertyDouble("activityType");

    return new SearchQuery(
        idConverted,
        namespaceConverted,
        scoreConverted,
        timestampConverted,
        queryConverted,
        activityTypeConverted);
  }
}
