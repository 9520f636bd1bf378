/*
 * Extension functions that pass one LiveData update to a callback and then detach the observer.
 */
package fi.welvalin.arttu.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    // Registered with observeForever, so lifecycleOwner goes unused, and the first callback, even
    // a null one, removes the observer.
    observeForever(object : Observer<T> {
        override fun onChanged(t: T?) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}
fun <T> LiveData<T>.nonNullObserveOnce(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, object : NonNullObserver<T>() {
        override fun onNonNullChanged(t: T) {
            observer(t)
            removeObserver(this)
        }
    })
}
