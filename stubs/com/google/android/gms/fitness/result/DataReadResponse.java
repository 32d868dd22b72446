// Stand-in for com.google.android.gms.fitness.result.DataReadResponse (play-services-fitness, not served here).
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import java.util.Collections;

public final class DataReadResponse {
    /**
     * Only one data set is held, whereas Google Fit's response also holds buckets.
     */
    private final DataSet dataSet;

    public DataReadResponse(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public DataSet getDataSet(DataType dataType) {
        return dataSet.getDataType() == dataType ? dataSet : new DataSet(dataType, Collections.emptyList());
    }
}
