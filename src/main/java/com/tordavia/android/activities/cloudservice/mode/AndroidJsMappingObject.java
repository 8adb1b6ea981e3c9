/*
 * Bridges page-navigation requests from JavaScript in a WebView to native callbacks. JavaScript
 * calls navigatePage with a numeric code and optional content, and both overloads funnel into
 * handlerNavigation. handlerNavigation logs the request, then first tries the code as a
 * NavigationType. Failing that, it maps the code onto a PARAM_TYPE constant by ordinal. The
 * matching OnJsClickListener method is then called, and content is passed on only where that
 * callback takes it.
 */
package com.tordavia.android.activities.cloudservice.mode;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

public class AndroidJsMappingObject {
    public Context context;
    public OnJsClickListener listener;

    /**
     * The order of these constants is the protocol: a code k selects the constant whose ordinal is
     * k + 1, so inserting or reordering constants changes which callback each code reaches.
     */
    public enum PARAM_TYPE {
        BACK,
        CLOSE_WEB_VIEW,
        MINE_CLOUD_SERVICE,
        TORDAVIA_CUSTOMER_SERVICE,
        SEE_SERVICE_DETAIL,
        DEVICE_HOME,
        EXCHANGE_CENTER,
        LOGIN_VALIDATION_PAGE
    }

    /**
     * Implementers must supply back and closeWebView; every other callback defaults to doing
     * nothing, so a code routed to an unimplemented callback has no effect.
     */
    public interface OnJsClickListener {
        void back();
        void closeWebView();
        //跳转到我的云服务
        default void mineCloudService(){}
        //跳转到在线客服
        default void tordaviaCustomerService(){}
        //查看服务详情
        default void seeServiceDetail(){}
        //返回设备首页
        default void goToDeviceHome(){}
        //跳转兑换中心
        default void goToExchangeCenter(String content){}
        //跳登录验证页面
        default void loginValidationPage(String content){}
        //跳转到个人资料检查项页面
        default void goToPageByPersonalInfoChecklist(NavigationType navigationType, String content){}
    }

    public AndroidJsMappingObject(Context context, OnJsClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only methods carrying this annotation can be called from JavaScript; this overload passes an
     * empty content string.
     */
    @JavascriptInterface
    public void navigatePage(int code) {
        handlerNavigation(code, "");
    }

    @JavascriptInterface
    public void navigatePage(int code, String content) {
        handlerNavigation(code, content);
    }

    public final void handlerNavigation(int code, String content) {
        TordaviaLog.e("====", "JS调用了Android的navigatePage方法,传值:" + code);
        TordaviaLog.d("JS调用了Android的navigatePage方法,content:" + content);
        LogcatStorageHelper.addLog("JS调用了Android的navigatePage方法,传值:" + code);

        // Personal-info codes such as 1001 are handled before the PARAM_TYPE chain; code 0 matches
        // Unknown and falls through.
        final NavigationType navigationType = NavigationType.fromCode(code);
        if (NavigationType.Unknown != navigationType) {
            //跳转到Android指定的页面
            listener.goToPageByPersonalInfoChecklist(navigationType, content);
            return;
        }

        // Worked mapping: code 0 gives 1, which is CLOSE_WEB_VIEW; code 6 gives 7, which is
        // LOGIN_VALIDATION_PAGE; BACK needs code -1. A code that matches none of these reaches no
        // callback.
        if (code + 1 == PARAM_TYPE.BACK.ordinal()) {
            //返回上一页
            listener.back();
        } else if (code + 1 == PARAM_TYPE.CLOSE_WEB_VIEW.ordinal()) {
            //关闭webview
            listener.closeWebView();
        } else if (code + 1 == PARAM_TYPE.MINE_CLOUD_SERVICE.ordinal()) {
            //我的云服务页面
            listener.mineCloudService();
        } else if (code + 1 == PARAM_TYPE.TORDAVIA_CUSTOMER_SERVICE.ordinal()) {
            //跳转到在线客服
            listener.tordaviaCustomerService();
        } else if (code + 1 == PARAM_TYPE.SEE_SERVICE_DETAIL.ordinal()) {
            //查看服务详情
            listener.seeServiceDetail();
        } else if (code + 1 == PARAM_TYPE.DEVICE_HOME.ordinal()) {
            //返回设备首页
            listener.goToDeviceHome();
        } else if (code + 1 == PARAM_TYPE.EXCHANGE_CENTER.ordinal()) {
            //跳转兑换中心
            listener.goToExchangeCenter(content);
        } else if (code + 1 == PARAM_TYPE.LOGIN_VALIDATION_PAGE.ordinal()) {
            //跳登录验证页面
            listener.loginValidationPage(content);
        }
    }
}
