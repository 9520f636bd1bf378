/*
 * Marker annotation kept at runtime, set on ArttuApi's checksum endpoints.
 */
package fi.welvalin.arttu.api

@Retention(AnnotationRetention.RUNTIME)
annotation class MD5Request()
