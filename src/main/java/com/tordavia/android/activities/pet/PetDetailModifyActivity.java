/*
 * Shows one pet's profile (avatar, name, kind, age, gender, weight, activity, food, emotion and
 * cat-face photo status), lets the user edit it, and lets the owner of the pet's family delete it.
 * The pet comes from the intent or saved state, and setupViews wires each row: when getBlocke() is
 * 0 the rows open editors, otherwise their listeners are removed and only delete stays active.
 * Changes come back through activity results, the avatar upload callback and local broadcasts, and
 * each successful change replaces curPet. The updateDog broadcast sent by sendUpdateDogBroadcast
 * is also received here, which re-runs refreshDogInfor and setupViews. Deletion checks the devices
 * fetched by getPetRelationDevice, asks for confirmation, disables the pet on the server, clears
 * local toilet statistics, can unlink P3 and Cozy devices, notifies other screens and finishes
 * after a short delay.
 */
package com.tordavia.android.activities.pet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.InforModifyActivity;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.event.CozyUnlinkEvent;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.home.event.PetUpdateEvent;
import com.tordavia.android.activities.home.event.PetUploadPhotoEvent;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.pet.mode.DeletePetRsp;
import com.tordavia.android.activities.pet.mode.PetDeviceRsp;
import com.tordavia.android.activities.pet.widget.PetPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.AddCatPhotoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.PetRsp;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.Food;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Uses BaseActivity for the photo picker (setCrop, showCameraAndAblumMenu, mPopupWindow,
 * imageFilePath) and for the post, toast and loading-dialog helpers. uploadHeadPic overrides a
 * base method and receives the chosen image path.
 */
public class PetDetailModifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for PetEmotionActivity. 0x79 is 121, which differs from the 241 used as the
     * name editor's request code, so onActivityResult can tell the two apart.
     */
    public static final int RESULT_MODIFY_DOG_EMOTION = 0x79;

    /**
     * The pet on screen. It starts from the intent or saved state and is replaced by server
     * results and by updateDog broadcasts, so read its fields from it each time rather than
     * keeping copies.
     */
    private Pet curPet;
    private TextView tvPetState;
    private ImageView ivSendMessage;
    /**
     * Devices linked to curPet, rebuilt by getPetRelationDevice. It is empty until that request
     * returns and can hold null entries (see there).
     */
    private List<DeviceInfos> deviceInfosList = new ArrayList<>();

    /**
     * Cat-face photo status label. It also opens AddCatPhotoActivity, but only when the pet is
     * editable.
     */
    private TextView tvPetStatus;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Panel toggled by ivSendMessage. It is hidden again on every resume.
     */
    private LinearLayout llSetting;
    private TextView tvBlock;
    private AlertDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        isNeedPhotoController = true;
        super.onCreate(savedInstanceState);
        // A recreated activity restores the pet that onSaveInstanceState saved under the same key.
        // A fresh start takes it from the launching intent instead.
        if (savedInstanceState != null) {
            curPet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
        } else {
            curPet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG");
        }
        setContentView(R.layout.activity_dog_detail_modify);
        registerBoradcastReceiver();
        // Starts the asynchronous lookup that fills deviceInfosList, which the delete flow reads
        // later.
        getPetRelationDevice(curPet);
        // The more icon opens the cat identification intro page, whose URL is looked up by its
        // key.
        findViewById(R.id.iv_more).setOnClickListener(v -> startActivity(
                WebviewActivity.newIntent(this, getResources().getString(R.string.Cat_identification),
                        ApiTools.getWebUrlByKey("cat_identification_intro"))));
    }

    @Override
    public void onResume() {
        super.onResume();
        // llSetting is assigned in setupViews, so setupViews must have run before the first
        // resume. The panel is closed each time the screen comes back.
        llSetting.setVisibility(View.GONE);
    }

    private void initViews(){
        // tvPetState is read later in setupViews, so initViews must run before that point.
        tvPetState = (TextView) findViewById(R.id.tv_pet_state);
        ivSendMessage= findViewById(R.id.iv_send_message);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());

        // Only the owner of the pet's family gets the toggle. Others get an INVISIBLE icon, which
        // still takes its layout space. The lambda reads llSetting when it is clicked, so it does
        // not matter that llSetting is assigned after initViews returns.
        if (FamilyUtils.getInstance().isAppointFamilyOwner(this, curPet.getFamilyId())){
            ivSendMessage.setVisibility(View.VISIBLE);
            ivSendMessage.setOnClickListener(v -> {
                if (llSetting.getVisibility() == View.GONE){
                    llSetting.setVisibility(View.VISIBLE);
                }else {
                    llSetting.setVisibility(View.GONE);
                }
            });
        }else {
            ivSendMessage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps this pet's device links in deviceInfosList. Each successful call clears the list
     * before refilling it, so repeated calls do not duplicate entries. On an error response the
     * old list is kept and the message is shown as a toast. A null pet sends no request.
     */
    private void getPetRelationDevice(Pet pet) {
        if (pet == null){
            return;
        }
        post("pet/getPetRelationDevices", new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                PetDeviceRsp petDeviceRsp = gson.fromJson(responseResult, PetDeviceRsp.class);
                if (petDeviceRsp.getError() != null) {
                    showLongToast(petDeviceRsp.getError().getMsg());
                } else {
                    deviceInfosList.clear();
                    if (petDeviceRsp.getResult().getPets() != null) {
                        for (int i = 0; i < petDeviceRsp.getResult().getPets().size(); i++) {
                            // Only links whose petId equals this pet's id are kept. Other entries
                            // in the response belong to other pets.
                            if (petDeviceRsp.getResult().getPets().get(i).getPetId().equals(pet.getId())) {
                                DeviceInfos deviceInfos = DeviceUtils.findDeviceInfo(petDeviceRsp.getResult().getPets().get(i).getDeviceId(), petDeviceRsp.getResult().getPets().get(i).getType());
                                if (deviceInfos != null) {
                                    deviceInfosList.add(deviceInfos);
                                }else if (petDeviceRsp.getResult().getPets().get(i).getType() == 1){
                                    deviceInfosList.add(deviceInfos);
                                }
                            }
                        }
                    }
                }
            }
        }, false);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending toast, then detaches the local receiver and the EventBus
        // subscription that onCreate registered.
        super.onDestroy();
        TordaviaToast.cancel();
        unregisterBroadcastReceiver();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back on recreation.
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", curPet);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setupViews() {
        findViewById(R.id.title_divider_line).setVisibility(View.GONE);
        hideTitle();
        // initViews comes first because tvPetState, which is used below, is assigned there.
        initViews();
        tvPetStatus = (TextView) findViewById(R.id.cat_face_status);
        tvBlock = (TextView) findViewById(R.id.tv_block);
        tvBlock.setOnClickListener(this);
        llSetting = findViewById(R.id.ll_setting);
        // When getBlocke() is 0, each row shows a trailing arrow and opens its editor. Otherwise
        // the arrows are removed and the listeners are set to null, so the rows are read-only. The
        // delete row keeps its listener in both branches.
        if (curPet.getBlocke() == 0) {
            setIwDrawable((TextView) findViewById(R.id.dog_name), 0, R.drawable.arrow_gray_right);
            setIwDrawable((TextView) findViewById(R.id.dog_kind), 0, R.drawable.arrow_gray_right);
            setIwDrawable((TextView) findViewById(R.id.dog_gender), 0, R.drawable.arrow_gray_right);
            setIwDrawable((TextView) findViewById(R.id.dog_age), 0, R.drawable.arrow_gray_right);
            setIwDrawable((TextView) findViewById(R.id.dog_weight), 0, R.drawable.arrow_gray_right);
            setIwDrawable((TextView) findViewById(R.id.dog_sports), 0, R.drawable.arrow_gray_right);
            setIwDrawable((TextView) findViewById(R.id.emotion_record), 0, R.drawable.arrow_gray_right);

            findViewById(R.id.cat_face_status_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.dog_avatar_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.dog_food_name_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.dog_avatar_view).setOnClickListener(this);
            findViewById(R.id.dog_name_view).setOnClickListener(this);
            findViewById(R.id.dog_kind_view).setOnClickListener(this);
            findViewById(R.id.dog_age_view).setOnClickListener(this);
            findViewById(R.id.dog_gender_view).setOnClickListener(this);
            findViewById(R.id.dog_weight_view).setOnClickListener(this);
            findViewById(R.id.dog_delete).setOnClickListener(this);
            findViewById(R.id.dog_sports_view).setOnClickListener(this);
            findViewById(R.id.dog_food_view).setOnClickListener(this);
            findViewById(R.id.emotion).setOnClickListener(this);
            tvPetStatus.setOnClickListener(this);
        }else {
            setIwDrawable((TextView) findViewById(R.id.dog_name), 0, 0);
            setIwDrawable((TextView) findViewById(R.id.dog_kind), 0, 0);
            setIwDrawable((TextView) findViewById(R.id.dog_gender), 0, 0);
            setIwDrawable((TextView) findViewById(R.id.dog_age), 0, 0);
            setIwDrawable((TextView) findViewById(R.id.dog_weight), 0, 0);
            setIwDrawable((TextView) findViewById(R.id.dog_sports), 0, 0);
            setIwDrawable((TextView) findViewById(R.id.emotion_record), 0, 0);

            findViewById(R.id.cat_face_status_arrow).setVisibility(View.GONE);
            findViewById(R.id.dog_avatar_arrow).setVisibility(View.GONE);
            findViewById(R.id.dog_food_name_arrow).setVisibility(View.GONE);
            findViewById(R.id.dog_avatar_view).setOnClickListener(null);
            findViewById(R.id.dog_name_view).setOnClickListener(null);
            findViewById(R.id.dog_kind_view).setOnClickListener(null);
            findViewById(R.id.dog_age_view).setOnClickListener(null);
            findViewById(R.id.dog_gender_view).setOnClickListener(null);
            findViewById(R.id.dog_weight_view).setOnClickListener(null);
            findViewById(R.id.dog_delete).setOnClickListener(this);
            findViewById(R.id.dog_sports_view).setOnClickListener(null);
            findViewById(R.id.dog_food_view).setOnClickListener(null);
            findViewById(R.id.emotion).setOnClickListener(null);
            tvPetStatus.setOnClickListener(null);
        }

        findViewById(R.id.cat_face_view).setVisibility(View.VISIBLE);
        // tvPetState is shown only for a nonzero getBlocke().
        if (curPet.getBlocke() == 0) {
            tvPetState.setVisibility(View.GONE);
        } else {
            tvPetState.setVisibility(View.VISIBLE);
        }
        // The cat-face status comes from locally stored user info, not from the server. Blue text
        // means no photo has been uploaded; gray means one exists.
        if (UserInforUtils.hasCatFace(curPet.getId())) {
            tvPetStatus.setText(getResources().getString(R.string.Uploaded));
            tvPetStatus.setTextColor(getResources().getColor(R.color.light_gray));
        } else {
            tvPetStatus.setText(getResources().getString(R.string.Not_uploaded));
            tvPetStatus.setTextColor(getResources().getColor(R.color.blue));
        }
        // refreshDogInfor reads only curPet and the views, so the receiver can also call it on its
        // own.
        refreshDogInfor();
    }

    // Hebrew layouts are right-to-left, so start and end drawables are swapped
    private void setIwDrawable(TextView tv, int start, int end){
        if (CommonUtils.isLanguageIsIw()){
            tv.setCompoundDrawablesWithIntrinsicBounds(end, 0, start, 0);
        }else {
            tv.setCompoundDrawablesWithIntrinsicBounds(start, 0, end, 0);
        }
    }


    @SuppressLint({"NonConstantResourceId", "SimpleDateFormat"})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_block:
                if (curPet != null){
                    startActivity(PetMemoryLockActivity.newIntent(this, curPet));
                }
                break;
            case R.id.dog_avatar_view:
                // Cropping is turned on before the camera/album menu is shown.
                setCrop(true);
                showCameraAndAblumMenu();
                break;
            case R.id.dog_name_view:
                intent = new Intent(this, InforModifyActivity.class);
                intent.putExtra("BASE_DATA", curPet);
                intent.putExtra("MODIFY_TYPE", 241);
                // 241 serves as both the MODIFY_TYPE extra and the request code. onActivityResult
                // matches on it to read the new name.
                startActivityForResult(intent, 241);
                break;
            case R.id.dog_kind_view:
                intent = new Intent(this, PetCreateActivity.class);
                intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 2);
                intent.putExtra("com.tordavia.android.EXTRA_DOG", curPet);
                startActivity(intent);
                break;
            case R.id.dog_age_view:
                intent = new Intent(this, PetCreateActivity.class);
                intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 5);
                intent.putExtra("com.tordavia.android.EXTRA_DOG", curPet);
                startActivity(intent);
                break;
            case R.id.dog_gender_view:
                intent = new Intent(this, PetCreateActivity.class);
                intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 3);
                intent.putExtra("com.tordavia.android.EXTRA_DOG", curPet);
                startActivity(intent);
                break;
            case R.id.dog_weight_view:
                intent = new Intent(this, PetCreateActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DOG", curPet);
                intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 6);
                startActivity(intent);
                break;
            case R.id.dog_sports_view:
                intent = new Intent(this, PetCreateActivity.class);
                intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 7);
                intent.putExtra("com.tordavia.android.EXTRA_DOG", curPet);
                startActivity(intent);
                break;
            case R.id.dog_food_view:
                intent = new Intent(this, PetCreateActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DOG", curPet);
                intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 10);
                startActivity(intent);
                break;
            case R.id.emotion:
                intent = new Intent(this, PetEmotionActivity.class);
                // The emotion editor gets the pet's gender. The chosen emotion id comes back under
                // RESULT_MODIFY_DOG_EMOTION.
                intent.putExtra("com.tordavia.android.EXTRA_UPDATE_PET_EMOTION", true);
                intent.putExtra("com.tordavia.android.EXTRA_GENDER", curPet.getGender());
                startActivityForResult(intent, RESULT_MODIFY_DOG_EMOTION);
                break;
            case R.id.cat_face_status:
                startActivity(AddCatPhotoActivity.newIntent(this, curPet));
                break;
            case R.id.menu_1:
                // Each menu item closes the popup before starting the camera or the album.
                mPopupWindow.dismiss();
                getPhotoFromCamera();
                break;
            case R.id.menu_2:
                mPopupWindow.dismiss();
                getPhotoFromAlbum();
                break;
            case R.id.menu_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.dog_delete:
            	// deviceInfosList is filled asynchronously. Until getPetRelationDevice returns, it
            	// is empty and curPet.getDevice() alone decides between the plain dialog and the
            	// device prompt.
            	if (deviceInfosList.size() == 0 && curPet.getDevice() == null) {
                    new AlertDialog.Builder(PetDetailModifyActivity.this).setTitle(R.string.Prompt).setCancelable(false)
                            .setMessage(R.string.Confirm_delete_dog)
                            .setPositiveButton(R.string.OK, (dialog, which) -> deleteDog(curPet, false))
                            .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                            }).show();
                } else {
                    // Builds a list of linked device names joined by '、'. Null entries are
                    // skipped, and hasP3 is set when any entry is type 12 or 5.
                    StringBuilder deviceNames = new StringBuilder();
                    boolean hasP3 = false;
                    for (int i = 0; i < deviceInfosList.size(); i++) {
                        // device types 12 (P3) and 5 (Cozy) get unlinked together with the pet
                        if (DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(i)) == 12
                                || DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(i)) == 5) {
                            hasP3 = true;
                        }
                        if (deviceInfosList.get(i) != null) {
                            deviceNames.append(deviceInfosList.get(i).getName()).append("、");
                        }
                    }
                    // A device carried on the pet itself adds its own formatted name and forces
                    // the unlink variant of the prompt.
                    if (curPet.getDevice() != null) {
                        deviceNames.append(PetDetailModifyActivity.this.getResources().getString(R.string.Whose_fit_format, curPet.getName())).append("、");
                        hasP3 = true;
                    }
                    // Removes the trailing separator. For example, devices A and B give 'A、B、',
                    // which becomes 'A、B'. The check keeps an empty builder untouched.
                    if (deviceNames.length() > 0) {
                        deviceNames.deleteCharAt(deviceNames.length() - 1);
                    }
                    // Both prompts use the same window. They differ only in the message string and
                    // in whether deleteDog is told to unlink devices. In both, the delete runs
                    // from the listener's onCancel, and onConfirm does nothing.
                    if (hasP3 == true) {
                        String pet_avatar = curPet.getAvatar();
                        String pet_deleteDevice = getResources().getString(R.string.Confirm_deletion_prompt_one, deviceNames.toString());
                        String deviceName = deviceNames.toString();
                        String close = getResources().getString(R.string.Close);
                        String confirmation = getResources().getString(R.string.Confirm_deletion);
                        PetPromptWindow.OnClickListener listener = new PetPromptWindow.OnClickListener() {

                            @Override
                            public void onConfirm() {


                            }

                            @Override
                            public void onCancel() {
                                // true makes deleteDog unlink the P3 and Cozy devices after the
                                // server has deleted the pet.
                                deleteDog(curPet, true);
                            }
                        };
                        PetPromptWindow promptWindow = new PetPromptWindow(PetDetailModifyActivity.this, pet_avatar, pet_deleteDevice, deviceName, close, confirmation, listener, false);
                        promptWindow.show(getWindow().getDecorView());
                    } else {
                        String pet_avatar = curPet.getAvatar();
                        String pet_deleteDevice = getResources().getString(R.string.Confirm_deletion_prompt_two, deviceNames.toString());
                        String deviceName = deviceNames.toString();
                        String close = getResources().getString(R.string.Close);
                        String confirmation = getResources().getString(R.string.Confirm_deletion);
                        PetPromptWindow.OnClickListener listener = new PetPromptWindow.OnClickListener() {

                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {
                                // false deletes only the pet and leaves its devices linked.
                                deleteDog(curPet, false);
                            }
                        };
                        PetPromptWindow promptWindow = new PetPromptWindow(PetDetailModifyActivity.this, pet_avatar, pet_deleteDevice, deviceName, close, confirmation, listener, false);
                        promptWindow.show(getWindow().getDecorView());
                    }
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled editor leaves curPet unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_MODIFY_DOG_EMOTION:
                    // -1 is used when the extra is missing, and it is sent to the server as it is.
                    int emotionId = data.getIntExtra("com.tordavia.android.EXTRA_EMOTION_ID", -1);
                    updateEmotion(emotionId);
                    break;
                case 241:
                    // The new name is applied locally with no server call here, then announced to
                    // other screens. The updateDog broadcast also comes back to this activity's
                    // own receiver.
                    String dogName = data.getStringExtra("name");
                    curPet.setName(dogName);
                    ((TextView) findViewById(R.id.dog_name)).setText(curPet.getName());
                    sendUpdateDogBroadcast();
                    EventBus.getDefault().post(new PetUpdateEvent());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Saves the emotion through pet/updatepetprops with kv as a one-key JSON object; emotion 3
     * gives {"emotion":3}. On success curPet is replaced with the server's copy of the pet and the
     * change is broadcast. On error a failure toast appears and curPet is kept.
     */
    private void updateEmotion(final int emotion) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("petId", curPet.getId());
        map.put("kv", String.format("{\"emotion\":%s}", String.valueOf(emotion)));
        post("pet/updatepetprops", map, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                PetRsp petRsp = gson.fromJson(responseResult, PetRsp.class);
                if (petRsp.getError() != null) {
                    showLongToast(petRsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    curPet = petRsp.getResult();
                    sendUpdateDogBroadcast();
                }
            }
        });
    }

    @Override
    public void uploadHeadPic(String imagePath) {
        imageFilePath = imagePath;
        setImageView();
        LinkedHashMap<String, String> imageFilePaths = new LinkedHashMap<>();
        imageFilePaths.put(imageFilePath, "");
        UploadImagesUtils uploadUtils = new UploadImagesUtils(UploadImagesUtils.NS_PAVATAR,
                imageFilePaths, new UploadImagesUtils.IUploadImagesListener() {

            @Override
            public void onUploadImageSuccess(LinkedHashMap<String, String> resultUrls) {
                String avatarKey = resultUrls.get(imageFilePath);
                TordaviaLog.d("url = " + avatarKey);
                updateDogAvatar2(avatarKey);
            }

            @Override
            public void onUploadImageFailed() {
                LoadDialog.dismissDialog();
                // The toast goes through runOnUiThread, so it is shown on the main thread
                // whichever thread calls this.
                runOnUiThread(() -> showShortToast(R.string.Publish_post_failed));
            }
        }, 2);
        uploadUtils.start();
        showLoadDialog();
    }

    /**
     * Disables the pet on the server through SAMPLE_API_PET_DISABLE. Local state is torn down only
     * when the result reports isBooleanDelete. A null pet sends nothing, and an error response
     * shows a toast and keeps the screen open.
     */
    private void deleteDog(Pet dog, boolean needDeleteDevices) {
        if (dog == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("petId", dog.getId());
        post(ApiTools.SAMPLE_API_PET_DISABLE, map, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                DeletePetRsp deleteRsp = gson.fromJson(responseResult, DeletePetRsp.class);
                if (deleteRsp.getError() != null) {
                    showLongToast(deleteRsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    if (deleteRsp.getResult().isBooleanDelete()) {
                        // Uses curPet's family to find T4 devices, so this runs while curPet still
                        // refers to the deleted pet.
                        clearToiletCache();
                        TordaviaToast.showCenterToast(CommonUtils.getApplication(), PetDetailModifyActivity.this.getResources().getString(R.string.Delete_success), R.drawable.white_tick, 1);
                        // The two extra device broadcasts are sent only when removing the
                        // chat-center update flag for this pet returns true.
                        if (ChatUtils.deleteChatCenterUpdateDevicesFlag(dog)) {
                            Intent updateUpdNotifBR = new Intent("com.tordavia.android.updateDeviceUpdateNotif");
                            LocalBroadcastManager.getInstance(PetDetailModifyActivity.this).sendBroadcast(updateUpdNotifBR);
                            Intent updateDeviceStatusBR = new Intent(
                                    "com.tordavia.android.DEVICE_UPDATE");
                            LocalBroadcastManager.getInstance(PetDetailModifyActivity.this).sendBroadcast(updateDeviceStatusBR);
                        }
                        UserInforUtils.updateDogInformation(curPet, 1);
                        // This updateDog broadcast carries only the deleted id and no EXTRA_DOG.
                        // This activity's own receiver therefore keeps curPet and just refreshes
                        // the views before the screen closes.
                        Intent broadcast = new Intent("com.tordavia.android.updateDog");
                        broadcast.putExtra("com.tordavia.android.deleteDog", dog.getId());
                        PetUpdateEvent petUpdateEvent = new PetUpdateEvent();
                        petUpdateEvent.setType(1);
                        EventBus.getDefault().post(petUpdateEvent);
                        LocalBroadcastManager.getInstance(PetDetailModifyActivity.this).sendBroadcast(broadcast);
                        Intent deviceBr = new Intent("com.tordavia.android.DEVICE_UPDATE");
                        LocalBroadcastManager.getInstance(PetDetailModifyActivity.this).sendBroadcast(deviceBr);
                        Intent deleteUser = new Intent("com.tordavia.android.deletePet");
                        LocalBroadcastManager.getInstance(PetDetailModifyActivity.this).sendBroadcast(deleteUser);
                        Intent refresh = new Intent("com.tordavia.android.refreshFamilyList");
                        LocalBroadcastManager.getInstance(PetDetailModifyActivity.this).sendBroadcast(refresh);

                        // Unlink requests start only after the pet deletion succeeded. Each one
                        // handles its own result in unlinkP3 or unlinkCozy.
                        if (needDeleteDevices){
                            unlinkDevices();
                        }
                        // The screen closes 500 ms after success. The check skips finish() if the
                        // activity is already finishing or destroyed.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!isFinishing() && !isDestroyed()) {
                                    finish();
                                }
                            }
                        }, 500);
                    }
                }
            }
        },false);
    }

    /**
     * Dispatches each linked device by the type from DeviceUtils.getDeviceByDeviceInfo. Types
     * other than 12 and 5 are left linked.
     */
    private void unlinkDevices() {
        for (int i = 0; i < deviceInfosList.size(); i++) {
            switch (DeviceUtils.getDeviceByDeviceInfo(deviceInfosList.get(i))) {
                case 12:
                    unlinkP3(deviceInfosList.get(i).getDeviceId());
                    break;
                case 5:
                    unlinkCozy(deviceInfosList.get(i).getDeviceId());
                    break;
            }
        }
    }

    /**
     * On success it closes the BLE connection to the device's MAC, drops the OTA flag, and removes
     * the stored map entry keyed deviceId_mac (device 42 with MAC m gives 42_m). It then deletes
     * the local P3 record and broadcasts BROADCAST_P3_DELETE with the id. The record is read
     * before removeP3Device because its MAC and id are needed first.
     */
    private void unlinkP3(final long deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        post("p3/unlink", map, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultStringRsp deleteP3Rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                if (deleteP3Rsp.getError() != null) {
                    showLongToast(deleteP3Rsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    P3Record p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
                    TordaviaBleDeviceManager.getInstance().close(p3Record.getMac(), 12);
                    DeviceCenterUtils.deleteP3OtaDevicesFlag(deviceId);
                    CommonUtils.removeSysMap(PetDetailModifyActivity.this, p3Record.getDeviceId() + "_" + p3Record.getMac());
                    P3Utils.removeP3Device(deviceId);
                    Intent br = new Intent("BROADCAST_P3_DELETE");
                    br.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance(PetDetailModifyActivity.this).sendBroadcast(br);
                }
            }
        }, false);
    }

    /**
     * Follows the same pattern for Cozy, but the request field is named id rather than deviceId.
     * On success it posts CozyUnlinkEvent, removes the local Cozy record and its OTA flag, and
     * sends DEVICE_UPDATE. An error response only shows a toast.
     */
    private void unlinkCozy(final long deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        post("cozy/unlink", map, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultStringRsp deleteCozyRsp = gson.fromJson(responseResult, ResultStringRsp.class);
                if (deleteCozyRsp.getError() != null) {
                    showLongToast(deleteCozyRsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    EventBus.getDefault().post(new CozyUnlinkEvent());
                    CozyUtils.removeCozyRecord(deviceId);
                    DeviceCenterUtils.deleteCozyOtaDevicesFlag(deviceId);
                    Intent br = new Intent("com.tordavia.android.DEVICE_UPDATE");
                    LocalBroadcastManager.getInstance(PetDetailModifyActivity.this).sendBroadcast(br);
                }
            }
        }, false);
    }

    /**
     * Deletes the locally stored statistics for every T3 device and for the T4 devices in the
     * pet's family. Null or empty lists are skipped.
     */
    private void clearToiletCache() {
        List<T3Record> t3Records = BleDeviceUtils.getAllT3Device();
        List<T4Record> t4Records = T4Utils.getAllT4DeviceInFamily(this,
                FamilyUtils.getInstance().getFamilyInfor(this, curPet.getFamilyId()));
        if (t3Records != null && t3Records.size() > 0) {
            for (int i = 0; i < t3Records.size(); i++) {
                BleDeviceUtils.deleteT3StaDataByDevice(t3Records.get(i).getDeviceId());
            }
        }
        if (t4Records != null && t4Records.size() > 0) {
            for (int i = 0; i < t4Records.size(); i++) {
                T4Utils.deleteT4StaDataByDevice(t4Records.get(i).getDeviceId());
            }
        }
    }

    /**
     * Stores curPet in the local user info, sends updateDog with the pet, and posts
     * RefreshFeedDataEvent. LocalBroadcastManager delivers the broadcast later on the main thread,
     * so each call then also triggers this activity's own refreshDogInfor and setupViews.
     */
    private void sendUpdateDogBroadcast() {
        UserInforUtils.updateDogInformation(curPet, 3);
        Intent broadcast = new Intent();
        broadcast.putExtra("com.tordavia.android.EXTRA_DOG", curPet);
        broadcast.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        EventBus.getDefault().post(new RefreshFeedDataEvent());
    }

    /**
     * Saves the uploaded key as kv; key abc gives {"avatar":"abc"}. On success it closes the
     * dialog, redraws the local image, replaces curPet with the returned pet and broadcasts. On
     * failure it closes the dialog and shows the error, and the locally picked image stays on
     * screen.
     */
    private void updateDogAvatar2(final String avatar) {


        HashMap<String, String> map = new HashMap<>();
        map.put("petId", curPet.getId());
        map.put("kv", String.format("{\"avatar\":\"%s\"}", avatar));
        WebModelRepository.getInstance().updatePetProps(map, new TordaviaCallback<Pet>() {
            @Override
            public void onSuccess(Pet data) {
                dismissLoadDialog();
                setImageView();
                curPet = data;
                sendUpdateDogBroadcast();
            }

            @Override
            public void onFailure(ErrorInfor error) {
                dismissLoadDialog();
                showLongToast(error.getMsg(), R.drawable.toast_failed);
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void refreshDogInfor() {
        ImageView iv = (ImageView) findViewById(R.id.dog_avatar);
        // Delete is offered only to the owner of the pet's family.
        if (FamilyUtils.getInstance().isAppointFamilyOwner(this, curPet.getFamilyId())){
            findViewById(R.id.dog_delete).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.dog_delete).setVisibility(View.GONE);
        }
        // A familyId of 0 shows no family label. Otherwise the label names the family, but only
        // for non-owners. Any exception while building it goes to logcat and the stored log, and
        // the rest of the refresh still runs.
        if (curPet.getFamilyId() != 0){
            if (FamilyUtils.getInstance().isAppointFamilyOwner(this, curPet.getFamilyId())){
                findViewById(R.id.pet_from_which_family).setVisibility(View.GONE);
            }else {
                try {
                    findViewById(R.id.pet_from_which_family).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.pet_from_which_family)).setText(getResources().getString(R.string.Pet_from, FamilyUtils.getInstance().getFamilyInfor(this, curPet.getFamilyId()).getName()));
                }catch (Exception e){
                    TordaviaLog.e(getClass().getSimpleName(), e.getMessage());
                    LogcatStorageHelper.addLog(getClass().getSimpleName() + " error:" + e.getMessage());
                }
            }
        }else {
            findViewById(R.id.pet_from_which_family).setVisibility(View.GONE);
        }
        ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this,
                GlideImageConfig
                .builder()
                .url(curPet.getAvatar())
                .imageView(iv)
                .errorPic(curPet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                .transformation(new GlideCircleTransform(this))
                .build());
        ((TextView) findViewById(R.id.dog_name)).setText(curPet.getName());
        // Kind is the category name with the size name in brackets when one exists; category Husky
        // and size Large give 'Husky (Large)'.
        TextView dogKindTV = (TextView) findViewById(R.id.dog_kind);
        String dogCategory = curPet.getCategory().getName();
        dogKindTV.setText(dogCategory + (curPet.getSize() != null && !isEmpty(curPet.getSize().getName()) ? " (" + curPet.getSize().getName() + ")" : ""));

        TextView dogAgeTV = (TextView) findViewById(R.id.dog_age);
        String age;
        // A getBlocke() of 1 also passes true and the block time to the age helper. Any other
        // value uses the birthday alone. An empty result shows the placeholder.
        if (curPet.getBlocke() == 1){
            age = CommonUtils.getSimplifyAgeByBirthday(this, curPet.getBirth(), true, curPet.getBlockTime());
        }else {
            age = CommonUtils.getSimplifyAgeByBirthday(this, curPet.getBirth());
        }
        setTextStypeForWaitSetting(dogAgeTV, isEmpty(age));
        dogAgeTV.setText(
                isEmpty(age) ? getString(R.string.Pet_info_perfect) : age);

        TextView dogGenderTV = (TextView) findViewById(R.id.dog_gender);
        String dogGender = CommonUtil.getPetGenderAndSpecialStatus(this, curPet);
        setTextStypeForWaitSetting(dogGenderTV, isEmpty(dogGender));
        dogGenderTV.setText(
                isEmpty(dogGender) ? getString(R.string.Pet_info_perfect) : dogGender);

        TextView dogWeightTV = (TextView) findViewById(R.id.dog_weight);
        // unit 1 means imperial (lb)
        if (UserInforUtils.getCurrentLoginResult().getSettings()
                .getUnit() == 1) {
            // The weight is treated as kg. In lb mode it is converted with KgToLb and then
            // formatted by doubleToDouble. A missing weight shows the fixed text 10 in the current
            // unit.
            if (curPet.getWeight() != null) {
                dogWeightTV.setText(CommonUtil.doubleToDouble(CommonUtil.KgToLb
                        (Double.valueOf(curPet.getWeight()))) + " " +
                        getString(R.string.Unit_lb));
            } else {
                dogWeightTV.setText("10 " + getString(R.string.Unit_lb));
            }
        } else if (curPet.getWeight() != null) {
            dogWeightTV.setText(CommonUtil.doubleToDouble(Double.valueOf(curPet.getWeight()))
                    + " " + getString(R.string.Unit_kg));
        } else {
            dogWeightTV.setText("10 " + getString(R.string.Unit_kg));
        }

        // The activity row appears only when the type id is 1. activeDegree 1, 2 and 3 pick the
        // lazy, normal and active texts. Any other value, such as 0, switches the row to blue and
        // shows the placeholder.
        if (curPet.getType().getId() != 1) {
            findViewById(R.id.dog_sports_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.dog_sports_view).setVisibility(View.VISIBLE);
            TextView dogSportTV = (TextView) findViewById(R.id.dog_sports);
            int sports = curPet.getActiveDegree();
            boolean isSetting = false;
            setTextStypeForWaitSetting(dogSportTV, isSetting);
            switch (sports) {
                case 1:
                    dogSportTV.setText(R.string.Pet_activity_dog_lazy);
                    break;
                case 2:
                    dogSportTV.setText(R.string.Pet_activity_dog_normal);
                    break;
                case 3:
                    dogSportTV.setText(R.string.Pet_activity_dog_active);
                    break;
                default:
                    isSetting = true;
                    setTextStypeForWaitSetting(dogSportTV, isSetting);
                    dogSportTV.setText(R.string.Pet_info_perfect);
                    break;
            }
        }

        TextView foodTV = (TextView) findViewById(R.id.dog_food);
        // Food text prefers a catalogue food with a non-empty brand name: the brand goes in
        // dog_food and the food name in dog_food_name. Next comes a private food, then the
        // placeholder, and these last two hide dog_food_name.
        if (curPet.getFood() !=null && curPet.getFood().getBrand() != null && curPet.getFood().getBrand().getName() != null && !isEmpty(curPet.getFood().getBrand().getName())) {
            setTextStypeForWaitSetting(foodTV, false);
            foodTV.setText(curPet.getFood().getBrand().getName());
            if (!isEmpty(curPet.getFood().getName())) {
                ((TextView) findViewById(R.id.dog_food_name)).setText
                        (curPet.getFood().getName());
            }
        } else if (curPet.getPrivateFood()!=null) {
            foodTV.setText(curPet.getPrivateFood().getName());
            setTextStypeForWaitSetting(foodTV, false);
            findViewById(R.id.dog_food_name).setVisibility(View.GONE);
        } else {
            setTextStypeForWaitSetting(foodTV, true);
            foodTV.setText(R.string.Pet_info_perfect);
            findViewById(R.id.dog_food_name).setVisibility(View.GONE);
        }

        TextView resultTV = (TextView) findViewById(R.id.emotion_record);
        // The emotion text is looked up from the emotion id and the gender. An empty result shows
        // the blue placeholder.
        String emotionName = CommonUtil.getEmotionStringByInt(this, curPet.getEmotion(), curPet.getGender());
        resultTV.setText(
                isEmpty(emotionName) ? getString(R.string.Pet_info_perfect) : emotionName);
        setTextStypeForWaitSetting(resultTV, isEmpty(emotionName));
    }

    /**
     * true means the value is unset and gives blue text; false gives light gray.
     */
    private void setTextStypeForWaitSetting(TextView targetTV, boolean isSetting) {
        targetTV.setTextColor(CommonUtils.getColorById(isSetting ? R.color.blue : R.color.light_gray));
    }

    /**
     * Draws imageFilePath, the locally picked image, into the avatar view with the same circle
     * crop and type-based fallback that refreshDogInfor uses. A failure is only logged.
     */
    private void setImageView() {
        try {
            ImageView iv = (ImageView) findViewById(R.id.dog_avatar);
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this,
                    GlideImageConfig
                    .builder()
                    .url(imageFilePath)
                    .imageView(iv)
                    .errorPic(curPet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                    .transformation(new GlideCircleTransform(this))
                    .build());
        } catch (Exception e) {
            TordaviaLog.d(getClass().getSimpleName(), e.getMessage());
        }
    }

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Every received action first posts RefreshFeedDataEvent.
                EventBus.getDefault().post(new RefreshFeedDataEvent());
                if (intent.getAction().equals("com.tordavia.android.updateDog")) {
                    // A broadcast without EXTRA_DOG, such as the one sent after deletion, keeps
                    // the current pet and only refreshes the views.
                    if ((Pet) intent.getSerializableExtra("com.tordavia.android.EXTRA_DOG") != null) {
                        curPet = (Pet) intent.getSerializableExtra("com.tordavia.android.EXTRA_DOG");
                    }
                    if (curPet != null) {
                        refreshDogInfor();
                        setupViews();
                    }
                } else if (intent.getAction().equals("com.tordavia.android.updateDogFood")) {
                    // The food from the extra replaces the pet's food locally. If that extra is
                    // null, the visible food views are left as they were.
                    curPet.setFood((Food) intent.getSerializableExtra("com.tordavia.android.EXTRA_SELECT_FOOD"));
                    if (curPet.getFood() != null) {
                        TextView tvBrand = (TextView) findViewById(R.id.dog_food);
                        TextView tvName = (TextView) findViewById(R.id.dog_food_name);
                        // Views that refreshDogInfor hid for a private or missing food are shown
                        // again when the new food has the matching name.
                        if (tvBrand.getVisibility() != View.VISIBLE && curPet.getFood().getBrand()
                                .getName() != null) {
                            tvBrand.setVisibility(View.VISIBLE);
                        }
                        if (tvName.getVisibility() != View.VISIBLE && curPet.getFood().getName()
                                != null) {
                            tvName.setVisibility(View.VISIBLE);
                        }

                        tvBrand.setText(curPet.getFood().getBrand().getName());
                        tvName.setText(curPet.getFood().getName());
                        setTextStypeForWaitSetting(tvBrand, false);
                    }
                } else if ("com.tordavia.android.BROADCAST_PERMISSION_FINISHED".equals(intent.getAction())) {
                    // Camera capture resumes only when permission was granted for a request whose
                    // class name contains this activity's simple name.
                    boolean hasPermission = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                    String className = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                    ArrayList<PermissionBean> permissions = (ArrayList<PermissionBean>)
                            intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                    if (hasPermission) {
                        // only react to permission requests made by this activity
                        if (className.contains(PetDetailModifyActivity.class.getSimpleName())) {
                            // List.contains compares with equals, so this match depends on how
                            // PermissionBean compares a bean built from the permission name alone.
                            if (permissions.contains(new PermissionBean("android.permission.CAMERA"))) {
                                getPhotoFromCamera();
                            }
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.updateDog");
        filter.addAction("com.tordavia.android.updateDogFood");
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        // Unregisters the receiver that registerBoradcastReceiver created.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * EventBus subscriber for a finished cat-face photo upload. It is ignored while the activity
     * is finishing or before setupViews has found tvPetStatus; otherwise it rebinds all rows.
     */
    @Subscriber
    public void refreshSD(PetUploadPhotoEvent uploadPhotoEvent){
        if (!isFinishing() && uploadPhotoEvent != null && tvPetStatus != null){
            tvPetStatus.setText(getResources().getString(R.string.Uploaded));
            setupViews();
        }
    }

}
