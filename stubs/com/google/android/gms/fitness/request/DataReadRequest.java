// Stand-in for com.google.android.gms.fitness.request.DataReadRequest (play-services-fitness, not served
// here): one data type over a time range.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;
import java.util.concurrent.TimeUnit;

/**
 * Holds one data type and a millisecond range; Google Fit's build() rejects a missing type or an
 * empty range, while this build() accepts any values.
 */
public final class DataReadRequest {
    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;

    private DataReadRequest(DataType dataType, long startMillis, long endMillis) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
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

    public static final class Builder {
        private DataType dataType;
        private long start;
        private long end;

        public Builder read(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setTimeRange(long startTime, long endTime, TimeUnit unit) {
            start = unit.toMillis(startTime);
            end = unit.toMillis(endTime);
            return this;
        }

        public DataReadRequest build() {
            return new DataReadRequest(dataType, start, end);
        }
    }
}
