// Stand-in for com.google.android.gms.fitness.FitnessOptions (com.google.android.gms:play-services-fitness,
// not served here): the data types an app asks Google Fit to read, as the steps module builds them.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FitnessOptions {
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Map<DataType, Integer> access;

    private FitnessOptions(Map<DataType, Integer> access) {
        this.access = Collections.unmodifiableMap(access);
    }

    public Map<DataType, Integer> getAccess() {
        return access;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<DataType, Integer> access = new LinkedHashMap<>();

        public Builder addDataType(DataType type, int accessType) {
            access.put(type, accessType);
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new LinkedHashMap<>(access));
        }
    }
}
