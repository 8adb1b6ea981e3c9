/*
 * Manages sharing for one device: a share switch, the list of members the device is shared with,
 * and a button for adding members. The presenter pushes the device record into setK2Record, which
 * sets the switch and decides whether the list and add button show. It also pushes members into
 * updateSharedList. User actions go back to the presenter: toggling the switch, re-inviting a
 * member, and deleting a member after a confirm dialog. Adding a member either creates an invite
 * directly or opens a friend picker, and an OK result from the picker reloads the list. Deletion
 * takes two steps: onDelete records the target, and the dialog's OK hands that target to the
 * presenter.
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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2SettingShareComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2SettingSharePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * K2分享
 */
public class K2SettingShareActivity extends BaseActivity<K2SettingSharePresenter> implements K2SettingShareContract.View ,
        CompoundButton.OnCheckedChangeListener,NewShareMemberAdapter.OnClickListener, View.OnClickListener {
    private ImageButton toolbarBack;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private View titleDividerLine;
    private AutoToolbar toolbar;

    private CheckBox shareOnoff;
    private RelativeLayout rlCheckbox;

    private LinearLayout rlEmptyView;
    private TextView sharedListTips;
    private LinearLayout llShareList;
    private InterceptRecyclerView rvShareList;
    private RelativeLayout rlShareList;

    private TextView tvSure;

    /**
     * Device whose sharing is shown; 0 when the launch intent carried no id. It is written in
     * onSaveInstanceState so a recreated activity keeps it.
     */
    private long mDeviceId;
    /**
     * Last non-empty member list received; an empty or null list leaves it unchanged. removeUser
     * edits it in place, and getSharedUserIds reads it when the friend picker is opened.
     */
    private List<NewShareUserInfor> userInforList;
    /**
     * Both confirm dialogs are built on first use and reused afterwards; their OK handlers read
     * tempUserInfor at click time, not when the dialog was built.
     */
    private NormalCenterTipWindow canceltWindow;
    private NormalCenterTipWindow deleteWindow;
    /**
     * Latest device record; null until setK2Record runs, and until then onCheckedChanged ignores
     * every toggle and onClick reads no device id from it.
     */
    public K2Record k2Record;
    /**
     * Position and record of the row whose delete was last tapped. The confirm dialogs act on
     * tempUserInfor, so a second tap before confirming retargets them; removeUser looks up the
     * row of the record it is given.
     */
    private int tempPosition;
    private NewShareUserInfor tempUserInfor;

    /**
     * Created on the first non-empty member list and reused after that; null before then.
     */
    private NewShareMemberAdapter newShareMemberAdapter;

    /**
     * Builds the Dagger component with this activity as the contract view and injects mPresenter,
     * which onCreate uses right away.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerK2SettingShareComponent //如找不到该类,请编译一下项目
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

    /**
     * Binds the view fields, so it needs the content view already set or findViewById finds
     * nothing. Only the back button and tv_sure get click handling here; member rows report
     * through the adapter's listener methods onDelete and onInviteAgain.
     */
    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);

        shareOnoff = (CheckBox)findViewById(R.id.share_onoff);
        rlCheckbox = findViewById(R.id.rl_checkbox);

        rlEmptyView = findViewById(R.id.rl_empty_view);
        sharedListTips = findViewById(R.id.shared_list_tips);
        rvShareList = findViewById(R.id.rv_share_list);
        llShareList = findViewById(R.id.ll_share_list);
        rlShareList = findViewById(R.id.rl_share_list);

        tvSure = findViewById(R.id.tv_sure);

        toolbarBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        // The listener is attached before any record arrives, so the setChecked call in
        // setK2Record also reaches onCheckedChanged; the guard there keeps that call from being
        // sent back to the presenter.
        shareOnoff.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the layout from initView is in place before views are
        // looked up.
        initViews();

        // A recreated activity takes the id from its own saved state; a fresh launch takes it from
        // the intent extra, falling back to 0 when the extra is absent.
        if(savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else{
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // The presenter gets the device id only after mDeviceId has been resolved above.
        mPresenter.initParams(this, mDeviceId);
        setTitle(R.string.Device_share);
        titleDividerLine.setVisibility(View.GONE);
        // RecyclerView needs a layout manager before the adapter set in updateSharedList can lay
        // out any rows.
        rvShareList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }


    /**
     * A non-empty list shows the member section and hides the empty view, creating the adapter
     * once and afterwards only replacing its data. A null or empty list shows the empty view
     * instead.
     */
    @Override
    public void updateSharedList(List<NewShareUserInfor> userInfors) {
        if (userInfors != null && userInfors.size() > 0) {
            llShareList.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            userInforList = userInfors;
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
     * Status 0 or 1 shows a cancel-success toast, status 2 a delete-success toast, and any other
     * status no toast. The record is removed in every case as long as it is still in the list.
     */
    @Override
    public void removeUser(NewShareUserInfor userInfor) {
        if(userInfor.getStatus()==0 || userInfor.getStatus()==1){
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Cancel_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        } else if(userInfor.getStatus()==2){
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Delete_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        }
        // The row removed is the one holding userInfor. When that
        // empties the list, updateSharedList switches to the empty view.
        int index = userInforList == null ? -1 : userInforList.indexOf(userInfor);
        // An index of -1 means the record is not listed, or no list has been received yet, so the
        // view is left untouched.
        if(index >= 0){
            newShareMemberAdapter.notifyItemRemoved(index);
            userInforList.remove(index);
            if(userInforList.size() == 0){
                updateSharedList(userInforList);
            }else{
                if(newShareMemberAdapter != null)
                newShareMemberAdapter.setData(userInforList);
            }
        }
    }

    /**
     * The record is stored before setChecked because setChecked fires onCheckedChanged, which then
     * finds the switch and the record in agreement and sends nothing. A shareOpen of 1 checks the
     * switch and shows the list and add button; any other value hides both. A null record only
     * clears the field.
     */
    @Override
    public void setK2Record(K2Record k2Record) {
        this.k2Record = k2Record;
        if(k2Record!=null){
            shareOnoff.setChecked(k2Record.getShareOpen() == 1);
            if(k2Record.getShareOpen() == 1){
                rlShareList.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.VISIBLE);
            }else{
                rlShareList.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a request only when the switch disagrees with the stored record, which is the case for
     * a user toggle. Example: with shareOpen 1, unchecking gives (1 == 1) != false, which is true,
     * so shareOpen(false) is called. The stored record itself is not changed here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(k2Record != null && (k2Record.getShareOpen() == 1) != isChecked){
            mPresenter.shareOpen(isChecked);
        }
    }

    /**
     * Builds the id string for the friend picker: a leading '&', then the current user, then each
     * listed member, then each family member of this device except the current user, each id
     * followed by '&'. Example: user 5, members 7 and 9, family 5 and 11 gives "&5&7&9&11&". With
     * no members and no family it gives "&5&". An id in both lists is written twice.
     */
    private String getSharedUserIds(){
        FamilyInfor mFamilyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, 8);
        StringBuilder stringBuilder = new StringBuilder("&");
        stringBuilder.append(UserInforUtils.getUser().getId());
        stringBuilder.append("&");
        if(userInforList!=null && userInforList.size()!=0){
            for(NewShareUserInfor userInfor : userInforList){
                stringBuilder.append(userInfor.getUserId());
                stringBuilder.append("&");
            }
        }
        if(mFamilyInfor!=null){
            for(FamilyUserInfor userInfor : mFamilyInfor.getUserList()){
                // Family ids are compared as strings with the current user's id, so the current
                // user appears only once, at the front.
                if(!UserInforUtils.getUser().getId().equals(String.valueOf(userInfor.getUserId()))){
                    stringBuilder.append(userInfor.getUserId());
                    stringBuilder.append("&");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Request code 1 is the friend picker started in onClick. Only RESULT_OK reloads the member
     * list; any other result leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mPresenter.getShareUserList();
        }
    }

    /**
     * Puts deviceId under the same extra key that onCreate reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, K2SettingShareActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Remembers the row, then picks a dialog by status: 0 and 1 open the cancel-share dialog, 2
     * opens the delete-record dialog, and any other status opens nothing. Both dialogs end in the
     * same presenter.removeUser call.
     */
    @Override
    public void onDelete(NewShareUserInfor userInfor, int position) {
        tempPosition = position;
        tempUserInfor = userInfor;
        if(userInfor.getStatus() == 0) { //未接收
            openCancelShareWindow();
        }else if(userInfor.getStatus() == 2){//已删除
            openDeleteShareRecordWindow();
        } else if(userInfor.getStatus() == 1){ //已接受
            openCancelShareWindow();
        }
    }

    /**
     * Unlike delete, a re-invite goes to the presenter with no confirm dialog.
     */
    @Override
    public void onInviteAgain(NewShareUserInfor newShareUserInfor) {
        mPresenter.addInvent(newShareUserInfor);
    }

    /**
     * Built once with the application context and shown over the decor view. The isShowing check
     * keeps an open dialog from being shown a second time. onCancelClick takes no action.
     */
    public void openDeleteShareRecordWindow(){
        if(deleteWindow == null){
            (deleteWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeUser(tempUserInfor);
                    deleteWindow.dismiss();
                }
                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Delete_share_record_prompt))).setOkText(getString(R.string.Confirm));
        }
        if(!deleteWindow.isShowing()) {
            deleteWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Follows the same pattern as the delete dialog but uses the cancel-share prompt; OK sends
     * tempUserInfor to the presenter and dismisses.
     */
    public void openCancelShareWindow(){
        if(canceltWindow == null){
            (canceltWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeUser(tempUserInfor);
                    canceltWindow.dismiss();
                }
                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Cancel_share_prompt))).setOkText(getString(R.string.Confirm));
        }
        if(!canceltWindow.isShowing()) {
            canceltWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.toolbar_back){
            finish();
        }else if(view.getId() == R.id.tv_sure){
            // A stored SHARE_SWITCH of 1 creates an invite through the presenter directly. Any
            // other value opens the friend picker with request code 1, the record's device id and
            // the string from getSharedUserIds, and onActivityResult reloads the list when the
            // picker returns.
            if(DataHelper.getIntergerSF(this, "SHARE_SWITCH") == 1){
                mPresenter.createInvent();
            }else{
                startActivityForResult(SelectFriendsActivity.newIntent(this, String.valueOf(k2Record.getDeviceId()), 8,0,true, getSharedUserIds()), 1);
            }

        }

    }
}
