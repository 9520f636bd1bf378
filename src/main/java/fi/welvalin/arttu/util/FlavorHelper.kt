/*
 * Reports which build flavor the app was compiled as. Each check lowercases BuildConfig.FLAVOR
 * with the default locale and compares it to one fixed name, and useArttuAnimation combines two of
 * those checks.
 */
package fi.welvalin.arttu.util

import fi.welvalin.arttu.BuildConfig
import java.util.Locale

object FlavorHelper {
    fun isVanIn(): Boolean {
        return if (BuildConfig.FLAVOR.toLowerCase(Locale.getDefault()) == "vanin") {
            true
        } else {
            false
        }
    }
    fun isWelvaLin(): Boolean {
        return if (BuildConfig.FLAVOR.toLowerCase(Locale.getDefault()) == "welvalin") {
            true
        } else {
            false
        }
    }
    fun isUtbildning(): Boolean {
        return if (BuildConfig.FLAVOR.toLowerCase(Locale.getDefault()) == "utbildning") {
            true
        } else {
            false
        }
    }
    fun isWallonia(): Boolean {
        // The Wallonia check expects the flavor name with a "_flavor" suffix, unlike the other
        // three.
        return if (BuildConfig.FLAVOR.toLowerCase(Locale.getDefault()) == "wallonia_flavor") {
            true
        } else {
            false
        }
    }
    /**
     * Only the WelvaLin and Utbildning flavors use this animation.
     */
    val useArttuAnimation: Boolean
        get() {
            return isWelvaLin() || isUtbildning()
        }
}
