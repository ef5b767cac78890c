package dev.cringe.nachtwache.model

/**
 * One job of the server's job list; count is the number of open tasks in its mailbox.
 */
data class JobSummary(
    val name: String,
    val engine: String,
    val preset: String,
    val enabled: Boolean,
    val count: Int,
    val done: Boolean,
)
