package io.gallero.sdk.process

import android.os.Parcelable

/**
 * An image operation of the image processor; serialized to JSON for it with the adapters in `adapter`.
 */
abstract class Operation(val operationType: OperationType) : Parcelable
