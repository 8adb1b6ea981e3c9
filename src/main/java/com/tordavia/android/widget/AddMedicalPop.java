/*
 * Bottom popup that collects a condition text and a date, saves them as a medical record for
 * curPet, and notifies a listener. The constructor inflates the layout and wraps it in
 * BaseTordaviaWindow, and init wires the date picker and both buttons. show then anchors the
 * window at the bottom of the activity's decor view. The chosen date lives in mYear, mMonth and
 * mDay and is copied into timeTv. The confirm handler sends the text from timeTv, not the fields.
 * The listener is called on every button click and again after a successful save.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AddMedicalPop {
    private BaseTordaviaWindow mPopMenu;
    private Activity mActivity;
    private View contentView;
    private EditText conditionEt;
    private TextView timeTv;
    /**
     * -1 means unset; init replaces all three with today's date. mMonth is zero-based, as Calendar
     * and DatePicker both count months from 0.
     */
    private int mYear = -1;
    private int mMonth = -1;
    private int mDay = -1;
    private TextView valueTextView;
    private OnAddMedicalListener mListener;

    private Pet curPet;

    public AddMedicalPop(Activity context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_add_medical_view, null);
        mPopMenu = new BaseTordaviaWindow(context, contentView, false);
        this.mActivity = context;
        init(contentView);
        UserInforUtils.getCurrentLoginResult();
    }


    private void init(View v) {
        conditionEt = v.findViewById(R.id.condition_et);

        timeTv = (TextView) v.findViewById(R.id.time_tv);
        DatePicker mDatePicker = (DatePicker) v.findViewById(R.id.DatePicker);
        // The latest selectable date is now, so no future date can be chosen.
        mDatePicker.setMaxDate(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // mYear is still -1 the first time init runs, so this branch takes the current date.
        if (mYear < 1) {
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        mDatePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                // The month is shifted by one for display, and the fields are zero-padded:
                // monthOfYear 2 with day 9 shows as month 03, day 09.
                timeTv.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        });
        // Fills the label at once, since onDateChanged only fires when the user changes the
        // picker.
        timeTv.setText(String.format("%04d-%02d-%02d", mYear, mMonth + 1, mDay));

        v.findViewById(R.id.cancel_tv).setOnClickListener(onClickListener);
        v.findViewById(R.id.sure_tv).setOnClickListener(onClickListener);
    }

    public void show() {
        mPopMenu.setBackgroundDrawable(new BitmapDrawable());
        mPopMenu.setOutsideTouchable(true);
        mPopMenu.setFocusable(true);
        mPopMenu.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (mPopMenu != null)
            mPopMenu.dismiss();
    }

    public void setmListener(OnAddMedicalListener listener ) {
        this.mListener = listener;
    }

    public interface OnAddMedicalListener {
        void onAddMedical();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel does nothing here; both buttons then fall through to the dismiss and listener
            // call below.
            switch (v.getId()) {
                case R.id.cancel_tv:
                    break;
                case R.id.sure_tv:
                    String condition = conditionEt.getText().toString();
                    // The date sent is the yyyy-MM-dd text shown in timeTv.
                    String time = timeTv.getText().toString();
                    // An empty condition skips the request, but the popup still closes and the
                    // listener still fires.
                    if (!TextUtils.isEmpty(condition)) {
                        sendMedicalDetail(condition, time);
                    }
                    break;
            }
            dismiss();
            if (mListener != null) {
                mListener.onAddMedical();
            }
        }
    };

    private void sendMedicalDetail(String record, String time) {
        Map<String, String> params = new HashMap<>();
        params.put("detail", "" + record);
        params.put("happendAt", time);
        // curPet must be set before a save is confirmed, or getId throws a NullPointerException.
        params.put("petId", (curPet.getId()));
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_MEDICALRECORD_SAVE2, params, new AsyncHttpRespHandler(mActivity, true) {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // gson and responseResult are inherited from AsyncHttpRespHandler, and they are
                // read only after the super call has run.
                BaseRsp bean = gson.fromJson(responseResult, BaseRsp.class);
                // A non-null error object marks failure and its message is shown. Otherwise a
                // success toast appears and the listener is called a second time after the click.
                if (bean.getError() != null) {
                    TordaviaToast.showShortToast(mActivity, bean.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    TordaviaToast.showShortToast(mActivity, R.string.Add, R.drawable.toast_succeed);
                    if (mListener != null) {
                        mListener.onAddMedical();
                    }
                }

            }
        }, false);
    }
}
