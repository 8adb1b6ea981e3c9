// Stands in for the Android support library's NestedScrollingParentHelper, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel, built on the support library) refers to: the same
// type under its androidx name (androidx.core.view.NestedScrollingParentHelper).
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
