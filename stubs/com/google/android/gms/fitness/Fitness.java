// Stand-in for com.google.android.gms.fitness.Fitness (play-services-fitness, not served here; Google Fit
// is a device service). Hands out the history client; the records live in one store for the process.
package com.google.android.gms.fitness;

import android.content.Context;

public final class Fitness {
    private static final HistoryClient HISTORY = new HistoryClient();

    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context) {
        return HISTORY;
    }
}
