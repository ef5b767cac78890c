package dev.cringe.nachtwache.model

/**
 * One row of a name list (presets, documents): the name and a detail line below it.
 */
data class NameEntry(val name: String, val detail: String)
