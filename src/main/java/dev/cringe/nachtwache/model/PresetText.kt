/*
 * Immutable pairing of a name with its text, compared by both values.
 */
package dev.cringe.nachtwache.model

data class PresetText(val name: String, val text: String)
