// Stand-in for com.google.android.gms.fitness.data.DataType (play-services-fitness, not served here).
package com.google.android.gms.fitness.data;

/**
 * Only step count delta exists here; Google Fit defines many types.
 */
public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
