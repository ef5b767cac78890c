/*
 * Immutable update description; releaseNotesFile is the only optional field and defaults to null
 * when omitted.
 */
package dev.cringe.nachtwache.model

data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val apkFile: String,
    val sha256: String,
    val changelog: String,
    val publishedAt: String,
    val releaseNotesFile: String? = null,
)
