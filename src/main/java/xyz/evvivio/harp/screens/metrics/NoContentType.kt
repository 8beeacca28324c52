package xyz.evvivio.harp.screens.metrics

// Default content type for lazy list items: none
object NoContentType : Function1<Any?, Nothing?> {
    /**
     * Ignores the item, so every item gets the same null type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
