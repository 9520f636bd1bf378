/*
 * Holds a screen's loading flag, which starts on, and an optional error message.
 */
package fi.welvalin.arttu.ui

data class LCEState(
    val loading: Boolean = true,
    val error: String? = null
)
