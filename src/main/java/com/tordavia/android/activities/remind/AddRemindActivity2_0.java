/*
 * Builds the reminder form from intent extras. When editing, missing values are filled from the
 * existing reminder's type, time, repeat, pet and device, and the screen closes at once if no type
 * can be found. setupViews fills the form. Taps open a date picker or choice dialogs that write
 * planTime, advance and repeat, and saveRemind sends these with the other values as form fields.
 * The intent builders chain into one another, so every variant that passes a reminder goes through
 * the one that sets the edit flag. A server error shows as a toast and keeps the screen open.
 */
package com.tordavia.android.activities.remind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.remind.utils.ReminderUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.utils.ConvertTimeTypeUtil;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.widget.DateTimePickDialogUtil;
import com.tordavia.android.widget.SelectContentDialog;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Adds a reminder or edits one (editType 2, with the reminder passed in). A reminder has a type (a
 * custom type "9" also needs a name), a time, a repeat, an advance notice, notes, and optionally
 * a pet ("ALL_DEVICE" for every device) or a device. Saving or deleting posts RemindUpdatedEvent
 * and closes the screen.
 */
public class AddRemindActivity2_0 extends BaseActivity {

    private static final String EXTRA_DETAIL = "com.tordavia.android.EXTRA_REMINDDETAIL";
    private static final String EXTRA_TYPE = "com.tordavia.android.EXTRA_REMINDTYPE";
    private static final String EXTRA_EDIT_TYPE = "com.tordavia.android.EXTRA_EDIT_TYPE";
    private static final String EXTRA_REPEAT = "com.tordavia.android.EXTRA_REPEAT";
    private static final String EXTRA_REPEAT_TEXT = "com.tordavia.android.EXTRA_REPEAT_TEXT";
    private static final String EXTRA_PET_ID = "com.tordavia.android.EXTRA_PET_ID";
    private static final String EXTRA_DEVICE_ID = "com.tordavia.android.EXTRA_DEVICE_ID";
    private static final String EXTRA_DEVICE_TYPE = "com.tordavia.android.EXTRA_DEVICE_TYPE";
    private static final String EXTRA_FROM_INSTRUCTION = "com.tordavia.android.EXTRA_BOOLEAN";

    private RemindDetail remindDetail;
    private RemindType remindType;
    /**
     * 0 adds a reminder, anything else edits remindDetail.
     */
    private int editType;
    private String petId;
    /**
     * 0 means no device; saveRemind sends the device only when this is non-zero.
     */
    private long deviceId;
    private int deviceType;
    private boolean fromInstruction;
    /**
     * The chosen time as the ISO 8601 string that the date helpers parse; it is sent unchanged.
     */
    private String planTime;
    /**
     * A repeat code made of a count followed by a one-letter unit, e.g. "2w".
     */
    private String repeat;
    /**
     * An entry of ConvertTimeTypeUtil.advances. It starts at 0, and 0 is not sent.
     */
    private int advance;

    private EditText etRemindName;
    private TextView planTimeTv;
    private TextView advanceDateTv;
    private TextView repeatRemindTv;
    private EditText remarkEt;

    /**
     * Edits an existing reminder.
     */
    public static Intent newIntent(Context context, RemindDetail detail, int editType) {
        return newIntent(context, detail, null, null, editType);
    }

    /**
     * Edits an existing reminder with a repeat preset (its code, e.g. "2w", and its text).
     */
    public static Intent newIntent(Context context, RemindDetail detail, String repeat, String repeatText, int editType) {
        Intent intent = new Intent(context, AddRemindActivity2_0.class);
        intent.putExtra(EXTRA_DETAIL, detail);
        intent.putExtra(EXTRA_REPEAT, repeat);
        intent.putExtra(EXTRA_REPEAT_TEXT, repeatText);
        // A null reminder forces add mode whatever editType was passed, so the delete row stays
        // hidden.
        intent.putExtra(EXTRA_EDIT_TYPE, detail == null ? 0 : editType);
        return intent;
    }

    /**
     * Adds a reminder of a type for a pet (petId may be null).
     */
    public static Intent newIntent(Context context, String petId, RemindType type) {
        Intent intent = new Intent(context, AddRemindActivity2_0.class);
        intent.putExtra(EXTRA_PET_ID, petId);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    /**
     * Adds a reminder of a type for a pet ("ALL_DEVICE": every device) and a device.
     */
    public static Intent newIntent(Context context, String petId, RemindType type, long deviceId, int deviceType) {
        Intent intent = newIntent(context, petId, type);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        return intent;
    }

    /**
     * Adds (detail null) or edits a reminder of a device, with a repeat preset.
     */
    public static Intent newIntent(Context context, RemindDetail detail, RemindType type, String repeat, String repeatText, int deviceType, long deviceId) {
        // Passes edit type 2; with a null detail the chained builder still turns it into 0, i.e.
        // add mode.
        Intent intent = newIntent(context, detail, repeat, repeatText, 2);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        return intent;
    }

    /**
     * As above; fromInstruction (opened from a device's instructions) confirms the saving with a
     * toast, since that screen shows no reminder list.
     */
    public static Intent newIntent(Context context, RemindDetail detail, RemindType type, String repeat, String repeatText, int deviceType, long deviceId, boolean fromInstruction) {
        Intent intent = newIntent(context, detail, type, repeat, repeatText, deviceType, deviceId);
        intent.putExtra(EXTRA_FROM_INSTRUCTION, fromInstruction);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        remindDetail = (RemindDetail) intent.getSerializableExtra(EXTRA_DETAIL);
        remindType = (RemindType) intent.getSerializableExtra(EXTRA_TYPE);
        editType = intent.getIntExtra(EXTRA_EDIT_TYPE, 0);
        petId = intent.getStringExtra(EXTRA_PET_ID);
        deviceId = intent.getLongExtra(EXTRA_DEVICE_ID, 0);
        deviceType = intent.getIntExtra(EXTRA_DEVICE_TYPE, 0);
        fromInstruction = intent.getBooleanExtra(EXTRA_FROM_INSTRUCTION, false);
        repeat = intent.getStringExtra(EXTRA_REPEAT);
        // Extras win over the reminder: a type or repeat passed in is kept, and the reminder's
        // values only fill the gaps.
        if (remindDetail != null) {
            if (remindType == null) {
                remindType = remindDetail.getType();
            }
            planTime = remindDetail.getTime();
            if (repeat == null) {
                repeat = remindDetail.getRepeat();
            }
            if (remindDetail.getPet() != null) {
                petId = remindDetail.getPet().getId();
            }
            // Read through String.valueOf so that a missing (null) device simply fails to parse.
            if (deviceId == 0) {
                try {
                    deviceId = Long.parseLong(String.valueOf(remindDetail.getDeviceId()));
                    deviceType = Integer.parseInt(String.valueOf(remindDetail.getDeviceType()));
                } catch (NumberFormatException e) {
                    // If either value fails to parse, the device is dropped entirely, so an id is
                    // never sent without its type.
                    deviceId = 0;
                }
            }
        }
        // setupViews reads remindType without a check, so the screen closes here before any layout
        // is set.
        if (remindType == null) {
            finish();
            return;
        }
        setContentView(R.layout.fragment_add_remind);
    }

    @Override
    public void setupViews() {
        // editType 0 is add mode; any other value shows the settings title.
        setTitle(editType == 0 ? R.string.Add_reminder : R.string.Remind_setting);
        ConvertTimeTypeUtil.initDateType(this);
        ImageView typeImage = (ImageView) findViewById(R.id.type_image);
        ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                .url(remindType.getImg())
                .imageView(typeImage)
                .errorPic(R.drawable.default_image_middle)
                .build());
        TextView typeNameTv = (TextView) findViewById(R.id.type_name_tv);
        etRemindName = (EditText) findViewById(R.id.et_remind_name);
        // Only the custom type "9" takes a name of the user's own.
        if ("9".equals(remindType.getId())) {
            etRemindName.setVisibility(View.VISIBLE);
            typeNameTv.setVisibility(View.GONE);
            if (remindDetail != null) {
                etRemindName.setText(remindDetail.getName());
            }
        } else {
            typeNameTv.setText(remindType.getName());
        }
        planTimeTv = (TextView) findViewById(R.id.plan_time_tv);
        advanceDateTv = (TextView) findViewById(R.id.advance_date_tv);
        repeatRemindTv = (TextView) findViewById(R.id.repeat_remind_tv);
        remarkEt = (EditText) findViewById(R.id.remark_et);
        // A new reminder has no time yet, so the row keeps its layout text until one is picked.
        if (!TextUtils.isEmpty(planTime)) {
            planTimeTv.setText(DateUtil.getFormatDateFromString(planTime));
        }
        // The form always opens with no advance, matching the initial 0 of advance.
        advanceDateTv.setText(R.string.Not_advance);
        String repeatText = getIntent().getStringExtra(EXTRA_REPEAT_TEXT);
        // With no text given, the code ("2w") is shown in words as the reminder list shows it.
        if (TextUtils.isEmpty(repeatText) && !TextUtils.isEmpty(repeat) && repeat.length() > 1) {
            // Example: "2w" splits into count "2" and unit "w"; since 2 > 1, the plural unit word
            // is appended, giving "2" plus that word.
            String count = repeat.substring(0, repeat.length() - 1);
            repeatText = count + ReminderUtils.getDateUnit(this, repeat.substring(repeat.length() - 1), Integer.parseInt(count) > 1);
        }
        // Order of preference: the given text, then the derived text, then the raw code (a
        // one-character code is not derived), then the no-repeat label when there is no code.
        repeatRemindTv.setText(TextUtils.isEmpty(repeatText) ? (TextUtils.isEmpty(repeat) ? getString(R.string.No_remind) : repeat) : repeatText);
        if (remindDetail != null) {
            remarkEt.setText(remindDetail.getNotes());
        }
        // The device relation is fixed by the caller.
        findViewById(R.id.relevance_device_rl).setVisibility(View.GONE);
        findViewById(R.id.relevance_pet_line).setVisibility(View.GONE);
        TextView deleteRemindTv = (TextView) findViewById(R.id.delete_remind_tv);
        // Delete is offered only in edit mode and only for an existing reminder.
        deleteRemindTv.setVisibility(editType != 0 && remindDetail != null ? View.VISIBLE : View.GONE);
        deleteRemindTv.setOnClickListener(this);
        findViewById(R.id.plan_time_rl).setOnClickListener(this);
        findViewById(R.id.advance_remind_rl).setOnClickListener(this);
        findViewById(R.id.repeat_remind_rl).setOnClickListener(this);
        findViewById(R.id.tv_set_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.plan_time_rl) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // An existing time still ahead opens the picker there; a past one opens it at now.
            if (!TextUtils.isEmpty(planTime)) {
                try {
                    // A time already past, or one that fails to parse, leaves the picker at now.
                    if (DateUtil.parseISO8601Date(planTime).getTime() > System.currentTimeMillis()) {
                        calendar = DateUtil.convertToCanlendar(planTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new DateTimePickDialogUtil(this, calendar, (isPositive, dateTime) -> {
                if (isPositive) {
                    planTime = dateTime;
                    planTimeTv.setText(DateUtil.getFormatDateFromString(dateTime));
                }
            }).showDateTimePicKDialog();
        } else if (id == R.id.advance_remind_rl) {
            new SelectContentDialog(this, "", ConvertTimeTypeUtil.advanceList, (content, pos) -> {
                advanceDateTv.setText(content);
                // pos indexes both the labels and the values, so advanceList and advances must
                // stay in the same order.
                advance = ConvertTimeTypeUtil.advances[pos];
            }).show();
        } else if (id == R.id.repeat_remind_rl) {
            new SelectContentDialog(this, "", ConvertTimeTypeUtil.repeatList, (content, pos) -> {
                repeatRemindTv.setText(content);
                // The same pairing by index holds for repeatList and repeatStrs.
                repeat = ConvertTimeTypeUtil.repeatStrs[pos];
            }).show();
        } else if (id == R.id.tv_set_next) {
            saveRemind();
        } else if (id == R.id.delete_remind_tv) {
            deleteRemind();
        }
    }

    /**
     * Sends schedule/save. Optional values are left out when empty; the id only when editing.
     */
    private void saveRemind() {
        // The time is the only value every reminder must have.
        if (TextUtils.isEmpty(planTime)) {
            TordaviaToast.showToast(getString(R.string.Hint_select_schedule_time));
            return;
        }
        Map<String, String> map = new HashMap<>();
        // For the custom type, a blank or whitespace-only name blocks saving.
        if ("9".equals(remindType.getId())) {
            String name = etRemindName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                TordaviaToast.showToast(R.string.Please_add_remind_name);
                return;
            }
            map.put("name", name);
        }
        if (editType != 0 && remindDetail != null) {
            map.put("id", remindDetail.getId());
        }
        map.put("typeId", remindType.getId());
        map.put("time", planTime);
        if (!TextUtils.isEmpty(repeat)) {
            map.put("repeat", repeat);
        }
        if (advance != 0) {
            map.put("alarmBefore", String.valueOf(advance));
        }
        // ALL_DEVICE stands for every device and is not sent as a pet.
        if (!TextUtils.isEmpty(petId) && !"ALL_DEVICE".equals(petId)) {
            map.put("petId", petId);
        }
        String notes = remarkEt.getText().toString();
        if (!TextUtils.isEmpty(notes)) {
            map.put("notes", notes);
        }
        // deviceType goes along with the id; with no device, neither is sent.
        if (deviceId != 0) {
            map.put("deviceId", String.valueOf(deviceId));
            map.put("deviceType", String.valueOf(deviceType));
        }
        post(ApiTools.SAMPLE_API_SCHEDULE_SAVE, map, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showToast(rsp.getError().getMsg());
                } else {
                    if (fromInstruction) {
                        TordaviaToast.showTopToast(AddRemindActivity2_0.this, getString(R.string.Save_success_prompt), R.drawable.top_toast_success_icon, 0);
                    }
                    // false marks a save, while the delete uses true; the history list reloads on
                    // this event.
                    EventBus.getDefault().post(new RemindUpdatedEvent(false));
                    // RESULT_OK also tells a caller that started this screen for a result that
                    // something changed.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void deleteRemind() {
        Map<String, String> map = new HashMap<>();
        // Reached only through the delete row, which is visible only when remindDetail is set.
        map.put("id", remindDetail.getId());
        post(ApiTools.SAMPLE_API_SCHEDULE_REMOVE, map, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showToast(rsp.getError().getMsg());
                } else {
                    // true tells listeners that a reminder was removed.
                    EventBus.getDefault().post(new RemindUpdatedEvent(true));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
