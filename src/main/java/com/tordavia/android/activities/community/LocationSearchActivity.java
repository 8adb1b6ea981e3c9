/*
 * Shows a picker list of places and returns the tapped one to the caller as an activity result. On
 * setup and on each refresh it requests the device location through LocationUtil and stores it as
 * a "lat,lng" string. The inner adapter puts a "no location" row first and a footer row last
 * around the places. Tapping a row records selectIndex, sets RESULT_OK with the chosen Poi (or no
 * extra for the leading row) and closes the screen.
 */
package com.tordavia.android.activities.community;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseListActivity;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.model.Poi;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LocationUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LocationSearchActivity extends BaseListActivity {

    /**
     * Set only by the location callback, in the form "latitude,longitude", e.g. 37.5 and 127.0
     * give "37.5,127.0".
     */
    private String locationString = "";
    private String pagetoken = "";
    /**
     * Adapter position of the tapped row, or -1 before any tap; getContentView compares it with
     * each row position to show the check mark.
     */
    private int selectIndex = -1;

    @Override
    public void setupViews() {
        super.setupViews();
        setTitle(R.string.Post_add_location);
        getLocation();
    }

    @Override
    public void initAdapter() {
        mListAdapter = new LocationListAdater(this, null);
        mListView.setAdapter(mListAdapter);
        mListView.setDividerHeight(0);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onLoadMoreBegin() {
        // Only when there is no page token is addList called, with null; with a token nothing is
        // requested here.
        if (isEmpty(pagetoken)) {
            mListAdapter.addList(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int id, long position) {
        // The first argument is the list position despite its name; header rows are subtracted so
        // that, with one header, tapping list position 3 gives adapter position 2, which maps to
        // mList.get(1).
        int index = id - mListView.getHeaderViewsCount();
        selectIndex = index;
        Poi locationPoi = null;
        if (mListAdapter != null) {
            Object object = mListAdapter.getItem(index);
            if (object != null) {
                locationPoi = (Poi) object;
                // Redraws only when a real place was hit, so the check mark moves before the
                // screen closes.
                mListAdapter.notifyDataSetChanged();
            }
        }

        Intent intent = new Intent();
        // Row 0 and the footer give a null item, so the result is still RESULT_OK but carries no
        // POI extra, which the caller can treat as "no location".
        if (locationPoi != null) {
            intent.putExtra("com.tordavia.android.EXTRA_LOCATION_POI", locationPoi);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    public void onRefresh(boolean manully) {
        // The view state is reset before a new location request is started.
        setViewState(0);
        getLocation();
    }


    private void getLocation() {
        LocationUtil mLocationUtil = new LocationUtil();
        mLocationUtil.startGetLocation(this, new LocationUtil.ILocationListener() {
            @Override
            public void onReceiveLocation(Location location) {
                // A null location leaves the previous locationString unchanged; a failure is only
                // logged.
                if (location != null) {
                    TordaviaLog.d("latitude: " + location.getLatitude() + "  longitude: " + location.getLongitude());
                    locationString = location.getLatitude() + "," + location.getLongitude();
                }
            }

            @Override
            public void onReceiveLocationFail() {
                TordaviaLog.d("ReceiveLocationFail");
            }
        });
    }

    public class LocationListAdater extends LoadMoreBaseAdapter {

        public LocationListAdater(Activity activity, List<Poi> list) {
            // The list argument is ignored and the base adapter always starts with null.
            super(activity, null);
        }

        // One leading "no location" row plus the footer row around the list items
        @Override
        public int getCount() {
            // With n places the adapter shows n + 2 rows: position 0 is the "no location" row,
            // 1..n are places and n + 1 is the footer. For n = 3, getCount is 5 and position 4 is
            // the footer. An empty or null list shows nothing, not even the leading row.
            if (mList != null && mList.size() > 0) {
                return mList.size() + 2;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Both extra rows map to null, and place rows shift by one, so position 2 returns
            // mList.get(1).
            if (mList == null || mList.size() == 0 || position == 0 || position == getCount() - 1) {
                return null;
            }

            return mList.get(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == getCount() - 1) {
                return getFootView();
            } else {
                return getContentView(position, convertView, parent);
            }
        }

        @Override
        public View getContentView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled view is reused only if its tag is a ViewHolder; otherwise the row layout
            // is inflated and its three views are looked up.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(LocationSearchActivity.this).inflate(R.layout.adapter_location, null);

                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.location_name);
                viewHolder.address = (TextView) convertView.findViewById(R.id.location_address);
                viewHolder.selectState = (ImageView) convertView.findViewById(R.id.location_select);
            }

            Object object = getItem(position);

            // A null item is the leading row: blue label and blank address instead of place
            // details.
            if (object == null) {
                viewHolder.name.setText(R.string.Location_no_display);
                viewHolder.name.setTextColor(CommonUtils.getColorById(R.color.blue));
                viewHolder.address.setText("");

            } else if (object instanceof Poi) {
                viewHolder.name.setText(((Poi) object).getPoiName());
                viewHolder.name.setTextColor(CommonUtils.getColorById(R.color.black));
                viewHolder.address.setText(((Poi) object).getPoiAddress());
            }

            // selectIndex already has headers subtracted, so it lines up with adapter positions.
            if (position == selectIndex) {
                viewHolder.selectState.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectState.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        public class ViewHolder {
            public TextView name;
            public TextView address;
            public ImageView selectState;
        }
    }
}
