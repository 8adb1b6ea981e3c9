/*
 * Builds the request map for an energy calculation, sends it through the model, and passes the
 * required energy back to the view. The Pet overload only unpacks a pet and delegates to the full
 * overload. The full overload always marks the request as calculateType 1 and keeps the map in a
 * field that getParams returns. onDestroy runs the base cleanup and then drops the error handler
 * and application references.
 */
package com.tordavia.android.activities.feed.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.feed.contract.EnergyCalculatorContract;
import com.tordavia.android.activities.feed.mode.FeedCalculatorData;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class EnergyCalculatorPresenter extends BasePresenter<EnergyCalculatorContract.Model, EnergyCalculatorContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Map sent by the most recent calculateDailyEnergy call. Each call replaces it rather than
     * merging into it, and it is null until the first call.
     */
    public HashMap<String, String> params;

    @Inject
    public EnergyCalculatorPresenter(EnergyCalculatorContract.Model model, EnergyCalculatorContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Unpacks the pet for the full overload with size left null. maleState and femaleState are
     * stored as text, so Integer.parseInt throws NumberFormatException if either is not integer
     * text.
     */
    public void calculateDailyEnergy(Pet pet) {
        calculateDailyEnergy(pet.getId(), pet.getType().getId(), pet.getGender(), pet.getCategory().getId(), pet.getBirth(), pet.getWeight(),
                Integer.parseInt(pet.getMaleState()), Integer.parseInt(pet.getFemaleState()), null);
    }

    public void calculateDailyEnergy(String petId, int petType, int gender, int category, String birth, String weight, int maleState, int femaleState, Integer size) {

        params = new HashMap<>();
        //计算类型1是计算其能量，2是计算喂食量
        params.put("calculateType", "1");
        // A known pet id is sent on its own and the other arguments are ignored. The descriptive
        // fields are sent one by one only when there is no id.
        if(petId != null) {
            params.put("id", petId);
        } else {
            params.put("petType", String.valueOf(petType));
            params.put("category", String.valueOf(category));
            params.put("gender", String.valueOf(gender));
            params.put("birth", birth);
            params.put("weight", weight);
            // At most one state is sent, and maleState wins. For example, maleState 2 with
            // femaleState 1 sends only maleState, while 0 with 3 sends only femaleState 3; values
            // of zero or less send neither.
            if(maleState > 0) {
                params.put("maleState", String.valueOf(maleState));
            } else if(femaleState > 0) {
                params.put("femaleState", String.valueOf(femaleState));
            }
            if(size != null) {
                params.put("size", String.valueOf(size));
            }
        }

        // Subscribes on the IO scheduler and observes on the Android main thread, so the view
        // callbacks below run on the UI thread.
        mModel.feedCalculator(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeedCalculatorData>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedCalculatorData feedCalculatorData) {
                        mRootView.refreshEnergy(feedCalculatorData.getRequiredEnergy());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Returns the map built by the last calculateDailyEnergy call, or null if none has run.
     */
    public HashMap<String, String> getParams() {
        return params;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
