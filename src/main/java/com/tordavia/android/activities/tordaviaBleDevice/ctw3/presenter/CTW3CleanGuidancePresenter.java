/*
 * Drives the CTW3 cleaning-guidance screen by turning device codes into content for the view.
 * getCleanGuideVideo reads locally held video data and passes one video, the cleaning tips and a
 * picture to the view's setupViews. getRelatedProductsInfor sends a deviceType chosen from
 * typeCode to the model, then uses getCtw3Info to pick the matching product entry and hands its
 * two share URLs to setUrl. Both methods read mApplication, which is set after the constructor, so
 * calls must come after injection and before onDestroy clears the fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3CleanGuidanceContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.GifUrlResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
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
public class CTW3CleanGuidancePresenter extends BasePresenter<CTW3CleanGuidanceContract.Model, CTW3CleanGuidanceContract.View> {
    /**
     * Set on the finished instance by the members injector rather than the constructor, so these
     * three fields are still null while the constructor runs.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public CTW3CleanGuidancePresenter(CTW3CleanGuidanceContract.Model model, CTW3CleanGuidanceContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The model code picks the video set: 1 standard, 2 the 100 variant, 3 UV, 4 UV 100. Any other
     * value leaves videosBean null, and the view is then not updated. A cleanType of 0 picks the
     * water-pump video and every other value picks the general clean video. For example, model 3
     * with cleanType 1 gives getUvVideos().getClean().
     */
    public void getCleanGuideVideo(int cleanType, int model){
        GifUrlResult ctw3 = DeviceGifUtils.getInstance().getGifVideoData(mApplication).getCtw3();
        // Without CTW3 data the view keeps whatever it showed before.
        if (ctw3 == null) {
            return;
        }
        GifUrlResult.VideosBean videosBean = null;
        if (model == 1){
            videosBean = ctw3.getVideos();
        }else if (model == 2){
            videosBean = ctw3.getCtw3100Videos();
        }else if(model == 3){
            videosBean = ctw3.getUvVideos();
        }else if (model == 4){
            videosBean = ctw3.getUv100Videos();
        }
        if (videosBean != null) {
            if (cleanType == 0) {
                // Only the video depends on cleanType. The tips title, the tips text and the
                // water-pump picture are the same in both branches.
                mRootView.setupViews(videosBean.getWaterPumpCleanVideo(), ctw3.getCleanTips().getTitle(), ctw3.getCleanTips().getDesc(), ctw3.getPics().getWaterPumpCleanPic());
            } else {
                mRootView.setupViews(videosBean.getClean(), ctw3.getCleanTips().getTitle(), ctw3.getCleanTips().getDesc(), ctw3.getPics().getWaterPumpCleanPic());
            }
        }
    }

    /**
     * typeCode uses the same code scheme as getCtw3Info, so the product entry read from the
     * response matches the deviceType sent. Codes 2, 3 and 4 map to their own names, and any other
     * code, 1 included, is sent as "CTW3".
     */
    public void getRelatedProductsInfor(final int typeCode){
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        switch (typeCode){
            case 3:
                map.put("deviceType", "CTW3-uv");
                break;
            case 4:
                map.put("deviceType", "CTW3-100-uv");
                break;
            case 2:
                map.put("deviceType", "CTW3-100");
                break;
            default:
                map.put("deviceType", "CTW3");
                break;
        }
        // The request runs on the IO scheduler and its callbacks arrive on the Android main
        // thread, where touching the view is allowed.
        mModel.getRelatedProductsInfor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor infor) {
                        // The view may already be detached when the response arrives, so both
                        // callbacks check it before use.
                        if (mRootView != null){
                            CTW3ProductsInfor productsInfo = getCtw3Info(typeCode, infor);
                            if (productsInfo != null){
                                mRootView.setUrl(productsInfo.getWaterPump().getWaterPumpShareUrl(), productsInfo.getWaterPump().getFilterSpongeShareUrl());
                            }else mRootView.setUrl(null, null);

                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null){
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }


    /**
     * Returns null when the response itself is null. Otherwise it returns the standard-group entry
     * for typeCode: 4 gives getCTW3_100_uv(), 3 gives getCTW3_uv(), 2 gives getCTW3_100(), and any
     * other code gives getCTW3().
     */
    public final CTW3ProductsInfor getCtw3Info(int typeCode, RelatedProductsInfor relatedProductsInfor) {
        CTW3ProductsInfor productsInfo = null;
        switch (typeCode) {
            case 4:
                if (relatedProductsInfor != null) {
                    productsInfo = relatedProductsInfor.getStandard().getCTW3_100_uv();
                }
                break;
            case 3:
                if (relatedProductsInfor != null) {
                    productsInfo = relatedProductsInfor.getStandard().getCTW3_uv();
                }
                break;
            case 2:
                if (relatedProductsInfor != null) {
                    productsInfo = relatedProductsInfor.getStandard().getCTW3_100();
                }
                break;
            default:
                if (relatedProductsInfor != null) {
                    productsInfo = relatedProductsInfor.getStandard().getCTW3();
                }
                break;
        }
        return productsInfo;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once these are cleared, calling either request method would read null fields.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
