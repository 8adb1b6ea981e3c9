// Stands in for the Android support library's ViewCompat, which served libraries built on it call
// (the SmartRefreshLayout kernel, slidinguppanel): the static helpers of androidx.core.view.ViewCompat.
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
}
