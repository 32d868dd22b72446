/*
 * Builds StreakWidgetWorker objects by combining caller-supplied values, a Context and
 * WorkerParameters, with a JwtBuilder and a WidgetRepository drawn from providers. Because get
 * needs those two arguments, the class cannot implement Dagger's no-argument Factory. The
 * assisted-factory implementation is the caller that passes them in.
 */
package level.game.feature_streak_widget.data;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.WidgetRepository;

public final class StreakWidgetWorker_Factory {
    private final Provider<JwtBuilder> jwtBuilderProvider;

    private final Provider<WidgetRepository> repoProvider;

    public StreakWidgetWorker_Factory(Provider<JwtBuilder> jwtBuilderProvider,
            Provider<WidgetRepository> repoProvider) {
        this.jwtBuilderProvider = jwtBuilderProvider;
        this.repoProvider = repoProvider;
    }

    /**
     * context and params are passed through unchanged. The two providers are read afresh on each
     * call, so every worker receives whatever instances they currently yield.
     */
    public StreakWidgetWorker get(Context context, WorkerParameters params) {
        return newInstance(context, params, jwtBuilderProvider.get(), repoProvider.get());
    }

    public static StreakWidgetWorker_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
            Provider<WidgetRepository> repoProvider) {
        return new StreakWidgetWorker_Factory(jwtBuilderProvider, repoProvider);
    }

    public static StreakWidgetWorker newInstance(Context context, WorkerParameters params,
            JwtBuilder jwtBuilder, WidgetRepository repo) {
        return new StreakWidgetWorker(context, params, jwtBuilder, repo);
    }
}
