/*
 * Lets the user turn sharing of one device on or off and manage the people it is shared with. The
 * device id comes from saved state or the intent, with 0 when absent, and goes to the presenter in
 * onCreate. The presenter then answers through setFeederRecord, updateSharedList and removeUser.
 * Removing a person takes three steps that share tempUserInfor and tempPosition: onDelete stores
 * them and opens a confirm window, the window's OK sends that user to the presenter, and
 * removeUser drops the row.
 */
package com.tordavia.android.activities.feeder;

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
import com.tordavia.android.activities.feeder.component.DaggerFeederNewSettingShareComponent;
import com.tordavia.android.activities.feeder.contract.FeederNewSettingShareContract;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.module.FeederNewSettingShareModule;
import com.tordavia.android.activities.feeder.presenter.FeederNewSettingSharePresenter;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.NewShareMemberAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.List;

public class FeederNewSettingShareActivity extends BaseActivity<FeederNewSettingSharePresenter> implements FeederNewSettingShareContract.View, CompoundButton.OnCheckedChangeListener, NewShareMemberAdapter.OnClickListener, View.OnClickListener{

    private CheckBox shareOnoff;
    private RelativeLayout rlCheckbox;
    private LinearLayout rlEmptyView;
    private TextView sharedListTips;
    private InterceptRecyclerView rvShareList;
    private LinearLayout llShareList;
    private RelativeLayout rlShareList;
    private TextView tvSure;
    private NewShareMemberAdapter newShareMemberAdapter;
    /**
     * Set only by updateSharedList with a non-empty list; removeUser shrinks it and
     * getSharedUserIds reads it.
     */
    private List<NewShareUserInfor> userInforList;
    private NewShareUserInfor tempUserInfor;
    /**
     * Set by onDelete and read when the confirm window's OK is tapped and again in removeUser, so
     * both act on the last row the user chose.
     */
    private int tempPosition;
    /**
     * Each window is built on first use and reused afterwards.
     */
    private NormalCenterTipWindow deleteWindow,canceltWindow;
    private FeederRecord feederRecord;
    /**
     * 0 when neither the saved state nor the intent holds the id.
     */
    private long mDeviceId;
    private AutoToolbar toolbar;
    private ImageButton toolbarBack;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private View titleDividerLine;


    /**
     * Builds the screen's Dagger graph with this activity as the module's view; onCreate uses
     * mPresenter right after super.onCreate, so injection must have run by then.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerFeederNewSettingShareComponent
                .builder()
                .appComponent(appComponent)
                .feederNewSettingShareModule(new FeederNewSettingShareModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_setting_share;
    }

    /**
     * Left empty; the screen is set up in onCreate instead.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read first so a recreated screen keeps its device; both paths use the key
        // written by newIntent and onSaveInstanceState.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            Intent intent = getIntent();
            mDeviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Views are looked up before the presenter gets the device id, and before titleDividerLine
        // and rvShareList are used below.
        initViews();
        mPresenter.initParams(this, mDeviceId);
        setTitle(R.string.Device_share);
        titleDividerLine.setVisibility(View.GONE);
        // Only the layout manager is set here; the adapter is attached when the first non-empty
        // list arrives.
        rvShareList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initViews() {
        toolbarBack = (ImageButton) this.findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) this.findViewById(R.id.toolbar_right_text);
        titleDividerLine = (View) this.findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) this.findViewById(R.id.toolbar);
        shareOnoff = (CheckBox) findViewById(R.id.share_onoff);
        rlCheckbox = (RelativeLayout) findViewById(R.id.rl_checkbox);
        rlEmptyView = (LinearLayout) findViewById(R.id.rl_empty_view);
        sharedListTips = (TextView) findViewById(R.id.shared_list_tips);
        rvShareList = (InterceptRecyclerView) findViewById(R.id.rv_share_list);
        llShareList = (LinearLayout) findViewById(R.id.ll_share_list);
        rlShareList = (RelativeLayout) findViewById(R.id.rl_share_list);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        toolbarBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        shareOnoff.setOnCheckedChangeListener(this);
    }

    @Override
    public void showMessage(String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    @Override
    public void updateSharedList(List<NewShareUserInfor> sharedList) {
        // A null or empty list shows the empty view and leaves userInforList and the adapter as
        // they were; a non-empty one creates the adapter once and later hands new lists to
        // setData.
        if(sharedList != null && sharedList.size() > 0){
            llShareList.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            userInforList = sharedList;
            if (newShareMemberAdapter == null) {
                newShareMemberAdapter = new NewShareMemberAdapter(sharedList, this, this);
                rvShareList.setAdapter(newShareMemberAdapter);
            }else{
                newShareMemberAdapter.setData(sharedList);
            }
        }else{
            llShareList.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeUser(NewShareUserInfor tempUserInfor) {
        // The toast matches the window onDelete chose: status 0 or 1 was a cancelled share and 2 a
        // deleted record; any other status shows no toast.
        if (tempUserInfor.getStatus() == 0 || tempUserInfor.getStatus() == 1) {
            TordaviaToast.showTopToast(this, this.getResources().getString(R.string.Cancel_success),
                    R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        } else if (tempUserInfor.getStatus() == 2) {
            TordaviaToast.showTopToast(this, this.getResources().getString(R.string.Delete_success),
                    R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        }
        // Removes the row chosen in onDelete: with three users and tempPosition 1, item 1 is
        // reported removed, the list drops to two and the adapter gets it; when the last one goes,
        // updateSharedList switches to the empty view.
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
    public void setFeederRecord(FeederRecord feederRecord) {
        this.feederRecord = feederRecord;
        // A null record is stored but leaves the switch and views as they were; otherwise the list
        // and Sure button show only while sharing is open.
        if(feederRecord != null){
            shareOnoff.setChecked(feederRecord.isShareOpen());
            if(feederRecord.isShareOpen()){
                rlShareList.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.VISIBLE);
            }else {
                rlShareList.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isShare) {
        // Only a toggle that differs from the stored record is sent. This also swallows the
        // callback raised by setFeederRecord. Without a stored record every toggle is sent.
        if(feederRecord == null || (feederRecord.isShareOpen()) != isShare){
            mPresenter.shareOpen(isShare);
        }
    }

    // "&"-joined ids of shared users and family members other than the current user
    private String getSharedUserIds() {
        // Family data is looked up by device id with the argument 5 as given; a null result means
        // only shared users count.
        FamilyInfor familyInformation = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, 5);
        // A string is built only when there are shared users or the family does not have exactly
        // one member, otherwise null is returned. With shared users 11 and 12 and a family of the
        // current user 7 and user 9, the result is "&11&12&9&". A family of zero members with no
        // shared users gives just "&".
        if((userInforList != null && userInforList.size() != 0) || (familyInformation != null && familyInformation.getUserList().size() != 1)){
            StringBuilder sb = new StringBuilder("&");
            if(userInforList != null && userInforList.size() != 0){
                for(NewShareUserInfor shareUserInfor : userInforList){
                    sb.append(shareUserInfor.getUserId());
                    sb.append("&");
                }
            }
            if(familyInformation != null){
                for(FamilyUserInfor familyUserInfor : familyInformation.getUserList()){
                    // The current user is skipped by comparing its id string with each family
                    // member's id turned into a string.
                    if(!UserInforUtils.getUser().getId().equals(String.valueOf(familyUserInfor.getUserId()))){
                        sb.append(familyUserInfor.getUserId());
                        sb.append("&");
                    }
                }
            }
            return sb.toString();
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the friend picker is started with in onClick; on success the
        // shared list is fetched again.
        if(resultCode == RESULT_OK && requestCode == 1){
            mPresenter.getShareUserList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * Callers start the screen this way, so the device id sits under the key onCreate reads.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, FeederNewSettingShareActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onDelete(NewShareUserInfor tempUserInfor, int tempPosition) {
        this.tempPosition = tempPosition;
        this.tempUserInfor = tempUserInfor;
        // Status 0 and 1 both lead to the cancel-share window and 2 to the delete-record window;
        // for any other status the row is still stored but no window opens.
        if (tempUserInfor.getStatus() == 0) {
            openCancelShareWindow();
        } else if (tempUserInfor.getStatus() == 1) {
            openCancelShareWindow();
        } else if (tempUserInfor.getStatus() == 2) {
            openDeleteShareRecordWindow();
        }
    }

    @Override
    public void onInviteAgain(NewShareUserInfor item) {
        mPresenter.addInvent(item);
    }

    public void openDeleteShareRecordWindow() {
        if (deleteWindow == null) {
            // Built with the application context and shown over this activity's decor view; OK
            // sends whatever tempUserInfor holds at that moment, and the cancel callback is empty.
            deleteWindow = new NormalCenterTipWindow(getApplicationContext(),
                    new NormalCenterTipWindow.OnClickOk() {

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
        // Checked so repeated taps do not show the window twice.
        if (!deleteWindow.isShowing()) {
            deleteWindow.show(getWindow().getDecorView());
        }
    }

    public void openCancelShareWindow() {
        if (canceltWindow == null) {
            canceltWindow = new NormalCenterTipWindow(getApplicationContext(),
                    new NormalCenterTipWindow.OnClickOk() {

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
        if(v.getId()==R.id.toolbar_back){
            finish();
        }else if(v.getId()==R.id.tv_sure){
            // When the stored SHARE_SWITCH value is 1, an invite is created through the presenter.
            // Otherwise the friend picker opens, seeded with ids that are already shared. This
            // reads feederRecord, so the record must already be loaded.
            if(DataHelper.getIntergerSF(FeederNewSettingShareActivity.this, "SHARE_SWITCH") == 1){
                mPresenter.createInvent();
            }else{
                int shareTypes = 4;
                Intent intent2 = SelectFriendsActivity.newIntent(FeederNewSettingShareActivity.this,
                        String.valueOf(feederRecord.getDeviceId()), shareTypes, 0,
                        true, getSharedUserIds());
                // Request code 1 lets onActivityResult reload the list when the picker finishes
                // with RESULT_OK.
                startActivityForResult(intent2, 1);
            }
        }
    }

}
