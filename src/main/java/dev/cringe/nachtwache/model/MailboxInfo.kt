package dev.cringe.nachtwache.model

/**
 * A job's task file: its whole text and its task lines.
 */
data class MailboxInfo(
    val job: String,
    val text: String,
    val items: List<String>,
)
