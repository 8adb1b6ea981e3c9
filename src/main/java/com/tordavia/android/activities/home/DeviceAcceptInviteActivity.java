/*
 * Screen for answering a device-sharing invite, opened in one of two modes: with a share id and
 * device name, or with an invite id. initData restores those values from saved state or from the
 * launching intent and passes them to the presenter. The presenter answers through refreshView
 * (share data) or refreshInviteView (outside invite data). Each callback fills in the inviter's
 * avatar and name and sets up the accept and refuse buttons for an expired, pending or accepted
 * invite. Clicks go back to the presenter, and a successful accept comes back through
 * acceptInvite, which sets isAccept and redraws. The last data object received, together with
 * isAccept, is the state that the callbacks and onClick share.
 */
package com.tordavia.android.activities.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.home.component.DaggerDeviceAcceptInviteComponent;
import com.tordavia.android.activities.home.contract.DeviceAcceptInviteContract;
import com.tordavia.android.activities.home.mode.DeviceInviteData;
import com.tordavia.android.activities.home.mode.OutSideInviteData;
import com.tordavia.android.activities.home.presenter.DeviceAcceptInvitePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ActivityUtils;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.EventBus;

public class DeviceAcceptInviteActivity  extends BaseActivity<DeviceAcceptInvitePresenter> implements DeviceAcceptInviteContract.View,View.OnClickListener {

    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private ImageView ivAvater;
    private TextView tvName;
    private TextView tvInventContent;
    private TextView tvAccept;
    private TextView tvRefuse;
    private VerticalScrollView scrollview;
    /**
     * Stays 0 when the screen is opened by invite id, because that intent carries no share id
     * extra.
     */
    private long shareId;
    /**
     * Set by refreshView; onClick checks it before outSideInviteData, so a non-null value makes
     * this the share-mode screen.
     */
    private DeviceInviteData deviceInviteData;
    private OutSideInviteData outSideInviteData;
    /**
     * Switches the non-expired layout from accept/refuse to a single view-device button. It is not
     * written to the saved state, so a recreated screen starts at false.
     */
    private boolean isAccept = false;
    /**
     * Non-null only in invite-id mode; acceptInvite and refreshInviteView use it to tell the two
     * modes apart.
     */
    private String inviteId;
    private String deviceName;

    /**
     * Builds the component from the app component and this view and injects mPresenter; this must
     * happen before initData calls mPresenter.initParam.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceAcceptInviteComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Share-mode intent: sets the share id and name extras only, so inviteId reads back as null.
     */
    public static Intent newIntent(Context context, long shareId, String name) {
        Intent i = new Intent(context, DeviceAcceptInviteActivity.class);
        i.putExtra("com.tordavia.android.EXTRA_SHARE_ID", shareId);
        i.putExtra("com.tordavia.android.EXTRA_SHARE_NAME", name);
        return i;
    }
    /**
     * Invite-mode intent: sets only the invite id, so shareId defaults to 0 and deviceName to
     * null.
     */
    public static Intent newIntent(Context context, String inviteId) {
        Intent i = new Intent(context, DeviceAcceptInviteActivity.class);
        i.putExtra("com.tordavia.android.EXTRA_INVITE_ID", inviteId);
        return i;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_device_accept_invent;
    }

    /**
     * Writes the same three keys that initData reads, so a recreated screen keeps its mode; the
     * fetched invite data is not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_SHARE_ID", shareId);
        outState.putString("com.tordavia.android.EXTRA_INVITE_ID", inviteId);
        outState.putString("com.tordavia.android.EXTRA_SHARE_NAME", deviceName);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are looked up first because the presenter callbacks triggered below write into
        // them.
        initViews();
        // Saved state wins over the intent, so a recreated screen ignores its original extras and
        // uses the values written in onSaveInstanceState.
        if (savedInstanceState != null) {
            shareId = savedInstanceState.getLong("com.tordavia.android.EXTRA_SHARE_ID");
            inviteId = savedInstanceState.getString("com.tordavia.android.EXTRA_INVITE_ID");
            deviceName = savedInstanceState.getString("com.tordavia.android.EXTRA_SHARE_NAME");
        } else {
            shareId = getIntent().getLongExtra("com.tordavia.android.EXTRA_SHARE_ID", 0);
            inviteId = getIntent().getStringExtra("com.tordavia.android.EXTRA_INVITE_ID");
            deviceName = getIntent().getStringExtra("com.tordavia.android.EXTRA_SHARE_NAME");

        }
        setTitle(R.string.Device_invite);
        // Both ids are passed whatever the mode; in share mode inviteId is null, and in invite
        // mode shareId is 0.
        mPresenter.initParam(this, shareId,inviteId);
    }
    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        ivAvater = findViewById(R.id.iv_avater);
        tvName = findViewById(R.id.tv_name);
        tvInventContent = findViewById(R.id.tv_invent_content);
        scrollview = findViewById(R.id.scrollview);
        tvAccept = findViewById(R.id.tv_accept);
        tvRefuse = findViewById(R.id.tv_refuse);
        ibBack.setOnClickListener(this);
        tvAccept.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
    }
    /**
     * Null data is ignored and leaves the current views and stored data unchanged. Otherwise the
     * data is kept for onClick and the screen is set to one of three states: expired (gray,
     * non-clickable "timed out" button plus an ignore button), accepted (refuse hidden, button
     * opens the device), or pending (accept and refuse).
     */
    @Override
    public void refreshView(DeviceInviteData deviceInviteData) {
        if (deviceInviteData == null) {
            return;
        }

        this.deviceInviteData = deviceInviteData;
        // A null avatar URL shows the default drawable as the background; otherwise Glide loads
        // the URL into the view with corners rounded by 10 dp converted to pixels.
        if (deviceInviteData.getInventUserAvatar()==null){
            ivAvater.setBackground(getDrawable(R.drawable.new_default_avater));
        }else {
            ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                    GlideImageConfig.builder()
                    .url(deviceInviteData.getInventUserAvatar())
                    .imageView(ivAvater)
                    .transformation(new GlideRoundTransform(CommonUtils.getAppContext(),(int)DeviceUtils.dpToPixel(CommonUtils.getAppContext(),10)))
                    .build());
        }
        tvName.setText(deviceInviteData.getInventUserName());
        // Only the expired branch changes the accept button's background; the other branches set
        // text colour and clickability but leave the background as it is.
        if(deviceInviteData.isExpired()){
            tvInventContent.setText(getString(R.string.Invite_outtime));
            tvRefuse.setVisibility(View.VISIBLE);
            tvRefuse.setText(getString(R.string.Invent_ignore));
            tvAccept.setText(getString(R.string.Invent_is_timeout));
            tvAccept.setBackground(getDrawable(R.drawable.shape_new_solid_corner_26_gray));
            tvAccept.setTextColor(getResources().getColor(R.color.gray));
            // Clickability is turned off, and onClick also returns early for expired data, so the
            // button stays inert either way.
            tvAccept.setClickable(false);
        }else {
            // isAccept is already true at this point when the call comes from acceptInvite, which
            // is how the button turns into the view-device action.
            if (isAccept){
                tvInventContent.setText(getString(R.string.Invite_you_to_use,deviceInviteData.getDeviceName()));
                tvRefuse.setVisibility(View.GONE);
                tvAccept.setText(getString(R.string.Look_over_device));
                tvAccept.setTextColor(getResources().getColor(R.color.white));
                tvAccept.setClickable(true);
            }else {
                tvInventContent.setText(getString(R.string.Invite_you_to_use,deviceInviteData.getDeviceName()));
                tvRefuse.setVisibility(View.VISIBLE);
                tvRefuse.setText(getString(R.string.Invent_refuse));
                tvAccept.setText(getString(R.string.Invent_accept));
                tvAccept.setTextColor(getResources().getColor(R.color.white));
                tvAccept.setClickable(true);
            }
        }
    }
    /**
     * Same three-state layout as refreshView but for OutSideInviteData, followed by an extra rule
     * for invite-id mode.
     */
    @Override
    public void refreshInviteView(OutSideInviteData outSideInviteData) {
        if (outSideInviteData == null) {
            return;
        }
        this.outSideInviteData = outSideInviteData;
        if (outSideInviteData.getInventUserAvatar()==null){
            ivAvater.setBackground(getDrawable(R.drawable.new_default_avater));
        }else {
            ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                    GlideImageConfig.builder()
                            .url(outSideInviteData.getInventUserAvatar())
                            .imageView(ivAvater)
                            .transformation(new GlideRoundTransform(CommonUtils.getAppContext(),(int)DeviceUtils.dpToPixel(CommonUtils.getAppContext(),10)))
                            .build());
        }
        tvName.setText(outSideInviteData.getInventUserName());
        if(outSideInviteData.isExpired()){
            tvInventContent.setText(getString(R.string.Invite_outtime));
            tvRefuse.setVisibility(View.VISIBLE);
            tvRefuse.setText(getString(R.string.Invent_ignore));
            tvAccept.setText(getString(R.string.Invent_is_timeout));
            tvAccept.setBackground(getDrawable(R.drawable.shape_new_solid_corner_26_gray));
            tvAccept.setTextColor(getResources().getColor(R.color.gray));
            tvAccept.setClickable(false);
        }else {
            if (isAccept){
                tvInventContent.setText(getString(R.string.Invite_you_to_use,outSideInviteData.getDeviceName()));
                tvRefuse.setVisibility(View.GONE);
                tvAccept.setText(getString(R.string.Look_over_device));
                tvAccept.setTextColor(getResources().getColor(R.color.white));
                tvAccept.setClickable(true);
            }else {
                tvInventContent.setText(getString(R.string.Invite_you_to_use,outSideInviteData.getDeviceName()));
                tvRefuse.setVisibility(View.VISIBLE);
                tvRefuse.setText(getString(R.string.Invent_refuse));
                tvAccept.setText(getString(R.string.Invent_accept));
                tvAccept.setTextColor(getResources().getColor(R.color.white));
                tvAccept.setClickable(true);
            }
        }
        // Runs after the state branches, so in invite-id mode the refuse button ends up hidden in
        // every state, including the expired one that just made it visible.
        if (inviteId!=null){
            tvRefuse.setVisibility(View.GONE);
        }
    }
    /**
     * Presenter callback after a successful accept. It first sends a local DEVICE_UPDATE broadcast
     * so in-app receivers can reload devices. It sets isAccept before redrawing so the redraw
     * takes the accepted branch.
     */
    @Override
    public void acceptInvite() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        Intent broad = new Intent("com.tordavia.android.DEVICE_UPDATE");
        bManager.sendBroadcast(broad);
        isAccept = true;
        // Chooses the redraw by mode rather than by which data object is non-null; if the matching
        // data has not arrived yet, the null guard in the refresh method makes this a no-op.
        if (inviteId!=null){
            refreshInviteView(outSideInviteData);
        }else {
            refreshView(deviceInviteData);
        }

    }

    @Override
    public void refreshInviteFailDetail(int status) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Messages from the presenter appear as a short top toast with the warning icon.
        TordaviaToast.showTopToast(this,message,R.drawable.top_toast_warn_icon,Toast.LENGTH_SHORT);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        // Lets the presenter close the screen.
        finish();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Accept tap: share data is checked before outside-invite data. An expired invite does
     * nothing. An accepted invite opens the device's home view and closes this screen. Otherwise
     * the presenter's accept call for the current mode is made. Refuse tap: only share data is
     * handled, and an accepted invite ignores it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_accept) {
            if (deviceInviteData!=null){
                if (deviceInviteData.isExpired()){
                    return;
                }
                if (isAccept) {
                    ActivityUtils.getInstance().getDeviceDetailAndEnterHomeView(this,
                            deviceInviteData.getDeviceId(),
                            deviceInviteData.getDeviceType());
                    // Posted before finish so that any screen subscribed to CloseActivityEvent can
                    // close along with this one.
                    EventBus.getDefault().post(new CloseActivityEvent());
                    finish();
                } else {
                    mPresenter.acceptInvite(shareId);
                }
            }else if (outSideInviteData!=null){
                if (outSideInviteData.isExpired()){
                    return;
                }
                if (isAccept) {
                    ActivityUtils.getInstance().getDeviceDetailAndEnterHomeView(this,
                            outSideInviteData.getDeviceId(),
                            outSideInviteData.getType());
                    EventBus.getDefault().post(new CloseActivityEvent());
                    finish();
                } else {
                    // Invite mode accepts by invite id; shareId is 0 here and is not used.
                    mPresenter.acceptGroupInvent(inviteId);
                }
            }
        } else if (id == R.id.tv_refuse) {
            if (deviceInviteData!=null){
                if (deviceInviteData.isExpired()){
                    // An expired share is refused with status 2 and a pending one with status 1;
                    // after an accept nothing is sent.
                    mPresenter.refuseInvite(shareId,2);
                }else {
                    if (!isAccept){
                        mPresenter.refuseInvite(shareId,1);
                    }
                }
            }
        }
    }

}
