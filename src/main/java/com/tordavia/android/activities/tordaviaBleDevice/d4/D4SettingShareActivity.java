/*
 * Screen for a device's sharing settings: a switch turns sharing on or off, a list shows the users
 * the device is shared with, and a confirm button either asks the presenter to create an
 * invitation or opens a friend picker. The device id comes from the saved state or the launch
 * intent and is handed to the presenter. The presenter then calls back into setD4Record and
 * updateSharedList to fill the views. Removing a row takes several steps: onDelete remembers the
 * row and opens a confirm window, the window's OK asks the presenter to remove the user, and the
 * presenter's removeUser callback drops the row from the list and the adapter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.community.SelectFriendsActivity;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.NewShareMemberAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4SettingShareComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SettingSharePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.List;

public class D4SettingShareActivity extends BaseActivity<D4SettingSharePresenter> implements D4SettingShareContract.View, CompoundButton.OnCheckedChangeListener, NewShareMemberAdapter.OnClickListener, View.OnClickListener {

    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    AutoToolbar toolbar;
    CheckBox shareOnoff;
    RelativeLayout rlCheckbox;
    LinearLayout rlEmptyView;
    TextView sharedListTips;
    InterceptRecyclerView rvShareList;
    LinearLayout llShareList;
    RelativeLayout rlShareList;
    TextView tvSure;

    /**
     * Latest non-empty list passed to updateSharedList. It is the same list object handed to the
     * adapter, so removeUser edits it in place by position.
     */
    private List<NewShareUserInfor> userInforList;
    /**
     * Row picked in onDelete. The confirm windows and removeUser read it later, so only one
     * pending removal is tracked at a time.
     */
    private int tempPosition;
    private NewShareUserInfor tempUserInfor;
    /**
     * Both windows are built on first use and reused after that.
     */
    private NormalCenterTipWindow deleteWindow, canceltWindow;
    private NewShareMemberAdapter newShareMemberAdapter;
    /**
     * Device id from the saved state or the launch intent; it is 0 when the intent carries no
     * extra.
     */
    private long mDeviceId;
    /**
     * Last record passed to setD4Record. It is null until then, and while it is null
     * onCheckedChanged ignores the switch.
     */
    public D4Record d4Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4SettingShareComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t4_setting_share;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Widgets are bound before initParams, so any view callback the presenter makes finds its
        // fields already set.
        initViews();
        // After a recreation, the id in the saved bundle is used instead of the intent extra.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        mPresenter.initParams(this, mDeviceId);
        setTitle(R.string.Device_share);
        titleDividerLine.setVisibility(View.GONE);
        rvShareList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        titleDividerLine =  findViewById(R.id.title_divider_line);
        toolbar =  (AutoToolbar) findViewById(R.id.toolbar);
        shareOnoff = (CheckBox) findViewById(R.id.share_onoff);
        rlCheckbox =  (RelativeLayout) findViewById(R.id.rl_checkbox);
        rlEmptyView =  (LinearLayout) findViewById(R.id.rl_empty_view);
        sharedListTips = (TextView) findViewById(R.id.shared_list_tips);
        rvShareList =  (InterceptRecyclerView) findViewById(R.id.rv_share_list);
        llShareList =  (LinearLayout) findViewById(R.id.ll_share_list);
        rlShareList =  (RelativeLayout) findViewById(R.id.rl_share_list);
        tvSure =  (TextView) findViewById(R.id.tv_sure);
        shareOnoff.setOnCheckedChangeListener(this);
        toolbarBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void showMessage(String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_sure:
                // A stored SHARE_SWITCH of 1 sends the invite through the presenter. Any other
                // value opens the friend picker with request code 1 and the "&"-joined ids to
                // leave out, which onActivityResult matches.
                if (DataHelper.getIntergerSF(this, "SHARE_SWITCH") == 1) {
                    mPresenter.createInvent();
                } else {
                    startActivityForResult(SelectFriendsActivity.newIntent(this, String.valueOf(d4Record.getDeviceId()),
                            11, 0, true, getSharedUserIds()), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateSharedList(List<NewShareUserInfor> infors) {
        // Null or empty input only switches to the empty view; in that case userInforList keeps
        // its earlier value.
        if (infors != null && infors.size() > 0) {
            llShareList.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            userInforList = infors;
            // The adapter is created once and refreshed with setData on later calls.
            if (newShareMemberAdapter == null) {
                newShareMemberAdapter = new NewShareMemberAdapter(infors, this, this);
                rvShareList.setAdapter(newShareMemberAdapter);
            } else {
                newShareMemberAdapter.setData(infors);
            }
        } else {
            llShareList.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(d4Record!=null){
            // setD4Record calls setChecked, which also fires this listener. Comparing against the
            // record's stored state keeps that programmatic change from being sent back. Only a
            // toggle that differs from the record reaches shareOpen, as 1 for on and 0 for off.
            if (((d4Record.getShareOpen() == 1 ? true : false) != isChecked)) {
                mPresenter.shareOpen(isChecked ? 1 : 0);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the device id so onCreate can read it back after the activity is recreated.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDelete(NewShareUserInfor infor, int position) {
        // Kept for the confirm window's OK handler and for removeUser, which removes the row at
        // this index.
        tempPosition = position;
        tempUserInfor = infor;
        // Status 0 and 1 both get the cancel-share prompt and status 2 gets the delete-record
        // prompt. Any other status opens no window.
        if (infor.getStatus() == 0) {
            openCancelShareWindow();
        } else if (infor.getStatus() == 1) {
            openCancelShareWindow();
        } else if (infor.getStatus() == 2) {
            openDeleteShareRecordWindow();
        }
    }

    @Override
    public void onInviteAgain(NewShareUserInfor infor) {
        mPresenter.addInvent(infor);
    }

    @Override
    public void removeUser(NewShareUserInfor infor) {
        // The toast text follows the same status split as onDelete: cancel for 0 or 1, delete for
        // 2.
        if (infor.getStatus() == 0 || infor.getStatus() == 1) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Cancel_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        } else if (infor.getStatus() == 2) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Delete_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        }
        // Rows are removed by the index saved in onDelete, so that index must still point at the
        // row the presenter removed.
        if (userInforList != null) {
            newShareMemberAdapter.notifyItemRemoved(tempPosition);
            userInforList.remove(tempPosition);
            // When the last row goes, updateSharedList shows the empty view; otherwise the adapter
            // gets the shorter list.
            if (userInforList.size() == 0) {
                updateSharedList(userInforList);
            } else {
                if (newShareMemberAdapter != null) {
                    newShareMemberAdapter.setData(userInforList);
                }
            }
        }
    }

    public void openDeleteShareRecordWindow() {
        if (deleteWindow == null) {
            // The OK handler reads tempUserInfor when it is tapped, not when the window was built,
            // so the reused window always acts on the latest row from onDelete.
            deleteWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeUser(tempUserInfor);
                    deleteWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Delete_share_record_prompt));
            deleteWindow.setOkText(getString(R.string.Confirm));
        }

        // Keeps the same window from being shown twice.
        if (!deleteWindow.isShowing()) {
            deleteWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Builds the launch intent with the device id under the key that onCreate reads.
     */
    public static Intent newIntent(Context packageContext,
                                   long deviceId) {
        Intent intent = new Intent(packageContext, D4SettingShareActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


    // 当前设备的已共享用户id拼接成串，多个id之间用"&"隔开，用于过滤
    private String getSharedUserIds() {
        // Looks up the device's family using the same 11 that onClick passes to the friend picker.
        FamilyInfor infor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, 11);
        // Null means there is nothing to filter: there are no shared users, and either there is no
        // family or the family has only one member.
        if ((userInforList == null || userInforList.size() == 0) && (infor == null || infor.getUserList().size() == 1)) {//没有共享用户，家庭中也没有其他人
            return null;
        } else {
            // The string starts with "&" and every id is followed by one. For example, shared
            // users 5 and 7 plus family members 3 (the current user) and 9 give "&5&7&9&".
            StringBuilder builder = new StringBuilder();
            builder.append("&");
            if (userInforList != null && userInforList.size() != 0) {//加上已共享用户的id
                for (NewShareUserInfor userInfor : userInforList) {
                    builder.append(userInfor.getUserId()).append("&");
                }
            }
            // 加上家庭中的其他人
            if (infor != null) {
                for (FamilyUserInfor userInfor : infor.getUserList()) {
                    // The current user is skipped by comparing ids as strings.
                    if (!UserInforUtils.getUser().getId().equals(String.valueOf(userInfor.getUserId()))) {
                        builder.append(userInfor.getUserId()).append("&");
                    }
                }
            }

            return builder.toString();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the friend picker, request code 1, reloads the shared list from
        // the presenter.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) { //好友选择
                mPresenter.getShareUserList(); //刷新列表
            }
        }
    }

    public void openCancelShareWindow() {
        if (canceltWindow == null) {
            canceltWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeUser(tempUserInfor);
                    canceltWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Cancel_share_prompt));
            canceltWindow.setOkText(getString(R.string.Confirm));
        }

        if (!canceltWindow.isShowing()) {
            canceltWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void setD4Record(D4Record d4Record) {
        this.d4Record = d4Record;
        if (d4Record != null) {
            shareOnoff.setChecked(d4Record.getShareOpen() == 1 ? true : false);
            if (d4Record.getShareOpen() ==1) {
                rlShareList.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.VISIBLE);
            } else {
                rlShareList.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
            }
        }
    }
}
