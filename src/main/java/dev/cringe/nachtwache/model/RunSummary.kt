/*
 * Immutable run record whose times are plain strings; starred is its single boolean field.
 */
package dev.cringe.nachtwache.model

data class RunSummary(
    val runId: String,
    val status: String,
    val job: String,
    val title: String,
    val started: String,
    val duration: String,
    val lastMessage: String,
    val starred: Boolean,
)
