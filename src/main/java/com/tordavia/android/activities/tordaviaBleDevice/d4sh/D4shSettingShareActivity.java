/*
 * Shows one device's sharing setting. A switch turns sharing on or off, and while it is on, the
 * screen lists the users the device is shared with and a button to share with more. The device id
 * and type code come from saved state or the launch intent and are passed to the presenter through
 * initParams. The presenter then calls back into setD4shRecord, updateSharedList and removeUser. A
 * delete or cancel tap stores the user and row position in fields and opens a confirm window,
 * whose OK asks the presenter to remove that user. A friend-picker result with request code 1
 * makes the presenter reload the list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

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
import com.tordavia.android.activities.community.SelectFriendsActivity;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.NewShareMemberAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shSettingShareComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSettingSharePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class D4shSettingShareActivity extends BaseActivity<D4shSettingSharePresenter> implements D4shSettingShareContract.View, CompoundButton.OnCheckedChangeListener, NewShareMemberAdapter.OnClickListener, View.OnClickListener {

    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    CheckBox shareOnoff;
    RelativeLayout rlCheckbox;
    LinearLayout rlEmptyView;
    TextView sharedListTips;
    InterceptRecyclerView rvShareList;
    LinearLayout llShareList;
    RelativeLayout rlShareList;
    TextView tvSure;
    /**
     * Null until the presenter calls setD4shRecord, so onCheckedChanged ignores switch changes
     * made before then.
     */
    public D4shRecord d4shRecord;
    private long mDeviceId;

    /**
     * Holds the same list object last passed to updateSharedList, not a copy; removeUser removes
     * rows from it directly.
     */
    private List<NewShareUserInfor> userInforList;
    private NewShareMemberAdapter newShareMemberAdapter;
    /**
     * Set by onDelete and read later by the confirm windows and removeUser; a second onDelete
     * before confirming overwrites both this and tempPosition.
     */
    private NewShareUserInfor tempUserInfor;
    private int tempPosition;
    private int typeCode;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // mPresenter is read straight after super.onCreate in onCreate, so this injection must
        // have run by then.
        DaggerD4shSettingShareComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d4sh_setting_share;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up first because the listener calls inside initViews would throw on any
        // view that findViewById could not find.
        initViews();

        // Saved state is checked before the intent, so a recreated activity keeps the same device;
        // any missing value falls back to 0.
        if(savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        }else if(getIntent() != null){
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }


        mPresenter.initParams(this,mDeviceId,typeCode);
        setTitle(R.string.Device_share);
        titleDividerLine.setVisibility(View.GONE);

        // Only the layout manager is set here; the adapter is attached the first time
        // updateSharedList gets a non-empty list.
        rvShareList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as newIntent so that onCreate can read either source the same way.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }
    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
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
        // This listener also fires on programmatic setChecked calls; the guard in onCheckedChanged
        // keeps those from reaching the presenter.
        shareOnoff.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    @Override
    public void updateSharedList(List<NewShareUserInfor> list){
        // A null or empty list only swaps to the empty view; a non-empty list is kept by reference
        // for removeUser and getSharedUserIds.
        if(list != null && list.size() > 0) {
            //分享用户列表
            llShareList.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            this.userInforList = list;

            // The adapter is built once and then reused, getting new data through setData.
            if(newShareMemberAdapter == null) {
                newShareMemberAdapter = new NewShareMemberAdapter(list, this, this);
                rvShareList.setAdapter(newShareMemberAdapter);
            }else{
                newShareMemberAdapter.setData(list);
            }

        }else{
            llShareList.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeUser(NewShareUserInfor user){
        // Status 0 or 1 shows the cancel message and status 2 shows the delete message; any other
        // status shows no toast but the row is still removed below.
        if(user.getStatus() == 0 || user.getStatus() == 1){
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Cancel_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        }else if(user.getStatus() == 2){
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Delete_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        }


        // Removes the row at tempPosition, which onDelete stored. If that was the last row,
        // updateSharedList switches to the empty view; otherwise the adapter is given the
        // shortened list.
        if(userInforList != null) {
            newShareMemberAdapter.notifyItemRemoved(tempPosition);
            userInforList.remove(tempPosition);
            if(userInforList.size() == 0) {
                updateSharedList(userInforList);
            }else{
                if(newShareMemberAdapter != null)
                    newShareMemberAdapter.setData(userInforList);
            }
        }
    }

    @Override
    public void setD4shRecord(D4shRecord record){
        // The record is stored before setChecked, so the onCheckedChanged guard sees a matching
        // state and sends no request back.
        d4shRecord = record;
        if(d4shRecord != null){
            shareOnoff.setChecked(d4shRecord.getShareOpen() == 1);
            // A shareOpen value of 1 shows the list and the add button; any other value hides
            // both.
            if(d4shRecord.getShareOpen() == 1) {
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
        // Calls the presenter only when the switch differs from the record. For example, with
        // shareOpen 1 and the switch turned off, true != false, so shareOpen(false) is sent.
        if(d4shRecord != null && ((d4shRecord.getShareOpen() == 1) != isChecked)){
            mPresenter.shareOpen(isChecked);
        }
    }

    /**
     * Builds an ampersand-wrapped id string for the friend picker. For example, shared users 7 and
     * 9 plus family members 3 (the current user) and 5 give "&7&9&5&". Returns null when there is
     * nothing to list. Ids found in both sources appear twice.
     */
    private String getSharedUserIds(){
        // A typeCode of 0 maps to 25 and anything else maps to 26, the same mapping onClick uses.
        FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId,
                typeCode == 0 ? 25 : 26);

        //没有已分享用户，且没有家庭组或家庭组只有一个成员时返回null
        if((userInforList == null || userInforList.size() == 0) && (familyInfor == null || familyInfor.getUserList().size() == 1)){
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("&");
        //已分享用户
        if(userInforList != null && userInforList.size() != 0) {
            for (NewShareUserInfor user : userInforList) {
                sb.append(user.getUserId());
                sb.append("&");
            }
        }
        //家庭组中除当前用户外的成员
        if(familyInfor != null) {
            for (FamilyUserInfor user : familyInfor.getUserList()) {
                // The current user's id string is compared with the member id converted to a
                // String, so only an exact text match is skipped.
                if (!UserInforUtils.getUser().getId().equals(String.valueOf(user.getUserId()))) {
                    sb.append(user.getUserId());
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the friend-picker launch in onClick; cancelled results leave the list
        // as it is.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    mPresenter.getShareUserList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Puts in the two extras that onCreate reads when there is no saved state.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode){
        Intent intent = new Intent(context, D4shSettingShareActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    /**
     * Status 0 and 1 both open the cancel window and status 2 opens the delete window; the user
     * and position are stored for every status, even one that opens no window.
     */
    @Override
    public void onDelete(NewShareUserInfor user, int pos) {
        tempUserInfor = user;
        tempPosition = pos;
        if(user.getStatus() == 0){
            openCancelShareWindow();
        }else if(user.getStatus() == 1){
            openCancelShareWindow();
        }else if(user.getStatus() == 2){
            openDeleteShareRecordWindow();
        }
    }

    @Override
    public void onInviteAgain(NewShareUserInfor user) {
        mPresenter.addInvent(user);
    }

    /**
     * Both windows are created on first use and reused, so their message and OK text are fixed
     * when they are first built.
     */
    private NormalCenterTipWindow deleteWindow;
    private NormalCenterTipWindow canceltWindow;

    public void openDeleteShareRecordWindow(){
        if(deleteWindow == null) {
            deleteWindow = new NormalCenterTipWindow(getApplicationContext(),
                    new NormalCenterTipWindow.OnClickOk(){
                        @Override
                        public void onOkClick() {
                            // Reads tempUserInfor at click time, so it removes whichever user the
                            // latest onDelete stored.
                            mPresenter.removeUser(tempUserInfor);

                            deleteWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    },null, getString(R.string.Delete_share_record_prompt));
            deleteWindow.setOkText(getString(R.string.Confirm));
        }

        // The window is shown only if it is not already showing, so repeated taps do not stack it.
        if(! deleteWindow.isShowing()){
            deleteWindow.show(getWindow().getDecorView());
        }
    }

    public void openCancelShareWindow(){
        if(canceltWindow == null) {
            canceltWindow = new NormalCenterTipWindow(getApplicationContext(),
                    new NormalCenterTipWindow.OnClickOk() {
                        @Override
                        public void onOkClick() {
                            // Same flow as the delete window: the user stored by onDelete is sent
                            // to the presenter, then the window closes.
                            mPresenter.removeUser(tempUserInfor);

                            canceltWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }, null, getString(R.string.Cancel_share_prompt));
            canceltWindow.setOkText(getString(R.string.Confirm));
        }

        if(! canceltWindow.isShowing()){
            canceltWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_sure:
                //SHARE_SWITCH开启时创建邀请，否则跳转到选择好友页面
                if(DataHelper.getIntergerSF(this, "SHARE_SWITCH") == 1){
                    mPresenter.createInvent();
                }else{
                    // The picker gets the device id and the mapped type code from d4shRecord, plus
                    // the getSharedUserIds string; request code 1 links its result to
                    // onActivityResult.
                    startActivityForResult(SelectFriendsActivity.newIntent(this,String.valueOf(d4shRecord.getDeviceId()),d4shRecord.getTypeCode() == 0 ? 25 : 26, 0, true, getSharedUserIds()), 1);
                }
                break;
            default:
                break;
        }
    }
}
