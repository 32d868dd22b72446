// Stand-in for com.google.android.gms.fitness.FitnessOptions (com.google.android.gms:play-services-fitness,
// not served here). The app only names the type (the steps module's Dagger factories); nothing reads it.
package com.google.android.gms.fitness;

public final class FitnessOptions {
}
