/*
 * Guides the user through emptying the litter box as three fragment pages followed by a warning
 * window, driven by the step counter. confirm, called from the pages, moves forward by adding the
 * next page over the hidden previous one. Back, from the toolbar or the system, reverses one step
 * by removing the top page or closing the window. The device's cached record is checked before the
 * window opens and again on confirm, and a set work state blocks the action with a top toast. On
 * an idle device, confirming returns result 104 for device type 21 or 103 otherwise and finishes;
 * the first page's dump-sand click opens the related product link.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.T4EmptyCatLitter01Fragment;
import com.tordavia.android.activities.tordaviaBleDevice.T4EmptyCatLitter02Fragment;
import com.tordavia.android.activities.tordaviaBleDevice.T4EmptyCatLitter03Fragment;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OnConfirmCallback;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4EmptyCatLitterPromptComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4EmptyCatLitterPromptContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4EmptyCatLitterPromptModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4EmptyCatLitterPromptPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4EmptyCatLitterWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.HashMap;

/**
 * Serves as confirm callback for the pages and as the first page's dump-sand listener; the two
 * onClick methods differ only in their parameters.
 */
public class T4EmptyCatLitterPromptActivity extends BaseActivity<T4EmptyCatLitterPromptPresenter> implements T4EmptyCatLitterPromptContract.View, OnConfirmCallback, T4EmptyCatLitter01Fragment.OnDumpSandClickListener, View.OnClickListener {

    TextView toolbarTitle;

    /**
     * 0, 1 and 2 mean the first, second or third page is on top. Step 3 lasts only while the
     * warning window is open, because a blocked check or the window's dismiss listener brings it
     * back to 2.
     */
    private int step; // 从0开始
    /**
     * The pages are created once in initData and reused, so the second and third are added again
     * each time the user moves forward.
     */
    private T4EmptyCatLitter01Fragment _01Fragment;
    private T4EmptyCatLitter02Fragment _02Fragment;
    private T4EmptyCatLitter03Fragment _03Fragment;
    /**
     * Read from the intent and passed to the pages and the warning window. When it is null, the
     * dump-sand click does nothing.
     */
    private RelatedProductsInfor relatedProductsInfor;
    private long deviceId;
    private int deviceType;
    /**
     * Current warning window, kept so a second one is not opened over it and so back can close it.
     */
    private T4EmptyCatLitterWarnWindow warnWindow;

    private void initViews() {
        toolbarTitle = findViewById(R.id.toolbar_title);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT4EmptyCatLitterPromptComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t4EmptyCatLitterPromptModule(new T4EmptyCatLitterPromptModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_empty_cat_litter_prompt; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Missing extras fall back to device id 0 and type 0, and the products info stays null.
        if (getIntent() != null) {
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        setTitle(getString(R.string.T4_emptying_the_cat_litter));

        // The first page gets this activity both as confirm callback and as dump-sand listener.
        // Only this page is added now; the others wait for confirm.
        _01Fragment = new T4EmptyCatLitter01Fragment(this, relatedProductsInfor, this, deviceId, deviceType);
        _02Fragment = new T4EmptyCatLitter02Fragment(this, relatedProductsInfor, deviceId, deviceType);
        _03Fragment = new T4EmptyCatLitter03Fragment(this);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, _01Fragment).commit();

    }


    @Override
    public void confirm() {
        // Step is raised first, and the branch is chosen on the new value.
        step++;
        if (step == 1) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Forward moves slide in from the right. The previous page is hidden, not removed, so
            // back can show it again.
            transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
            transaction.add(R.id.frame_layout, _02Fragment);
            transaction.hide(_01Fragment);
            transaction.commit();
        } else if (step == 2) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
            transaction.add(R.id.frame_layout, _03Fragment);
            transaction.hide(_02Fragment);
            transaction.commit();
        } else if (step == 3) {
            // 倒沙提示
            if (deviceType == 21) {
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                if (t6Record != null && t6Record.getState() != null && t6Record.getState().getWorkState() != null) {
                    TordaviaToast.showTopToast(this, getString(R.string.Equipment_working_that_dump_sand_disable), R.drawable.top_toast_warn_icon,
                            Toast.LENGTH_SHORT);
                    step--;
                } else {
                    showConfirmWindow();
                }
            } else {
                T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                if (t4Record != null && t4Record.getState() != null && t4Record.getState().getWorkState() != null) {
                    TordaviaToast.showTopToast(this, getString(R.string.Equipment_working_that_dump_sand_disable), R.drawable.top_toast_warn_icon,
                            Toast.LENGTH_SHORT);
                    step--;
                } else {
                    showConfirmWindow();
                }
            }
        }
        // The toolbar title is hidden on the third page and while the window is up, and shown on
        // the first two pages.
        toolbarTitle.setVisibility(step >= 2 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Opens the centred warning window unless one is already showing. Its confirm action closes it
     * and checks the device again the same way confirm does. Only an idle device sets the result
     * code and finishes; a busy one gets the toast and the activity stays. Every dismiss,
     * including the one in the confirm action, lowers step by one.
     */
    private void showConfirmWindow() {
        if (warnWindow != null && warnWindow.isShowing()) {
            return;
        }
        warnWindow = new T4EmptyCatLitterWarnWindow(T4EmptyCatLitterPromptActivity.this,
                relatedProductsInfor, true, () -> {
            warnWindow.dismiss();

            if (deviceType == 21) {
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                if (t6Record != null && t6Record.getState() != null && t6Record.getState().getWorkState() != null) {
                    TordaviaToast.showTopToast(this, getString(R.string.Equipment_working_that_dump_sand_disable), R.drawable.top_toast_warn_icon,
                            Toast.LENGTH_SHORT);
                } else {
                    setResult(104);
                    finish();
                }
            } else {
                T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                if (t4Record != null && t4Record.getState() != null && t4Record.getState().getWorkState() != null) {
                    TordaviaToast.showTopToast(this, getString(R.string.Equipment_working_that_dump_sand_disable), R.drawable.top_toast_warn_icon,
                            Toast.LENGTH_SHORT);
                } else {
                    setResult(103);
                    finish();
                }
            }
        }, deviceType);
        warnWindow.setOnDismissListener(() -> step--);
        warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            backPressed();
        }
    }

    /**
     * At 0 this closes the activity. At 1 and 2 it shows the previous page with reverse animations
     * and removes the top one. At 3 with the window open it only closes the window; otherwise step
     * falls by one and the title visibility is updated.
     */
    private void backPressed() {
        if (step == 0) {
            killMyself();
        } else if (step == 1) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
            transaction.show(_01Fragment);
            transaction.remove(_02Fragment);
            transaction.commit();
        } else if (step == 2) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
            transaction.show(_02Fragment);
            transaction.remove(_03Fragment);
            transaction.commit();
        } else if (step == 3) {
            if (warnWindow != null && warnWindow.isShowing()) {
                // The dismiss listener already takes step back to 2.
                warnWindow.dismiss();
                return;
            }
        }
        step--;
        toolbarTitle.setVisibility(step >= 2 ? View.INVISIBLE : View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        // System back walks back through the pages while step is above 0 and leaves the screen
        // only from the first page.
        if (step > 0) {
            backPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick() {
        if (relatedProductsInfor == null) return;

        new HashMap<String, String>().put("type", "t4");
        MallUtils.goToWebOrProductDetail(this,
                deviceType == 21 ? relatedProductsInfor.getStandard().getT5().getDumpSand().getShareUrl() : relatedProductsInfor.getStandard().getT4().getDumpSand().getShareUrl(),
                deviceType == 21 ? relatedProductsInfor.getStandard().getT5().getDumpSand().getUrlType() : relatedProductsInfor.getStandard().getT4().getDumpSand().getUrlType());
    }
}
