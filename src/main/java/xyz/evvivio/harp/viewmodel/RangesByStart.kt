/*
 * Orders pairs by their integer first element only and ignores the second.
 */
package xyz.evvivio.harp.viewmodel

class RangesByStart : Comparator<Pair<Int, Any?>> {
    override fun compare(o1: Pair<Int, Any?>, o2: Pair<Int, Any?>): Int = compareValues(o1.first, o2.first)
}
