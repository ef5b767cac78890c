/*
 * Immutable status snapshot where every field is a String except the Int tasksOpen and the
 * Booleans runnerActive and inWindow.
 */
package dev.cringe.nachtwache.model

data class StatusInfo(
    val nextJob: String,
    val upcomingJob: String,
    val upcomingWhen: String,
    val tasksOpen: Int,
    val runnerActive: Boolean,
    val inWindow: Boolean,
    val windowStartDt: String,
    val windowEndDt: String,
    val resumeAtHuman: String,
    val serverTime: String,
)
