// Stand-in for com.google.android.gms.fitness.data.Field (play-services-fitness, not served here).
package com.google.android.gms.fitness.data;

/**
 * Only the steps field exists here; Google Fit defines many.
 */
public final class Field {
    public static final Field FIELD_STEPS = new Field("steps");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
