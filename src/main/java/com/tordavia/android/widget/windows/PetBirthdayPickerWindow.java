/*
 * Birthday editor for a pet: the picker starts at the stored birth date, or today if it cannot be
 * parsed, and is capped at today. Each date change recomputes the age label. Save posts the new
 * date to pet/updatepetprops. Only a successful response without an error updates the cached pet,
 * broadcasts it, notifies the listener and closes the window; an error response shows a toast and
 * leaves the window open.
 */
package com.tordavia.android.widget.windows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.PetRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PetBirthdayPickerWindow extends BaseTordaviaSettingWindow implements DatePicker.OnDateChangedListener {

    private DatePicker datePicker;
    private TextView ageTextView;
    private Pet mPet;
    private onDateSelectListener mListener;

    public PetBirthdayPickerWindow(Context context, Pet pet, onDateSelectListener listener) {
        super(context, true);
        this.mListener = listener;
        this.mPet = pet;
        datePicker = getContentView().findViewById(R.id.DatePicker);
        ageTextView = getContentView().findViewById(R.id.age);
        datePicker.setMaxDate(System.currentTimeMillis());

        // A null or unparseable birth string falls back to today, which shows the under-one age
        // text.
        Date birthDate = null;
        try {
            birthDate = DateUtil.parseISO8601Date(this.mPet.getBirth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (birthDate == null) {
            birthDate = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthDate);
        // Passing this as the change listener makes every date change refresh the age label
        // through onDateChanged.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                PetBirthdayPickerWindow.this
        );

        setAgeText(birthDate);
        setTitle(R.string.Birth);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.layout_birthday_picker, null, false);
    }

    @Override
    public void onSaved() {
        updatePetBirth();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // DatePicker months are zero-based, so 1 is added before parsing, e.g. 2020, 0, 5
            // gives "2020-01-05"; a parse failure leaves the old age text.
            setAgeText(DateUtil.parseISO8601Date(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any age of 1 or more uses the formatted text with the number and unit, e.g. " 3 " plus the
     * unit string; 0 or below shows the under-one text.
     */
    private void setAgeText(Date dateOfBirth) {
        int age = CommonUtil.getAgeByBirthday(dateOfBirth);
        if (age > 0) {
            ageTextView.setText(getContentView().getContext().getString(R.string.Pet_age_format, " " + String.valueOf(age) + " " + getContentView().getContext().getString(R.string.Unit_ages)));
        } else {
            ageTextView.setText(getContentView().getContext().getString(R.string.Pet_age_under_one));
        }
    }

    /**
     * The body sends kv as a one-field JSON object such as {"birth":"2020-01-05"} plus petId; the
     * context must be an Activity because of the cast for the response handler.
     */
    private void updatePetBirth() {
        String date = String.format(Locale.ROOT, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        Map<String, String> params = new HashMap<>();
        params.put("kv", String.format("{\"birth\":\"%s\"}", date));
        params.put("petId", mPet.getId());
        AsyncHttpUtil.post("pet/updatepetprops", params, new AsyncHttpRespHandler((Activity) context, true) {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                PetRsp petRsp = gson.fromJson(responseResult, PetRsp.class);
                if (petRsp.getError() != null) {
                    TordaviaToast.showShortToast(PetBirthdayPickerWindow.this.context, petRsp.getError().getMsg());
                } else {
                    // On success, the cache is updated, the new pet is kept for the broadcast, and
                    // the listener gets the picker's zero-based month before the window closes.
                    UserInforUtils.updateDogInformation(petRsp.getResult(), 3);
                    mPet = petRsp.getResult();
                    sendUpdateDogBroadcast();
                    if (mListener != null) {
                        mListener.onDateSelect(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }
                    PetBirthdayPickerWindow.this.dismiss();
                }
            }
        }, false);
    }

    /**
     * Local broadcast carrying the updated pet and a true flag, so receivers in this process can
     * refresh their pet data.
     */
    private void sendUpdateDogBroadcast() {
        Intent broadcast = new Intent();
        broadcast.putExtra("com.tordavia.android.EXTRA_DOG", mPet);
        broadcast.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
        broadcast.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    public interface onDateSelectListener {
        void onDateSelect(int year, int month, int day);
    }
}
