// Stand-in for com.google.android.gms.fitness.data.Value (play-services-fitness, not served here).
package com.google.android.gms.fitness.data;

public final class Value {
    private final int value;

    Value(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
