/*
 * Loads and deletes the weight records of one pet. initParams must run first: it stores the pet id
 * that both requests send, then immediately fetches the records, which go to the view's
 * refreshWeightRecord. A delete sends the record's pet id, day and weight. When that call returns
 * without error, the record is removed from dataList, and the weight of the last remaining entry
 * is copied into the cached login user's matching pet. A RefreshPetDailyData event is then posted
 * on EventBus. Both requests run on the io scheduler, report on the main thread and are bound to
 * the view's lifecycle.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.event.RefreshPetDailyData;
import com.tordavia.android.activities.statistics.contract.WeightRecordContract;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class WeightRecordPresenter extends BasePresenter<WeightRecordContract.Model, WeightRecordContract.View> {
    /**
     * Pet whose records are loaded and deleted; it is null until initParams runs, and it is put
     * into every request map as is.
     */
    public String petId;
    /**
     * Starts empty. After a delete, the value of its last element becomes the pet's cached weight,
     * so the order of its entries decides which weight is kept.
     */
    public ArrayList<WeightRecordResult> dataList = new ArrayList<>();
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public WeightRecordPresenter(WeightRecordContract.Model model, WeightRecordContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(String petId) {
        this.petId = petId;
        getPetWeightRecord();
    }

    public final void getPetWeightRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);

        // Work runs on the io scheduler and the callbacks run on the main thread. Failures reach
        // _onError through TordaviaErrorHandleSubscriber, and the view shows the message.
        mModel.getPetWeightRecord(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<WeightRecordResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<WeightRecordResult> weightRecordResults) {
                        if (mRootView != null) {
                            mRootView.refreshWeightRecord(weightRecordResults);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    public void deleteWeightRecord(final WeightRecordResult bean) {
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);
        // The record is identified by pet id, day and weight together, with day and weight each
        // converted by String.valueOf from the bean.
        params.put("day", String.valueOf(bean.getDay()));
        params.put("weight", String.valueOf(bean.getValue()));

        mModel.deleteWeightRecord(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Only a body equal to "success" notifies the view. The list and cache
                        // updates below, and the event post, run for any response that reaches
                        // onSuccess.
                        if (mRootView != null&&"success".equals(result)) {
                            mRootView.deleteWeightRecordSuccess(bean);

                        }
                        if (dataList != null && dataList.size() > 0) {
                            dataList.remove(bean);
                            // Checked again after the removal: deleting the only entry leaves the
                            // list empty, so the cached weight stays as it was, but the event
                            // below is still posted.
                            if (dataList.size() > 0) {
                                // The cached login result is changed in place and then written
                                // back by updateLoginResult, even when no pet in the list matched
                                // petId.
                                LoginRsp.LoginResult user = UserInforUtils.getCurrentLoginResult();
                                List<Pet> dogs = user.getUser().getDogs();
                                if (dogs != null) {
                                    for (int i = 0; i < dogs.size(); i++) {
                                        if (petId.equals(dogs.get(i).getId())) {
                                            dogs.get(i).setWeight(String.valueOf(dataList.get(dataList.size() - 1).getValue()));
                                            break;
                                        }
                                    }
                                }
                                UserInforUtils.updateLoginResult(user);
                            }
                        }
                        EventBus.getDefault().post(new RefreshPetDailyData());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handler and Application after the base cleanup. Requests still running are
        // tied to the view through bindToLifecycle.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
