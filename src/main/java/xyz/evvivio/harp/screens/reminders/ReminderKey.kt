package xyz.evvivio.harp.screens.reminders

// Maps an item index to the key of the item at that index.
class ReminderKey(
    val key: (Any?) -> Any?,
    val items: List<*>
) : (Int) -> Any? {
    /**
     * The index must lie within items, and key receives the item as is, possibly null.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
