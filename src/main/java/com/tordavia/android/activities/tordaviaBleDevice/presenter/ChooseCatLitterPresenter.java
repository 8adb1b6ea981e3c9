/*
 * Lets the view choose a litter type for one device and saves that choice on the server.
 * initParams stores the device id, loads that device's cached record and shows its current
 * selection. setCatLitter then sends the chosen type through the model. When the server accepts
 * it, the presenter tells the view, writes the type into the cached record and posts a settings
 * event. initParams must run before setCatLitter, because setCatLitter reads the deviceId and
 * t3Record fields that initParams sets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ChooseCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * 选择猫砂的 Presenter
 */
@FragmentScope
public class ChooseCatLitterPresenter extends BasePresenter<ChooseCatLitterContract.Model, ChooseCatLitterContract.View> {

  public RxErrorHandler mErrorHandler;
  public Application mApplication;

  /**
   * Id of the device being configured; it stays 0 until initParams runs, and setCatLitter sends it
   * as the "id" request value.
   */
  public long deviceId;
  /**
   * Cached record for deviceId; onSuccess checks it for null, so a device with no record still
   * gets the server update but skips the local save.
   */
  public T3Record t3Record;

  @Inject
  public ChooseCatLitterPresenter(ChooseCatLitterContract.Model model, ChooseCatLitterContract.View rootView
  ,RxErrorHandler rxErrorHandler,Application application) {
    super(model, rootView);
    // The error handler and application arrive through the constructor here, while
    // DeviceAbnormalListPresenter receives the same kinds of values through field injection.
    this.mErrorHandler = rxErrorHandler;
    this.mApplication = application;
  }

  /**
   * 初始化参数
   * @param deviceId
   */
  public void initParams(long deviceId) {
    this.deviceId = deviceId;
    t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
    // The view receives the record as loaded, so it may have to handle null when no record exists
    // for the id.
    mRootView.setSelectCatLitter(t3Record);
  }

  /**
   * 设置猫砂的类型
   * @param catLitterType
   */
  public void setCatLitter(final int catLitterType) {
    // -1 marks "no type chosen": the user sees a tip toast and no request is sent.
    if (-1 == catLitterType) {
      TordaviaToast.showToast(mApplication.getString(R.string.Set_cat_litter_type_tip));
      return;
    }
    Map<String, String> map = new HashMap<>();
    // The kv value is a JSON object built by string concatenation, so type 3 gives {"sandType":3}.
    map.put("kv", "{\"sandType\":" + catLitterType + "}");
    map.put("id", String.valueOf(deviceId));
    // The request runs on the IO scheduler and results arrive on the main thread; showLoading runs
    // on subscribe, and hideLoading runs after either success or error.
    mModel.updateDevice(map).subscribeOn(Schedulers.io())
            .doOnSubscribe(disposable -> mRootView.showLoading())
            .compose(RxUtils.bindToLifecycle(mRootView))
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(() -> mRootView.hideLoading())
            .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
              @Override
              public void onSuccess(String s) {
                // The view may already be detached when the response arrives, so each view call is
                // guarded.
                if (mRootView != null) {
                  mRootView.setCatLitterSuccess();
                }
                if (t3Record != null) {
                  // The cached record changes only after the server accepts the new type, which
                  // keeps the local copy in step with the server.
                  t3Record.getSettings().setSandType(catLitterType);
                  t3Record.save();
                }
                // The event is posted even when there is no cached record, so listeners hear about
                // every successful update.
                EventBus.getDefault().post(new T3UpdateSettingEvent());
              }

              @Override
              public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                  mRootView.showErrorMsg(error.getMsg());
                }
              }
            });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // These references are dropped so the presenter keeps no handler or application after it is
    // destroyed.
    this.mErrorHandler = null;
    this.mApplication = null;
  }
}
