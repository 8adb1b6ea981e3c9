/*
 * Builds and edits the set of pets linked to one device. initParams stores the device id, type and
 * bind flag, then initPets splits the user's pets into two lists: those held by another device of
 * the same type, and those free for this one, with the pets this device already relates to
 * preselected. Both lists go to the view. checkUpdateResult turns the view's selections into add
 * and remove relations held in relate; editPetRelation then sends them and, on success, applies
 * them to the stored device record. While the presenter lives, a local updateDog broadcast reruns
 * initPets.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.BindPetContract;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.device.mode.BindPet;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.mode.DevicePetRelate;
import com.tordavia.android.activities.device.mode.EditDevicePetRelate;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class BindPetPresenter extends BasePresenter<BindPetContract.Model, BindPetContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Pets already tied to another device of the same type; they are always built unselected.
     */
    public List<BindPet> petWithDevice = new ArrayList<>();
    /**
     * Pets free for this device; a pet here starts selected when its id is in petIds.
     */
    public List<BindPet> petWithoutDevice = new ArrayList<>();
    public BroadcastReceiver mBroadcastReceiver;
    public String defaultPets = new String();
    /**
     * Pet ids this device is related to, read from the stored device record by initPets. It is
     * null until then, or when no record with a relation was ever found.
     */
    public List<String> petIds = null;
    public DeviceInfos deviceInfo;
    public long deviceId;
    public int deviceType;
    /**
     * Pending changes that checkUpdateResult fills and editPetRelation reads, so the two must be
     * called in that order.
     */
    public EditDevicePetRelate relate = new EditDevicePetRelate();
    public String userId;
    /**
     * getMaxPetCount returns this as is; no shown code sets it to any value but -1.
     */
    public int maxPetCount = -1;
    public boolean isBind;
    @Inject
    public BindPetPresenter(BindPetContract.Model model, BindPetContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // Registered here, so the receiver lives from construction until onDestroy, even before
        // initParams has set the device fields.
        registerBroadcastReceiver();
    }
    public void initParams(long deviceId, int deviceType, boolean isBind) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.isBind = isBind;
        // Kept for the relations that checkUpdateResult builds.
        userId = UserInforUtils.getCurrentUserId(mApplication);
        if(deviceType == 7 || deviceType == 15){
            maxPetCount = -1;
        }
        // Runs the first pet split now that the device id and type are set.
        initPets();
    }

    public int getMaxPetCount(){
        return maxPetCount;
    }

    public void initPets() {
        // Re-read on every call so that a broadcast-driven refresh sees the latest saved relation.
        deviceInfo = DeviceUtils.findDeviceInfo(deviceId, deviceType);
        List<Pet> pets = UserInforUtils.getCurrentLoginResult().getUser().getDogs(true);
        // When the record or its relation is missing, petIds keeps whatever it held before.
        if (deviceInfo != null && deviceInfo.getRelation() != null) {
            petIds = deviceInfo.getRelation().getPetIds();
        }
        // Only types 7 and 15 build lists; for any other type the view gets no refresh.
        if (deviceType == 7) {
            // Walks backwards so that removing index i does not shift the indexes still to visit;
            // pets whose type id is 1 are dropped.
            for(int i = pets.size() - 1; i >= 0; i--){
                if(1 == pets.get(i).getType().getId()){
                    pets.remove(i);
                }
            }
            // A pet counts as held by another device when its id is one of the comma-separated ids
            // returned here; such pets are listed but never preselected.
            List<String> curDevicePetId =  Arrays.asList(BleDeviceUtils.getPetIdsHasT3ExceptThisDevice(deviceId).split(","));
            // Both lists are cleared before filling because initPets reruns on each updateDog
            // broadcast. Example: pets p1, p2 and p3, another device holds p2, and petIds is [p3].
            // The result is petWithDevice = [p2 unselected] and petWithoutDevice = [p1 unselected,
            // p3 selected].
            petWithDevice.clear();
            for (Pet pet : pets) {
                if (curDevicePetId.contains(pet.getId())) {
                    petWithDevice.add(new BindPet(pet, false));
                }
            }
            petWithoutDevice.clear();
            // With no known relation, every free pet starts unselected.
            if (petIds != null) {
                for (Pet pet : pets) {
                    if (!curDevicePetId.contains(pet.getId())) {
                        if (petIds.contains(pet.getId())) {
                            petWithoutDevice.add(new BindPet(pet, true));
                        } else {
                            petWithoutDevice.add(new BindPet(pet, false));
                        }
                    }
                }

            } else {
                for (Pet pet : pets) {
                    if (!curDevicePetId.contains(pet.getId())) {
                        petWithoutDevice.add(new BindPet(pet, false));
                    }
                }

            }
            if(mRootView != null){
                mRootView.refreshPetsData(petWithoutDevice, petWithDevice);
            }
        }else if (deviceType == 15) {
            for(int i = pets.size() - 1; i >= 0; i--){
                if(1 == pets.get(i).getType().getId()){
                    pets.remove(i);
                }
            }
            // Same split as for type 7, using the ids held by other devices of this type.
            List<String> curDevicePetIds =  Arrays.asList(T4Utils.getPetIdsHasT4ExceptThisDevice(deviceId).split(","));
            petWithDevice.clear();
            for (Pet pet : pets) {
                if (curDevicePetIds.contains(pet.getId())) {
                    petWithDevice.add(new BindPet(pet, false));
                }
            }
            petWithoutDevice.clear();
            if (petIds != null) {
                for (Pet pet : pets) {
                    if (!curDevicePetIds.contains(pet.getId())) {
                        if (petIds.contains(pet.getId())) {
                            petWithoutDevice.add(new BindPet(pet, true));
                        } else {
                            petWithoutDevice.add(new BindPet(pet, false));
                        }
                    }
                }

            } else {
                for (Pet pet : pets) {
                    if (!curDevicePetIds.contains(pet.getId())) {
                        petWithoutDevice.add(new BindPet(pet, false));
                    }
                }

            }
            // Only this branch may preselect a pet when binding, and it has to run before the view
            // receives the lists.
            bindAPetWhenNoPet();
            if(mRootView != null){
                mRootView.refreshPetsData(petWithoutDevice, petWithDevice);
            }
        }
    }

    /**
     * When binding and no free pet is preselected, selects the first free pet so that one is
     * chosen. It does nothing when isBind is false or the free list is empty. Example: free pets
     * [p1, p4], none selected, so p1 becomes selected.
     */
    public final void bindAPetWhenNoPet() {
        if (isBind && petWithoutDevice.size() > 0) {
            boolean hasSelected = false;
            for (BindPet pet : petWithoutDevice) {
                if (pet.isSelected()) {
                    hasSelected = true;
                    break;
                }
            }
            if (!hasSelected) {
                Iterator<BindPet> itr = petWithoutDevice.iterator();
                if (itr.hasNext()) {
                    itr.next().setSelected(true);
                }
            }
        }
    }

    /**
     * Sends the pending add and remove relations as two JSON arrays, so relate must have been
     * filled by checkUpdateResult first. Loading is shown on subscribe and hidden after either
     * success or error.
     */
    public void editPetRelation() {
        Map<String, String> map = new HashMap<>();
        map.put("addRelations", new Gson().toJson(relate.getAddRelations()));
        map.put("removeRelations", new Gson().toJson(relate.getRemoveRelations()));
        mModel.editDeviceRelations(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // After telling the view, notifies other screens by local broadcast and by
                        // event bus, then mirrors the change into the stored device record.
                        mRootView.onNext();
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        EventBus.getDefault().post(new FeedPlanChangedEvent());
                        // Re-read so the edits apply to the latest stored record.
                        deviceInfo = DeviceUtils.findDeviceInfo(deviceId, deviceType);
                        DeviceRelation relation = deviceInfo.getRelation();
                        if (relation == null) {
                            relation = new DeviceRelation();
                        }
                        // This local list shadows the petIds field, so only the stored record is
                        // updated here. Adds run before removes, and each remove drops one
                        // matching id.
                        List<String> petIds = relation.getPetIds();
                        if (petIds == null) {
                            petIds = new ArrayList<>();
                        }
                        for (DevicePetRelate addRelate : relate.getAddRelations()) {
                            petIds.add(addRelate.getPetId());
                        }
                        for (DevicePetRelate removeRelate : relate.getRemoveRelations()) {
                            petIds.remove(removeRelate.getPetId());
                        }
                        relation.setPetIds(petIds);
                        deviceInfo.setRelation(relation);
                        deviceInfo.save();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // An error only shows a message; the stored record is left as it was.
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run before mApplication is nulled, since unregistering looks up the broadcast
        // manager through it.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Compares each pet's selection with petIds. A selected pet missing from petIds becomes an
     * add, an unselected pet found in petIds becomes a remove, and the method returns whether any
     * change was found. Earlier pending changes are cleared first. Example: petIds is [a, b], a
     * and c are selected and b is not. That gives add c and remove b, and the method returns true.
     */
    public boolean checkUpdateResult(List<BindPet> pets) {
        relate.getRemoveRelations().clear();
        relate.getAddRelations().clear();
        for (BindPet bindPet : pets) {
            if (bindPet.isSelected()) {
                if (petIds == null || !petIds.contains(bindPet.getPet().getId())) {
                    relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, bindPet.getPet().getId(), deviceId));
                }
            } else {
                if (petIds != null && petIds.contains(bindPet.getPet().getId())) {
                    relate.getRemoveRelations().add(new DevicePetRelate(deviceType, userId, bindPet.getPet().getId(), deviceId));
                }
            }
        }
        if (relate.getRemoveRelations().size() != 0 || relate.getAddRelations().size() != 0) {
            return true;
        }
        return false;
    }
    private void registerBroadcastReceiver() {
        // Keeps a second call from registering another receiver.
        if(mBroadcastReceiver != null){
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.updateDog":
                        // Rebuilds both lists and refreshes the view after pet data changes
                        // elsewhere.
                        initPets();
                        break;
                    default:
                        break;
                }
            }
        };

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication)
                .registerReceiver(mBroadcastReceiver, mFilter);
    }
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication)
                .unregisterReceiver(mBroadcastReceiver);
        // Cleared so that a later register call would create a fresh receiver.
        mBroadcastReceiver = null;
    }
}
