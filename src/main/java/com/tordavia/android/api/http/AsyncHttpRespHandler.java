/*
 * Base loopj response handler that can show a cancelable loading dialog during a request, checks
 * each successful body, and keeps it in responseResult for the length of the callback. Bodies that
 * are empty, not JSON, or unparsable are replaced with a BaseRsp holding code 255 and a
 * network-failure message. Error codes 5 and 6 disconnect chat, cancel all requests and open
 * ReLoginDialogActivity, unless isDialogNeedShowing already reports true. Bodies can also be
 * replayed from and stored to ConfigCache under cacheFilePathString.
 */
package com.tordavia.android.api.http;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.chat.pim.IMChatController;
import com.tordavia.android.activities.common.ReLoginDialogActivity;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class AsyncHttpRespHandler extends AsyncHttpResponseHandler {
	/**
	 * Status code given to onSuccess when the body comes from the disk cache rather than the
	 * network, so callers can tell the two apart.
	 */
	public static final int STATUS_CODE_CACHE = 0xFFFF;
	public static final String TAG = "AsyncHttpRespHandler";
	public Activity context = null;
	public Gson gson = new Gson();
	public boolean showDialog = false;
	public String cacheFilePathString;

	/**
	 * Holds the body, or its replacement, from onSuccess until onFinish sets it back to null.
	 */
	public String responseResult;

	public AsyncHttpRespHandler() {
	}

	public AsyncHttpRespHandler(Activity context) {
		this.showDialog = false;
		this.context = context;
		init();
	}
	
	public AsyncHttpRespHandler(Activity context, boolean showDialog) {
		this.showDialog = showDialog;
		this.context = context;
		init();
	}

	public final void init() {

	}

	@Override
	public void onStart() {
		super.onStart();
		if (showDialog && context != null) {
			// Cancelling the dialog cancels the request (found by this handler as its tag); the
			// client then reports it through onCancel.
			setTag(this);
			LoadDialog.show(context, null, true, dialog -> AsyncHttpUtil.cancelRequest(this, true));
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		responseResult = null;
		if (showDialog && context != null && !context.isFinishing()) {
			LoadDialog.dismissDialog();
		}

	}

	@Override
	public void onCancel() {
		super.onCancel();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decoded with the platform default charset.
		String response = new String(responseBody);
		responseResult=response;
		TordaviaLog.d(TAG, "onSuccess: " + response);
		// A body must start with { or [ to be parsed; anything else, including an empty body, gets
		// the substitute response and skips the error-code handling.
		if (CommonUtils.isEmpty(response) || !(response.startsWith("{") || response.startsWith("["))) {
			BaseRsp rsp = new BaseRsp(255, context != null ? context.getString(R.string.Hint_network_failed) : "network error");
			responseResult = gson.toJson(rsp);
			return;
		}
        try {
            BaseRsp rsp = gson.fromJson(response, BaseRsp.class);
            if (rsp.getError() != null) {
				// The first branch uses this handler's own activity. Without one, the second
				// branch falls back to the first activity in the app manager's list, and does
				// nothing if that list is empty.
				if ((rsp.getError().getCode() == 5 || rsp.getError().getCode() == 6) && context != null && !queryLogout()) {
                    IMChatController.disconnect();
                    AsyncHttpUtil.cancelAllRequest();
					Intent intent = new Intent(context, ReLoginDialogActivity.class);
					intent.putExtra("Error_message", rsp.getError().getMsg());
					context.startActivity(intent);
				} else if (rsp.getError().getCode() == 5 || rsp.getError().getCode() == 6){
					List<Activity> list= ((BaseApplication)CommonUtils.getApplication()).getAppComponent().appManager().getActivityList();
					if (list != null && list.size() > 0) {
						if (!queryLogout()) {
                            IMChatController.disconnect();
                            AsyncHttpUtil.cancelAllRequest();
							Intent intent = new Intent(list.get(0), ReLoginDialogActivity.class);
							intent.putExtra("Error_message", rsp.getError().getMsg());
							list.get(0).startActivity(intent);
						}
					}
				}
				// Logs every response that carries an error object, whatever its code.
				LogcatStorageHelper.addLog(responseResult);
            }
        } catch (JsonSyntaxException e) {
            BaseRsp rsp = new BaseRsp(255, context!=null?context.getString(R.string.Hint_network_failed):"network error");
            responseResult = gson.toJson(rsp);
            LogcatStorageHelper.addLog("JsonSyntaxException:"+e.getMessage());
        } catch (Exception e){
            BaseRsp rsp = new BaseRsp(255, context!=null?context.getString(R.string.Hint_network_failed):"network error");
            responseResult= gson.toJson(rsp);
            LogcatStorageHelper.addLog("AsyncHttpRespHandler Exception:"+e.getMessage());
        }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
		TordaviaLog.d(TAG, "onFailure " + error);
		// The toast is suppressed while the relogin dialog is pending, and also when no activity
		// was given.
		if (context != null && !queryLogout()) {
			TordaviaToast.showShortToast(context, R.string.Hint_network_failed);
		}
	}

	public static boolean queryLogout() {
		return ReLoginDialogActivity.isDialogNeedShowing();
	}

	public static void dismissLogoutDialog() {
	}

	/**
	 * Replays a cached body through the normal success path with STATUS_CODE_CACHE and no headers;
	 * nothing is sent when the cache entry is empty, missing or stale.
	 */
	public void readCacheMessage() {
		String response = ConfigCache.getUrlCache(cacheFilePathString);
		if (!CommonUtils.isEmpty(response)) {
			sendSuccessMessage(STATUS_CODE_CACHE, null, response.getBytes());
		}
	}

	/**
	 * Only bodies without an error object are cached; the body must be JSON that Gson can parse
	 * into BaseRsp.
	 */
	public void writeCacheMessage(byte[] responseBody) {
		String data = new String(responseBody);
		BaseRsp rsp = new Gson().fromJson(data, BaseRsp.class);
		if (rsp.getError() == null) {
			ConfigCache.setUrlCache(new String(responseBody), cacheFilePathString);
		}
	}

	public void setCacheFilePathString(String cacheFilePathString) {
		this.cacheFilePathString = cacheFilePathString;
	}
}
