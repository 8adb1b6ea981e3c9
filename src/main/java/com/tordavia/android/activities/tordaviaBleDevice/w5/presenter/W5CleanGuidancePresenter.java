/*
 * Loads cleaning-guide content for a device and pushes it to the view. getRelatedProductsInfor
 * sends a device type name and the current user id to the model, then passes two share URLs to
 * setUrl. getCleanGuideVideo fetches one guide object and picks which video to show from the type
 * code and guide type. Both methods run the request on the io scheduler, deliver results on the
 * Android main thread and report failures through showMessage. The two calls share no state and
 * can run in either order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5CleanGuidanceContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5CleanGuide;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class W5CleanGuidancePresenter extends BasePresenter<W5CleanGuidanceContract.Model,W5CleanGuidanceContract.View> {


    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    @Inject
    public W5CleanGuidancePresenter(W5CleanGuidanceContract.Model model, W5CleanGuidanceContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;

    }


    /**
     * Maps typeCode 1 to 6 onto a device type name. Code 2 and any code outside 1 to 6 send "W5C",
     * because that is the starting value. For example, typeCode 4 sends deviceType "W4X".
     */
    public void getRelatedProductsInfor(int typeCode){
        String deviceType = "W5C";
        if (typeCode == 1){
            deviceType = "W5";
        }else if (typeCode == 2){
            deviceType = "W5C";
        }else if (typeCode == 3){
            deviceType = "W5N";
        }else if (typeCode == 4){
            deviceType = "W4X";
        }else if (typeCode == 5){
            deviceType = "CTW2";
        }else if (typeCode == 6){
            deviceType = "W4X_UVC";
        }
        Map<String,String> params = new HashMap<>();
        params.put("deviceType",deviceType);
        // The user id is looked up with the application held in mApplication, so a call after
        // onDestroy passes null here.
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        // subscribeOn moves the request onto the io scheduler. observeOn brings the callbacks back
        // to the main thread, where the view can be updated.
        mModel.getRelatedProductsInfor(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler){

                    @Override
                    public void onSuccess(RelatedProductsInfor relatedProductsInfor) {
                        if (mRootView != null){
                            // The URLs are read from the standard section's W5 entry for every
                            // deviceType sent. When that entry has no water pump, the view gets
                            // two nulls instead.
                            if (relatedProductsInfor.getStandard().getW5().getWaterPump() != null){
                                mRootView.setUrl(relatedProductsInfor.getStandard().getW5().getWaterPump().getWaterPumpShareUrl(),relatedProductsInfor.getStandard().getW5().getWaterPump().getFilterSpongeShareUrl());
                            }else {
                                mRootView.setUrl(null,null);
                            }

                        }

                    }

                    // Only the message text of the ErrorInfor is shown, and nothing is shown once
                    // the view is gone.
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null){
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }


                });
    }


    /**
     * 获取视频url
     * @param typeCode device type code
     * @param guideType 0 for the device video, otherwise the water pump cleaning video
     */
    public void getCleanGuideVideo(int typeCode,int guideType){

        // The model request takes no arguments. typeCode and guideType are used only after the
        // response arrives, captured by the anonymous subscriber.
        mModel.getCleanGuideVideo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W5CleanGuide>(mErrorHandler

                ) {
                    @Override
                    public void onSuccess(W5CleanGuide w5CleanGuide) {
                        // A null response or a missing view ends the callback without any view
                        // update.
                        if (w5CleanGuide != null && mRootView != null) {
                            // With guideType 0, the video comes from the per-model videos object.
                            // typeCode 2 to 6 pick W5C, W5N, W4X, CTW2 or W4X_UVC. typeCode 1 or
                            // any other value matches no branch, and setupViews is not called. The
                            // title, description and picture are the same in every branch.
                            if (guideType == 0){
                                if (typeCode == 2){
                                    mRootView.setupViews(w5CleanGuide.getVideos().getW5C(),
                                            w5CleanGuide.getTips().getTitle(),
                                            w5CleanGuide.getTips().getDesc(),
                                            w5CleanGuide.getWaterPumpCleanPic());
                                }else if (typeCode == 3){
                                    mRootView.setupViews(w5CleanGuide.getVideos().getW5N(),
                                            w5CleanGuide.getTips().getTitle(),
                                            w5CleanGuide.getTips().getDesc(),
                                            w5CleanGuide.getWaterPumpCleanPic());
                                }else if (typeCode == 4){
                                    mRootView.setupViews(w5CleanGuide.getVideos().getW4X(),
                                            w5CleanGuide.getTips().getTitle(),
                                            w5CleanGuide.getTips().getDesc(),
                                            w5CleanGuide.getWaterPumpCleanPic());
                                }else if (typeCode == 5){
                                    mRootView.setupViews(w5CleanGuide.getVideos().getCTW2(),
                                            w5CleanGuide.getTips().getTitle(),
                                            w5CleanGuide.getTips().getDesc(),
                                            w5CleanGuide.getWaterPumpCleanPic());
                                }else if (typeCode == 6){
                                    mRootView.setupViews(w5CleanGuide.getVideos().getW4X_UVC(),
                                            w5CleanGuide.getTips().getTitle(),
                                            w5CleanGuide.getTips().getDesc(),
                                            w5CleanGuide.getWaterPumpCleanPic());
                                }
                            }else {
                                // Any non-zero guideType shows the water pump cleaning video,
                                // whatever the typeCode.
                                mRootView.setupViews(w5CleanGuide.getWaterPumpCleanVideo(),
                                        w5CleanGuide.getTips().getTitle(),
                                        w5CleanGuide.getTips().getDesc(),
                                        w5CleanGuide.getWaterPumpCleanPic());
                            }

                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null){
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }

                });
    }


    /**
     * Base cleanup runs first. Clearing mApplication afterwards means a later
     * getRelatedProductsInfor call would pass a null application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
