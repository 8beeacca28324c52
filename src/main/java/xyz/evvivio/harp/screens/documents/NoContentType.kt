package xyz.evvivio.harp.screens.documents

// Default content type for lazy list items: none.
object NoContentType : (Any) -> Any? {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any): Nothing? = null
}
