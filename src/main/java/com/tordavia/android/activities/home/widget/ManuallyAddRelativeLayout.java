/*
 * Builds a titled section with a two-column grid of device menu entries. The four-argument
 * constructor stores the list, the click listener and the title. Then initView inflates the layout
 * into this view, sets the title and binds a DeviceMenuAdapter to the RecyclerView.
 */
package com.tordavia.android.activities.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tordavia.android.activities.home.adapter.DeviceMenuAdapter;
import com.tordavia.android.activities.home.mode.DeviceMenu;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.List;

public class ManuallyAddRelativeLayout extends RelativeLayout {
    private InterceptRecyclerView rvDevice;
    private Context mContext;
    private List<DeviceMenu> deviceList;
    private DeviceMenuAdapter.OnClickListener onClickListener;
    private String titleName;
    private TextView tvTypeTitle;

    public ManuallyAddRelativeLayout(Context context, List<DeviceMenu> deviceList, DeviceMenuAdapter.OnClickListener onClickListener, String titleName) {
        super(context);
        mContext = context;
        this.deviceList = deviceList;
        this.onClickListener = onClickListener;
        this.titleName = titleName;
        // Must come after the fields are set, since initView reads titleName, deviceList and
        // onClickListener.
        initView();
    }

    public ManuallyAddRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManuallyAddRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView() {
        // Inflates with this view as the root, so the children are attached here and the
        // findViewById calls below find them.
        View.inflate(mContext, R.layout.relativelayout_manually_add, this);
        rvDevice = (InterceptRecyclerView) findViewById(R.id.rv_device);
        tvTypeTitle = (TextView) findViewById(R.id.tv_type_title);
        tvTypeTitle.setText(titleName);
        // Two entries per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
        rvDevice.setLayoutManager(gridLayoutManager);
        DeviceMenuAdapter adapter = new DeviceMenuAdapter(mContext,onClickListener,deviceList);
        rvDevice.setAdapter(adapter);
    }
}
