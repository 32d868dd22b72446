// Stand-in for androidx.appsearch.annotation.Document (androidx.appsearch:appsearch, not served here).
// Only the annotations the app's @Document class uses; the checked-in generated factory reads its fields.
package androidx.appsearch.annotation;

public @interface Document {
    String name() default "";

    @interface Id {}

    @interface Namespace {}

    @interface Score {}

    @interface CreationTimestampMillis {}

    @interface StringProperty {}

    @interface DoubleProperty {}
}
