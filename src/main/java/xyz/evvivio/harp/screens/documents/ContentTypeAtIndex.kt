package xyz.evvivio.harp.screens.documents

// Maps a list index to the content type of the item at that index.
class ContentTypeAtIndex(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * index must be within items; otherwise the list lookup throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
