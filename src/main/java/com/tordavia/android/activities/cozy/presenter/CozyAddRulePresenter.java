/*
 * Drives the screen that adds or edits one smart rule of a device. initParams loads or creates the
 * device's setting record and picks the rule; when the id is not found it builds a new rule with
 * defaults for its type. saveCozySmartSettingRecord and deleteFixedTime send the rule to the
 * model. On success they store the record locally, post a CozySmartSettingEvent and close the view
 * with RESULT_OK, while a failure only shows the error message. deviceId, itemId,
 * smartSettingRecord, item and isCelsius are shared state, so initParams must run before
 * initTypeState, save or delete.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.contract.CozyAddRuleContract;
import com.tordavia.android.activities.cozy.event.CozySmartSettingEvent;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class CozyAddRulePresenter extends BasePresenter<CozyAddRuleContract.Model, CozyAddRuleContract.View> {
    public RxErrorHandler mErrorHandler;
    public long deviceId;
    public CozySmartSettingRecord smartSettingRecord;
    public CozySmartSettingRecord.SmartItem item;
    public int itemId;
    /**
     * True when the logged-in user's temperature unit is 0; initTypeState uses it to choose
     * between the plain and the _H default constants.
     */
    public boolean isCelsius;
    /**
     * Default condition strings and bounds; initTypeState takes the plain variant when isCelsius
     * is true and the _H variant otherwise, so a TEMP_HIGH_TYPE rule starts with condition "30" or
     * "86".
     */
    public static final String LOW_TARGET_TEMP_H = "86";
    public static final String HIGH_REQUIREMENT_TEMP_H = "86";
    public static final String NORMAL_TARGET_TEMP_H = "77";
    public static final String HIGH_TARGET_TEMP_H = "68";
    public static final String LOW_REQUIREMENT_TEMP_H = "68";
    public static final String HIGH_REQUIREMENT_TEMP = "30";
    public static final int HIGH_REQUIREMENT_TEMP_BOTTOM_H = 86;
    public static final int LOW_REQUIREMENT_TEMP_TOP_H = 77;
    public static final int HIGH_REQUIREMENT_TEMP_BOTTOM = 30;
    public static final int LOW_REQUIREMENT_TEMP_TOP = 25;
    public static final String LOW_TARGET_TEMP = "30";
    public static final String NORMAL_TARGET_TEMP = "25";
    public static final String HIGH_TARGET_TEMP = "20";
    public static final String LOW_REQUIREMENT_TEMP = "20";
    /**
     * Work time given to a new PET_ENTER_TYPE rule; because it is non-zero, save sends it as
     * workTime.
     */
    public static final int DEFAULT_WORK_TIME = 120;
    /**
     * Rule type codes held in SmartItem.type and sent as the type parameter; initParams forces
     * FIXED_TIME_TYPE when the record type is 0.
     */
    public static final int TEMP_LOW_TYPE = 4;
    public static final int TEMP_HIGH_TYPE = 3;
    public static final int PET_ENTER_TYPE = 2;
    public static final int FIXED_TIME_TYPE = 1;

    /**
     * Result of item.clone() taken at the end of initParams, kept beside the live item.
     */
    public CozySmartSettingRecord.SmartItem initItem;

    @Inject
    public CozyAddRulePresenter(CozyAddRuleContract.Model model, CozyAddRuleContract.View rootView
            , RxErrorHandler handler, Application application
            , AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

    /**
     * Loads the record for deviceId and type, then selects the rule with itemId. An itemId of 0
     * means a new rule, and a non-zero id is accepted only when the record already has items;
     * otherwise the view is closed. If the id is not in the record, a new SmartItem gets defaults
     * and is appended to the record's list, so a later save() writes it with the others.
     */
    public void initParams(long deviceId, int itemId, int type) {
        this.deviceId = deviceId;
        this.itemId = itemId;
        smartSettingRecord = CozyUtils.getOrCreateCozySmartSettingRecordByDeviceIdAndType(deviceId, type);
        if(itemId == 0 || !CollectionUtil.isEmpty(smartSettingRecord.getItems())) {
            // Must be set before initTypeState below, because the default condition depends on it.
            isCelsius = UserInforUtils.getCurrentLoginResult().getSettings().getTempUnit() == 0;
            item = smartSettingRecord.getSmartItemById(itemId);
            if(item == null) {
                item = new CozySmartSettingRecord.SmartItem();
                // Record type 0 always yields a FIXED_TIME_TYPE rule; for other record types the
                // record supplies its next type.
                if(type == 0) {
                    item.setType(FIXED_TIME_TYPE);
                } else {
                    item.setType(smartSettingRecord.getNextSmartType());
                }
                initTypeState();
                smartSettingRecord.getItems().add(item);
            }
            initItem = item.clone();

            mRootView.setupView();
        } else {
            mRootView.killMyself();
        }
    }

    /**
     * Resets item to operate 1, mode 0 and no target, condition, work time or repeats, then adds
     * the one default its type needs. Fixed time gets repeats EVERYDAY, the two temperature types
     * get a condition threshold and pet entry gets DEFAULT_WORK_TIME. Example: TEMP_LOW_TYPE with
     * isCelsius false ends with condition "68".
     */
    public void initTypeState() {
        item.setOperate(1);
        item.setTempCtrMode(0);
        item.setTarget(null);
        item.setCondition(null);
        item.setWorkTime(0);
        item.setRepeats(null);

        if(item.getType() == FIXED_TIME_TYPE) {
            item.setRepeats(CozyUtils.EVERYDAY);
        } else if(item.getType() == TEMP_HIGH_TYPE) {
            item.setCondition(isCelsius ? HIGH_REQUIREMENT_TEMP : HIGH_REQUIREMENT_TEMP_H);
        } else if(item.getType() == TEMP_LOW_TYPE) {
            item.setCondition(isCelsius ? LOW_REQUIREMENT_TEMP : LOW_REQUIREMENT_TEMP_H);
        } else if(item.getType() == PET_ENTER_TYPE) {
            item.setWorkTime(DEFAULT_WORK_TIME);
        }
    }

    /**
     * Builds the save form. deviceId, type and operate are always sent, id only for a non-zero id,
     * and condition and repeats only when non-empty. When operate is 0, tempCtrMode, target,
     * workTime and tempunit are all left out. Example: a new pet-entry rule with operate 1 sends
     * deviceId, type "2", operate "1", tempCtrMode, workTime "120" and tempunit, with no id.
     */
    public void saveCozySmartSettingRecord() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", String.valueOf(deviceId));
        if(item.getId() != 0) {
            paramsMap.put("id", String.valueOf(item.getId()));
        }
        paramsMap.put("type", String.valueOf(item.getType()));
        if(!TextUtils.isEmpty(item.getCondition())) {
            paramsMap.put("condition", item.getCondition());
        }
        paramsMap.put("operate", String.valueOf(item.getOperate()));
        if(!TextUtils.isEmpty(item.getRepeats())) {
            paramsMap.put("repeats", item.getRepeats());
        }
        if(item.getOperate() != 0) {
            paramsMap.put("tempCtrMode", String.valueOf(item.getTempCtrMode()));
            if(!TextUtils.isEmpty(item.getTarget())) {
                paramsMap.put("target", item.getTarget());
            }

            if(item.getWorkTime() != 0) {
                paramsMap.put("workTime", String.valueOf(item.getWorkTime()));
            }
            // tempunit is "0" for unit 0 and "1" for any other value; it is read again from the
            // login settings, not from isCelsius.
            paramsMap.put("tempunit", UserInforUtils.getCurrentLoginResult().getSettings().getTempUnit() == 0 ? "0" : "1");
        }
        // The request runs on the io scheduler and results arrive on the main thread; loading is
        // hidden after success or error, with mRootView checked for null first.
        mModel.cozySaveSmartSetting(paramsMap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {mRootView.showLoading();})
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->{if(mRootView != null) mRootView.hideLoading();})
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){

                    @Override
                    public void onSuccess(String data) {
                        // The record already holds item, either found there or appended in
                        // initParams, so saving the record stores the edited rule locally.
                        smartSettingRecord.save();
                        // Posted before closing so that subscribers to CozySmartSettingEvent learn
                        // of the change.
                        EventBus.getDefault().post(new CozySmartSettingEvent());
                        if(mRootView != null) {
                            mRootView.setActivityResult(Activity.RESULT_OK);
                            mRootView.killMyself();
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Deletes the rule on the server using itemId from initParams, not item.getId(). On success it
     * removes item from the record's list, saves the record, clears item and closes the view with
     * RESULT_OK.
     */
    public void deleteFixedTime() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", String.valueOf(deviceId));
        paramsMap.put("id", String.valueOf(itemId));
        mModel.cozyDeleteSmartSetting(paramsMap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {mRootView.showLoading();})
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->{if(mRootView != null) mRootView.hideLoading();})
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){

                    @Override
                    public void onSuccess(String data) {
                        smartSettingRecord.getItems().remove(item);
                        smartSettingRecord.save();
                        item = null;
                        EventBus.getDefault().post(new CozySmartSettingEvent());
                        if(mRootView != null) {
                            mRootView.setActivityResult(Activity.RESULT_OK);
                            mRootView.killMyself();
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

}
