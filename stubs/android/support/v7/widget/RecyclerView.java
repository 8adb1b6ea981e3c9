// Stands in for the Android support library's RecyclerView, which served libraries built on it test
// views against (the SmartRefreshLayout kernel, slidinguppanel). The app's lists are androidx ones
// (androidx.recyclerview.widget.RecyclerView), so none is an instance of this class.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
