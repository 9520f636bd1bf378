package fi.welvalin.arttu.models

import com.google.gson.JsonObject

/**
 * The string at key, or null when the key is missing or holds JSON null.
 */
fun JsonObject.getNullableString(key: String): String? =
    get(key)?.takeUnless { it.isJsonNull }?.asString
