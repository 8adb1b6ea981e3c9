/*
 * Reminder helpers shared by the reminder screens. getDateUnit turns a one-letter period code into
 * a localized singular or plural unit word. complete posts the reminder's id to the
 * schedule-complete endpoint and parses the reply as a BaseRsp. If the reply carries an error, its
 * message is shown as a toast; otherwise a RemindUpdatedEvent is posted on the default EventBus
 * for subscribers to react to.
 */
package com.tordavia.android.activities.remind.utils;

import android.app.Activity;
import android.content.Context;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.remind.RemindUpdatedEvent;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;
import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ReminderUtils {

    /**
     * Only W, D, M and Y are matched, in either case; any other code, including an empty string,
     * returns an empty unit. A null code throws, because a switch on a String calls hashCode.
     * Example: ("m", true) returns the Unit_months string.
     */
    public static String getDateUnit(Context context, String dateUnit, boolean isPlural) {
        String unit = "";
        switch (dateUnit) {
            case "W":
            case "w":
                unit = isPlural ? context.getString(R.string.Unit_weeks) : context.getString(R.string.Unit_week);
                break;
            case "D":
            case "d":
                unit = isPlural ? context.getString(R.string.Unit_days) : context.getString(R.string.Unit_day);
                break;
            case "M":
            case "m":
                unit = isPlural ? context.getString(R.string.Unit_months) : context.getString(R.string.Unit_month);
                break;
            case "Y":
            case "y":
                unit = isPlural ? context.getString(R.string.Unit_years) : context.getString(R.string.Unit_year);
                break;
        }
        return unit;
    }

    /**
     * Completes the reminder on the server through "schedule/complete"; on success the reminder
     * screens reload on RemindUpdatedEvent.
     */
    public static void complete(Activity activity, RemindDetail remind) {
        Map<String, String> params = new HashMap<>();
        params.put("id", remind.getId());
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_SCHEDULE_COMPLETE, params, new AsyncHttpRespHandler(activity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // An HTTP success alone does not mean the reminder was completed; the error field
                // of the parsed body decides which branch runs.
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showToast(rsp.getError().getMsg());
                } else {
                    EventBus.getDefault().post(new RemindUpdatedEvent(false));
                }
            }
        });
    }
}
