package xyz.evvivio.harp.screens.documents

// Default content type for lazy list items: none.
object DocumentsViewDocumentsViewLambdaInlinedItemsDefaultClosure19x0x1 : (Any) -> Any? {
    override fun invoke(index: Any): Nothing? = null
}
