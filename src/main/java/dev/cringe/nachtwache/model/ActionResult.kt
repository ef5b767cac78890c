package dev.cringe.nachtwache.model

/**
 * Answer of a start, stop or restart action: the server's ok flag and its message.
 */
data class ActionResult(val ok: Boolean, val message: String)
