/*
 * Marks whether a journal dialog creates a new entry or edits one; the enum is private to this
 * file.
 */
package xyz.evvivio.harp.screens.journals

private enum class JournalDialogOp {
  NEW,
  EDIT
}
