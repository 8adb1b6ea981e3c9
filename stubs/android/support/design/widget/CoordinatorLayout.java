// Stands in for the Android support library's CoordinatorLayout, which the served SmartRefreshLayout
// kernel (io.github.scwang90:refresh-layout-kernel, built on the support library) tests views
// against. The app's layouts are androidx ones, so none is an instance of this class.
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
