/*
 * Exposes navigatePage to WebView JavaScript through @JavascriptInterface. The method maps the
 * incoming page type to one of five listener callbacks and then logs the value it used.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tordavia.android.utils.TordaviaLog;

/*
*  处理  JS与Android 交互,
*  @JavascriptInterface
* */
public class AndroidJsMappingObject {
    public Context context;
    public OnJsClickListener listener;

    public AndroidJsMappingObject(Context context, OnJsClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @JavascriptInterface
    public  void navigatePage(int type){
        // The JavaScript value is shifted up by one before it is matched against enum ordinals. So
        // 0 calls closeWebView, 3 calls seeServiceDetail, and -1 reaches back. Any other value is
        // only logged.
        int tag = type + 1;
        if(tag == PARAM_TYPE.BACK.ordinal()){
            listener.back();
        }else if(tag == PARAM_TYPE.CLOSE_WEB_VIEW.ordinal()){
            listener.closeWebView();
        }else if(tag == PARAM_TYPE.MINE_CLOUD_SERVICE.ordinal()){
            listener.mineCloudService();
        }else if(tag == PARAM_TYPE.TORDAVIA_CUSTOMER_SERVICE.ordinal()){
            listener.tordaviaCustomerService();
        }else if(tag == PARAM_TYPE.SEE_SERVICE_DETAIL.ordinal()){
            listener.seeServiceDetail();
        }
        TordaviaLog.e("====","JS调用了Android的navigatePage方法,传值:" + tag);
    }

    /**
     * 回调监听
     */
    public interface OnJsClickListener{

        void back();
        void closeWebView();
        void mineCloudService();
        void tordaviaCustomerService();
        void seeServiceDetail();
    }

    /*
    *  js交互传递的页面类型
    * */
    public enum PARAM_TYPE{
        BACK, //返回
        CLOSE_WEB_VIEW,//关闭当前的WebView
        MINE_CLOUD_SERVICE, //我的云服务
        TORDAVIA_CUSTOMER_SERVICE,//小佩 客户服务
        SEE_SERVICE_DETAIL,//查看服务详情
    }
}
