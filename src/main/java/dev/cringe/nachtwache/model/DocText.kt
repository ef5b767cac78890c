package dev.cringe.nachtwache.model

/**
 * A document's text; stem is the document's name without its file extension.
 */
data class DocText(val stem: String, val text: String)
