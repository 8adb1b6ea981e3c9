// Stands in for the Android support library's NestedScrollingChildHelper, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel, built on the support library) refers to: the same
// type under its androidx name (androidx.core.view.NestedScrollingChildHelper).
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
