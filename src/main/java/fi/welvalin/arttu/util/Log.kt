/*
 * Thin wrappers that send tagged debug and error messages to Timber's planted trees.
 */
package fi.welvalin.arttu.util

import timber.log.Timber

fun logD(tag: String, message: String) {
    Timber.tag(tag).d(message)
}

fun logE(tag: String, throwable: Throwable, message: String) {
    Timber.tag(tag).e(throwable, message)
}
