/*
 * Presenter for creating and editing a pet. createPet turns a property map into string parameters
 * and hands them to PetCreateUtils. updatePetProps sends changed properties as JSON through the
 * model, then broadcasts the updated pet and its food locally. initParams registers a local
 * receiver that reacts to a permission-finished broadcast, and onDestroy unregisters it. The view
 * must be an Activity, because the constructor casts it to one.
 */
package com.tordavia.android.activities.pet.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.pet.PetCreateUtils;
import com.tordavia.android.activities.pet.contract.PetCreateContract;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class PetCreatePresenter extends BasePresenter<PetCreateContract.Model, PetCreateContract.View> {
    /**
     * The same object as the view, cast in the constructor, and used as the Context for
     * PetCreateUtils and FamilyUtils.
     */
    public Activity activity;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Created and registered by initParams, and removed from LocalBroadcastManager in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Holds the pet from the last successful createPet; petType holds the id of that pet's type.
     */
    public Pet pet;
    public int petType;

    @Inject
    public PetCreatePresenter(PetCreateContract.Model model, PetCreateContract.View rootView, RxErrorHandler errorHandler, Application application) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
        // The view implementation must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) rootView;
    }

    /**
     * Call this once the presenter exists; until then no permission-finished broadcast reaches the
     * view.
     */
    public void initParams() {
        registerBroadcastReceiver();
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the permission-finished action is handled, and it calls
                // showCameraAndAblumMenu with false; other actions are ignored.
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        if (mRootView != null) {
                            mRootView.showCameraAndAblumMenu(false);
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        // Registered through LocalBroadcastManager, so only broadcasts sent in-process through
        // that manager are delivered.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * An empty map sends no request and just closes the view. Otherwise Gson turns the map into
     * the kv parameter; for example {name=Bo} becomes {"name":"Bo"} and is sent with petId.
     */
    public void updatePetProps(String petId, Map<String, Object> map) {
        HashMap<String, String> params = new HashMap<>();
        params.put("petId", petId);
        if (map.size() <= 0) {
            if (mRootView != null) {
                mRootView.killMyself();
            }
            return;
        }
        Gson gson = new Gson();
        String kv = gson.toJson(map);
        params.put("kv", kv);
        mModel.updateProp(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<Pet>(mErrorHandler) {
            @Override
            public void onSuccess(Pet pet) {
                // A null pet skips the local update, both broadcasts and the feed event, and
                // leaves the view open with no message.
                if (pet != null) {
                    UserInforUtils.updateDogInformation(pet, 3);
                    //发送更换宠物广播信息
                    sendUpdateDogBroadcast((Pet) pet);
                    //发送更新宠物食物广播信息
                    sendUpdatePetFoodBroadcast((Pet) pet);
                    // Posts RefreshFeedDataEvent to the EventBus default instance, so feed
                    // subscribers reload before the view closes.
                    EventBus.getDefault().post(new RefreshFeedDataEvent());
                    if (mRootView != null) {
                        mRootView.killMyself();
                    }

                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                // On failure the view stays open and shows the error message.
                if (mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                }
            }

        });
    }

    /**
     * An empty map returns at once, with no call and no view feedback. Each value becomes a string
     * by concatenation with "", so a null value becomes the text "null" and 2.0 becomes "2.0".
     */
    public void createPet(Map<String, Object> map) {
        if (map.size() <= 0) {
            return;
        }
        Set<String> keys = map.keySet();
        Map<String, String> params = new HashMap<>();
        for (String key : keys) {
            String value = map.get(key) + "";
            params.put(key, value);

        }
        PetCreateUtils.createPet(activity, params, new PetCreateUtils.OnUploadListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The created pet is read from the result bundle under the EXTRA_DOG key. The view
                // is told of success even when no pet was found there.
                pet = (Pet) bundle.getSerializable("com.tordavia.android.EXTRA_DOG");
                if (pet != null) {
                    petType = pet.getType().getId();
                    // For type id 2, a weight below 1.5 or a kitten age from the birth value sets
                    // four guide flags to false. Each flag key starts with the current family id;
                    // for family f1 the first key is f1T3_KITTEN_PROTECTION_NEED_GUIDE_FLAG.
                    if (petType == 2) {
                        if (Double.parseDouble(pet.getWeight()) < 1.5 || BleDeviceUtils.isKittenFromCatAge(pet.getBirth())) {
                            DataHelper.setBooleanSF((Activity) mRootView, FamilyUtils.getInstance().getCurrentFamilyId(activity) + "T3_KITTEN_PROTECTION_NEED_GUIDE_FLAG", false);
                            DataHelper.setBooleanSF((Activity) mRootView, FamilyUtils.getInstance().getCurrentFamilyId(activity) + "T4_KITTEN_PROTECTION_NEED_GUIDE_FLAG", false);
                            DataHelper.setBooleanSF((Activity) mRootView, FamilyUtils.getInstance().getCurrentFamilyId(activity) + "T5_KITTEN_PROTECTION_NEED_GUIDE_FLAG", false);
                            DataHelper.setBooleanSF((Activity) mRootView, FamilyUtils.getInstance().getCurrentFamilyId(activity) + "T6_KITTEN_PROTECTION_NEED_GUIDE_FLAG", false);
                        }
                    }
                }
                if (mRootView != null) {
                    mRootView.createPetSuccess(pet);
                }
            }
        });
    }

    /**
     * 发送更换宠物广播信息
     */
    public final void sendUpdateDogBroadcast(Pet dog) {
        // Receivers of the updateDog action get the pet under the EXTRA_DOG extra, delivered only
        // in-process.
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_DOG", dog);
        intent.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * 发送更新宠物食物广播信息
     */
    public final void sendUpdatePetFoodBroadcast(Pet dog) {
        Intent intent = new Intent();
        // The pet's food and private food go out as two separate extras under the updateDogFood
        // action.
        intent.putExtra("com.tordavia.android.EXTRA_SELECT_FOOD", dog.getFood());
        intent.putExtra("com.tordavia.android.EXTRA_PRIVATE_FOOD", dog.getPrivateFood());
        intent.setAction("com.tordavia.android.updateDogFood");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the receiver here stops LocalBroadcastManager from holding the anonymous
        // receiver, and through it this presenter, after the activity is destroyed.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
