/*
 * Screen that turns sharing of one T4 device on or off and manages the people it is shared with.
 * The Dagger-injected presenter does the loading and remote work and reports back through the View
 * methods. setT4Record syncs the switch and shows the list and confirm button only while sharing
 * is open, and updateSharedList fills the recycler or shows the empty view. A row's delete tap
 * stores that row in tempUserInfor/tempPosition and opens a confirmation popup whose OK asks the
 * presenter to remove it; removeUser then drops the row at that stored position. The confirm
 * button either asks the presenter to create an invite or opens friend selection, and a successful
 * result reloads the list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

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
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4SettingShareComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4SettingSharePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4SettingShareActivity extends BaseActivity<T4SettingSharePresenter> implements T4SettingShareContract.View, CompoundButton.OnCheckedChangeListener, NewShareMemberAdapter.OnClickListener, View.OnClickListener {

    /**
     * Set only by setT4Record and null before the presenter supplies it; onCheckedChanged ignores
     * toggles while it is null, and the friend-picker branch of onClick reads its device id.
     */
    public T4Record t4Record;
    private CheckBox shareOnoff;
    private TextView sharedListTips;
    private InterceptRecyclerView rvShareList;
    /**
     * Comes from saved state after recreation, otherwise from the intent extra, which falls back
     * to 0 when absent.
     */
    private long mDeviceId;
    /**
     * Refers to the list last passed to updateSharedList rather than a copy made here, and
     * removeUser removes from it by index.
     */
    private List<NewShareUserInfor> userInforList = new ArrayList<>();
    private NewShareMemberAdapter newShareMemberAdapter;

    private View titleDividerLine;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private ImageButton toolbarBack;
    private AutoToolbar toolbar;
    private LinearLayout llShareList;
    private RelativeLayout rlCheckbox;
    private RelativeLayout rlShareList;
    private TextView tvSure;
    private LinearLayout rlEmptyView;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT4SettingShareComponent
                .builder()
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

        initViews();
        // Saved state wins over the intent so the id survives recreation; the key matches
        // onSaveInstanceState and newIntent.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // This listener also fires when setT4Record calls setChecked, and onCheckedChanged filters
        // those calls out by comparing against the record.
        shareOnoff.setOnCheckedChangeListener(this);
        // Must run after mDeviceId is resolved, since the presenter is given the id here.
        mPresenter.initParams(this, mDeviceId);

        setTitle(com.tordavia.oversea.R.string.Device_share);

        titleDividerLine.setVisibility(View.GONE);

        // Only the layout manager is set now; the adapter is attached on the first non-empty list
        // in updateSharedList.
        rvShareList.setLayoutManager(new LinearLayoutManager(this));


    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        shareOnoff = findViewById(R.id.share_onoff);
        sharedListTips = findViewById(R.id.shared_list_tips);
        rvShareList = findViewById(R.id.rv_share_list);
        llShareList = findViewById(R.id.ll_share_list);
        rlCheckbox = findViewById(R.id.rl_checkbox);
        tvSure = findViewById(R.id.tv_sure);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        rlShareList = findViewById(R.id.rl_share_list);
        toolbarBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);

    }


    @Override
    public void updateSharedList(List<NewShareUserInfor> infos) {
        // A null or empty list only swaps to the empty view; the previous adapter and
        // userInforList are left untouched.
        if (infos != null && infos.size() > 0) {
            llShareList.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            userInforList = infos;
            // The adapter is created once, on the first non-empty result, and later results go
            // through setData.
            if (newShareMemberAdapter == null) {
                newShareMemberAdapter = new NewShareMemberAdapter(infos, this, this);
                rvShareList.setAdapter(newShareMemberAdapter);
            } else {
                newShareMemberAdapter.setData(infos);
            }
        } else {
            llShareList.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void removeUser(NewShareUserInfor userInfor) {

        // Status 0 or 1 shows the cancel toast and 2 the delete toast; any other status shows no
        // toast, but the row is still removed.
        if (userInfor.getStatus() == 0 || userInfor.getStatus() == 1) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Cancel_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        } else if (userInfor.getStatus() == 2) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Delete_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        }
        if (userInforList != null) {
            // Uses the position stored by onDelete, so a delete tapped on row 2 removes index 2
            // from both the adapter view and userInforList.
            newShareMemberAdapter.notifyItemRemoved(tempPosition);
            userInforList.remove(tempPosition);
            // Removing the last row routes through updateSharedList, which switches to the empty
            // view.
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
    public void setT4Record(T4Record t4Record) {
        this.t4Record = t4Record;
        if (t4Record != null) {
            // Only a shareOpen value of 1 counts as open; every other value checks the box off and
            // hides the list and confirm button.
            shareOnoff.setChecked(t4Record.getShareOpen() == 1);
            if(t4Record.getShareOpen() == 1){
                rlShareList.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.VISIBLE);
            }else{
                rlShareList.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards only when the box differs from the record. With shareOpen=1, setChecked(true)
        // from setT4Record is skipped, while a user uncheck gives true != false and calls
        // shareOpen(false). t4Record is not changed here, so later comparisons use the last record
        // the presenter supplied.
        if (t4Record != null && (t4Record.getShareOpen() == 1) != isChecked) {
            mPresenter.shareOpen(isChecked);
        }
    }


    // "&"-separated ids of users already shared with or in the device's family, excluding the current user
    private String getSharedUserIds() {
        // Looks up the device's family with type 15, the same value passed to
        // SelectFriendsActivity in onClick.
        FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, 15);
        // Returns null only when nobody is shared and the family is null or has exactly one
        // member; a family with zero members falls through to the builder.
        if ((userInforList == null || userInforList.size() == 0) && (familyInfor == null || familyInfor.getUserList().size() == 1)) {
            return null;
        } else {
            // Ids are wrapped in "&" on both sides. For example, shared users 11 and 12 plus
            // family members 10 (the current user) and 13 give "&11&12&13&". Shared-list ids are
            // not filtered and duplicates are not removed.
            StringBuilder sb = new StringBuilder();
            sb.append("&");
            if (userInforList != null && userInforList.size() != 0) {
                for (int i = 0; i < userInforList.size(); i++) {
                    NewShareUserInfor infor = userInforList.get(i);
                    sb.append(infor.getUserId());
                    sb.append("&");
                }
            }
            if (familyInfor != null) {
                for (FamilyUserInfor infor : familyInfor.getUserList()) {
                    // Compares the current user's string id with the member's id converted to a
                    // string, skipping only the current user.
                    if (!UserInforUtils.getUser().getId().equals(String.valueOf(infor.getUserId()))) {
                        sb.append(infor.getUserId());
                        sb.append("&");
                    }
                }
            }
            return sb.toString();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startActivityForResult in onClick; only RESULT_OK triggers a
        // reload of the shared list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mPresenter.getShareUserList();
        }
    }

    /**
     * Puts the device id under the same key that onCreate reads.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, T4SettingShareActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * These hold the row last tapped for deletion. The popup OK callbacks and removeUser read them
     * at that time, so a later tap before confirming replaces the target.
     */
    private NewShareUserInfor tempUserInfor;
    private int tempPosition;

    @Override
    public void onDelete(NewShareUserInfor userInfor, int position) {
        this.tempUserInfor = userInfor;
        this.tempPosition = position;
        // Statuses 0 and 1 both open the cancel popup and 2 opens the delete popup; other statuses
        // open nothing but still overwrite the stored row.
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
        // Passes the tapped row straight to the presenter without touching the stored delete
        // target.
        mPresenter.addInvent(userInfor);
    }

    private NormalCenterTipWindow canceltWindow;
    private NormalCenterTipWindow deleteWindow;

    public void openDeleteShareRecordWindow() {
        // Built once and reused. Its OK handler reads tempUserInfor on each click, so it always
        // acts on the latest tapped row.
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
            }, null, getString(com.tordavia.oversea.R.string.Delete_share_record_prompt));
            deleteWindow.setOkText(getString(com.tordavia.oversea.R.string.Confirm));
        }
        // The isShowing check keeps repeated taps from showing the popup twice.
        if (!deleteWindow.isShowing()) {
            deleteWindow.show(getWindow().getDecorView());
        }
    }

    public void openCancelShareWindow() {
        // Same lazy, reused popup as the delete one, but with the cancel-share prompt; OK removes
        // the currently stored row.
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
            }, null, getString(com.tordavia.oversea.R.string.Cancel_share_prompt));
            canceltWindow.setOkText(getString(com.tordavia.oversea.R.string.Confirm));
        }
        // Shown only if it is not already on screen.
        if (!canceltWindow.isShowing()) {
            canceltWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back) {
            finish();
        } else if (view.getId() == R.id.tv_sure) {
            // When the stored SHARE_SWITCH int is 1, the presenter creates an invite. Otherwise
            // the friend picker opens with request code 1, excluding the ids from
            // getSharedUserIds, and onActivityResult reloads the list on success.
            if(DataHelper.getIntergerSF(this,"SHARE_SWITCH") == 1){
                mPresenter.createInvent();
            }else {
                startActivityForResult(SelectFriendsActivity.newIntent(this, String.valueOf(t4Record.getDeviceId()), 15, 0, true, getSharedUserIds()), 1);
            }
        }
    }
}
