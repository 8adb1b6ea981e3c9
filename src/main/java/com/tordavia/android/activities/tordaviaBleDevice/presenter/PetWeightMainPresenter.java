/*
 * Drives a pet weighing screen. It picks a family either from the current selection or from a
 * bound device, shows that family's pets in the view, asks the server for a weight range for one
 * pet, and posts a new weight for a pet. initParams must run before the other calls, because it
 * stores the activity, device id and type that later requests and the pet lookup read, and it
 * registers a local receiver. A successful weight update sends a local "updateDog" broadcast that
 * this same receiver catches, so initPets rebuilds the pet list after every saved weight.
 * onDestroy removes the receiver before it drops the Application reference.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.PetRsp;
import com.tordavia.android.api.http.apiResponse.WeightRangeRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PetWeightMainPresenter extends BasePresenter<PetWeightMainContract.Model, PetWeightMainContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams and used as the context for the HTTP response handlers.
     */
    public Activity activity;
    /**
     * deviceId and deviceType choose how initPets finds the family; a zero in either one means no
     * device lookup.
     */
    public long deviceId;
    public int deviceType;

    @Inject
    public PetWeightMainPresenter(PetWeightMainContract.Model model, PetWeightMainContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * Call this after construction and before getWeightRange or updatePetWeight, or those requests
     * get a null activity. Calling it again replaces the fields and reloads the pets, but the
     * receiver is registered only once.
     */
    public void initParams(Activity activity, long deviceId, int type){
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceType = type;
        registerBroadcastReceiver();
        initPets();
    }

    public void initPets(){
        List<Pet> pets = new ArrayList<>();
        FamilyInfor familyInfor = null;
        // Example: deviceType 0 with deviceId 123 still uses the current family, since a zero in
        // either value is enough.
        if (deviceType == 0 || deviceId == 0){
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(mApplication);
        }else {
            familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(mApplication, deviceId, deviceType);
        }
        if (familyInfor != null) {
            // Types 25, 26 and 29 use getPetListByFamilyIdExceptBlocket; every other type, 0
            // included, uses getCatListByFamilyIdExceptBlocket.
            if (deviceType != 25 && deviceType != 26 && deviceType != 29) {
                pets = FamilyUtils.getInstance().getCatListByFamilyIdExceptBlocket(mApplication, familyInfor.getGroupId());
            } else {
                pets = FamilyUtils.getInstance().getPetListByFamilyIdExceptBlocket(mApplication, familyInfor.getGroupId());
            }
        }
        // When no family is found the view is not refreshed at all, rather than being shown an
        // empty list.
        if (mRootView != null && familyInfor != null){
            mRootView.refreshPets(pets, familyInfor.getName());
        }
    }

    /*注册广播*/
    public BroadcastReceiver mBroadcastReceiver = null;
    private void registerBroadcastReceiver() {
        // This guard stops repeated initParams calls from registering a second receiver, which
        // would reload the pets twice per broadcast.
        if (mBroadcastReceiver != null){
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    // Also fires for this presenter's own broadcast from sendUpdateDogBroadcast,
                    // which reloads the list after a weight is saved.
                    case "com.tordavia.android.updateDog":
                        initPets();
                        break;

                    default:
                        break;
                }

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver(){
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
        // Reset to null so a later registerBroadcastReceiver would register again.
        mBroadcastReceiver = null;
    }

    /**
     * Sends the pet's category, birth and gender, plus size when present, and hands the parsed
     * range back to the view along with the same pet. On failure nothing reaches the view; the
     * error is only logged.
     */
    public void getWeightRange(Pet pet){
        if (pet == null){
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", String.valueOf(pet.getCategory().getId()));
        params.put("birth", pet.getBirth());
        params.put("gender", String.valueOf(pet.getGender()));
        // A pet without a size sends no "size" key at all, instead of a placeholder.
        if (pet.getSize() != null) {
            params.put("size", String.valueOf(pet.getSize().getId()));
        }
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_PET_WEIGHT_RANGE, params, new AsyncHttpRespHandler(activity, false) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                WeightRangeRsp rsp = gson.fromJson(responseResult, WeightRangeRsp.class);
                // The view may already be detached when the response arrives.
                if (mRootView != null){
                    mRootView.refreshWeightRange(rsp, pet);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                LogcatStorageHelper.addLog("getWeightRange error:" + error.getMessage());
                TordaviaLog.d("getWeightRange error:" + error.getMessage());
            }
        });
    }

    //  修改狗狗信息
    public void updatePetWeight(final Pet mPet, double weight) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", String.format(Locale.US, "{\"weight\":\"%s\"}", (float) weight));
        params.put("petId", mPet.getId());
        AsyncHttpUtil.post("pet/updatepetprops", params, new AsyncHttpRespHandler(activity, true) {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                PetRsp petRsp = gson.fromJson(responseResult, PetRsp.class);
                // An error in the response body is shown as a toast. Only an error-free result
                // updates the stored pet data and triggers the update broadcast.
                if (petRsp.getError() != null) {
                    TordaviaToast.showShortToast(mApplication, petRsp.getError().getMsg());
                } else {
                    UserInforUtils.updateDogInformation(petRsp.getResult(), 3);
                    sendUpdateDogBroadcast(mPet);
                }

            }

        }, false);
    }

    /**
     * The extras carry the pet that was passed to updatePetWeight, not the pet returned by the
     * server. The local broadcast stays inside the app process.
     */
    private void sendUpdateDogBroadcast(Pet mPet) {
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_DOG", mPet);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
        intent.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run before mApplication is nulled, because unregistering looks up the
        // LocalBroadcastManager through it.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
