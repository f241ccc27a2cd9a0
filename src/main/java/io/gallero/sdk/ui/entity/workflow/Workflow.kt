/*
 * Holds an ordered list of workflow steps with a name and makes the whole workflow parcelable.
 * Each step is written with writeParcelable, which records the step's class, so the reader gets
 * back each concrete step type through its own CREATOR.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable

/**
 * Workflow is a class for scanning workflows
 *
 * @param steps list of steps
 * @param name optional workflow name
 */
data class Workflow(
    val steps: List<WorkflowStep> = listOf(),
    val name: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(steps.size)
            steps.forEach {
                writeParcelable(it, flags)
            }
            writeString(name)
        }
    }

    class Creator : Parcelable.Creator<Workflow> {
        override fun createFromParcel(parcel: Parcel): Workflow = with(parcel) {
            val steps = mutableListOf<WorkflowStep>().apply {
                repeat(readInt()) {
                    add(readParcelable(Workflow::class.java.classLoader)!!)
                }
            }
            // The name follows the steps, so it can only be read after every step has been
            // consumed; a null name throws here.
            val name = readString()!!

            Workflow(steps = steps, name = name)
        }

        override fun newArray(size: Int): Array<Workflow?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
