package xyz.evvivio.harp.screens.documents

// Maps a list index to the key of the item at that index.
class KeyAtIndex(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Throws for an index outside items; the key must stay the same for an item across changes to
     * the list.
     */
    override fun invoke(index: Int) = key(items[index])
}
