// Stand-in for Google Fit's HistoryClient (play-services-fitness, not served here). Holds the data points
// inserted into it and answers a read for a data type and time range with the points that start in it.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HistoryClient {
    private final List<DataPoint> points = new ArrayList<>();

    HistoryClient() {
    }

    public synchronized Task<Void> insertData(DataSet dataSet) {
        points.addAll(dataSet.getDataPoints());
        return Tasks.forResult(null);
    }

    public synchronized Task<DataReadResponse> readData(DataReadRequest request) {
        List<DataPoint> found = new ArrayList<>();
        for (DataPoint point : points) {
            long start = point.getStartTime(TimeUnit.MILLISECONDS);
            if (point.getDataType() == request.getDataType()
                    && start >= request.getStartTime(TimeUnit.MILLISECONDS)
                    && start < request.getEndTime(TimeUnit.MILLISECONDS)) {
                found.add(point);
            }
        }
        return Tasks.forResult(new DataReadResponse(new DataSet(request.getDataType(), found)));
    }
}
