/*
 * Screen for turning a pet's lock ("sealup") on or off through an injected presenter. initData
 * runs in this order: it restores the Pet, registers a local receiver, binds views, initialises
 * the presenter, starts an async fetch of the pet's linked devices, and sets the checkbox from the
 * pet's blocke value. Tapping the checkbox reads the fetched list. It shows a warning and sends
 * nothing when a device with code 12, 5 or 3 is linked and the pet is unlocked. Otherwise it asks
 * the presenter to set blocke to 1 or 0. The "UPDATE_PET_MESSAGE" broadcast makes the presenter
 * reload the pet's message, which comes back through getPetMessageInfo.
 */
package com.tordavia.android.activities.pet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.pet.component.DaggerPetMemoryLockComponent;
import com.tordavia.android.activities.pet.contract.PetMemoryLockContract;
import com.tordavia.android.activities.pet.mode.PetDeviceRsp;
import com.tordavia.android.activities.pet.mode.PetMessage;
import com.tordavia.android.activities.pet.presenter.PetMemoryLockPresenter;
import com.tordavia.android.activities.pet.utils.PetMessageInfoUtils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.universalWindow.FunctionDialog;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 宠物闭锁
 */

public class PetMemoryLockActivity extends BaseActivity<PetMemoryLockPresenter> implements PetMemoryLockContract.View, View.OnClickListener {

    private AutoToolbar toolbar;
    private TextView toolbarTitle;
    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private CheckBox memoryLock;
    private Pet pet;
    /**
     * Filled only by getPetRelationDevice. It may hold null placeholders for type-1 devices not
     * found locally. It stays empty until the response arrives, so an early tap skips the device
     * warning.
     */
    private List<DeviceInfos> deviceInfosList = new ArrayList<DeviceInfos>();
    //宠物留言
    private TextView tvPetMessage;
    private ConstraintLayout clPetMessage;
    //接收Receiver
    private BroadcastReceiver receiver;
    private LocalBroadcastManager manager;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The Dagger component receives the app component and this view, then fills mPresenter
        // through PetMemoryLockActivity_MembersInjector.
        DaggerPetMemoryLockComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    public static Intent newIntent(Context context, Pet pet) {
        Intent intent = new Intent(context, PetMemoryLockActivity.class);
        // The Pet goes under the EXTRA_DOG key, which initData reads back with
        // getSerializableExtra.
        intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
        return intent;

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pet_memory_lock;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The saved copy wins, so a recreated screen uses the pet stored by onSaveInstanceState
        // rather than the launch intent's.
        if (savedInstanceState != null) {
            pet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
        } else {
            pet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG");
        }
        setTitle(R.string.Pet_sealup);
        registerMyReceiver();
        // Must run before setupView, which uses memoryLock and clPetMessage.
        initViews();
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        mPresenter.initParam(this, pet);
        // Async: deviceInfosList is filled later, after this method returns.
        getPetRelationDevice(pet);
        setupView(pet, false);

    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        memoryLock = findViewById(R.id.memory_lock);
        clPetMessage = findViewById(R.id.cl_pet_message);
        tvPetMessage = findViewById(R.id.tv_pet_message);

        memoryLock.setOnClickListener(this);
        // If the PetMessageInfoUtils singleton holds a message with a non-empty wish, the detail
        // screen opens; otherwise the message-writing screen opens.
        clPetMessage.setOnClickListener(v -> {
            PetMessage message = PetMessageInfoUtils.getInstance().getPetMessage();
            if (message != null && !TextUtils.isEmpty(message.getWish())) {
                jumpMessageDetail(pet);
            } else {
                writeMessage(pet);
            }
        });
    }

    /**
     * 注册广播
     */
    private void registerMyReceiver() {
        // LocalBroadcastManager keeps this action inside the app process.
        IntentFilter filter = new IntentFilter("UPDATE_PET_MESSAGE");
        manager = LocalBroadcastManager.getInstance(this);
        receiver = new GetPetMessageReceiver();
        manager.registerReceiver(receiver, filter);
    }

    private void unregisterMyReceiver() {
        // The null checks let onDestroy run even if registration never happened.
        if (manager != null && receiver != null)
            manager.unregisterReceiver(receiver);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pet under the same key initData restores from.
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", pet);
    }


    @Override
    public void onClick(View v) {
        // The checkbox has already toggled itself when this runs. Only the first list entry that
        // matches decides the outcome; entries that don't match are skipped. An entry matches when
        // its device code is 12, 5 or 3, or when pet.getDevice() is non-null. Example: list [code
        // 5 device named "Cozy A"] with blocke 0 shows a warning describing "Cozy A ", resets the
        // box on acknowledge, and sends no request.
        if (v.getId() == R.id.memory_lock) {
            boolean isRelation = false;
            for (int i = 0; i < deviceInfosList.size(); i++) {
                if (DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(i)) == 12 ||
                        DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(i)) == 5 ||
                        pet.getDevice() != null ||
                        DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(i)) == 3) {
                    //如果宠物没有闭锁且已绑定了智能设备
                    if (pet.getBlocke() == 0) {
                        // The description lists every qualifying entry, not only the one that
                        // matched.
                        StringBuilder description = new StringBuilder();
                        for (int j = 0; j < deviceInfosList.size(); j++) {
                            // A null placeholder adds the pet-name "Whose_fit" text.
                            if (deviceInfosList.get(j) == null) {
                                description.append(getResources().getString(R.string.Whose_fit_format, pet.getName())).append(" ");
                            } else {
                                if (DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(j)) == 12 ||
                                        DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(j)) == 5 ||
                                        DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(j)) == 3) {
                                    // A code-12 entry switches the warning to the daily-life text.
                                    if (DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(j)) == 12) {
                                        isRelation = true;
                                    }
                                    // Unnamed devices fall back to a string resource for their
                                    // code; named ones use their own name. Each part ends with a
                                    // space.
                                    if (deviceInfosList.get(j).getName() == null) {
                                        if (DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(j)) == 12) {
                                            description.append(getString(R.string.Device_p3_name)).append(" ");
                                        } else if (DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(j)) == 5) {
                                            description.append(getString(R.string.Cozy_name_format,pet.getName())).append(" ");
                                        } else if (DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(j)) == 3) {
                                            description.append(getString(R.string.Go)).append(" ");
                                        }
                                    } else {
                                        description.append(deviceInfosList.get(j).getName()).append(" ");
                                    }
                                }
                            }
                        }
                        String desc;
                        if (isRelation) {
                            desc = getResources().getString(R.string.Pet_sealup_open_binded_dailylife_tips, description.toString());
                        } else {
                            desc = getResources().getString(R.string.Pet_sealup_open_binded_tips, description.toString());
                        }
                        NewIKnowWindow window = new NewIKnowWindow(CommonUtils.getAppContext(), null, desc, null);
                        // Acknowledging unchecks the box, undoing the click's toggle since no
                        // request was sent.
                        window.setOnClickIKnowListener(() -> memoryLock.setChecked(false));
                        window.show(getWindow().getDecorView());

                        return;
                    } else {
                        // An already locked pet with a qualifying device is always unlocked.
                        mPresenter.blockPet(pet.getId(), 0);
                        return;
                    }
                } else {
                    isRelation = false;
                    continue;
                }
            }
            // Reached only when no entry matched, including an empty list: the value flips, 0
            // becomes 1 and anything else becomes 0.
            if (pet.getBlocke() == 0) {
                mPresenter.blockPet(pet.getId(), 1);
            } else {
                mPresenter.blockPet(pet.getId(), 0);
            }
        }
    }

    /**
     * 获取宠物绑定的智能设备
     */
    private void getPetRelationDevice(Pet petIn) {
        if (petIn == null) {
            return;
        }

        // The response is filtered to entries whose petId equals this pet's id.
        AsyncHttpUtil.post("pet/getPetRelationDevices", new AsyncHttpRespHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // gson and responseResult come from the handler's base class once the body is
                // read.
                PetDeviceRsp petDevicesRsp = gson.fromJson(responseResult, PetDeviceRsp.class);
                // On an error the list is left as it was and a toast shows the message.
                if (petDevicesRsp.getError() != null) {
                    TordaviaToast.showLongToast(PetMemoryLockActivity.this, petDevicesRsp.getError().getMsg());
                } else {
                    // Cleared before refilling so a repeated fetch doesn't duplicate entries.
                    deviceInfosList.clear();
                    if (petDevicesRsp.getResult().getPets() != null) {
                        for (int i = 0; i < petDevicesRsp.getResult().getPets().size(); i++) {
                            if (petDevicesRsp.getResult().getPets().get(i).getPetId().equals(petIn.getId())) {
                                // Looked up locally by device id and type. A missing type-1 device
                                // still adds a null placeholder; missing devices of other types
                                // are dropped.
                                DeviceInfos infos = DeviceUtils.findDeviceInfo(petDevicesRsp.getResult().getPets().get(i).getDeviceId(),
                                        petDevicesRsp.getResult().getPets().get(i).getType());
                                if (infos != null) {
                                    deviceInfosList.add(infos);
                                } else {
                                    if (petDevicesRsp.getResult().getPets().get(i).getType() == 1) {
                                        deviceInfosList.add(null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, false);

    }

    @Override
    public void setupView(Pet petInfo, boolean isReceiver) {
        // The checkbox is checked only when blocke is 1.
        memoryLock.setChecked(petInfo.getBlocke() == 1 ? true : false);
        // When isReceiver is true, only the checkbox is refreshed and the message row's visibility
        // is left alone.
        if (!isReceiver) {
            clPetMessage.setVisibility(petInfo.getBlocke() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPetBlockWindow(Pet pet) {
        FunctionDialog functionDialog;
        functionDialog = new FunctionDialog.ToiletBuilder()
                .setMarginPercent(0.05f)
                .setTitle(getString(R.string.Pet_sealup))
                .setCenterTipOne(getResources().getString(R.string.Pet_sealup_open_tips))
                .setCenterTipGravity(Gravity.CENTER_HORIZONTAL).setBottomLeftStr(getResources().getString(R.string.I_know))
                .setBottomLeftColor(getResources().getColor(R.color.w5_home_black))
                .setLeftListener(v -> {
                    clPetMessage.setVisibility(View.VISIBLE);
                })
                .setBottomRightStr(getResources().getString(R.string.Write_a_message))
                .setBottomRightColor(getResources().getColor(R.color.w5_home_black))
                .setBottomRightBold(true)
                .setRightListener(v -> {
                    writeMessage(pet);
                })
                .builder(this);

        functionDialog.show(getWindow().getDecorView());

        // The dismiss listener also shows the message row, however the dialog is closed.
        functionDialog.setOnDismissListener(() -> {
            clPetMessage.setVisibility(View.VISIBLE);
        });

    }

    /**
     * 获取宠物留言信息
     *
     * @param hasMessage
     */
    @Override
    public void getPetMessageInfo(boolean hasMessage) {
        // The row shows "Have_send_out" when a message exists and is empty otherwise.
        if (hasMessage) {
            tvPetMessage.setText(getResources().getString(R.string.Have_send_out));
        } else {
            tvPetMessage.setText("");
        }

    }

    /**
     * 跳转至详情
     *
     * @param pet
     */
    private void jumpMessageDetail(Pet pet) {
        Intent intent = new Intent(this, PetAiInstructionActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", pet);
        startActivity(new Intent(intent));
    }

    private void writeMessage(Pet pet) {
        Intent intent = new Intent(this, WriteMessageActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", pet);
        // The writing screen receives the pet plus the integer extra 1.
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", 1);
        startActivity(new Intent(intent));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here so the receiver cannot call the presenter after destruction.
        unregisterMyReceiver();
    }

    public Activity getActivity() {
        return this;
    }

    public class GetPetMessageReceiver extends BroadcastReceiver {
        private GetPetMessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the current pet's id; skipped if injection has not set mPresenter.
            if (mPresenter != null)
                mPresenter.getPetMessageInfo(pet.getId());
        }
    }

}
