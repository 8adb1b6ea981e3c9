// Stands in for the Android support library's PagerAdapter, which material-calendarview (served,
// built on the support library) extends: androidx's PagerAdapter under the support name.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
