/*
 * Declares an enum with exactly two constants, NEW and EDIT.
 */
package xyz.evvivio.harp.screens.journals

enum class JournalOp {
    /**
     * Declaration order sets ordinals, NEW is 0 and EDIT is 1.
     */
    NEW, EDIT
}
