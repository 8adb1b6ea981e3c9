/*
 * Keeps a local SugarORM table of Aqh1Record rows keyed by device id, and converts temperatures
 * between Celsius and Fahrenheit. Writes go through getOrCreateAqh1RecordByDeviceId, which returns
 * the stored row or a new unsaved one. Each store method therefore updates the existing row for
 * that device id, or inserts a new row when it calls save(). startActivityForAqh1SharedDeviceId
 * fetches a record from the server, saves it, then opens a screen with the device id as an extra.
 * The water temperature helpers take integer tenths of a degree Celsius.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils;

import android.app.Activity;
import android.content.Intent;

import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Device;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class Aqh1Utils {
    public final static String BROADCAST_AQH1_EVENT_CHANGE = "BROADCAST_AQH1_EVENT_CHANGE";
    public final static String BROADCAST_AQH1_STATE_CHANGE = "BROADCAST_AQH1_STATE_CHANGE";
    public final static String BROADCAST_AQH1_TIME_CHANGE = "BROADCAST_AQH1_TIME_CHANGE";
    public static final String BROADCAST_AQH1_SETTING_CHANGE = "BROADCAST_AQH1_SETTING_CHANGE";
    public static final String BROADCAST_AQH1_CHANGE_NAME = "BROADCAST_AQH1_CHANGE_NAME";
    public static final String BROADCAST_AQH1_SHARE_CHANGE = "BROADCAST_AQH1_SHARE_CHANGE";
    public static final String BROADCAST_AQH1_DELETE = "BROADCAST_AQH1_DELETE";

    /**
     * Deletes every Aqh1Record row, whatever its device id.
     */
    public static void removeAllAqh1Record() {
        SugarRecord.deleteAll(Aqh1Record.class);
    }

    /**
     * Copies the server fields of item onto the row for item.getId() and saves it. Relation is
     * copied only when it is non-null, so a relation stored earlier survives an update that omits
     * it.
     */
    public static void storeAqh1RecordFromAqh1BindDevice(Aqh1Device item) {
        Aqh1Record aqh1Record = getOrCreateAqh1RecordByDeviceId(item.getId());
        aqh1Record.setCreatedAt(item.getCreatedAt());
        aqh1Record.setFirmware(item.getFirmware());
        aqh1Record.setHardware(item.getHardware());
        aqh1Record.setMac(item.getMac());
        aqh1Record.setSecret(item.getSecret());
        aqh1Record.setName(item.getName());
        aqh1Record.setUpdatedAt(item.getUpdatedAt());
        aqh1Record.setTimezone(item.getTimezone());
        aqh1Record.setSn(item.getSn());
        aqh1Record.setSettings(item.getSettings());
        aqh1Record.setSignupAt(item.getSignupAt());
        aqh1Record.setState(item.getState());
        aqh1Record.setShareOpen(item.getShareOpen());
        aqh1Record.setTypeCode(item.getTypeCode());
        aqh1Record.setAutoUpgrade(item.getAutoUpgrade());
        if (item.getRelation() != null) {
            aqh1Record.setRelation(item.getRelation());
        }
        aqh1Record.save();
    }

    /**
     * Returns the stored row for id, or a new row with only deviceId set. The new row is not
     * persisted until a caller calls save() on it.
     */
    public static Aqh1Record getOrCreateAqh1RecordByDeviceId(long id) {
        Aqh1Record aqh1Record = getAqh1RecordByDeviceId(id);
        if (aqh1Record == null) {
            aqh1Record = new Aqh1Record();
            aqh1Record.setDeviceId(id);
        }
        return aqh1Record;
    }

    public static Aqh1Record getAqh1RecordByDeviceId(long id) {
        // Returns null when no row matches; if several rows share a deviceId, first() returns only
        // one of them.
        return Select.from(Aqh1Record.class).where(Condition.prop("deviceId").eq(id)).first();
    }

    public static void startActivityForAqh1SharedDeviceId(final Activity activity, final Class cls, final long deviceId) {
        final Map<String, String> params = new HashMap<>();
        // The server call takes the id as a decimal string under the key "id".
        params.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().aqh1DeviceDetail(activity, params, new TordaviaCallback<Aqh1Record>() {
            @Override
            public void onSuccess(Aqh1Record aqh1Record) {
                // The returned record is saved before the activity starts, so the row is already
                // in the local table when the new screen is launched with only the id.
                aqh1Record.save();
                Intent intent = new Intent(activity, cls);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                // On failure no activity is started; the server message is shown and an empty
                // string is posted under the tag "feederShareError".
                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "feederShareError");
            }
        });
    }

    /**
     * Overwrites the fields of the row's existing state object in place and saves the row, so
     * getState() on the row must be non-null. The wifi fields are replaced only when the incoming
     * state has a wifi object; otherwise the previous values stay.
     */
    public static Aqh1Record storeAqh1RecordState(long deviceId, Aqh1DeviceState deviceState) {
        Aqh1Record Aqh1Record = getOrCreateAqh1RecordByDeviceId(deviceId);
        Aqh1Record.getState().setOta(deviceState.getOta());
        Aqh1Record.getState().setOverall(deviceState.getOverall());
        Aqh1Record.getState().setPim(deviceState.getPim());
        Aqh1Record.getState().setPower(deviceState.getPower());

        Aqh1Record.getState().setErrorCode(deviceState.getErrorCode());
        Aqh1Record.getState().setErrorLevel(deviceState.getErrorLevel());
        Aqh1Record.getState().setErrorDetail(deviceState.getErrorDetail());
        Aqh1Record.getState().setErrorMsg(deviceState.getErrorMsg());

        if (deviceState.getWifi() != null) {
            Aqh1Record.getState().getWifi().setSsid(deviceState.getWifi().getSsid());
            Aqh1Record.getState().getWifi().setBssid(deviceState.getWifi().getBssid());
            Aqh1Record.getState().getWifi().setRsq(deviceState.getWifi().getRsq());
        }



        Aqh1Record.getState().setLeftTime(deviceState.getLeftTime());
        Aqh1Record.getState().setLivePower(deviceState.getLivePower());
        Aqh1Record.getState().setLiveTemp(deviceState.getLiveTemp());
        Aqh1Record.getState().setMode(deviceState.getMode());
        Aqh1Record.getState().setStatus(deviceState.getStatus());

        Aqh1Record.getState().setFinalTemp(deviceState.getFinalTemp());
        Aqh1Record.getState().setTemp(deviceState.getTemp());

        Aqh1Record.save();
        return Aqh1Record;
    }

    /**
     * Does the same field-by-field copy as the Aqh1DeviceState overload, but for
     * Aqh1DeviceStateRsp, so a change to one copy should be made in both.
     */
    public static Aqh1Record storeAqh1RecordState(long deviceId, Aqh1DeviceStateRsp deviceState) {
        Aqh1Record Aqh1Record = getOrCreateAqh1RecordByDeviceId(deviceId);
        Aqh1Record.getState().setOta(deviceState.getOta());
        Aqh1Record.getState().setOverall(deviceState.getOverall());
        Aqh1Record.getState().setPim(deviceState.getPim());
        Aqh1Record.getState().setPower(deviceState.getPower());

        Aqh1Record.getState().setErrorCode(deviceState.getErrorCode());
        Aqh1Record.getState().setErrorLevel(deviceState.getErrorLevel());
        Aqh1Record.getState().setErrorDetail(deviceState.getErrorDetail());
        Aqh1Record.getState().setErrorMsg(deviceState.getErrorMsg());

        if (deviceState.getWifi() != null) {
            Aqh1Record.getState().getWifi().setSsid(deviceState.getWifi().getSsid());
            Aqh1Record.getState().getWifi().setBssid(deviceState.getWifi().getBssid());
            Aqh1Record.getState().getWifi().setRsq(deviceState.getWifi().getRsq());
        }



        Aqh1Record.getState().setLeftTime(deviceState.getLeftTime());
        Aqh1Record.getState().setLivePower(deviceState.getLivePower());
        Aqh1Record.getState().setLiveTemp(deviceState.getLiveTemp());
        Aqh1Record.getState().setMode(deviceState.getMode());
        Aqh1Record.getState().setStatus(deviceState.getStatus());

        Aqh1Record.getState().setFinalTemp(deviceState.getFinalTemp());
        Aqh1Record.getState().setTemp(deviceState.getTemp());

        Aqh1Record.save();
        return Aqh1Record;
    }

    /**
     * Deletes the row whose deviceId equals the argument; if no such row exists, nothing happens.
     */
    public static void removeAqh1Device(long tordaviaId) {
        SugarRecord device = getAqh1RecordByDeviceId(tordaviaId);
        if (device != null) {
            device.delete();
        }
    }

    public static List<Aqh1Record> getAllAqh1Device() {
        return Select.from(Aqh1Record.class).list();
    }



    /**
     * 摄氏度转换华氏度
     */
    public static float CentigradeToFahrenheit(float centigrade) {
        // Example: 25 gives 25 * 1.8 + 32 = 77.
        return centigrade * 1.8f + 32;
    }

    /**
     * 华氏度转换摄氏度
     */
    public static float FahrenheitToCentigrade(float Fahrenheit) {
        // Example: 77 gives (77 - 32) / 1.8 = 25.
        return (Fahrenheit - 32) / 1.8f;
    }

    /**
     * Rounds to the nearest half by looking at the fraction above the floor. Below 0.25 it rounds
     * down, from 0.25 to under 0.75 it goes to .5, and from 0.75 up it goes to the next whole
     * number. Using floor makes negative values behave the same way: -1.3 has floor -2 and
     * fraction 0.7, so it gives -1.5.
     */
    public static float roundToNearestHalf(float f) {
        float floor = (float) Math.floor(f);
        float decimalPart = f - floor;

        if (decimalPart < 0.25) {
            return floor;
        } else if (decimalPart >= 0.25 && decimalPart < 0.75) {
            return floor + 0.5f;
        } else {
            return floor + 1;
        }
    }


    /**
     * 转换水温的摄氏度为华氏度
     *
     * @param centigrade 摄氏度
     * @return 华氏度
     */
    public static float temp2FahrenheitTemp(int centigrade) {
        // The input is in tenths of a degree: 255 becomes 25.5 °C, then 77.9 °F. Multiplying by
        // 10, rounding and dividing by 10 keeps one decimal place.
        return (float) Math.round(CentigradeToFahrenheit(centigrade / 10f) * 10f) / 10f;
    }

    /**
     * 转换水温的摄氏度为华氏度
     *
     * @return 华氏度
     */
    public static String temp2FahrenheitTempStr(int centigrade) {
        // Does the same conversion as temp2FahrenheitTemp but returns text, so 200 gives "68.0".
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.1f", CentigradeToFahrenheit(centigrade / 10f));
    }


    public static int correctTempCelsiusToFahrenheit(float temp){

        // Applies only the 1.8 factor, without the 32 offset, and rounds to an int: 5 gives 9.
        return Math.round(temp * 1.8f);
    }

    public static int correctTempFahrenheitToCelsius(float temp){
        // Divides by 1.8 and rounds: 9 gives 5, and 10 gives round(5.56) = 6.
        return Math.round(temp / 1.8f);
    }


}
