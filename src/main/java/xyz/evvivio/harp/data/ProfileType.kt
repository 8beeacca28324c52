/*
 * Defines a closed set of three profile kinds: human, cat and dog.
 */
package xyz.evvivio.harp.data

enum class ProfileType {
    HUMAN,
    CAT,
    DOG
}
