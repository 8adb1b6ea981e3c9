// Stands in for the Android support library's AppBarLayout, which the served SmartRefreshLayout
// kernel (io.github.scwang90:refresh-layout-kernel, built on the support library) tests views against
// and listens to. The app's bars are material ones, so none is an instance of this class.
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }
}
