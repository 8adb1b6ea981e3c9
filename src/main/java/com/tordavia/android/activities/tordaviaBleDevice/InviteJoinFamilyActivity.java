package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.family.FamilyDetailActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerInviteJoinFamilyComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.InviteJoinFamilyContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgKillActivity;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.InviteJoinFamilyPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.T7LiteHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.HorizonalLineProgress;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Screen offering to invite family members to a device. Both choices leave this screen, and
 * skipping also opens the home screen for the given device type.
 */
public class InviteJoinFamilyActivity extends BaseActivity<InviteJoinFamilyPresenter> implements InviteJoinFamilyContract.View {

    private RelativeLayout rlProgress;
    private TextView tvInstruction;
    private RelativeLayout rlTitle;
    private ImageView ivCenterIconOne;
    private ImageView ivCenterIconGifTwo;
    private TextView tvContentText;
    private TextView tvNotInvite;
    private TextView tvInviteMembers;
    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private HorizonalLineProgress circleLine;

    private long deviceId;
    private int deviceType;
    private boolean isBind;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerInviteJoinFamilyComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_invite_join_family; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    /**
     * Saved state wins over the launching intent. Both are read under the keys that newIntent
     * writes. If the extras are absent, the id and type fall back to 0 and isBind to false.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }

        setTitle("");
        String lang = UserInforUtils.getLanguageLocaleString(InviteJoinFamilyActivity.this);
        // Only the exact string "zh_CN" gets the Chinese picture. Every other locale string gets
        // the English one.
        ivCenterIconOne.setImageResource("zh_CN".equals(lang) ? R.drawable.invite_members_pic : R.drawable.invite_members_pic_en);
        tvInviteMembers.setOnClickListener(v -> {
            // The current family is looked up at tap time, not at setup, so a family change made
            // meanwhile is picked up.
            launchActivity(FamilyDetailActivity.newIntent(this, FamilyUtils.getInstance().getCurrentFamilyInfo(this), false, isBind, deviceType, deviceId));
        });
        ibBack.setOnClickListener(v -> killMyself());

        tvNotInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the switch, so it is set even when no home screen
                // matches the type.
                CommonUtils.addSysBoolMap(InviteJoinFamilyActivity.this, "com.tordavia.android.INVITE_MEMBERS_JOIN_THE_FAMILY", true);
                // An unmatched type, including the default 0, launches nothing but still closes
                // this screen below.
                switch (deviceType) {
                    case 7:
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        Intent intent = new Intent(InviteJoinFamilyActivity.this, T3HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                        break;
                    case 9:
                        launchActivity(D3HomeActivity.newIntent(InviteJoinFamilyActivity.this, deviceId));
                        break;
                    case 11:
                        launchActivity(D4HomeActivity.newIntent(InviteJoinFamilyActivity.this, deviceId));
                        break;
                    case 20:
                        launchActivity(D4sHomeActivity.newIntent(InviteJoinFamilyActivity.this, deviceId));
                        break;
                    case 15:
                        launchActivity(T4HomeActivity.newIntent(InviteJoinFamilyActivity.this, deviceId));
                        break;
                    case 21:
                        launchActivity(T5HomeActivity.newIntent(InviteJoinFamilyActivity.this, deviceId, deviceType));
                        break;
                    case 27:
                        launchActivity(T6HomeActivity.newIntent(InviteJoinFamilyActivity.this, deviceId, deviceType));
                        break;
                    case 28:
                        launchActivity(T7HomeActivity.newIntent(InviteJoinFamilyActivity.this, deviceId, deviceType));
                        break;
                    case 31:
                        launchActivity(T7LiteHomeActivity.newIntent(InviteJoinFamilyActivity.this, deviceId, deviceType));
                        break;
                    case 25:
                        // Types 25 and 26 share one home screen and differ only in the last
                        // argument, 0 or 1.
                        launchActivity(D4shHomeActivity.newIntent(InviteJoinFamilyActivity.this, deviceId,0));
                        break;
                    case 26:
                        launchActivity(D4shHomeActivity.newIntent(InviteJoinFamilyActivity.this, deviceId,1));
                        break;
                    default:
                        break;
                }
                // Posted before closing so that every subscriber to HgKillActivity, including
                // killActivity below, can close too.
                EventBus.getDefault().post(new HgKillActivity());
                killMyself();
            }
        });
    }

    private void initViews() {
        rlProgress = (RelativeLayout) findViewById(R.id.rl_progress);
        tvInstruction = (TextView) findViewById(R.id.tv_instruction);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        ivCenterIconOne = (ImageView) findViewById(R.id.iv_center_icon_one);
        ivCenterIconGifTwo = (ImageView) findViewById(R.id.iv_center_icon_gif_two);
        tvContentText = (TextView) findViewById(R.id.tv_content_text);
        tvNotInvite = (TextView) findViewById(R.id.tv_not_invite);
        tvInviteMembers = (TextView) findViewById(R.id.tv_invite_members);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        circleLine = (HorizonalLineProgress) findViewById(R.id.circle_line);
    }

    /**
     * Lets other screens close this one by posting HgKillActivity. It runs on the main thread
     * because it finishes the activity.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void killActivity(HgKillActivity msg) {
        killMyself();
    }

    /**
     * Extra keys here must stay identical to those read in initData, or the values arrive as
     * defaults.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isBind) {
        Intent intent = new Intent(context, InviteJoinFamilyActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        return intent;
    }
}
