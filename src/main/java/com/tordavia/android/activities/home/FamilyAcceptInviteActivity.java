/*
 * Shows an invitation to join a family group and lets the user accept or refuse it. The activity
 * takes a share id or an invite id, plus a family id, from its launch intent or from saved state.
 * It passes them to the presenter through initParam. The contract callbacks refreshView,
 * acceptInvite and refreshExpiredView then fill the screen. Two flags, isOutTime from the family
 * data and isAccept set once an accept succeeds, decide which buttons and texts refreshView shows
 * and what onClick does. A second tap on accept after acceptance makes the family current, asks
 * listeners to refresh the family list, posts a CloseActivityEvent and finishes.
 */
package com.tordavia.android.activities.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyUserInfor;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.home.adapter.FamilyInviteDeviceAdapter;
import com.tordavia.android.activities.home.component.DaggerFamilyAcceptInviteComponent;
import com.tordavia.android.activities.home.contract.FamilyAcceptInviteContract;
import com.tordavia.android.activities.home.presenter.FamilyAcceptInvitePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.EventBus;

public class FamilyAcceptInviteActivity extends BaseActivity<FamilyAcceptInvitePresenter> implements FamilyAcceptInviteContract.View, View.OnClickListener {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the screen's Dagger component from the app component and this view, then fills
        // mPresenter, which initData and onClick call into.
        DaggerFamilyAcceptInviteComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * The activity is started with either a shareId or an inviteId, never both. The unused one
     * keeps its default: 0 for shareId, null for inviteId.
     */
    private long shareId;
    private String inviteId;
    private long familyId;

    /**
     * Share-based invitation: inviteId stays null, so the refuse button can show and accepting
     * calls acceptInvite(shareId).
     */
    public static Intent newIntent(Context context, long shareId, long familyId) {
        Intent intent = new Intent(context, FamilyAcceptInviteActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_SHARE_ID", shareId);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_ID", familyId);
        return intent;
    }

    /**
     * Group-invite form: a non-null inviteId hides the refuse button in refreshView and routes
     * accept to acceptGroupInvent.
     */
    public static Intent newIntent(Context context, String inviteId, long familyId) {
        Intent intent = new Intent(context, FamilyAcceptInviteActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_INVITE_ID", inviteId);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_ID", familyId);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_accept_invite;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the intent extras so initData can read the ids back after the
        // activity is recreated.
        outState.putLong("com.tordavia.android.EXTRA_SHARE_ID", shareId);
        outState.putString("com.tordavia.android.EXTRA_INVITE_ID", inviteId);
        outState.putLong("com.tordavia.android.EXTRA_FAMILY_ID", familyId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first: the widget fields are null until initViews, and the layout managers
        // below are set on them.
        initViews();

        // Restored state wins over the intent, so a recreated activity keeps the ids it was last
        // using.
        if (savedInstanceState != null) {
            shareId = savedInstanceState.getLong("com.tordavia.android.EXTRA_SHARE_ID");
            inviteId = savedInstanceState.getString("com.tordavia.android.EXTRA_INVITE_ID");
            familyId = savedInstanceState.getLong("com.tordavia.android.EXTRA_FAMILY_ID");
        } else {
            // A missing extra yields 0 for the ids and null for inviteId.
            shareId = getIntent().getLongExtra("com.tordavia.android.EXTRA_SHARE_ID", 0);
            inviteId = getIntent().getStringExtra("com.tordavia.android.EXTRA_INVITE_ID");
            familyId = getIntent().getLongExtra("com.tordavia.android.EXTRA_FAMILY_ID", 0);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFamilyDevice.setLayoutManager(linearLayoutManager);
        // Each RecyclerView needs its own LayoutManager instance, because a manager can be
        // attached to only one view.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFamilyPet.setLayoutManager(linearLayoutManager2);
        setTitle(R.string.Family_invite);
        // Both ids go to the presenter even though only one of them was supplied.
        mPresenter.initParam(this, shareId, familyId, inviteId);
    }

    private ImageButton ibBack, ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private ImageView ivAvater;
    private TextView tvName, tvRefuse, tvAccept;
    private TextView tvInventContent, tvFamilyDevice, tvFamilyPet, tvDeviceEmpty, tvPetEmpty;
    private RecyclerView rvFamilyDevice, rvFamilyPet;
    private VerticalScrollView scrollview;
    private LinearLayout llFamilyDevice, llFamilyPet;
    /**
     * Only back, accept and refuse get this activity as their click listener, and onClick handles
     * exactly those three ids.
     */
    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivAvater = (ImageView) findViewById(R.id.iv_avater);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInventContent = (TextView) findViewById(R.id.tv_invent_content);
        tvFamilyDevice = (TextView) findViewById(R.id.tv_family_device);
        rvFamilyDevice = (RecyclerView) findViewById(R.id.rv_family_device);
        llFamilyDevice = (LinearLayout) findViewById(R.id.ll_family_device);
        tvFamilyPet = (TextView) findViewById(R.id.tv_family_pet);
        rvFamilyPet = (RecyclerView) findViewById(R.id.rv_family_pet);
        llFamilyPet = (LinearLayout) findViewById(R.id.ll_family_pet);
        scrollview = (VerticalScrollView) findViewById(R.id.scrollview);
        tvAccept = (TextView) findViewById(R.id.tv_accept);
        tvRefuse = (TextView) findViewById(R.id.tv_refuse);
        tvDeviceEmpty = (TextView) findViewById(R.id.tv_device_empty);
        tvPetEmpty = (TextView) findViewById(R.id.tv_pet_empty);

        ibBack.setOnClickListener(this);
        tvAccept.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(FamilyAcceptInviteActivity.this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Holds the last data shown, so acceptInvite can re-render without fetching again.
     */
    private FamilyInfor familyInfor;
    /**
     * The adapters are created on the first non-empty list and reused afterwards through setData.
     */
    private FamilyInviteDeviceAdapter deviceAdapter, petAdapter;
    /**
     * Set by acceptInvite and never cleared. It switches the accept button into the "enter family"
     * step.
     */
    private boolean isAccept = false;
    /**
     * Copied from familyInfor.isExpired() on each refresh. When true, accept clicks are ignored
     * and refuse sends type 2.
     */
    private boolean isOutTime = false;

    @Override
    public void refreshView(FamilyInfor familyInfor) {
        // A null argument leaves the screen and all state unchanged.
        if (familyInfor != null) {
            this.familyInfor = familyInfor;
            isOutTime = familyInfor.isExpired();
            // Finds the owner by matching getOwner() against each member's userId and stops at the
            // first match. If no member matches, the avatar and name keep whatever they showed
            // before.
            for (FamilyUserInfor infor : familyInfor.getUserList()) {
                if (familyInfor.getOwner() == infor.getUserId()) {
                    // With no avatar URL, a default drawable is set as the background. Otherwise
                    // the image is loaded through the app's image loader with corners rounded to
                    // 10dp.
                    if (infor.getAvatar() == null) {
                        ivAvater.setBackground(getDrawable(R.drawable.new_default_avater));
                    } else {
                        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(
                                CommonUtils.getAppContext(),
                                GlideImageConfig
                                        .builder()
                                        .url(infor.getAvatar())
                                        .imageView(ivAvater)
                                        .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 10)))
                                        .build()
                        );
                    }
                    tvName.setText(infor.getUserName());
                    break;
                }
            }
            // Expired invitation: the device and pet sections are hidden, refuse becomes "ignore",
            // and accept becomes a grey "timed out" label. setClickable(false) stops its clicks
            // from reaching onClick.
            if (isOutTime) {
                llFamilyDevice.setVisibility(View.GONE);
                llFamilyPet.setVisibility(View.GONE);
                tvInventContent.setText(getString(R.string.Family_invite_outtime));
                tvRefuse.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.VISIBLE);
                tvRefuse.setText(getString(R.string.Invent_ignore));
                tvAccept.setText(getString(R.string.Invent_is_timeout));
                tvAccept.setBackground(getDrawable(R.drawable.shape_new_solid_corner_26_gray));
                tvAccept.setTextColor(getResources().getColor(R.color.gray));
                tvAccept.setClickable(false);
            } else {
                // After a successful accept, the refuse button disappears and accept becomes the
                // button that enters the family.
                if (isAccept) {
                    llFamilyDevice.setVisibility(View.VISIBLE);
                    llFamilyPet.setVisibility(View.VISIBLE);
                    tvInventContent.setText(getString(R.string.Invite_you_join, familyInfor.getName()));
                    tvAccept.setVisibility(View.VISIBLE);
                    tvRefuse.setVisibility(View.GONE);
                    tvAccept.setText(getString(R.string.Family_enter_new));
                    tvAccept.setTextColor(getResources().getColor(R.color.white));
                    tvAccept.setClickable(true);
                } else {
                    llFamilyDevice.setVisibility(View.VISIBLE);
                    llFamilyPet.setVisibility(View.VISIBLE);
                    tvInventContent.setText(getString(R.string.Invite_you_join, familyInfor.getName()));
                    tvAccept.setVisibility(View.VISIBLE);
                    tvRefuse.setVisibility(View.VISIBLE);
                    tvRefuse.setText(getString(R.string.Invent_refuse));
                    tvAccept.setText(getString(R.string.Invent_accept));
                    tvAccept.setTextColor(getResources().getColor(R.color.white));
                    tvAccept.setClickable(true);
                }
            }
            // Applied after the branches above, so an inviteId-based screen never shows refuse,
            // even when expired.
            if (inviteId != null) {
                tvRefuse.setVisibility(View.GONE);
            }
            // A null or empty device list shows the empty label and a count of "0". Otherwise the
            // list is shown and the count is the list size.
            if (familyInfor.getDeviceList() != null && familyInfor.getDeviceList().size() > 0) {
                if (deviceAdapter == null) {
                    // Mode 1 tells the shared adapter class to show devices. The pet adapter below
                    // uses 2.
                    deviceAdapter = new FamilyInviteDeviceAdapter(FamilyAcceptInviteActivity.this, familyInfor, 1);
                    rvFamilyDevice.setAdapter(deviceAdapter);
                } else {
                    deviceAdapter.setData(familyInfor);
                }
                rvFamilyDevice.setVisibility(View.VISIBLE);
                tvDeviceEmpty.setVisibility(View.GONE);
                tvFamilyDevice.setText(getString(R.string.Num_of_family_device, String.valueOf(familyInfor.getDeviceList().size())));
            } else {
                rvFamilyDevice.setVisibility(View.GONE);
                tvDeviceEmpty.setVisibility(View.VISIBLE);
                tvFamilyDevice.setText(getString(R.string.Num_of_family_device, "0"));
            }
            // The check uses getPetList(), but the shown count uses getPetList(this, true). The
            // two sizes can differ, depending on what that overload returns.
            if (familyInfor.getPetList() != null && familyInfor.getPetList().size() > 0) {
                if (petAdapter == null) {
                    petAdapter = new FamilyInviteDeviceAdapter(FamilyAcceptInviteActivity.this, familyInfor, 2);
                    rvFamilyPet.setAdapter(petAdapter);
                } else {
                    petAdapter.setData(familyInfor);
                }
                tvFamilyPet.setText(getString(R.string.Num_of_family_pet, String.valueOf(familyInfor.getPetList(this, true).size())));
                tvPetEmpty.setVisibility(View.GONE);
                rvFamilyPet.setVisibility(View.VISIBLE);
            } else {
                tvFamilyPet.setText(getString(R.string.Num_of_family_pet, "0"));
                tvPetEmpty.setVisibility(View.VISIBLE);
                rvFamilyPet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-renders from the stored familyInfor. If refreshView never received data, that value is
     * null and only the flag changes.
     */
    @Override
    public void acceptInvite() {
        isAccept = true;
        refreshView(familyInfor);
    }

    /**
     * Puts the widgets into the same expired state as refreshView's expired branch, but leaves
     * isOutTime and isAccept unchanged.
     */
    @Override
    public void refreshExpiredView() {
        llFamilyDevice.setVisibility(View.GONE);
        llFamilyPet.setVisibility(View.GONE);
        tvInventContent.setText(getString(R.string.Family_invite_outtime));
        tvRefuse.setVisibility(View.VISIBLE);
        tvAccept.setVisibility(View.VISIBLE);
        tvRefuse.setText(getString(R.string.Invent_ignore));
        tvAccept.setText(getString(R.string.Invent_is_timeout));
        tvAccept.setBackground(getDrawable(R.drawable.shape_new_solid_corner_26_gray));
        tvAccept.setTextColor(getResources().getColor(R.color.gray));
        tvAccept.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ib_back) {
            finish();
        } else if (viewId == R.id.tv_accept) {
            // Accept does nothing while expired. Before acceptance it sends the accept request;
            // after acceptance it acts as the confirm step.
            if (!isOutTime) {
                if (isAccept) {
                    if (familyInfor != null) {
                        // Stores the group id as the current family, broadcasts a family-list
                        // refresh, and posts CloseActivityEvent so subscribers such as
                        // HistoryMsgActivity.closeActivity finish too.
                        FamilyUtils.getInstance().saveCurrentFamilyId(this, familyInfor.getGroupId());
                        //通知刷新家庭列表
                        Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
                        LocalBroadcastManager.getInstance(FamilyAcceptInviteActivity.this).sendBroadcast(intent);
                        EventBus.getDefault().post(new CloseActivityEvent());
                        finish();
                    }
                } else {
                    // An inviteId means the group-invite endpoint; otherwise the share id is used.
                    if (inviteId != null) {
                        mPresenter.acceptGroupInvent(inviteId);
                    } else {
                        mPresenter.acceptInvite(shareId);
                    }
                }
            }
        } else if (viewId == R.id.tv_refuse) {
            // Refuse sends type 2 when expired and type 1 while pending. After acceptance it does
            // nothing.
            if (isOutTime) {
                mPresenter.refuseInvite(shareId, 2);
            } else {
                if (!isAccept) {
                    mPresenter.refuseInvite(shareId, 1);
                }
            }
        }
    }
}
