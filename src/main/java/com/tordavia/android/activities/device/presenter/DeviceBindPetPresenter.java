/*
 * Loads the locally stored record of one device, chosen by a numeric type code, and shows its
 * related pets in the view. It then sends pet bind and unbind edits to the server and, on success,
 * copies the change into the stored record. initParams or getDevicePets must run first, because
 * they set deviceId, deviceType and deviceInfos, which onResume, getD4DeviceDetail and
 * editPetRelation read. Network calls run on the io scheduler, deliver on the Android main thread
 * and are bound to the view's lifecycle. After a successful edit, other screens are notified
 * through a local broadcast, EventBus events and, for some types, a per-device state broadcast.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.contract.DeviceBindPetContract;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.mode.DevicePetRelate;
import com.tordavia.android.activities.device.mode.EditDevicePetRelate;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3AllDataRsp;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3PetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@FragmentScope
public class DeviceBindPetPresenter extends BasePresenter<DeviceBindPetContract.Model,DeviceBindPetContract.View>{

    /**
     * Current device record, set by initParams or getDevicePets and replaced by a fetched
     * D4Record. It stays null when no record is found, and an unmatched type code leaves the
     * previous value in place.
     */
    public DeviceInfos deviceInfos;
    /**
     * Id of the device being edited, sent as the "id" request parameter and as the EXTRA_DEVICE_ID
     * extra of the state broadcasts.
     */
    public long deviceId;
    public RxErrorHandler mErrorHandler;

    /**
     * Context used for local broadcasts and the shared preference write; onDestroy sets it to
     * null.
     */
    public Application mApplication;

    /**
     * Numeric type code that picks which utility loads the record and which post-success branches
     * in editPetRelation run.
     */
    public int deviceType;
    /**
     * Injected through DeviceBindPetPresenter_Factory; the model and view are passed to
     * BasePresenter and used here as mModel and mRootView.
     */
    @Inject
    public DeviceBindPetPresenter(DeviceBindPetContract.Model model, DeviceBindPetContract.View rootView
    ,RxErrorHandler errorHandler,Application application) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
    }

    /**
     * Rebuilds the pet list from the record already held, without reloading it from storage, and
     * passes null to initDogs when no record is held.
     */
    public void onResume(){
        if(deviceInfos != null){
            List<Pet> pets = deviceInfos.findRelatedPets();
            if(pets != null){
                // Walks from the end so that removing an element does not shift the indices still
                // to visit; for [a, null, b] it checks b, removes index 1, then checks a.
                for(int i = pets.size() -1;i >= 0;i--){
                    if(pets.get(i) == null){
                        pets.remove(i);
                    }
                }
            }
            mRootView.initDogs(pets);
        } else {
            mRootView.initDogs(null);
        }
    }

    /**
     * Resolves the record, shows its pets and, for type 11 only, also starts a server fetch that
     * may replace the record and redraw the list.
     */
    public void initParams(Long deviceId,int deviceType){
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // Each listed code (4, 5, 6, 7, 8, 9, 11, 12, 14, 15) maps to one lookup; any other code
        // matches no branch, and deviceInfos keeps whatever an earlier call set.
        if(deviceType == 6){
            deviceInfos = D2Utils.getD2RecordByDeviceId(deviceId);
        } else if(deviceType == 4){
            deviceInfos = FeederUtils.getFeederRecordByDeviceId(deviceId);
        }else if(deviceType == 5){
            deviceInfos = CozyUtils.getCozyRecordByDeviceId(deviceId);
        }else if(deviceType == 7){
            deviceInfos = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        }else if(deviceType == 8){
            deviceInfos = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        }else if(deviceType == 9){
            deviceInfos = D3Utils.getD3RecordByDeviceId(deviceId);
        }else if(deviceType == 11){
            deviceInfos = D4Utils.getD4RecordByDeviceId(deviceId);
        }else if(deviceType == 12){
            deviceInfos = P3Utils.getP3RecordByDeviceId(deviceId);
        }else if(deviceType == 14){
            deviceInfos = W5Utils.getW5RecordByDeviceId(deviceId);
        }else if(deviceType == 15){
            deviceInfos = T4Utils.getT4RecordByDeviceId(deviceId);
        }
        // Applies the same null stripping as onResume to the freshly loaded record.
        if(deviceInfos != null){
            List<Pet> pets = deviceInfos.findRelatedPets();
            if(pets != null){
                for(int i = pets.size() -1;i >= 0;i--){
                    if(pets.get(i) == null){
                        pets.remove(i);
                    }
                }
            }
            mRootView.initDogs(pets);
        } else {
            mRootView.initDogs(null);
        }

        // The local record is shown first, and the server copy redraws the list if it arrives.
        if(deviceType == 11){
            getD4DeviceDetail();
        }
    }

    /**
     * Uses the same lookup as initParams but returns the related pets instead of showing them, and
     * keeps null entries. It also overwrites deviceId, deviceType and deviceInfos, so later edits
     * apply to this device.
     */
    public List<Pet> getDevicePets(Long deviceId,int deviceType){
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        if(deviceType == 6){
            deviceInfos = D2Utils.getD2RecordByDeviceId(deviceId);
        } else if(deviceType == 4){
            deviceInfos = FeederUtils.getFeederRecordByDeviceId(deviceId);
        }else if(deviceType == 5){
            deviceInfos = CozyUtils.getCozyRecordByDeviceId(deviceId);
        }else if(deviceType == 7){
            deviceInfos = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        }else if(deviceType == 8){
            deviceInfos = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        }else if(deviceType == 9){
            deviceInfos = D3Utils.getD3RecordByDeviceId(deviceId);
        }else if(deviceType == 11){
            deviceInfos = D4Utils.getD4RecordByDeviceId(deviceId);
        }else if(deviceType == 12){
            deviceInfos = P3Utils.getP3RecordByDeviceId(deviceId);
        }else if(deviceType == 14){
            deviceInfos = W5Utils.getW5RecordByDeviceId(deviceId);
        }else if(deviceType == 15){
            deviceInfos = T4Utils.getT4RecordByDeviceId(deviceId);
        }
        if(deviceInfos != null){
            return deviceInfos.findRelatedPets();
        } else {
            return null;
        }

    }

    /**
     * Fetches the type-11 record by id and, when a non-null result arrives, saves it, makes it
     * current and redraws the pets. On failure it posts an empty string tagged "feederShareError"
     * on EventBus and shows no message.
     */
    private void getD4DeviceDetail() {
        Map<String,String> map = new HashMap<>();
        map.put("id",String.valueOf(deviceId));
        mModel.getD4DeviceDetail(map).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {

                    @Override
                    public void onSuccess(D4Record result) {
                        if(result != null){
                            // Persisting first means later local lookups by id return the fetched
                            // copy.
                            result.save();
                            deviceInfos = result;
                            // Null entries are not stripped on this path, unlike onResume and
                            // initParams.
                            List<Pet> pets = deviceInfos.findRelatedPets();
                            mRootView.initDogs(pets);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        EventBus.getDefault().post("","feederShareError");
                    }
                });
    }

    /**
     * Sends both relation lists to the server as JSON strings under "addRelations" and
     * "removeRelations". The loading indicator appears on subscribe and hides after success or
     * error. On success, bind and deviceType decide which local update runs, and both lists are
     * emptied at the end.
     */
    public void editPetRelation(EditDevicePetRelate editDevicePetRelate, boolean bind){
        Map<String,String> param = new HashMap<>();
        Gson gson = new Gson();
        param.put("addRelations",gson.toJson(editDevicePetRelate.getAddRelations()));
        param.put("removeRelations",gson.toJson(editDevicePetRelate.getRemoveRelations()));
        mModel.editDeviceRelations(param).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String >(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // These three notifications go out for every type, before any
                        // type-specific update.
                        mRootView.onNext();
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        EventBus.getDefault().post(new FeedPlanChangedEvent());
                        // Unbinding for types 15, 7 and 8 merges into the stored pet id list,
                        // saves the record and sends that type's state broadcast. Adds are applied
                        // before removes, so stored [p1, p2] with add [p3] and remove [p1] becomes
                        // [p2, p3].
                        if(!bind && deviceType == 15){
                            DeviceRelation relation = deviceInfos.getRelation();
                            List<String> petIds = relation.getPetIds();
                            if(petIds == null){
                                petIds = new ArrayList<>();
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getAddRelations()){
                                petIds.add(devicePetRelate.getPetId());
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getRemoveRelations()){
                                // List.remove(Object) drops only the first matching id, and an id
                                // not in the list is ignored.
                                petIds.remove(devicePetRelate.getPetId());
                            }
                            relation.setPetIds(petIds);
                            deviceInfos.setRelation(relation);
                            deviceInfos.save();
                            Intent action = new Intent("BROADCAST_T4_STATE_MSG");
                            action.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(action);
                        }

                        if(!bind && deviceType == 7){
                            DeviceRelation relation = deviceInfos.getRelation();
                            List<String> petIds = relation.getPetIds();
                            if(petIds == null){
                                petIds = new ArrayList<>();
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getAddRelations()){
                                petIds.add(devicePetRelate.getPetId());
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getRemoveRelations()){
                                petIds.remove(devicePetRelate.getPetId());
                            }
                            relation.setPetIds(petIds);
                            deviceInfos.setRelation(relation);
                            deviceInfos.save();
                            Intent action = new Intent("BROADCAST_T3_STATE_MSG");
                            action.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(action);
                        }

                        if(!bind && deviceType == 8){
                            DeviceRelation relation = deviceInfos.getRelation();
                            List<String> petIds = relation.getPetIds();
                            if(petIds == null){
                                petIds = new ArrayList<>();
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getAddRelations()){
                                petIds.add(devicePetRelate.getPetId());
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getRemoveRelations()){
                                petIds.remove(devicePetRelate.getPetId());
                            }
                            relation.setPetIds(petIds);
                            deviceInfos.setRelation(relation);
                            deviceInfos.save();
                            Intent action = new Intent("BROADCAST_K2_STATE_MSG");
                            action.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(action);
                        }
                        // Binding for type 11 creates a missing relation or pet list, so the merge
                        // also works on a record that had none.
                        if(bind && deviceType == 11){
                            DeviceRelation relation = deviceInfos.getRelation();
                            if(relation == null){
                                relation = new DeviceRelation();
                            }
                            List<String> petIds = relation.getPetIds();
                            if(petIds == null){
                                petIds = new ArrayList<>();
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getAddRelations()){
                                petIds.add(devicePetRelate.getPetId());
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getRemoveRelations()){
                                petIds.remove(devicePetRelate.getPetId());
                            }
                            relation.setPetIds(petIds);
                            deviceInfos.setRelation(relation);
                            deviceInfos.save();
                        } else if(bind && (deviceType == 6 || deviceType == 4
                        || deviceType == 9)){
                            DeviceRelation relation = new DeviceRelation();
                            List<String> petIds = new ArrayList<>();
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getAddRelations()){
                                petIds.add(devicePetRelate.getPetId());
                            }
                            relation.setPetIds(petIds);
                            deviceInfos.setRelation(relation);
                            deviceInfos.save();
                        }else if(!bind && deviceType == 9){
                            DeviceRelation relation = deviceInfos.getRelation();
                            List<String> petIds = relation.getPetIds();
                            if(petIds == null){
                                petIds = new ArrayList<>();
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getAddRelations()){
                                petIds.add(devicePetRelate.getPetId());
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getRemoveRelations()){
                                petIds.remove(devicePetRelate.getPetId());
                            }
                            relation.setPetIds(petIds);
                            deviceInfos.setRelation(relation);
                            deviceInfos.save();

                            Intent action = new Intent("BROADCAST_D3_STATE_MSG");
                            action.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(action);
                        } else if(!bind && deviceType == 11){
                            DeviceRelation relation = deviceInfos.getRelation();
                            List<String> petIds = relation.getPetIds();
                            if(petIds == null){
                                petIds = new ArrayList<>();
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getAddRelations()){
                                petIds.add(devicePetRelate.getPetId());
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getRemoveRelations()){
                                petIds.remove(devicePetRelate.getPetId());
                            }
                            relation.setPetIds(petIds);
                            deviceInfos.setRelation(relation);
                            deviceInfos.save();
                            Intent action = new Intent("BROADCAST_D4_STATE_MSG");
                            action.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(action);
                        }

                        // For type 5 this runs whether binding or unbinding, and only the first
                        // added pet id is kept. It is set on the record and on its owner, if
                        // present, before saving; a null or empty add list leaves the record
                        // unchanged.
                        if(deviceType == 5){
                            List<DevicePetRelate> relationList = editDevicePetRelate.getAddRelations();
                            if(relationList != null && relationList.size() > 0){
                                String petId = relationList.get(0).getPetId();
                                CozyRecord record = (CozyRecord)deviceInfos;
                                record.setPetId(petId);
                                Owner owner = record.getOwner();
                                if(owner != null){
                                    owner.setPetId(petId);
                                }
                                record.save();
                            }
                        }

                        if(deviceType == 12){
                            // The key is the type code followed by the id; type 12 with id 34
                            // gives "1234DEVICE_BIND_COMPLETE", which is set to false.
                            DataHelper.setBooleanSF(mApplication,
                                    deviceType + String.valueOf(deviceId)
                                            + "DEVICE_BIND_COMPLETE", false);
                            // The first added pet replaces the whole stored list, so the record
                            // keeps exactly one pet id. Nothing is saved when the record has no
                            // relation.
                            List<DevicePetRelate> relationList = editDevicePetRelate.getAddRelations();
                            if(relationList != null && relationList.size() > 0){
                                String petId = relationList.get(0).getPetId();
                                P3Record record = (P3Record)deviceInfos;
                                DeviceRelation relation = record.getRelation();
                                if(relation != null){
                                    List<String> petIds = relation.getPetIds();
                                    if(petIds == null){
                                        petIds = new ArrayList<>();
                                    }
                                    petIds.clear();
                                    petIds.add(0,petId);
                                    relation.setPetIds(petIds);
                                    record.setRelation(relation);
                                    record.save();
                                }

                            }
                            // Listeners are told to reload this device's record before the stored
                            // rows below are deleted.
                            EventBus.getDefault().post(new RefreshP3Record(deviceId));

                            // 清空之前设备数据
                            SugarRecord.deleteAll(P3AllDataRsp.class);
                            // Posted after the delete, so listeners that read the table find it
                            // empty.
                            EventBus.getDefault().post(new RefreshP3PetEvent());
                        }

                        // Type 14 merges adds and removes whether binding or unbinding, creates a
                        // missing relation or list, and sends no state broadcast.
                        if(deviceType == 14){
                            DeviceRelation relation = deviceInfos.getRelation();
                            if(relation == null){
                                relation = new DeviceRelation();
                            }
                            List<String> petIds = relation.getPetIds();
                            if(petIds == null){
                                petIds = new ArrayList<>();
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getAddRelations()){
                                petIds.add(devicePetRelate.getPetId());
                            }
                            for(DevicePetRelate devicePetRelate : editDevicePetRelate.getRemoveRelations()){
                                petIds.remove(devicePetRelate.getPetId());
                            }
                            relation.setPetIds(petIds);
                            deviceInfos.setRelation(relation);
                            deviceInfos.save();
                        }
                        // The lists returned by the getters are cleared in place, and only on
                        // success; after an error the edit keeps its entries.
                        editDevicePetRelate.getRemoveRelations().clear();
                        editDevicePetRelate.getAddRelations().clear();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Releases the handler and application references after the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
