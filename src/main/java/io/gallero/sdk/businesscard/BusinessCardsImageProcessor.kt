package io.gallero.sdk.businesscard

/**
 * Processes pictures of business cards.
 */
interface BusinessCardsImageProcessor
