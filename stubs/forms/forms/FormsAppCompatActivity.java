// Stand-in for Xamarin.Forms' Java peer of FormsAppCompatActivity: the AppCompatActivity that hosts the
// managed Forms application. The managed pages are not in this tree, so it hosts an empty content view.
package forms;

import androidx.appcompat.app.AppCompatActivity;

public class FormsAppCompatActivity extends AppCompatActivity {
	public FormsAppCompatActivity () {
		super ();
	}

	public FormsAppCompatActivity (int contentLayoutId) {
		super (contentLayoutId);
	}
}
