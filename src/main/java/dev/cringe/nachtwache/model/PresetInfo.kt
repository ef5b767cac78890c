package dev.cringe.nachtwache.model

/**
 * A master preset and the names of the jobs that use it.
 */
data class PresetInfo(val name: String, val usedBy: List<String>)
