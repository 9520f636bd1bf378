/*
 * Observer base that drops null LiveData values and passes only non-null ones on.
 */
package fi.welvalin.arttu.util

import androidx.lifecycle.Observer

abstract class NonNullObserver<T> : Observer<T> {
    override fun onChanged(t: T?) {
        if (t != null) {
            onNonNullChanged(t)
        }
    }
    abstract fun onNonNullChanged(t: T)
}
