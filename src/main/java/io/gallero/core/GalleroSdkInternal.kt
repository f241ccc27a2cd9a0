package io.gallero.core

/**
 * Marks an API meant for the SDK's own use.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CONSTRUCTOR, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class GalleroSdkInternal
