/*
 * Runs a chained login. First it picks a region: the one given, the one stored as JSON, or the one
 * the server finds for the username. It points the API base URL at that region's gateway, posts
 * the login, stores the session, account and server addresses, refreshes the region servers, and
 * only then fetches daily details and reports success. The steps share instance state:
 * mSelectRegion decides the region id posted with the login and saved afterwards, and session_id
 * is set by the login reply and written again just before success. Start with start() or
 * doGetService(); doLogin needs mSelectRegion set first.
 */
package com.tordavia.android.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.utils.Base64Utils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.DailyDetailsRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.IMRosterRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.http.apiResponse.RefreshRegionServerRsp;
import com.tordavia.android.api.http.apiResponse.RegionServiceRsp;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.Region;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils {
    /**
     * Filled from the login reply. Sent as the X-Session header and stored under
     * SHARED_SESSION_ID, both after login and again in getDailyDetail.
     */
    public String session_id;
    public LoginResultListener mLoginResultListener;
    public HashMap<String,String> mLoginParams;
    public Activity mActivity;
    /**
     * Region whose id doLogin posts as "region". After a successful login it is saved as JSON
     * under ACCOUNT_REGION_STRING, which is where start() reads it back on a later run.
     */
    public Region mSelectRegion;

    /**
     * Leaves mSelectRegion null, so start() falls back to the region stored by an earlier
     * successful login.
     */
    public LoginUtils(Activity activity, LoginResultListener loginResultListener, HashMap<String, String> loginParams) {
        mLoginResultListener = loginResultListener;
        mLoginParams = loginParams;
        mActivity = activity;
    }

    /**
     * A non-null region here makes start() skip the stored lookup and log in against this region's
     * gateway.
     */
    public LoginUtils(Activity activity, LoginResultListener loginResultListener, HashMap<String, String> loginParams, Region region) {
        mActivity = activity;
        mLoginResultListener = loginResultListener;
        mLoginParams = loginParams;
        mSelectRegion = region;

    }

    /**
     * When neither the constructor nor the stored JSON gives a region, start returns without
     * calling the listener at all.
     */
    public void start(){
        if (mSelectRegion == null) {
            String regionString = DataHelper.getStringSF(mActivity,"ACCOUNT_REGION_STRING");
            Gson gson = new Gson();
            mSelectRegion = gson.fromJson(regionString, Region.class);
        }
        if(mSelectRegion !=null){

            String gateway = mSelectRegion.getGateway();
            // Only the "http://" scheme is swapped, and only a gateway with no "https"
            // anywhere in it is changed.
            if (!gateway.contains("https")) {//防止列表没有更新，gateway导致http请求
                gateway = CommonUtils.getHttpsString(gateway);
            }
            // The base URL must be set before doLogin, because the relative "user/login" post goes
            // to whatever base URL ApiTools holds at that moment.
            CommonUtils.addSysMap("com.tordavia.android.SHARED_BASE_GATEWAY",gateway);
            ApiTools.setApiBaseUrl(gateway);
            if (!mSelectRegion.getId().equals("CN")) {//非中国 跳过 主界面引导
                CommonUtils.addSysIntMap(mActivity,"com.tordavia.android.SHARED_GUIDE_COMPLETE",1);
            }
            //在此获取到登录所需url后进行登录
            doLogin(mLoginParams);
        }
    }

    /**
     * Asks the server which gateway serves this username. tpType is passed on only when the login
     * params carry it. A found region other than the selected one, or none selected, becomes
     * mSelectRegion, which doLogin posts and stores.
     */
    public final void doGetService() {
        HashMap<String,String> params= new HashMap<>();
        params.put("username", mLoginParams.get("username"));
        if(mLoginParams.containsKey("tpType")) {
            params.put("tpType",mLoginParams.get("tpType"));
        }

        AsyncHttpUtil.post(ApiTools.PASSPORT_FINDGATEWAY, params,new AsyncHttpRespHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                RegionServiceRsp regionServiceRsp = gson.fromJson(responseResult,RegionServiceRsp.class);
                if (regionServiceRsp.getError() != null) {//服务器返回错误
                        mLoginResultListener.onFailed(regionServiceRsp.getError().getMsg());

                }else {//请求成功
                    // With no result or an empty gateway, the listener's onSuccess fires at once:
                    // no login is posted and no session is stored.
                    if (regionServiceRsp.getResult()==null||CommonUtils.isEmpty(regionServiceRsp.getResult().getGateway())) {//gateway 为空，直接登录
                        mLoginResultListener.onSuccess();
                        return;
                    }
                    // A result with the same id keeps the current mSelectRegion object. Only a
                    // different id, or no selection, replaces it.
                    if (mSelectRegion == null || !regionServiceRsp.getResult().getId().equals(mSelectRegion.getId())) {
                        // The result is converted into a Region by a JSON round trip, so fields
                        // with matching names carry over.
                        mSelectRegion = gson.fromJson(gson.toJson(regionServiceRsp.getResult()), Region.class);
                    }
                    String gateway = regionServiceRsp.getResult().getGateway();
                    if (!gateway.contains("https")) {
                        gateway = CommonUtils.getHttpsString(gateway);
                    }
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_BASE_GATEWAY",gateway);
                    ApiTools.setApiBaseUrl(gateway);
                    if (!regionServiceRsp.getResult().getId().equals("CN")) {//非中国 跳过 主界面引导
                        CommonUtils.addSysIntMap(mActivity,"com.tordavia.android.SHARED_GUIDE_COMPLETE",1);
                    }
                    //在此获取到登录所需url后进行登录
                    doLogin(mLoginParams);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                mLoginResultListener.onFailed(mActivity.getString(R.string.Hint_network_failed));
            }
        },false);
    }

    /**
     * mSelectRegion must be non-null here. The region id is written into the map passed in, so the
     * caller's map holds "region" afterwards.
     */
    public final void doLogin(HashMap<String,String> params){
        params.put("region",mSelectRegion.getId());
        AsyncHttpUtil.post("user/login", params,new AsyncHttpRespHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                LoginRsp loginRsp = gson.fromJson(responseResult,LoginRsp.class);
                if (loginRsp.getResult()!=null) {
                    session_id = loginRsp.getResult().getSession().getId();

                    //对邮箱地址进行解码
                    if (loginRsp.getResult().getUser().getAccount() != null) {
                        // The email arrives Base64-encoded from the server and is decoded in place
                        // before the result is stored and the account saved.
                        loginRsp.getResult().getUser().getAccount().setEmail(Base64Utils.decodeFromServer(loginRsp.getResult().getUser().getAccount().getEmail()));
                    }
                    AsyncHttpUtil.addHttpHeader("X-Session", session_id);
                    UserInforUtils.updateLoginResult(loginRsp.getResult());
                    //存储地区
                    Gson gson = new Gson();
                    String json = gson.toJson(mSelectRegion);
                    DataHelper.setStringSF(mActivity,"ACCOUNT_REGION_STRING",json);
                    //存储接口地址
                    if (loginRsp.getResult().getApiServers()!=null&&loginRsp.getResult().getApiServers().size() > 0) {
                        CommonUtils.addSysMap("com.tordavia.android.SHARED_BASE_GATEWAY",loginRsp.getResult().getApiServers().get(0));
                        ApiTools.setApiBaseUrl(loginRsp.getResult().getApiServers().get(0));
                    }

                    AsyncHttpUtil.addHttpHeader("X-Session", session_id);
                    AsyncHttpUtil.addHttpHeader("X-Locale", UserInforUtils.getLanguageLocaleString(mActivity));
                    CommonUtils.addSysMap(mActivity, "SHARED_SESSION_ID", session_id);
                    UserInforUtils.storeAccount(mActivity, loginRsp.getResult().getUser().getAccount());
                    CommonUtils.addSysMap(mActivity, "SHARED_OLD_VERSION", CommonUtils.getAppVersionName(mActivity));
                    CommonUtils.addSysMap(mActivity, "SHARED_USER_ID", loginRsp.getResult().getUser().getId());
                    // The IM server object is kept as a JSON string.
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_IM_SERVER_URL",gson.toJson(loginRsp.getResult().getImserver()));
                    // No success is reported yet. refreshRegionServer's onFinish calls
                    // getDailyDetail, and that is where onSuccess fires.
                    refreshRegionServer();//刷新地区接口
                }else {
                    // On error the listener gets two calls: one with the message text, then one
                    // with the full error object.
                    mLoginResultListener.onFailed(loginRsp.getError().getMsg());
                    mLoginResultListener.onFailed(loginRsp.getError());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                mLoginResultListener.onFailed(mActivity.getString(R.string.Hint_network_failed));
            }
        },false);
    }

    /**
     * Asks for at most 20 roster conversations. Like the login path, a usable reply ends in
     * getDailyDetail.
     */
    public final void getHistoryChatMsg(){
        Map<String,String> params = new HashMap<>();
        params.put("limit", String.valueOf(20));
        AsyncHttpUtil.post("im/roster2", params, new AsyncHttpRespHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                IMRosterRsp imRosterRsp = gson.fromJson(responseResult,IMRosterRsp.class);
                if (imRosterRsp.getResult() != null) {
                    if (imRosterRsp.getResult().getList() != null) {
                        for (int i = 0; i < imRosterRsp.getResult().getList().size(); i++) {
                            IMRosterRsp.IMChatResult imChatResult = imRosterRsp.getResult().getList().get(i);
                            //获得第一条聊天记录
                            for (int j = 0; j < imChatResult.getMessages().size(); j++) {
                                ChatMsg chatMsg = ChatUtils.convertImChatMessageToChatMsg(imChatResult.getMessages().get(j),true);
                                // Only the message at index 0 of each conversation, when it
                                // converts to non-null, updates the chat item.
                                if (j == 0 && chatMsg != null) {
                                    ChatUtils.updateChatItem(mActivity,chatMsg,false);
                                }
                            }

                        }
                    }
                    // Runs even when the list is null, as long as a result object came back.
                    getDailyDetail();
                } else {
                    // A reply with neither result nor error ends here with no listener call, so
                    // the caller hears nothing.
                    if (imRosterRsp.getError() != null) {
                        mLoginResultListener.onFailed(imRosterRsp.getError().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                mLoginResultListener.onFailed(mActivity.getString(R.string.Hint_network_failed));
            }
        }, false);
    }

    public final void getDailyDetail(){
        // since and until are final so the handler passes the very bounds that were requested to
        // updateDailyDetailItems.
        final String since = CommonUtils.getDateStringByOffset(-6);
        final String until = CommonUtils.getDateStringByOffset(0);
        Map<String,String> params = new HashMap<>();
        params.put("version", "5");
        params.put("since", since);
        params.put("until", until);
        params.put("withdata", "1");
        params.put("dataFrequency", "900");
        AsyncHttpUtil.post("fit/dailydetails", params, new AsyncHttpRespHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                DailyDetailsRsp mDailyDetailsRsp = gson.fromJson(responseResult,DailyDetailsRsp.class);
                if (mDailyDetailsRsp.getError()!=null) {
                    mLoginResultListener.onFailed(mDailyDetailsRsp.getError().getMsg());
                }else {
                    // onSuccess is reached only with a non-null result. A reply with neither
                    // result nor error produces no callback.
                    if (mDailyDetailsRsp.getResult() != null) {
                        for (DailyDetailsRsp.DailyDetailsResult result: mDailyDetailsRsp.getResult()) {
                            DailyDetailUtils.updateDailyDetailItems(result.getDog(), result.getDetails(), since, until);
                        }
                        // Stores the session again right before success, so the stored value
                        // matches the session used for this chain.
                        CommonUtils.addSysMap(mActivity, "SHARED_SESSION_ID", session_id);
                        mLoginResultListener.onSuccess();
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                mLoginResultListener.onFailed(mActivity.getString(R.string.Hint_network_failed));
            }
        }, false);
    }

    /**
     * Stores the base, feeder, D2, cozy, K2 and IM gateways of the account's region. A server
     * error is shown as a toast rather than sent to the listener.
     */
    public final void refreshRegionServer(){
        AsyncHttpUtil.post("account/refreshRegionServer", new AsyncHttpRespHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                RefreshRegionServerRsp rsp = gson.fromJson(responseResult,RefreshRegionServerRsp.class);
                if (rsp.getError() == null) {//请求成功
                    String gateway = rsp.getResult().getRegion().getGateway();
                    if (!gateway.contains("https")) {
                        gateway = CommonUtils.getHttpsString(gateway);
                    }
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_BASE_GATEWAY",gateway);
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_FEEDER_GATEWAY",rsp.getResult().getRegion().get_$FeederGateway14());
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_D2_GATEWAY",rsp.getResult().getRegion().get_$FeederminiGateway296());
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_COZY_GATEWAY",rsp.getResult().getRegion().get_$CozyGateway68());
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_K2_GATEWAY",rsp.getResult().getRegion().get_$K2Gateway424());
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_TIM_GATEWAY",rsp.getResult().getRegion().get_$ImGateway243());
                    if (!rsp.getResult().getRegion().getId().equals("CN")) {
                        CommonUtils.addSysIntMap(mActivity,"com.tordavia.android.SHARED_GUIDE_COMPLETE",1);
                    }

                }else {
                    TordaviaToast.showToast(rsp.getError().getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getDailyDetail();
            }
        });
    }

    /**
     * onSuccess marks the end of the whole chain. The two onFailed overloads receive a plain
     * message or, after a login error, the error object.
     */
    public interface LoginResultListener {
        void onSuccess();
        void onFailed(String msg);
        void onFailed(ErrorInfor errorInfor);
    }
}
