// Stands in for the Android support library's NestedScrollView, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel, built on the support library) tests views against.
// The app's views are androidx ones (androidx.core.widget.NestedScrollView), so none is an instance of this class.
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
