/*
 * Shows one family (group) and lets the user manage it: name, device, pet and member counts,
 * background picture, theme, member list, and the actions to rename, invite, remove members,
 * dismiss or quit, and make the family the current one. A FamilyInfor arrives through the intent
 * or saved state, and refreshFamilyInfor pushes it into every view. The same FamilyInfor is handed
 * to the presenter through initParams, and the presenter is asked to reload it on each resume
 * after the first. FamilyUpdateEvent reloads it from the FamilyUtils cache instead. In bind mode a
 * Finish button routes to a device home screen picked by deviceType, and a popup pointing at the
 * add-member row appears shortly after start.
 */
package com.tordavia.android.activities.family;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.community.SelectFamilyMemberActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.family.adapter.FamilyMemberAdapter;
import com.tordavia.android.activities.family.component.DaggerFamilyDetailComponent;
import com.tordavia.android.activities.family.contract.FamilyDetailContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyUserInfor;
import com.tordavia.android.activities.family.mode.FinishCreateFamilyMsg;
import com.tordavia.android.activities.family.presenter.FamilyDetailPresenter;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.event.FamilyUpdateEvent;
import com.tordavia.android.activities.home.mode.InviteFamilyMemberMsg;
import com.tordavia.android.activities.tordaviaBleDevice.T3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgKillActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.MyGlideTask;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The screen's contract view, the member adapter's delete listener (onDelete) and the click
 * listener for every row registered in initViews, all in one class.
 */
@SuppressLint("NonConstantResourceId")
public class FamilyDetailActivity extends BaseActivity<FamilyDetailPresenter> implements FamilyDetailContract.View, FamilyMemberAdapter.OnClickListener, View.OnClickListener {

    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private LinearLayout llBind;
    private TextView tvFinish;
    private LinearLayout llFamilyName;
    private TextView tvFamilyName;
    private LinearLayout llFamilyDevice;
    private TextView tvFamilyDevice;
    private LinearLayout llFamilyPet;
    private TextView tvFamilyPet;
    private TextView tvMembersNum;
    private InterceptRecyclerView rvMembersList;
    private VerticalScrollView scrollview;
    private TextView tvEnterFamily;
    /**
     * The family on screen; refreshFamilyInfor and refreshView replace it. It is null when no
     * extra was passed, and initData, onResume and refreshView then skip their family work.
     */
    private FamilyInfor familyInfor;
    /**
     * Lets onResume skip the reload on the first resume, because initData has already rendered the
     * family.
     */
    private boolean isFirstIn = true;
    private FamilyMemberAdapter familyMemberAdapter;
    /**
     * Read once in initData from FamilyUtils and compared with the group id in refreshFamilyInfor.
     */
    private long currentFamilyId;
    private TextView tvDismissFamily;
    private NormalCenterTipWindow dismissWindow;
    private NormalCenterTipWindow inviteUserWindow;
    /**
     * When true and the user owns the family, refreshFamilyInfor hides the dismiss button and
     * labels the enter button for a new family.
     */
    private boolean isJustCreateThisFamily = false;
    private NormalCenterTipWindow quitWindow;
    private NormalCenterTipWindow removeUserWindow;
    /**
     * Set by onDelete just before the remove window opens, and read by that window's OK handler at
     * click time.
     */
    private long removeMemberId;
    /**
     * Chooses bind mode: the Finish bar and the delayed invite popup instead of the switch-family
     * area.
     */
    private boolean isBind = false;
    private int members = 0;
    private LinearLayout llSwitchFamily;
    private ImageView ivFamilyBg;
    private LinearLayout llAddFamilyMember;
    private TextView tvFamilyTheme;
    /**
     * deviceId and deviceType are only used by the Finish button; both default to 0, which matches
     * no routing branch.
     */
    private long deviceId;
    private int deviceType;
    /**
     * Set by InviteFamilyMemberMsg; on Finish it stores a system flag that members were invited.
     */
    private boolean isSendInviteMsg = false;

    /**
     * Builds the Dagger component from the app component and this view, and injects the presenter
     * used here as mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFamilyDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Plain variant: initData then reads isBind as false and deviceId and deviceType as 0 from the
     * absent extras.
     */
    public static Intent newIntent(Context context, FamilyInfor familyInfor, boolean isJustCreateFamily) {
        Intent intent = new Intent(context, FamilyDetailActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_INFOR", familyInfor);
        intent.putExtra("com.tordavia.android.EXTRA_IS_JUST_CREATE_FAMILY", isJustCreateFamily);
        return intent;
    }
    /**
     * Bind-mode variant; the extra keys must match the ones initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, FamilyInfor familyInfor, boolean isJustCreateFamily, boolean isBind, int deviceType, long deviceId) {
        Intent intent = new Intent(context, FamilyDetailActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_INFOR", familyInfor);
        intent.putExtra("com.tordavia.android.EXTRA_IS_JUST_CREATE_FAMILY", isJustCreateFamily);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * Supplies the layout resource this activity inflates.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_detail;
    }

    /**
     * Restores from saved state when present, so a recreated activity keeps the family it had
     * rather than the launch extras; otherwise reads the intent with false/0 defaults.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            familyInfor = (FamilyInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_FAMILY_INFOR");
            isJustCreateThisFamily = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_JUST_CREATE_FAMILY");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            familyInfor = (FamilyInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_FAMILY_INFOR");
            isJustCreateThisFamily = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_JUST_CREATE_FAMILY", false);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        // Must run before refreshFamilyInfor, which writes into the view fields that initViews
        // looks up.
        initViews();
        currentFamilyId = FamilyUtils.getInstance().getCurrentFamilyId(this);

        if (familyInfor != null) {
            members = familyInfor.getUserList().size();
            refreshFamilyInfor(familyInfor);
            setTitle(familyInfor.getName());
        }
        // Runs even when familyInfor is null, so the presenter always receives its parameters.
        mPresenter.initParams(FamilyDetailActivity.this, familyInfor);
        rvMembersList.setLayoutManager(new LinearLayoutManager(this));
        if (isBind){
            llBind.setVisibility(View.VISIBLE);
            llSwitchFamily.setVisibility(View.GONE);
            // A single timer tick after 500 ms, observed on the main thread, opens the invite
            // popup. It is kept in disposable so onDestroy can cancel it if the screen closes
            // first.
            disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showClickWindow();
                        }
                    });
        }else {
            llBind.setVisibility(View.GONE);
            llSwitchFamily.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anchors a popup just below the add-member row. Tapping its text applies the same limit as
     * addMember (11 or more members shows the prompt, 10 opens the invite window) and then always
     * closes the popup.
     */
    private void showClickWindow() {
        EasyPopupWindow easyPopupWindow = new EasyPopupWindow(this);
        View view = View.inflate(this, R.layout.invite_pop_window, null);
        view.findViewById(R.id.tv_click_to_invite).setOnClickListener(v -> {
            if (familyInfor.getUserList().size() >= 11) {
                showMessage(getString(R.string.Family_member_is_too_much_prompt));
            } else {
                openInviteUserWindow();
            }
            easyPopupWindow.dismiss();
        });
        easyPopupWindow.setContentView(view);
        easyPopupWindow.setmShowAlpha(1f);
        easyPopupWindow.showAsDropDown(llAddFamilyMember, 0, 0);
    }

    /**
     * Holds the pending popup timer from initData until it fires or onDestroy disposes it.
     */
    private Disposable disposable;


    /**
     * Looks up the views and routes their clicks to onClick. The theme row gets its own listener
     * in refreshFamilyInfor instead.
     */
    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        tvFamilyName = findViewById(R.id.tv_family_name);
        llFamilyName = findViewById(R.id.ll_family_name);
        tvFamilyDevice = findViewById(R.id.tv_family_device);
        llFamilyDevice = findViewById(R.id.ll_family_device);
        tvFamilyPet = findViewById(R.id.tv_family_pet);
        llFamilyPet = findViewById(R.id.ll_family_pet);
        tvMembersNum = findViewById(R.id.tv_members_num);
        rvMembersList = findViewById(R.id.rv_members_list);
        scrollview = findViewById(R.id.scrollview);
        tvEnterFamily = findViewById(R.id.tv_enter_family);
        tvDismissFamily = findViewById(R.id.tv_dismiss_family);
        llSwitchFamily = findViewById(R.id.ll_switch_family);
        tvFinish = findViewById(R.id.tv_finish);
        llBind = findViewById(R.id.ll_bind);
        ivFamilyBg = findViewById(R.id.iv_family_bg);
        llAddFamilyMember = findViewById(R.id.ll_add_family_member);
        tvFamilyTheme = findViewById(R.id.tv_family_theme);

        ibBack.setOnClickListener(this);
        llFamilyName.setOnClickListener(this);
        llFamilyDevice.setOnClickListener(this);
        llFamilyPet.setOnClickListener(this);
        tvEnterFamily.setOnClickListener(this);
        tvDismissFamily.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        findViewById(R.id.ll_family_bg_img).setOnClickListener(this);
        llAddFamilyMember.setOnClickListener(this);
    }

    /**
     * Runs on the main thread because it touches views. It reloads the family by the current group
     * id from the FamilyUtils cache, so edits made on other screens appear here.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(FamilyUpdateEvent event) {
        if (familyInfor != null) {
            long groupId = familyInfor.getGroupId();
            familyInfor = FamilyUtils.getInstance().getFamilyInfor(this, groupId);
            refreshFamilyInfor(familyInfor);
            setTitle(familyInfor.getName());
        }
    }


    /**
     * Later resumes, for example returning from the rename or pets screens, ask the presenter for
     * fresh detail of the same group id.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            if (familyInfor != null) {
                mPresenter.getFamilyDetail(familyInfor.getGroupId());
            }
        }
    }

    /**
     * Stores the family, then sets name, title, owner-only controls, counts, the dismiss/exit
     * button, background picture, theme label and member list. A null argument leaves everything
     * as it was.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void refreshFamilyInfor(FamilyInfor familyInfor) {
        if (familyInfor == null) {
            return;
        }
        this.familyInfor = familyInfor;
        tvFamilyName.setText(familyInfor.getName());
        toolbarTitle.setText(familyInfor.getName());
        //判断自己是否为owner
        if (FamilyUtils.getInstance().isAppointFamilyOwner(this,familyInfor.getGroupId())) {
            llAddFamilyMember.setVisibility(View.VISIBLE);
        } else {
            llAddFamilyMember.setVisibility(View.GONE);
        }
        // Re-registered on every refresh; the lambda captures this call's family, so the theme
        // screen opens for the group id just shown.
        findViewById(R.id.ll_family_theme).setOnClickListener((v -> {
            launchActivity(ThemeSettingActivity.newIntent(this, familyInfor.getGroupId()));
        }));
        // Null lists count as zero: with no device list the device text is formatted with "0".
        int deviceNum = 0;
        if (familyInfor.getDeviceList() != null) {
            deviceNum = familyInfor.getDeviceList().size();
        }
        int petsNum = 0;
        if (familyInfor.getPetList(this,true) != null) {
            petsNum = familyInfor.getPetList(this,true).size();
        }
        int membersNum = 0;
        if (familyInfor.getUserList() != null) {
            membersNum = familyInfor.getUserList().size();
        }
        tvFamilyDevice.setText(getString(R.string.Num_of_devices, String.valueOf(deviceNum)));
        tvFamilyPet.setText(getString(R.string.Num_of_pets, String.valueOf(petsNum)));
        tvMembersNum.setText(getString(R.string.Num_of_members, String.valueOf(membersNum)));
        // Owners get clickable rows with an arrow drawable. In Hebrew (isLanguageIsIw) the arrow
        // goes in the left slot, otherwise in the right slot.
        if (FamilyUtils.getInstance().isAppointFamilyOwner(this,familyInfor.getGroupId())) {
            llFamilyDevice.setClickable(true);
            llFamilyPet.setClickable(true);
            llFamilyName.setClickable(true);
            if (CommonUtils.isLanguageIsIw()) {
                tvFamilyPet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.new_arrow_right, 0,0,0);
                tvFamilyName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.new_arrow_right, 0,0,0);
                tvFamilyDevice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.new_arrow_right, 0,0,0);
            }else{
                tvFamilyPet.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.new_arrow_right), null);
                tvFamilyName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.new_arrow_right), null);
                tvFamilyDevice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.new_arrow_right), null);
            }
            // A family just created by its owner hides the dismiss button and uses the enter-new
            // label; otherwise dismiss shows with the enter label.
            if (isJustCreateThisFamily) {//新建的家庭，隐藏解散家庭按钮
                tvDismissFamily.setVisibility(View.GONE);
                tvEnterFamily.setText(R.string.Family_enter_new);
            } else {
                tvDismissFamily.setVisibility(View.VISIBLE);
                tvDismissFamily.setText(getString(R.string.Dismiss_family));
                tvEnterFamily.setText(R.string.Enter_family);
            }

        } else {
            // Members can still open the device and pet lists, but renaming is disabled, the
            // arrows are cleared and the dismiss button reads as exit.
            llFamilyDevice.setClickable(true);
            llFamilyPet.setClickable(true);
            llFamilyName.setClickable(false);
            tvFamilyPet.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
            tvFamilyName.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
            tvFamilyDevice.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
            tvDismissFamily.setText(getString(R.string.Exit_family));
        }
        if (currentFamilyId == familyInfor.getGroupId()) {
            tvEnterFamily.setVisibility(View.VISIBLE);
        } else {
            tvEnterFamily.setVisibility(View.VISIBLE);
        }



        // MyGlideTask delivers a bitmap for the URL. When it delivers null, Glide loads the same
        // URL straight into the view, and the null check on ivFamilyBg skips both.
        String picUrl = FamilyUtils.getInstance().getCurrentFamilyPic(this, familyInfor.getGroupId());
        new MyGlideTask(this, bitmap -> {
            if (ivFamilyBg == null) {
                return;
            }
            if (bitmap == null) {
                Glide.with(this).load(picUrl).into(ivFamilyBg);
            }else {
                ivFamilyBg.setImageBitmap(bitmap);
            }
        }, true).execute(picUrl);

        // Theme 0, 1 and 2 set the wallpaper, light and dark labels; any other value leaves the
        // label as it was.
        int theme = FamilyUtils.getInstance().getCurrentFamilyTheme(this, familyInfor.getGroupId());
        switch (theme) {
            case 0:
                tvFamilyTheme.setText(getResources().getString(R.string.Follow_wallpaper));
                break;
            case 1:
                tvFamilyTheme.setText(getResources().getString(R.string.Light_mode));
                break;
            case 2:
                tvFamilyTheme.setText(getResources().getString(R.string.Dark_mode));
                break;
        }
        // The adapter is created once, with this activity as its delete listener, and on later
        // refreshes only receives the new family.
        if (familyMemberAdapter == null) {
            familyMemberAdapter = new FamilyMemberAdapter(familyInfor, this, this);
            rvMembersList.setAdapter(familyMemberAdapter);
        } else {
            familyMemberAdapter.setData(familyInfor);
        }


    }


    //解散家庭的弹窗
    public void openDismissFamilyWindow() {
        // Created lazily on first use and reused after that. OK asks the presenter to dismiss the
        // family, and the isShowing check stops a second tap from showing it twice.
        if (dismissWindow == null) {
            dismissWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.dismissFamily();
                    dismissWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Dismiss_family_prompt));
            dismissWindow.setOkText(getString(R.string.Confirm));
        }
        if (!dismissWindow.isShowing()) {
            dismissWindow.show(getWindow().getDecorView());
        }
    }

    //邀请成员弹窗
    public void openInviteUserWindow() {
        // Reused like the dismiss window. On OK, a stored SHARE_SWITCH of 1 asks the presenter to
        // create an invitation; any other value opens member selection with the current member ids
        // from getSharedUserIds.
        if (inviteUserWindow == null) {
            inviteUserWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    if (DataHelper.getIntergerSF(FamilyDetailActivity.this, "SHARE_SWITCH") == 1) {
                        //邀请家庭成员参与设备共享
                        mPresenter.createInvent();
                    } else {
                        launchActivity(SelectFamilyMemberActivity.newIntent(FamilyDetailActivity.this, familyInfor.getGroupId(), getSharedUserIds()));
                    }
                    inviteUserWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Family_member_add_prompt));
            inviteUserWindow.setOkText(getString(R.string.Confirm));
        }
        if (!inviteUserWindow.isShowing()) {
            inviteUserWindow.show(getWindow().getDecorView());
        }
    }

    //退出家庭弹窗
    public void openQuitFamilyWindow() {
        // Confirmation for a non-owner leaving; OK asks the presenter to quit the family, then
        // closes the window.
        if (quitWindow == null) {
            quitWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.quitFamily();
                    quitWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Quit_family_prompt));
            quitWindow.setOkText(getString(R.string.Confirm));
        }
        if (!quitWindow.isShowing()) {
            quitWindow.show(getWindow().getDecorView());
        }
    }

    //移除家庭成员弹窗
    public void openRemoveMemberWindow() {
        // The OK handler reads removeMemberId when pressed, so the reused window always removes
        // the member chosen by the latest onDelete.
        if (removeUserWindow == null) {
            removeUserWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeFamilyMember(removeMemberId);
                    removeUserWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Remove_member_prompt));
            removeUserWindow.setOkText(getString(R.string.Confirm));
        }
        if (!removeUserWindow.isShowing()) {
            removeUserWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Shows every message as a top toast with the warning icon.
     */
    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void onClick(View view) {
        // Finish records the invite flag if needed and opens the device home screen for
        // deviceType. It then posts HgKillActivity and closes this screen. With deviceType 0 or
        // any unlisted value, nothing is launched and the screen just closes.
        if (view.getId() == R.id.tv_finish) {
            if (isSendInviteMsg) {
                CommonUtils.addSysBoolMap(this, "com.tordavia.android.INVITE_MEMBERS_JOIN_THE_FAMILY", true);
            }
            // The routing goes 7 to T3, 15 to T4, 9 to D3, 11 to D4 and 20 to D4s. Both 25 and 26
            // open D4sh, with 0 and 1 as the extra argument.
            if (deviceType == 7) {
                Bundle bundle = new Bundle();
                bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
                Intent intent = new Intent(this, T3HomeActivity.class);
                intent.putExtras(bundle);
                launchActivity(intent);
            } else if (deviceType == 15) {
                launchActivity(T4HomeActivity.newIntent(this,deviceId));
            }else if (deviceType == 9) {
                launchActivity(D3HomeActivity.newIntent(this,deviceId));
            }else if (deviceType == 11) {
                launchActivity(D4HomeActivity.newIntent(this,deviceId));
            }else if (deviceType == 20) {
                launchActivity(D4sHomeActivity.newIntent(this,deviceId));
            }else if (deviceType == 25) {
                launchActivity(D4shHomeActivity.newIntent(this,deviceId, 0));
            }else if (deviceType == 26) {
                launchActivity(D4shHomeActivity.newIntent(this,deviceId, 1));
            }

            EventBus.getDefault().post(new HgKillActivity());
            killMyself();
        } else if (view.getId() == R.id.ib_back) {
            killMyself();
        } else if (view.getId() == R.id.ll_family_name) {//改名字
            // Ownership is checked again here, not only through the row's clickable state, before
            // the rename screen opens.
            if (familyInfor != null && FamilyUtils.getInstance().isAppointFamilyOwner(this,familyInfor.getGroupId())) {
                launchActivity(SetFamilyNameActivity.newIntent(this, familyInfor.getGroupId()));
            }
        } else if (view.getId() == R.id.ll_family_device) {//设备跳转
            launchActivity(FamilyDevicesListActivity.newIntent(this, familyInfor));
        } else if (view.getId() == R.id.ll_family_pet) {//宠物跳转
            launchActivity(FamilyPetsListActivity.newIntent(this, familyInfor));
        } else if (view.getId() == R.id.tv_enter_family) {//进入或者设为当前家庭
            // Saves this family as current and broadcasts the change locally with an owner flag.
            // It then posts CloseActivityEvent, starts HomeActivity and closes this screen.
            if (familyInfor != null) {
                boolean isCurrFamilyOwner = false;
                // Compares the user id string with the owner number as text: owner 42 and user id
                // "42" give true; a missing user leaves the flag false.
                if (UserInforUtils.getUser() != null && UserInforUtils.getUser().getId().equals(String.valueOf(familyInfor.getOwner()))) {
                    isCurrFamilyOwner = true;
                }
                FamilyUtils.getInstance().saveCurrentFamilyId(this, familyInfor.getGroupId());
                Intent intent = new Intent("com.tordavia.android.BROADCAST_MSG_CHANGE_FAMILY");
                intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isCurrFamilyOwner);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                EventBus.getDefault().post(new CloseActivityEvent());
                startActivity(new Intent(this, HomeActivity.class));
                killMyself();
            }

        } else if (view.getId() == R.id.tv_dismiss_family) {//解散或退出家庭
            // The same button asks owners to confirm dismissing and everyone else to confirm
            // quitting.
            if (UserInforUtils.getUser().getId().equals(String.valueOf(familyInfor.getOwner()))) {//owner解散家庭的提示
                openDismissFamilyWindow();
            } else {//menber退出家庭的提示
                openQuitFamilyWindow();
            }
        } else if (view.getId() == R.id.ll_family_bg_img) {
            // The background-picture row opens the picture screen for this group id.
            launchActivity(FamilyImgActivity.newIntent(this, familyInfor.getGroupId()));
        } else if (view.getId() == R.id.ll_add_family_member) {
            addMember();
        }
    }

    @Override
    public void onDelete(int memberId, long userId) {
        removeMemberId = userId;
        openRemoveMemberWindow();
    }

    private void addMember() {
        // Ten members open the invite window, while 11 or more show the too-many prompt instead.
        if (familyInfor.getUserList().size() >= 11) {
            showMessage(getString(R.string.Family_member_is_too_much_prompt));
        } else {
            openInviteUserWindow();
        }
    }

    private String getSharedUserIds() {
        // Returns null for a null or empty list. Otherwise every id is wrapped in '&': users 5 and
        // 8 give "&5&8&".
        if (familyInfor.getUserList() == null || familyInfor.getUserList().size() == 0) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        ids.append("&");
        for (FamilyUserInfor userInfor : familyInfor.getUserList()) {
            ids.append(userInfor.getUserId());
            ids.append("&");
        }
        return ids.toString();
    }

    /**
     * Any FinishCreateFamilyMsg closes this screen.
     */
    @Subscriber
    public void finishCreateFamily(FinishCreateFamilyMsg msg) {
        killMyself();
    }

    /**
     * Only records that an invite was sent; the Finish button reads the flag.
     */
    @Subscriber
    public void inviteFamilyMemberMsg(InviteFamilyMemberMsg msg) {
        isSendInviteMsg = true;
    }

    /**
     * Writes the same five keys that initData reads back when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_FAMILY_INFOR", familyInfor);
        outState.putBoolean("com.tordavia.android.EXTRA_IS_JUST_CREATE_FAMILY", isJustCreateThisFamily);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onDestroy() {
        // Cancels the popup timer if it has not fired yet, so showClickWindow cannot run after the
        // activity is destroyed.
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
            disposable=null;
        }
        super.onDestroy();
    }
}
