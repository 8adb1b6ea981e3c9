/*
 * Manages sharing of one device: a switch turns sharing on or off, a list shows the users it is
 * shared with, and a button invites more users. The device id comes from saved state or the intent
 * and goes to the injected presenter, which calls back setT3Record to reflect the share flag and
 * updateSharedList to fill or empty the list. Deleting a row stores its position and user, then
 * opens a confirmation popup chosen by the user's status; confirming asks the presenter to remove
 * that user, and removeUser drops the row. The invite button either asks the presenter for an
 * invite or opens a friend picker whose OK result reloads the list.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3SettingShareComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3SettingSharePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.List;

public class T3SettingShareActivity extends BaseActivity<T3SettingSharePresenter> implements T3SettingShareContract.View,
        CompoundButton.OnCheckedChangeListener, NewShareMemberAdapter.OnClickListener, View.OnClickListener {

    /**
     * Last record passed to setT3Record; while it is null, onCheckedChanged ignores the switch.
     */
    public T3Record t3Record;
    private TextView sharedListTips;
    private LinearLayout llShareList;
    private InterceptRecyclerView rvShareList;

    private NewShareMemberAdapter newShareMemberAdapter;
    /**
     * The list last handed to the adapter; removeUser removes from it by tempPosition.
     */
    private List<NewShareUserInfor> userInforList;

    /**
     * Row position and user saved by onDelete and read later by the popup callbacks and
     * removeUser; a second delete before the first finishes overwrites them.
     */
    private int tempPosition;
    private NewShareUserInfor tempUserInfor;
    private long mDeviceId;
    private ImageButton toolbarBack;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private View titleDividerLine;
    private AutoToolbar toolbar;
    private CheckBox shareOnoff;
    private RelativeLayout rlCheckbox;
    private LinearLayout rlEmptyView;
    private RelativeLayout rlShareList;
    private TextView tvSure;


    /**
     * Setup happens here rather than in initData, which is empty. The id is taken from saved state
     * when present, otherwise from the intent, and it must be set before initParams hands it to
     * the presenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        mPresenter.initParams(this, mDeviceId);

        // The title divider is hidden and a vertical layout manager is set; the adapter itself is
        // attached later by updateSharedList.
        setTitle(R.string.Device_share);
        titleDividerLine.setVisibility(View.GONE);

        rvShareList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        shareOnoff = findViewById(R.id.share_onoff);
        rlCheckbox = findViewById(R.id.rl_checkbox);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        sharedListTips = findViewById(R.id.shared_list_tips);
        rvShareList = findViewById(R.id.rv_share_list);
        llShareList = findViewById(R.id.ll_share_list);
        rlShareList = findViewById(R.id.rl_share_list);
        tvSure = findViewById(R.id.tv_sure);

        findViewById(R.id.toolbar_back).setOnClickListener(this);
        // The switch listener is set before any setT3Record call, so setT3Record's setChecked also
        // reaches onCheckedChanged, which ignores it because the value already matches the record.
        shareOnoff.setOnCheckedChangeListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    /**
     * Presenter messages appear as a top toast with the warning icon.
     */
    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    /**
     * A non-empty list shows the list panel, keeps the list for later removal, and creates the
     * adapter once, reusing it through setData afterwards. A null or empty list shows the empty
     * view instead and leaves the stored list unchanged.
     */
    @Override
    public void updateSharedList(List<NewShareUserInfor> userInforList) {
        if (userInforList != null && userInforList.size() > 0) {
            llShareList.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            this.userInforList = userInforList;
            if (newShareMemberAdapter == null) {
                newShareMemberAdapter = new NewShareMemberAdapter(userInforList, this, this);
                rvShareList.setAdapter(newShareMemberAdapter);
            } else {
                newShareMemberAdapter.setData(userInforList);
            }
        } else {
            llShareList.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after the presenter removes the user saved by onDelete. Status 0 or 1 gives the
     * cancel-success toast, status 2 the delete-success toast, and any other status no toast. The
     * row at tempPosition is then removed from both adapter and list; if that empties the list, as
     * when removing position 0 of a one-item list, updateSharedList switches to the empty view,
     * otherwise the adapter is refreshed.
     */
    @Override
    public void removeUser(NewShareUserInfor userInfor) {
        if (userInfor.getStatus() == 0 || userInfor.getStatus() == 1) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Cancel_success), R.drawable.top_toast_success_icon, 0);
        } else if (userInfor.getStatus() == 2) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Delete_success), R.drawable.top_toast_success_icon, 0);
        }
        if (userInforList != null) {
            newShareMemberAdapter.notifyItemRemoved(tempPosition);
            userInforList.remove(tempPosition);
            if (userInforList.size() == 0) {
                updateSharedList(userInforList);
            } else {
                if (newShareMemberAdapter != null) {
                    newShareMemberAdapter.setData(userInforList);
                }
            }
        }
    }

    @Override
    public void setupActivityComponent(@NonNull final AppComponent appComponent) {
        DaggerT3SettingShareComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.tordavia.oversea.R.layout.activity_t4_setting_share;
    }

    /**
     * A share flag of 1 checks the switch and shows the list panel and invite button; any other
     * value unchecks the switch and hides both. A null record is stored but leaves the views
     * unchanged.
     */
    @Override
    public void setT3Record(T3Record record) {
        this.t3Record = record;
        if (record != null) {
            shareOnoff.setChecked(t3Record.getShareOpen() == 1);
            if (t3Record.getShareOpen() == 1) {
                rlShareList.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.VISIBLE);
            } else {
                rlShareList.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the presenter to change sharing only when the switch value differs from the record's
     * flag; for example, flag 0 with isChecked true calls shareOpen(true).
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (null != t3Record && t3Record.getShareOpen() == 1 != isChecked) {
            mPresenter.shareOpen(isChecked);
        }
    }

    /**
     * Builds the ids to pass to the friend picker as one '&'-delimited string with a leading and
     * trailing '&'. Shared users come first, then this device's family members except the current
     * user. For example, shared ids 5 and 9 plus family ids 3 (the current user) and 8 give
     * "&5&9&8&". It returns null when there are no shared users and the family is absent or has
     * exactly one member.
     */
    private String getSharedUserIds() {
        FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, 7);
        if ((userInforList != null && userInforList.size() != 0)
                || (familyInfor != null && familyInfor.getUserList().size() != 1)) {
            StringBuilder userIds = new StringBuilder("&");
            if (null != userInforList && userInforList.size() != 0) {
                for (NewShareUserInfor us : userInforList) {
                    userIds.append(us.getUserId()).append("&");
                }
            }
            if (familyInfor != null) {
                for (FamilyUserInfor fj : familyInfor.getUserList()) {
                    // The current user's id is a String, so the member id is converted before
                    // comparing.
                    if (UserInforUtils.getUser().getId().equals(String.valueOf(fj.getUserId()))) {
                        continue;
                    }
                    userIds.append(fj.getUserId()).append("&");
                }
            }
            return userIds.toString();
        } else {
            return null;
        }
    }

    /**
     * Request code 1 matches the startActivityForResult call in onClick; other results are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择好友分享后需要刷新
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mPresenter.getShareUserList();
        }
    }

    /**
     * Builds the launch intent with the device id extra that onCreate reads; without it the id
     * defaults to 0.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T3SettingShareActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Remembers the row for the popup callbacks. Status 0 or 1 opens the cancel-share
     * confirmation, status 2 the delete-record confirmation, and any other status only stores the
     * row.
     */
    @Override
    public void onDelete(NewShareUserInfor userInfor, int position) {
        this.tempPosition = position;
        this.tempUserInfor = userInfor;
        if (userInfor.getStatus() == 0) {
            openCancelShareWindow();
        } else if (userInfor.getStatus() == 1) {
            openCancelShareWindow();
        } else if (userInfor.getStatus() == 2) {
            openDeleteShareRecordWindow();
        }
    }

    /**
     * Re-sends an invitation for this row through the presenter; no row state is stored.
     */
    @Override
    public void onInviteAgain(NewShareUserInfor userInfor) {
        mPresenter.addInvent(userInfor);
    }

    /**
     * Created on first use and then reused. Its OK callback reads tempUserInfor at click time, so
     * it removes whichever row was chosen most recently.
     */
    private NormalCenterTipWindow deleteWindow;

    public void openDeleteShareRecordWindow() {
        if (deleteWindow == null) {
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

        // Showing only when it is not already visible avoids a second show call on the same popup.
        if (!deleteWindow.isShowing()) {
            deleteWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Same lazy, reused pattern as deleteWindow but with the cancel-share prompt; both popups end
     * in the same presenter removal.
     */
    private NormalCenterTipWindow canceltWindow;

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

    /**
     * For the invite button, a stored SHARE_SWITCH preference of 1 makes the presenter create an
     * invite. Otherwise the friend picker opens with request code 1, the record's device id and
     * the ids from getSharedUserIds, so onActivityResult can reload the list on RESULT_OK.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back) {
            finish();
        } else if (view.getId() == R.id.tv_sure) {
            if (DataHelper.getIntergerSF(this, "SHARE_SWITCH") == 1) {
                mPresenter.createInvent();
            } else {
                //跳到好友列表页
                startActivityForResult(SelectFriendsActivity.newIntent(this, String.valueOf(t3Record.getDeviceId()), 7, 0, true, getSharedUserIds()), 1);
            }
        }
    }

    /**
     * Empty because all setup is done in onCreate.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }
}
