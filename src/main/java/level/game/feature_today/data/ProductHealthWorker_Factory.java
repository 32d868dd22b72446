/*
 * Creates ProductHealthWorker objects from two per-call arguments, a Context and WorkerParameters,
 * plus a DataPreferencesManager and an EventHelper taken from providers. It has no no-argument
 * get(), so it does not implement Dagger's Factory. Instead
 * ProductHealthWorker_AssistedFactory_Impl calls get(context, workerParams) for it. The static
 * newInstance lets code holding all four values skip the providers entirely.
 */
package level.game.feature_today.data;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;

public final class ProductHealthWorker_Factory {
    private final Provider<DataPreferencesManager> preferencesManagerProvider;

    private final Provider<EventHelper> eventHelperProvider;

    public ProductHealthWorker_Factory(Provider<DataPreferencesManager> preferencesManagerProvider,
            Provider<EventHelper> eventHelperProvider) {
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.eventHelperProvider = eventHelperProvider;
    }

    /**
     * Each call reads both providers before constructing the worker. The worker therefore always
     * receives the providers' current instances alongside the caller's context and workerParams,
     * which are passed through unchanged.
     */
    public ProductHealthWorker get(Context context, WorkerParameters workerParams) {
        return newInstance(context, workerParams, preferencesManagerProvider.get(), eventHelperProvider.get());
    }

    public static ProductHealthWorker_Factory create(
            Provider<DataPreferencesManager> preferencesManagerProvider,
            Provider<EventHelper> eventHelperProvider) {
        return new ProductHealthWorker_Factory(preferencesManagerProvider, eventHelperProvider);
    }

    public static ProductHealthWorker newInstance(Context context, WorkerParameters workerParams,
            DataPreferencesManager preferencesManager, EventHelper eventHelper) {
        return new ProductHealthWorker(context, workerParams, preferencesManager, eventHelper);
    }
}
