/*
 * Immutable file entry whose size and modified time are stored as strings, not numbers.
 */
package dev.cringe.nachtwache.model

data class SharedFile(
    val name: String,
    val sizeHuman: String,
    val modified: String,
)
