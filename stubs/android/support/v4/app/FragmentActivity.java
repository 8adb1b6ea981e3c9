// Stands in for the Android support library's FragmentActivity (com.android.support:support-fragment),
// which Glide 3 refers to in Glide.with(...) and tests with instanceof. The app's activities are
// androidx ones, never instances of this class, so Glide takes its android.app.Activity path.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
