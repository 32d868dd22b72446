// Stand-in for com.google.android.gms.fitness.data.DataPoint (play-services-fitness, not served here):
// one recorded value of a data type over a time interval.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One value per field over a time interval, kept in milliseconds; unlike Google Fit, whose builder
 * takes a DataSource, this stub builds a point straight from a DataType.
 */
public final class DataPoint {
    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final Map<Field, Value> values;

    private DataPoint(DataType dataType, long startMillis, long endMillis, Map<Field, Value> values) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.values = values;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        return value != null ? value : new Value(0);
    }

    public static Builder builder(DataType dataType) {
        return new Builder(dataType);
    }

    public static final class Builder {
        private final DataType dataType;
        private final Map<Field, Value> values = new HashMap<>();
        private long start;
        private long end;

        private Builder(DataType dataType) {
            this.dataType = dataType;
        }

        public Builder setField(Field field, int value) {
            values.put(field, new Value(value));
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit unit) {
            start = unit.toMillis(startTime);
            end = unit.toMillis(endTime);
            return this;
        }

        public DataPoint build() {
            return new DataPoint(dataType, start, end, new HashMap<>(values));
        }
    }
}
