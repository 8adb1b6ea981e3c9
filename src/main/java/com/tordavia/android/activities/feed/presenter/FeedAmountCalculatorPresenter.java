/*
 * Sends feed-amount calculations to the model and shows the result in the view. Both overloads
 * copy the caller's map into a new HashMap and add type and calculateType 2. One overload then
 * adds a food reference, the other the protein, fat, fiber and addition fields, and the caller's
 * map itself is left unchanged. Each request runs on the IO scheduler, delivers getFeedAmount to
 * refreshFeedAmount on the main thread, and reports failures through showMessage.
 */
package com.tordavia.android.activities.feed.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.feed.contract.FeedAmountCalculatorContract;
import com.tordavia.android.activities.feed.mode.FeedCalculatorData;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Food;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FeedAmountCalculatorPresenter extends BasePresenter<FeedAmountCalculatorContract.Model, FeedAmountCalculatorContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public FeedAmountCalculatorPresenter(FeedAmountCalculatorContract.Model model, FeedAmountCalculatorContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void calculateFeedAmount(Food food, int type, Map<String, String> params) {
        // The copy is made first, so the fixed keys put below overwrite any values params held for
        // type or calculateType.
        HashMap<String, String> map = new HashMap<>();
        map.putAll(params);

        //计算类型1是计算其能量，2是计算喂食量
        map.put("type", String.valueOf(type));
        map.put("calculateType", "2");
        // Private foods are sent under privateFood and other foods under food, both as the id
        // text. The map gains only one of these keys, though params may already hold the other.
        if(food.isPrivateFood()) {
            map.put("privateFood", String.valueOf(food.getId()));
        } else {
            map.put("food", String.valueOf(food.getId()));
        }

        // The request runs on the IO scheduler, and both callbacks run on the main thread.
        mModel.feedCalculator(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeedCalculatorData>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedCalculatorData feedCalculatorData) {
                        mRootView.refreshFeedAmount(feedCalculatorData.getFeedAmount());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * @param addition 标准配方、生脍套餐、其他
     */
    public void calculateFeedAmount(float proteinWeight, float oilWeight, float fiberWeight, String addition, int type, Map<String, String> params) {
        // The weights are sent as Float text, so 12.5f becomes "12.5" and 3f becomes "3.0".
        // addition is put as given, and a HashMap accepts null for it.
        HashMap<String, String> map = new HashMap<>();
        map.putAll(params);

        //计算类型1是计算其能量，2是计算喂食量
        map.put("type", String.valueOf(type));
        map.put("calculateType", "2");
        map.put("protein", String.valueOf(proteinWeight));
        map.put("fat", String.valueOf(oilWeight));

        map.put("fiber", String.valueOf(fiberWeight));
        map.put("addition", addition);

        mModel.feedCalculator(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeedCalculatorData>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedCalculatorData feedCalculatorData) {
                        mRootView.refreshFeedAmount(feedCalculatorData.getFeedAmount());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
