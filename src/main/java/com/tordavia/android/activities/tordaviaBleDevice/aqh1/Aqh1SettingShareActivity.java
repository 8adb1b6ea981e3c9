/*
 * Shows and edits the share settings of one device: a switch that turns sharing on or off, and a
 * list of the users it is shared with. The device id comes from the launching intent or, after
 * recreation, from saved state, and is handed to the presenter in onCreate. The presenter then
 * calls setAqh1Record, updateSharedList and removeUser to drive the views. The switch, the row
 * delete and re-invite actions, and the confirm button all forward to the presenter. The delete
 * flow keeps the chosen row in fields that the confirm dialog and removeUser read later.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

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
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1SettingShareComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1SettingShareModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1SettingSharePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Acts as the presenter's view and as the listener for the switch, the adapter's row actions, and
 * clicks on the back and confirm buttons.
 */
public class Aqh1SettingShareActivity extends BaseActivity<Aqh1SettingSharePresenter> implements Aqh1SettingShareContract.View, CompoundButton.OnCheckedChangeListener,
        NewShareMemberAdapter.OnClickListener, View.OnClickListener {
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
     * Last record pushed by the presenter; while it is null, the switch listener ignores changes.
     */
    public Aqh1Record aqh1Record;

    private NewShareMemberAdapter newShareMemberAdapter;
    private long mDeviceId;
    /**
     * Row picked in onDelete; the dialogs' OK handler and removeUser both act on it, so only one
     * pending removal exists at a time.
     */
    private int tempPosition;
    private NewShareUserInfor tempUserInfor;
    /**
     * Same list object passed to updateSharedList, later shrunk in place by removeUser; stays null
     * until a non-empty list arrives.
     */
    private List<NewShareUserInfor> userInforList;
    /**
     * Both dialogs are built on first use and then reused.
     */
    private NormalCenterTipWindow deleteWindow;
    private NormalCenterTipWindow canceltWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAqh1SettingShareComponent
                .builder()
                .appComponent(appComponent)
                .aqh1SettingShareModule(new Aqh1SettingShareModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t4_setting_share;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key the intent uses, so onCreate can read it back on either path.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields first, so the calls below can use them.
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            // Falls back to 0 when the intent carries no id.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        mPresenter.initParams(this,mDeviceId);

        setTitle(R.string.Device_share);
        titleDividerLine.setVisibility(View.GONE);
        rvShareList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initViews(){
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
        shareOnoff.setOnCheckedChangeListener(this);
        toolbarBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }


    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon,0);
    }

    @Override
    public void updateSharedList(List<NewShareUserInfor> userInforList) {
        // A non-empty list shows the list and is kept. A null or empty list shows the empty view
        // and leaves the stored list and adapter as they were. The adapter is created on the first
        // non-empty list; later lists go through setData.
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

    @Override
    public void removeUser(NewShareUserInfor infor) {
        // Status 0 or 1 gets the cancel-success toast and status 2 the delete-success toast; any
        // other status gets no toast, but the row is still removed below.
        if (infor.getStatus() == 0 || infor.getStatus() == 1) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Cancel_success),
                    R.drawable.top_toast_success_icon,0);
        }else if (infor.getStatus() == 2){
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Delete_success),
                    R.drawable.top_toast_success_icon,0);
        }
        // The index removed is tempPosition from onDelete, not looked up from infor. For example,
        // removing row 1 of 3 leaves two rows, which are passed back through setData. Removing the
        // last row goes through updateSharedList, which switches to the empty view.
        if (userInforList != null) {
            newShareMemberAdapter.notifyItemRemoved(tempPosition);
            userInforList.remove(tempPosition);
            if (userInforList.size() == 0) {
                updateSharedList(userInforList);
            } else if (newShareMemberAdapter != null) {
                newShareMemberAdapter.setData(userInforList);
            }
        }
    }

    @Override
    public void setAqh1Record(Aqh1Record aqh1Record) {
        // Assigned before setChecked, so onCheckedChanged compares against this record and does
        // not send the same state back to the presenter.
        this.aqh1Record = aqh1Record;
        if (aqh1Record != null) {
            shareOnoff.setChecked(aqh1Record.getShareOpen() == 1);
            // The list area and confirm button are shown only while sharing is on.
            if (aqh1Record.getShareOpen() == 1) {
                rlShareList.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.VISIBLE);
            } else {
                rlShareList.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The presenter is called only when the switch differs from the record. For example, with
        // shareOpen 1 and the user unchecking, true != false, so shareOpen(false) is sent. A
        // setChecked from setAqh1Record matches the record and is skipped.
        if (aqh1Record != null && (aqh1Record.getShareOpen() == 1) != isChecked) {
            mPresenter.shareOpen(isChecked);
        }
    }

    /**
     * Builds an "&"-delimited string of ids to pass to the friend picker: every currently shared
     * user, plus each family member of the device except the signed-in user. For example, shared
     * [5] and family [7, 9] with the current user 9 gives "&5&7&". It returns null when there are
     * no shared users and the family is absent or has exactly one member.
     */
    private String getSharedUserIds() {
        FamilyInfor familyInfor
                = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, 19);
        if ((userInforList == null || userInforList.size() == 0) &&
                (familyInfor == null || familyInfor.getUserList().size() == 1)) {
            return null;
        }
        StringBuilder userIds = new StringBuilder("&");
        if (userInforList != null && userInforList.size() != 0) {
            for (NewShareUserInfor userInfor : userInforList) {
                userIds.append(userInfor.getUserId());
                userIds.append("&");
            }
        }
        if (familyInfor != null) {
            for (FamilyUserInfor userInfor : familyInfor.getUserList()) {
                // The signed-in user's id is a String, so the family member's numeric id is
                // converted before comparing.
                if (UserInforUtils.getUser().getId().equals(String.valueOf(userInfor.getUserId()))) {
                    continue;
                }
                userIds.append(userInfor.getUserId());
                userIds.append("&");
            }
        }
        return userIds.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1, the friend picker started in onClick, reloads the
        // shared list; anything else is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mPresenter.getShareUserList();
                    break;
            }
        }
    }

    /**
     * Uses the same extra key that onCreate and onSaveInstanceState read.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, Aqh1SettingShareActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onDelete(NewShareUserInfor userInfor, int position) {
        this.tempPosition = position;
        this.tempUserInfor = userInfor;

        // Statuses 0 and 1 both open the cancel dialog and status 2 opens the delete dialog. Any
        // other status opens nothing, but the temp fields are still overwritten.
        if (userInfor.getStatus() == 0) {
            openCancelShareWindow();
        } else if (userInfor.getStatus() == 1) {
            openCancelShareWindow();
        } else if (userInfor.getStatus() == 2) {
            openDeleteShareRecordWindow();
        }
    }

    @Override
    public void onInviteAgain(NewShareUserInfor userInfor) {
        // Passes the row straight to the presenter; the local list is not changed here.
        mPresenter.addInvent(userInfor);
    }

    public void openDeleteShareRecordWindow() {
        // OK reads tempUserInfor when it is clicked, so it acts on the row chosen most recently in
        // onDelete, not the row present when the window was built. The isShowing check keeps it
        // from being shown twice.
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
        if (!deleteWindow.isShowing()) {
            deleteWindow.show(this.getWindow().getDecorView());
        }
    }

    public void openCancelShareWindow() {
        if (canceltWindow == null) {
            // Same lazy-build, reuse and show-once pattern as the delete dialog; only the prompt
            // text differs.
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
            canceltWindow.show(this.getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_sure:
                // When the stored SHARE_SWITCH flag is 1, the presenter creates an invitation.
                // Otherwise the friend picker opens with the record's device id, type 19 and the
                // ids from getSharedUserIds. Request code 1 links its result to onActivityResult.
                if (DataHelper.getIntergerSF(this, "SHARE_SWITCH") == 1) {
                    mPresenter.createInvent();
                } else {
                    Intent intent = SelectFriendsActivity.newIntent(this, String.valueOf(aqh1Record.getDeviceId()), 19, 0,
                            true, getSharedUserIds());
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }
}
