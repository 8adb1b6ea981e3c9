/*
 * Shows and edits the share settings of one device, whose long id comes from saved state or the
 * launching intent. In onCreate the id goes to the presenter, which reports back through
 * setD4sRecord (switch state), updateSharedList (member rows) and removeUser (after a deletion).
 * Deletion takes two steps: onDelete stores the chosen row in tempUserInfor and tempPosition, a
 * confirm window calls the presenter, and the presenter's removeUser callback drops that stored
 * position from the list. The confirm button either asks the presenter for an invitation or opens
 * friend selection with request code 1, and a successful result reloads the list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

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
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sSettingShareComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sSettingShareModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sSettingSharePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.List;

public class D4sSettingShareActivity extends BaseActivity<D4sSettingSharePresenter> implements D4sSettingShareContract.View, CompoundButton.OnCheckedChangeListener, NewShareMemberAdapter.OnClickListener, View.OnClickListener {
    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    AutoToolbar toolbar;
    RelativeLayout rlCheckbox;
    CheckBox shareOnoff;
    TextView sharedListTips;
    LinearLayout rlEmptyView;
    InterceptRecyclerView rvShareList;
    LinearLayout llShareList;
    RelativeLayout rlShareList;
    TextView tvSure;

    /**
     * Device id for this screen; 0 when the intent carries no extra.
     */
    private long mDeviceId;
    /**
     * Last non-empty list given to updateSharedList; removeUser changes this same instance in
     * place.
     */
    private List<NewShareUserInfor> userInforList;
    private NewShareMemberAdapter newShareMemberAdapter;
    /**
     * Null until the presenter calls setD4sRecord; onCheckedChanged ignores toggles while it is
     * null.
     */
    public D4sRecord d4sRecord;
    /**
     * Row picked in onDelete, read later by both confirm windows and by removeUser, so only one
     * pending deletion is tracked at a time.
     */
    private NewShareUserInfor tempUserInfor;
    private int tempPosition;
    /**
     * Both windows are built on first use and then reused.
     */
    private NormalCenterTipWindow deleteWindow;
    private NormalCenterTipWindow canceltWindow;

    /**
     * Builds the screen's component with a module that holds this activity as the view, then
     * injects the presenter field through the members injector.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD4sSettingShareComponent
                .builder()
                .appComponent(appComponent)
                .d4sSettingShareModule(new D4sSettingShareModule(this))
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
        // The view fields are bound before the presenter gets the id, because the presenter's
        // callbacks write to them.
        initViews();
        // On recreation the saved id takes priority over the intent; both use the key that
        // newIntent writes.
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id across recreation so onCreate can restore it.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);

        titleDividerLine = (View) findViewById(R.id.title_divider_line);

        toolbar = (AutoToolbar) findViewById(R.id.toolbar);

        shareOnoff = (CheckBox) findViewById(R.id.share_onoff);

        rlCheckbox = (RelativeLayout) findViewById(R.id.rl_checkbox);

        rlEmptyView = (LinearLayout) findViewById(R.id.rl_empty_view);

        sharedListTips = (TextView) findViewById(R.id.shared_list_tips);

        rvShareList = (InterceptRecyclerView) findViewById(R.id.rv_share_list);

        llShareList = (LinearLayout) findViewById(R.id.ll_share_list);

        rlShareList = (RelativeLayout) findViewById(R.id.rl_share_list);

        tvSure = (TextView) findViewById(R.id.tv_sure);

        // Because this listener is already set, setChecked in setD4sRecord also fires
        // onCheckedChanged, and the guard there stops a redundant presenter call.
        shareOnoff.setOnCheckedChangeListener(this);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void showMessage(String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    /**
     * A null or empty list only switches to the empty view and keeps userInforList and the adapter
     * as they were. A non-empty list replaces userInforList; the adapter is created once and then
     * refreshed with setData.
     */
    @Override
    public void updateSharedList(List<NewShareUserInfor> list) {
        if (list != null && list.size() > 0) {
            llShareList.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            userInforList = list;
            if (newShareMemberAdapter == null) {
                newShareMemberAdapter = new NewShareMemberAdapter(list, this, this);
                rvShareList.setAdapter(newShareMemberAdapter);
            } else {
                newShareMemberAdapter.setData(list);
            }
        } else {
            llShareList.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 0 or 1 shows the cancel toast, status 2 the delete toast, and any other status shows
     * no toast. It then removes the row at tempPosition from onDelete; if that empties the list,
     * updateSharedList switches to the empty view.
     */
    @Override
    public void removeUser(NewShareUserInfor newShareUserInfor) {
        if (newShareUserInfor.getStatus() == 0 || newShareUserInfor.getStatus() == 1) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Cancel_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        } else if (newShareUserInfor.getStatus() == 2) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Delete_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        }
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

    /**
     * shareOpen equal to 1 checks the switch and shows the list and confirm button; any other
     * value hides both. A null record clears the field but leaves the views unchanged.
     */
    @Override
    public void setD4sRecord(D4sRecord record) {
        this.d4sRecord = record;
        if (record != null) {
            shareOnoff.setChecked(record.getShareOpen() == 1);
            if (record.getShareOpen() == 1) {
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
        // The presenter is called only when the new state differs from the record. Example: with
        // shareOpen 1, setChecked(true) compares true with true and does nothing; the user then
        // unchecks, true differs from false, and shareOpen(false) is sent.
        if (d4sRecord != null && (d4sRecord.getShareOpen() == 1) != isChecked) {
            mPresenter.shareOpen(isChecked);
        }
    }


    /**
     * Returns null when there are no shared users and the family is missing or has exactly one
     * member. Otherwise it returns '&'-joined ids that start and end with '&': shared users 5 and
     * 7 plus family members 1 (the current user) and 9 give "&5&7&9&". The argument 20 is the same
     * value passed to SelectFriendsActivity in onClick.
     */
    private String getSharedUserIds() {
        FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, 20);
        if ((userInforList == null || userInforList.size() == 0) && (familyInfor == null || familyInfor.getUserList().size() == 1)) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("&");
            if (userInforList != null && userInforList.size() != 0) {
                for (NewShareUserInfor newShareUserInfor : userInforList) {
                    sb.append(newShareUserInfor.getUserId());
                    sb.append("&");
                }
            }
            if (familyInfor != null) {
                for (FamilyUserInfor shareMemberInfor : familyInfor.getUserList()) {
                    // The current user's id is compared as text with each member id, so that user
                    // is left out of the string.
                    boolean isDefaultAdmin = UserInforUtils.getUser().getId().equals(String.valueOf(shareMemberInfor.getUserId()));
                    if (!isDefaultAdmin) {
                        sb.append(shareMemberInfor.getUserId());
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
        // Request code 1 matches the friend-selection launch in onClick. Only a RESULT_OK result
        // reloads the shared list; other codes and results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mPresenter.getShareUserList();
                    break;
            }
        }
    }

    /**
     * Writes the id under the key that onCreate reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4sSettingShareActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Status 0 and 1 both open the cancel prompt and status 2 opens the delete prompt; other
     * statuses open nothing, though the row is still stored.
     */
    @Override
    public void onDelete(NewShareUserInfor newShareUserInfor, int position) {
        tempUserInfor = newShareUserInfor;
        tempPosition = position;
        if (newShareUserInfor.getStatus() == 0) {
            openCancelShareWindow();
        } else if (newShareUserInfor.getStatus() == 1) {
            openCancelShareWindow();
        } else if (newShareUserInfor.getStatus() == 2) {
            openDeleteShareRecordWindow();
        }
    }

    @Override
    public void onInviteAgain(NewShareUserInfor newShareUserInfor) {
        mPresenter.addInvent(newShareUserInfor);
    }

    /**
     * The OK callback reads tempUserInfor when it is clicked, so a reused window acts on the row
     * chosen most recently. Cancel adds no action of its own.
     */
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

        // The window is shown only when it is not already visible, so repeated taps do not show it
        // twice.
        if (!deleteWindow.isShowing()) {
            deleteWindow.show(getWindow().getDecorView());


        }
    }

    /**
     * Same lazy build and reuse as the delete window, with the cancel-share prompt.
     */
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
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.toolbar_back) {
            finish();
        } else if (viewId == R.id.tv_sure) {
            // A stored SHARE_SWITCH value of 1 sends the invitation through the presenter. Any
            // other value opens friend selection with the record's device id and the ids from
            // getSharedUserIds, and the result comes back in onActivityResult under code 1.
            if (DataHelper.getIntergerSF(this, "SHARE_SWITCH") == 1) {
                mPresenter.createInvent();
            } else {
                startActivityForResult(SelectFriendsActivity.newIntent(this, String.valueOf(d4sRecord.getDeviceId()), 20, 0, true, getSharedUserIds()), 1);
            }
        }
    }

}
