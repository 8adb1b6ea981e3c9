/*
 * Shows and edits sharing for one T6 device: a switch that turns sharing on or off, the list of
 * users it is shared with, and a button that invites more. The activity reads the device id and
 * type, hands them to the presenter, and then draws what comes back through setT6Record and
 * updateSharedList. A row action stores the chosen user and position in tempUserInfor and
 * tempPosition, asks for confirmation in a popup, and only then asks the presenter to remove that
 * user. removeUser later uses the same stored position to drop the row. Returning from the friend
 * picker with RESULT_OK reloads the list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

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
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6SettingShareComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SettingSharePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class T6SettingShareActivity extends BaseActivity<T6SettingSharePresenter> implements T6SettingShareContract.View, CompoundButton.OnCheckedChangeListener, NewShareMemberAdapter.OnClickListener, View.OnClickListener {

    private ImageButton toolbarBack;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private View titleDividerLine;
    private AutoToolbar toolbar;
    private CheckBox shareOnoff;
    private RelativeLayout rlCheckbox;
    private LinearLayout rlEmptyView;
    private TextView sharedListTips;
    private InterceptRecyclerView rvShareList;
    private LinearLayout llShareList;
    private RelativeLayout rlShareList;
    private TextView tvSure;
    /**
     * Last record passed to setT6Record; its shareOpen value (1 means on) sets the switch, and
     * onCheckedChanged compares against it.
     */
    public T6Record t6Record;
    /**
     * Row chosen in onDelete, kept so the popup's OK handler and removeUser can act on it after
     * the user confirms.
     */
    private NewShareUserInfor tempUserInfor;
    private int tempPosition;
    /**
     * Read in onCreate from the saved state or the launch intent, defaulting to 0 when the intent
     * lacks the extra.
     */
    private long mDeviceId;
    private int deviceType;
    private NewShareMemberAdapter newShareMemberAdapter;
    /**
     * Both popups are built lazily on first use and then reused for every later row.
     */
    private NormalCenterTipWindow deleteWindow;
    private NormalCenterTipWindow canceltWindow;
    /**
     * Latest non-empty list from the presenter; removeUser removes rows from it in place.
     */
    private List<NewShareUserInfor> userInforList;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6SettingShareComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
    @Override
    public int initView(final Bundle savedInstanceState) {
        return R.layout.activity_t6_setting_share;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews looks views up with findViewById, so it has to come after super.onCreate.
        initViews();

        // Saved state is used only when it holds both keys. Otherwise the intent extras are used,
        // so an intent without extras gives id 0 and type 0.
        if(savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")
                && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_TYPE")) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else if(getIntent() != null) {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        // The presenter gets the context, id and type; the view methods below are how its results
        // come back.
        mPresenter.initParams(this,mDeviceId,deviceType);
        setTitle(R.string.Device_share);
        titleDividerLine.setVisibility(View.GONE);
        rvShareList.setLayoutManager(new LinearLayoutManager(this));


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
        tvSure = findViewById(R.id.tv_sure);
        toolbarBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        shareOnoff.setOnCheckedChangeListener(this);
    }


    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this,message, R.drawable.top_toast_warn_icon,Toast.LENGTH_SHORT);
    }

    @Override
    public void updateSharedList(List<NewShareUserInfor> userInforList){
        // A null or empty list only switches to the empty view; the stored list and the adapter
        // are left as they were. The adapter is created once, and later lists go through setData.
        if(userInforList != null && userInforList.size() >0){
            llShareList.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            this.userInforList = userInforList;
            if(newShareMemberAdapter == null){
                newShareMemberAdapter = new NewShareMemberAdapter(userInforList,this,this);
                rvShareList.setAdapter(newShareMemberAdapter);
            }else {
                newShareMemberAdapter.setData(userInforList);
            }
        }else {
            llShareList.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeUser(NewShareUserInfor infor) {
        // Statuses 0 and 1 get the cancel toast, status 2 the delete toast, and any other status
        // gets no toast, although the row is still removed.
        if(infor.getStatus() == 0 || infor.getStatus() == 1 ){
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Cancel_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        }else if(infor.getStatus() == 2){
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Delete_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        }
        // Drops the row at the position onDelete stored. When that leaves the list empty,
        // updateSharedList switches to the empty view.
        if(userInforList != null){
            this.newShareMemberAdapter.notifyItemRemoved(tempPosition);
            userInforList.remove(tempPosition);
            if(userInforList.size() == 0){
                updateSharedList(userInforList);
            }else if(newShareMemberAdapter != null){
                newShareMemberAdapter.setData(userInforList);
            }
        }

    }

    @Override
    public void setT6Record(T6Record t6Record) {
        // The record is stored before setChecked, because setChecked fires onCheckedChanged. That
        // handler then sees matching values and sends no shareOpen request for a change made in
        // code.
        this.t6Record = t6Record;
        if(t6Record != null){
            // The rows and the confirm button are shown only while shareOpen is 1.
            shareOnoff.setChecked(t6Record.getShareOpen() == 1 ? true : false);
            if(t6Record.getShareOpen() == 1 ){
                rlShareList.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.VISIBLE);
            }else {
                rlShareList.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a change that differs from the record reaches the presenter. For example, with
        // shareOpen 1, setChecked(true) gives b true and nothing is sent, while the user
        // unchecking gives b false and shareOpen(false) is sent. The switch is ignored until a
        // record has been set.
        boolean isChecked = false;
        if(t6Record != null && t6Record.getShareOpen() == 1){
            isChecked = true;
        }
        if(t6Record != null && isChecked != b){
            mPresenter.shareOpen(b);
        }

    }

    /**
     * Builds the ids passed to the friend picker: first the shared users, then the family members
     * other than the current user, each followed by "&", after a leading "&". For example, shared
     * users 11 and 12 and family members 5 (the current user) and 7 give "&11&12&7&". The method
     * returns null when there are no shared users and the family is missing or has exactly one
     * member.
     */
    private String getSharedUserIds() {
        FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, deviceType);
        if ((userInforList == null || userInforList.size() == 0) && (familyInfor == null || familyInfor.getUserList().size() == 1))
        {
            return null;
        }
        else
        {
            StringBuilder builder = new StringBuilder();
            String separator = "&";

            builder.append(separator);

            if (userInforList != null && userInforList.size() != 0)
            {
                for (NewShareUserInfor infor : userInforList)
                {
                    builder.append(infor.getUserId()).append(separator);
                }
            }

            if (familyInfor != null)
            {
                for (FamilyUserInfor u : familyInfor.getUserList())
                {
                    // The current user's id is a String, so each member's numeric id is turned
                    // into a String before comparing.
                    if (UserInforUtils.getUser().getId().equals(String.valueOf(u.getUserId())) == false)
                    {
                        builder.append(u.getUserId()).append(separator);
                    }
                }
            }

            return builder.toString();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the friend picker started in onClick. Only RESULT_OK reloads the list;
        // any other result or code is ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                    mPresenter.getShareUserList();
                    break;
            }
        }
    }
    /**
     * Puts the extras under the same keys that onCreate reads back.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int type) {
        Intent intent = new Intent(packageContext, T6SettingShareActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        return intent;
    }
    @Override
    public void onDelete(NewShareUserInfor infor, int position) {

        // The row and position are saved first, because the popup's OK handler and removeUser read
        // them later. Statuses 0 and 1 share the cancel popup, status 2 uses the delete popup, and
        // any other status does nothing.
        this.tempUserInfor = infor;
        this.tempPosition = position;
        if (infor.getStatus() == 0) {//取消邀请
            openCancelShareWindow();
        } else if (infor.getStatus() == 1) {//取消共享
            openCancelShareWindow();
        } else if (infor.getStatus() == 2) {//删除共享记录
            openDeleteShareRecordWindow();
        }

    }

    @Override
    public void onInviteAgain(NewShareUserInfor infor) {
        mPresenter.addInvent(infor);
    }

    public void openDeleteShareRecordWindow(){

        if(deleteWindow == null){
            // The popup uses the application context. Its OK handler reads tempUserInfor when OK
            // is clicked, so the reused popup always acts on the most recently chosen row.
            deleteWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeUser(tempUserInfor);
                    deleteWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            },null,getString(R.string.Delete_share_record_prompt));
            deleteWindow.setOkText(getString(R.string.Confirm));
        }
        // The isShowing check keeps a second tap from showing the popup twice.
        if(!deleteWindow.isShowing()){
            deleteWindow.show(getWindow().getDecorView());
        }
    }
    public void openCancelShareWindow(){

        if(canceltWindow == null){
            // Same lazy build as the delete popup, with the cancel prompt; OK also removes the row
            // stored in tempUserInfor.
            canceltWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeUser(tempUserInfor);
                    canceltWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            },null,getString(R.string.Cancel_share_prompt));
            canceltWindow.setOkText(getString(R.string.Confirm));
        }
        if(!canceltWindow.isShowing()){
            canceltWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.toolbar_back){
            this.finish();
        }else if(view.getId() == R.id.tv_sure) {
            // When the stored int "SHARE_SWITCH" is 1, the presenter creates an invitation
            // directly; any other value opens the friend picker. The picker reads the device id
            // from t6Record, and setT6Record shows tvSure only when shareOpen is 1. Request code 1
            // matches onActivityResult.
            if(DataHelper.getIntergerSF(this,"SHARE_SWITCH") == 1){
                mPresenter.createInvent();
            }else {
                startActivityForResult(SelectFriendsActivity.newIntent(this,
                        String.valueOf(t6Record.getDeviceId()),
                        deviceType,
                        0,
                        true,
                        getSharedUserIds()), 1);
            }
        }
    }
}
