/*
 * Implements ProductHealthWorker_AssistedFactory by passing the caller's Context and
 * WorkerParameters to a ProductHealthWorker_Factory. That delegate supplies the remaining injected
 * dependencies and constructs the worker. Only the static creators and same-package code can build
 * an implementation, because its constructor is package-private.
 */
package level.game.feature_today.data;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ProductHealthWorker_AssistedFactory_Impl implements ProductHealthWorker_AssistedFactory {
    private final ProductHealthWorker_Factory delegateFactory;

    ProductHealthWorker_AssistedFactory_Impl(ProductHealthWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public ProductHealthWorker create(Context context, WorkerParameters workerParams) {
        return delegateFactory.get(context, workerParams);
    }

    /**
     * Each creator builds a fresh implementation around delegateFactory and holds it in an
     * InstanceFactory, so the returned provider hands back that same object on every get(). The
     * second method returns the dagger.internal.Provider type instead of javax.inject.Provider.
     */
    public static Provider<ProductHealthWorker_AssistedFactory> create(
            ProductHealthWorker_Factory delegateFactory) {
        return InstanceFactory.create(new ProductHealthWorker_AssistedFactory_Impl(delegateFactory));
    }

    public static dagger.internal.Provider<ProductHealthWorker_AssistedFactory> createFactoryProvider(
            ProductHealthWorker_Factory delegateFactory) {
        return InstanceFactory.create(new ProductHealthWorker_AssistedFactory_Impl(delegateFactory));
    }
}
