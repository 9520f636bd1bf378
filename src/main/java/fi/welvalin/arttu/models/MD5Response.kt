/*
 * Holds an MD5 string and a resource name, both nullable.
 */
package fi.welvalin.arttu.models

data class MD5Response(
    val md5: String?,
    val resourceName: String?)
