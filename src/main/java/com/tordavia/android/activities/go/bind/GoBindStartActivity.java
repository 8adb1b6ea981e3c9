/*
 * Shows step 1 of 4 in the device binding flow, with an animated light and a prompt whose numbers
 * are enlarged and tinted. The next button checks runtime permissions before opening
 * GoScanActivity. On Android 12 and later it needs fine location plus the three Bluetooth
 * permissions, and on earlier versions only fine location. If any required permission is missing,
 * it opens PermissionDialogActivity instead. A local broadcast receiver is registered in onCreate
 * and unregistered in onDestroy. While registered, it finishes this screen when the bind-complete
 * action arrives, so the start step leaves the back stack once binding succeeds further along.
 */
package com.tordavia.android.activities.go.bind;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class GoBindStartActivity extends BaseActivity
{
    /**
     * The receiver is created in onCreate and kept here so that onDestroy unregisters the very
     * same instance.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_go_bind_start);
        registerBoradcastReceiver();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Any loading dialog is dismissed whenever another screen comes to the front.
        dismissLoadDialog();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    @Override
    public void setupViews()
    {
        setTitle(R.string.Go_binding, R.color.white);
        // The step counter shows this screen as the first of four binding steps.
        setTitleStatus("(1/4)", 0, CommonUtils.getColorById(R.color.white), 0);
        setTitleLeftButton(R.drawable.icon_back_white_normal);
        setTitleBackgroundColor(Color.parseColor("#ff2e2e2e"));
        setDividerLineVisibility(View.GONE);

        findViewById(R.id.go_next).setOnClickListener(this);

        ((TextView) findViewById(R.id.go_bind_start_prompt)).setText(
                CommonUtil.setSpannableStringIntegerSizeAndColor(getString(R.string.Go_binding_start_prompt), 1.5f, CommonUtils.getColorById(R.color.light_white)));

        // The animation starts only after the layout is set, because the light view must already
        // exist.
        startLightAnimation();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.go_next:
                // Android 12 (API 31) made Bluetooth scan, connect and advertise runtime
                // permissions, so they are checked only on that version and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                            && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_SCAN")
                            && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_CONNECT")
                            && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_ADVERTISE")
                    ) {
                        doNext();
                    } else {
                        // All four permissions are passed, including any already granted, together
                        // with this class's name.
                        startActivity(PermissionDialogActivity.newIntent(this, this.getClass().getName(),
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.BLUETOOTH_ADVERTISE));
                    }
                } else {
                    // Below API 31 the Bluetooth permissions are not runtime permissions, so only
                    // fine location is checked.
                    if (CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
                        doNext();
                    } else {
                        startActivity(PermissionDialogActivity.newIntent(this, this.getClass().getName(),
                                Manifest.permission.ACCESS_FINE_LOCATION));
                    }
                }
                break;

            default:
                break;
        }
    }

    private void startLightAnimation()
    {
        ImageView lightView = (ImageView) findViewById(R.id.go_bind_start_light);

        // If the layout's drawable is not an AnimationDrawable, nothing is started and no error
        // occurs.
        if (lightView.getDrawable() instanceof AnimationDrawable)
        {
            AnimationDrawable animationDrawable = (AnimationDrawable) lightView.getDrawable();
            animationDrawable.start();
        }
    }

    private void doNext()
    {
        // This opens the scan step without passing any extras.
        startActivity(GoScanActivity.class);
    }

    private void registerBoradcastReceiver()
    {
        mBroadcastReceiver = new BroadcastReceiver()
        {

            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The filter registers only this action, so only the bind-complete broadcast
                // closes the screen.
                if (intent.getAction().equals("com.tordavia.android.BROADCAST_GO_BIND_COMPLETE"))
                {
                    finish();
                }
            }

        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_BIND_COMPLETE");

        // LocalBroadcastManager delivers only broadcasts sent through it within this app's
        // process, not system-wide broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

    }
}
