package io.gallero.sdk.ui.view.base

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Base of the SDK's screens: an activity that holds the screen's fragment.
 */
abstract class BaseActivity : AppCompatActivity() {

    protected fun addFragment(containerViewId: Int, fragment: Fragment, tag: String) {
        // commit() runs the transaction asynchronously, so the fragment isn't attached on return.
        // It throws IllegalStateException once the activity's state has been saved.
        supportFragmentManager.beginTransaction().add(containerViewId, fragment, tag).commit()
    }

    /** Opens the app's system settings, where the user can grant the camera permission. */
    fun openPermissionSettings() {
        // The "package" scheme with this app's package name opens the details page of this app
        // only.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        startActivity(intent)
    }
}
