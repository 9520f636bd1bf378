/*
 * Extensions for a snapshot list of a ViewGroup's children and a dp-to-pixel conversion.
 */
package fi.welvalin.arttu.util

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/**
 * The list is a copy in child order; later changes to the children do not affect it.
 */
val ViewGroup.views: List<View>
    get() {
        val views: MutableList<View> = mutableListOf()
        for (index in 0 until childCount) {
            views.add(getChildAt(index))
        }
        return views
    }

/**
 * Uses the system display density, e.g. 8.toPx is 24f at density 3.
 */
val Int.toPx: Float
    get() = this * Resources.getSystem().displayMetrics.density
