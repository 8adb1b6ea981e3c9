/*
 * Shows a dialog that cannot be dismissed, lists the app permissions that are still missing, asks
 * the system for them, and reports the outcome to the rest of the app as a local broadcast.
 * Callers build the launching intent with newIntent, which packs the permission strings as
 * PermissionBean objects together with a caller class name. onCreate reads these back from the
 * intent or from saved state and passes the list to PermissionPresenterCompl. The
 * IPermissionDialogView callbacks fill the list and start the system request. Every result path
 * except the settings shortcut ends in sendPermissionFinishBroadcast, which also finishes the
 * activity. Storage gets special handling: on Android 13 and later the write storage permission is
 * swapped for the media permissions, and a denied storage permission opens a confirm dialog that
 * offers the app settings page.
 */
package com.tordavia.android.activities.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.permission.presenter.PermissionPresenterCompl;
import com.tordavia.android.activities.permission.view.IPermissionDialogView;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PermissionDialogActivity extends Activity implements View.OnClickListener, IPermissionDialogView {

    private PermissionPresenterCompl mPermissionPresenterCompl;
    private String className;
    /**
     * Request list shared by the presenter, the row builder and the finish broadcast. It is saved
     * across recreation under the same key the intent uses, so onCreate reads either source with
     * one key.
     */
    private ArrayList<PermissionBean> permissionBeans;
    private TextView tvContent;
    private LinearLayout llParent;
    /**
     * Ensures all Bluetooth permissions share one row. It stays set across initPermissionList
     * calls and is cleared only in sendPermissionFinishBroadcast.
     */
    private boolean isAddedBlueTooth = false;

    /**
     * Literal permission names, compared against the names returned in onRequestPermissionsResult
     * on Android 13 and later.
     */
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    public static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";

    private static Map<String, String> permissionNames;
    private static Map<String, Integer> permissionIcons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the activity is being recreated, so the saved list takes priority
        // over the launching intent's extras.
        if (savedInstanceState != null) {
            permissionBeans = (ArrayList<PermissionBean>) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
            className = savedInstanceState.getString("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
        } else {
            permissionBeans = (ArrayList<PermissionBean>) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
            className = getIntent().getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
        }
        setContentView(R.layout.activity_permission);
        // Together with dispatchKeyEvent swallowing Back, this leaves the two buttons as the only
        // way to close the dialog.
        this.setFinishOnTouchOutside(false);
        initView();
        // Created after initView, so tvContent and llParent are already assigned before any view
        // callback can use them.
        mPermissionPresenterCompl = new PermissionPresenterCompl(this, permissionBeans);
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_PERMISSION_CONTENT", permissionBeans);
        outState.putString("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME", className);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.permission_next) {
            mPermissionPresenterCompl.startNext();
        } else if (id == R.id.permission_cancel) {
            sendPermissionFinishBroadcast(false);
            this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish path, so the slide animation applies whether the dialog closes
        // through cancel, a result broadcast or the settings shortcut.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes only the key-down of Back; returning true skips the default handling that would
        // close the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void initView() {
        findViewById(R.id.permission_next).setOnClickListener(this);
        findViewById(R.id.permission_cancel).setOnClickListener(this);
        tvContent = findViewById(R.id.tv_permission_content);
        llParent = findViewById(R.id.ll_parent);
        initConfig();
    }

    // 注册接收器
    private void registerBroadcastReceiver() {
        // Stored in the field declared further down, so onDestroy unregisters the same instance.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.tordavia.android.BROADCAST_MSG_UPGRADE_PROGRESS")) {
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_MSG_UPGRADE_PROGRESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                intentFilter);
    }

    // 取消注册接收器
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver;


    @Override
    public void startQueryPermission(List<PermissionBean> permissions) {
        // An empty list means nothing is left to ask, so success is reported at once and the
        // activity finishes without any system prompt.
        if(permissions.size() == 0){
            sendPermissionFinishBroadcast(true);
            return;
        } else {
            String[] permissionsString = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                permissionsString[i] = permissions.get(i).getContent();
            }
            // On Android 13 and later, the first write storage entry is replaced in place by the
            // image and video permissions. Adding VIDEO and then IMAGES at the same index leaves
            // IMAGES first: [CAMERA, WRITE_EXTERNAL_STORAGE] becomes [CAMERA, READ_MEDIA_IMAGES,
            // READ_MEDIA_VIDEO].
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ArrayList<String> mStrs = new ArrayList<>(Arrays.asList(permissionsString));
                for (int i = 0; i < mStrs.size(); i++) {
                    if (mStrs.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        mStrs.remove(i);
                        mStrs.add(i, READ_MEDIA_VIDEO);
                        mStrs.add(i, READ_MEDIA_IMAGES);
                        break;
                    }
                }
                permissionsString = mStrs.toArray(new String[mStrs.size()]);
            }
            // Request code 1 is the only one onRequestPermissionsResult handles itself; other
            // codes go to the superclass there.
            ActivityCompat.requestPermissions(PermissionDialogActivity.this, permissionsString, 1);
        }
    }

    @Override
    public void initPermissionList(List<PermissionBean> permissions) {
        // The stored list wins: the argument is copied in only when nothing came from the intent
        // or saved state.
        if(permissionBeans == null){
            permissionBeans = new ArrayList<>();
        }
        if (this.permissionBeans.size() == 0) {
            this.permissionBeans.addAll(permissions);
        }
        LinearLayout llList = findViewById(R.id.permission_content);
        // Cleared first so that repeated calls rebuild the rows instead of appending to them.
        llList.removeAllViews();
        StringBuilder desc = new StringBuilder();
        ArrayList<PermissionBean> times = new ArrayList<>();
        times.addAll(this.permissionBeans);
        //去掉重复的数据
        for (int j = times.size(); j >= 0; j--) {
            if (j < times.size() - 1) {
                for (int m = times.size() - 1; m > j; m--) {
                    if (this.getResources().getString(times.get(m).getName()).equals(this.getResources()
                            .getString(times.get(j).getName()))) {
                        times.remove(j);
                    }
                }
            }
        }

        for(int i = 0; i < times.size(); i++){
            // Granted permissions get no row and no description, so the dialog lists only what is
            // still missing.
            if (!CommonUtils.checkPermission(this, times.get(i).getContent())) {
                PermissionBean bean = times.get(i);
                // Every permission string containing BLUETOOTH shares one row, built from the
                // first such bean that is still ungranted.
                if (bean.getContent().contains("BLUETOOTH")) {
                    if (!isAddedBlueTooth) {
                        isAddedBlueTooth = true;
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_permission_cell, llList, false);
                        ImageView im = view.findViewById(R.id.permission_icon);
                        im.setImageResource(bean.getIcon());
                        TextView tv = view.findViewById(R.id.permission_name);
                        tv.setText(bean.getName());
                        llList.addView(view);
                        desc.append(getString(bean.getDesc()) + "\n");
                    }
                } else {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_permission_cell, llList, false);
                    ImageView im = view.findViewById(R.id.permission_icon);
                    im.setImageResource(bean.getIcon());
                    TextView tv = view.findViewById(R.id.permission_name);
                    tv.setText(bean.getName());
                    llList.addView(view);
                    desc.append(getString(bean.getDesc()) + "\n");
                }
            }
        }
        // Drops the trailing newline after the last description. An empty builder, when everything
        // is granted, is left as it is.
        if (desc.length() > 0) {
            desc.deleteCharAt(desc.length() - 1);
        }
        tvContent.setText(desc.toString());
    }

    @Override
    public boolean checkSelfPermissionContent(String permission) {
        // Returns true only for PERMISSION_GRANTED; any other result from PermissionChecker yields
        // false.
        if (androidx.core.content.PermissionChecker.checkSelfPermission(PermissionDialogActivity.this, permission) == androidx.core.content.PermissionChecker.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (permissions != null && grantResults != null) {
                for (int i = 0; i < grantResults.length; i++) {
                    // A negative result is a denial, and a denial with no rationale to show
                    // triggers a single toast pointing to the settings. The loop stops at the
                    // first such entry.
                    if (grantResults[i] < 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        TordaviaToast.showToast(getResources().getString(R.string.Permission_access_set));
                        break;
                    }
                }
                boolean allow = true;
                // Only storage decides the outcome. On Android 13 and later, a denied image or
                // video permission fails it; on earlier versions, a denied write storage
                // permission does. Other denials still count as success.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
                                (permissions[i].equals(READ_MEDIA_IMAGES) || permissions[i].equals(READ_MEDIA_VIDEO))) {
                            allow = false;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                allow = false;
                                break;
                            }
                        }
                    }
                }
                // A storage denial sends no broadcast yet; the confirm dialog chooses between the
                // settings page and a failure broadcast.
                if (!allow) {
                    showStoragePermissionConfirmDialog();
                } else {
                    sendPermissionFinishBroadcast(true);
                }
            } else {
                // Missing result arrays are reported as failure.
                sendPermissionFinishBroadcast(false);
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showStoragePermissionConfirmDialog() {
        // Not cancelable, so the user must pick one of the two buttons.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_permission_storage_must_request)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    // Leaves through openSettings, which finishes without sending any result
                    // broadcast.
                    openSettings();
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                    sendPermissionFinishBroadcast(false);
                }).show();
    }

    private void openSettings() {
        // Targets the system details page for this app's own package, where permissions can be
        // changed by hand; the dialog then closes.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        finish();
    }

    private void sendPermissionFinishBroadcast(boolean isSuccess) {
        // Reset here so a later run of the dialog can show its Bluetooth row again.
        isAddedBlueTooth = false;
        Intent intent = new Intent("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isSuccess);
        // The caller's class name and the full bean list travel with the result, so a receiver of
        // the shared action can tell whose request finished.
        intent.putExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME", className);
        intent.putExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT", permissionBeans);
        LocalBroadcastManager.getInstance(PermissionDialogActivity.this).sendBroadcast(intent);
        finish();
    }

    public static Intent newIntent(Context context, String classname, String... permissionStr) {
        TordaviaLog.d("permissionActivity", "授权 from" + classname);
        ArrayList<PermissionBean> permissionList = new ArrayList<>();
        // Each string becomes one PermissionBean, in the same order. The list stays empty when no
        // strings are passed or the first one is null.
        if (permissionStr != null && permissionStr.length > 0 && permissionStr[0] != null) {
            for (String content : permissionStr) {
                PermissionBean bean = new PermissionBean(content);
                permissionList.add(bean);
            }
        }
        if (Arrays.asList(permissionStr).contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
        }
        if (Arrays.asList(permissionStr).contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
        }
        Intent intent = new Intent(context, PermissionDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tordavia.android.EXTRA_PERMISSION_CONTENT", permissionList);
        bundle.putString("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME", classname);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the window width from the new configuration, so the window follows the screen
        // width after it changes.
        initConfig();
    }

    private void initConfig() {
        Window window = getWindow();
        WindowManager.LayoutParams windowManager = window.getAttributes();
        // screenWidthDp is converted to pixels, so the dialog window spans the full current screen
        // width.
        windowManager.width = CommonUtil.dip2px(this, getResources().getConfiguration().screenWidthDp);
        window.setAttributes(windowManager);
    }

}
