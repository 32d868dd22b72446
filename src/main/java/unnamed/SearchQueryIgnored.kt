package unnamed

/**
 * Query-change handler of a search bar that only opens search; the typed text is dropped.
 */
internal object SearchQueryIgnored : (String) -> Unit {
    override fun invoke(query: String) {}
}
