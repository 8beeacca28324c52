/*
 * Declares the contract for naming the running platform.
 */
package xyz.evvivio.harp

interface Platform {
    val name: String
}
