/*
 * Lists the setup steps in declared order, with DONE as the final step.
 */
package xyz.evvivio.harp.screens.home

internal enum class Step {
  INTRO_FILE,
  PICK_FILE,
  INTRO_DIR,
  PICK_DIR,
  DONE
}
