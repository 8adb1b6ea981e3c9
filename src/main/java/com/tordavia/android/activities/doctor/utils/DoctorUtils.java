package com.tordavia.android.activities.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.doctor.mode.MedicalConversionCreateMode;
import com.tordavia.android.activities.doctor.mode.MedicalConversionItem;
import com.tordavia.android.activities.tordaviaBleDevice.PrivacyActivity;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.api.repository.IRepository;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pet-doctor consultation helpers: the user's consent to the medical privacy terms (policy type 1
 * of PrivacyActivity), whether the consultation is opened to the user (server gray list) and
 * starting a consultation.
 */
public class DoctorUtils {

    private static final String MEDICAL_PRIVACY_IS_AGREE = "MEDICAL_PRIVACY_IS_AGREE_";
    private static final String MEDICAL_GRAY_USER = "MEDICAL_GRAY_USER_";
    /** Policy type of the medical privacy terms in PrivacyActivity. */
    private static final int POLICY_TYPE_MEDICAL = 1;

    private static volatile DoctorUtils instance;
    /** The user whose gray state was already asked for since the app started. */
    private String grayCheckedUserId;

    private DoctorUtils() {
    }

    public static DoctorUtils getInstance() {
        if (instance == null) {
            synchronized (DoctorUtils.class) {
                if (instance == null) {
                    instance = new DoctorUtils();
                }
            }
        }
        return instance;
    }

    private String userKey(Context context, String prefix) {
        return prefix + UserInforUtils.getCurrentUserId(context);
    }

    /** Whether the current user agreed to the medical privacy terms. */
    public boolean isAgreePrivacy(Context context) {
        return CommonUtils.getSysBoolMap(context, userKey(context, MEDICAL_PRIVACY_IS_AGREE), false);
    }

    public void setIsAgreePrivacy(Context context, boolean isAgree) {
        CommonUtils.addSysBoolMap(context, userKey(context, MEDICAL_PRIVACY_IS_AGREE), isAgree);
    }

    /**
     * Whether the consultation is opened to the current user. Answers the stored state and asks
     * the server once per user and app start; the answer applies from the next call on.
     */
    public boolean isTestUser(Context context) {
        String userId = UserInforUtils.getCurrentUserId(context);
        String key = MEDICAL_GRAY_USER + userId;
        if (!TextUtils.isEmpty(userId) && !userId.equals(grayCheckedUserId)) {
            grayCheckedUserId = userId;
            Context app = context.getApplicationContext();
            IRepository.repositoryManager.obtainRetrofitService(CommonService.class)
                    .getMedicalConversationGray(new HashMap<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<Boolean>(IRepository.mErrorHandler) {
                        @Override
                        public void onSuccess(Boolean gray) {
                            CommonUtils.addSysBoolMap(app, key, gray != null && gray);
                        }

                        @Override
                        public void _onError(ErrorInfor infor) {
                            grayCheckedUserId = null;
                        }
                    });
        }
        return CommonUtils.getSysBoolMap(context, key, false);
    }

    /** The app's version code, sent as the version of the terms the user answered. */
    public long getVersionId(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Starts a consultation about item. Without consent to the medical privacy terms, these open
     * first. deviceId / deviceType are 0 when the question is not about a device; images may be
     * null.
     */
    public void askDoctor(Activity activity, MedicalConversionItem item, List<String> images, long deviceId, int deviceType) {
        if (!isAgreePrivacy(activity)) {
            activity.startActivity(PrivacyActivity.newIntent(activity, POLICY_TYPE_MEDICAL));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (item != null) {
            if (item.content != null) params.put("content", item.content);
            if (item.petId != null) params.put("petId", item.petId);
            if (item.petName != null) params.put("petName", item.petName);
        }
        if (images != null && !images.isEmpty()) {
            params.put("images", TextUtils.join(",", images));
        }
        if (deviceId != 0) {
            params.put("deviceId", String.valueOf(deviceId));
            params.put("deviceType", String.valueOf(deviceType));
        }
        WebModelRepository.getInstance().medicalConversionCreate(params, new TordaviaCallback<MedicalConversionCreateMode>() {
            @Override
            public void onSuccess(MedicalConversionCreateMode result) {
                openDoctorService(activity);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                if (error != null && !activity.isFinishing()) {
                    TordaviaToast.showShortToast(activity, error.getMsg());
                }
            }
        });
    }

    /**
     * Opens the vet's page (its address from the server) titled Pet_doctor, as the chat list's
     * vet row does.
     */
    private void openDoctorService(Activity activity) {
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_IM_DOCTOR_SEERVICE_URL, new HashMap<>(), new AsyncHttpRespHandler(activity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                if (rsp.getResult() != null && !activity.isFinishing()) {
                    Intent intentWeb = new Intent(activity, WebviewActivity.class);
                    intentWeb.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", rsp.getResult());
                    intentWeb.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", activity.getString(R.string.Pet_doctor));
                    activity.startActivity(intentWeb);
                }
            }
        });
    }
}
