package io.gallero.sdk.ui.view.interactor

import io.gallero.sdk.persistence.cleanup.Cleaner
import javax.inject.Inject

/**
 * Removes stored pages through the [Cleaner]; its Dagger factory is its only caller here.
 */
class RemovePageUseCase @Inject constructor(private val cleaner: Cleaner)
