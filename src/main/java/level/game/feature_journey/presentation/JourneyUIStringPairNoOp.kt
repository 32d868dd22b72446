package level.game.feature_journey.presentation

// --- (String, String) no-op ---
internal object JourneyUIStringPairNoOp : (String, String) -> Unit {
    /**
     * Both strings are dropped; it has the same type as JourneyPathScreenNoOp2.
     */
    override fun invoke(p1: String, p2: String) { /* no-op */ }
}
