/*
 * Shows a device's history as a vertical timeline in a RecyclerView, one row per record with a
 * time, a text, an icon, a status image and a swipe-to-delete button. setData turns raw
 * T4DeviceRecord objects into display records through getT4HistroyRecord, which picks text from
 * getDesContent, getLightContentByStartReason and calDurationTime, and icons from getIconResByType
 * and getNewImageResByType. setHistoryRecord instead takes records that are already built. Both
 * replace the shared items list, set the time zone of the shared dateFormat and call
 * notifyDataSetChanged. onBindViewHolder then reads items by position, and an empty list is drawn
 * as a single placeholder row.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4HistroyRecord;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class T4HomeHistoryRecordAdapter extends RecyclerView.Adapter<T4HomeHistoryRecordAdapter.BaseRecordViewHolder> {
    /**
     * Used to inflate rows, look up strings and colours, and convert dp to pixels, so every method
     * that builds text or views depends on it being set by a constructor.
     */
    public Context mContext;
    /**
     * Display records in row order: position n of the list is row n. setData fills it with one
     * entry per device record, in the same order as dataList. setHistoryRecord replaces it
     * wholesale.
     */
    public ArrayList<T4HistroyRecord> items;
    /**
     * When true, bound rows never allow swiping and setData leaves firstPetInIndex at -1. Only the
     * first constructor sets it, so the listener constructor always leaves it false.
     */
    public boolean isShared;

    /**
     * Receives delete clicks from the swipe menu. It may be null, in which case clicks are
     * ignored.
     */
    public OnClickListener listener;
    public float timezone = 8;

    /**
     * Index in dataList of the first record whose event type is 10, or -1 when there is none or
     * the adapter is shared. setData recomputes it on every call.
     */
    public int firstPetInIndex;

    /**
     * 0 selects kilograms and any other value selects pounds. Each type 10 record that has a
     * weight refreshes it from the logged-in user's settings. When no login result is available,
     * the previous value, starting at 0, is kept.
     */
    public int weightUnit;

    /**
     * Raw records from the last setData call. setHistoryRecord does not touch it, so after that
     * call it may no longer line up with items.
     */
    public List<T4DeviceRecord> dataList;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<T4DeviceRecord> getDataList() {
        return dataList;
    }

    public void setDataList(List<T4DeviceRecord> dataList) {
        this.dataList = dataList;
    }

    public int getFirstPetInIndex() {
        return firstPetInIndex;
    }

    public void setFirstPetInIndex(int firstPetInIndex) {
        this.firstPetInIndex = firstPetInIndex;
    }

    /**
     * Shared by all rows to print timestamps as hours and minutes. Until setData or
     * setHistoryRecord sets a zone, it uses the device's default zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    /**
     * Zone last handed to setData or setHistoryRecord, the same one applied to dateFormat.
     */
    public TimeZone timeZone;

    /**
     * No listener is set here, so delete clicks do nothing until setListener is called.
     */
    public T4HomeHistoryRecordAdapter(Context context, boolean mShared) {
        mContext = context;
        items = new ArrayList<>();
        isShared = mShared;
    }

    /**
     * isShared stays false, so rows may swipe according to each record.
     */
    public T4HomeHistoryRecordAdapter(Context context, OnClickListener listener) {
        this.listener = listener;
        mContext = context;
        items = new ArrayList<>();
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds items from dataList in order, so dataList must not be null. Text is resolved now,
     * so string resources and the user's weight unit are read at this point rather than at bind
     * time. hintMsg is copied into every record. firstPetInIndex is worked out after
     * notifyDataSetChanged, so anything that reads it during that notification still sees the old
     * value.
     */
    public void setData(List<T4DeviceRecord> dataList, float timezone, TimeZone timeZone, String hintMsg) {
        this.dataList = dataList;
        this.timeZone = timeZone;
        // Rows bound after this print HH:mm in the given zone; rows bound earlier keep their text
        // until they are bound again.
        dateFormat.setTimeZone(timeZone);
        items.clear();
        for (T4DeviceRecord deviceRecord : dataList) {
            items.add(getT4HistroyRecord(deviceRecord, hintMsg));
        }
        notifyDataSetChanged();
        // Reset first, so a list with no type 10 record, or a shared adapter, ends at -1.
        firstPetInIndex = -1;
        if (!isShared) {
            // Stops at the first match. For event types [5, 10, 10] the result is 1.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getEventType() == 10) {
                    firstPetInIndex = i;
                    return;
                }
            }
        }
    }

    /**
     * Takes records that are already built, with no text resolution. The float is stored in
     * timezone and the TimeZone drives dateFormat. dataList and firstPetInIndex are left
     * unchanged.
     */
    public void setHistoryRecord(List<T4HistroyRecord> histroyRecords, float timezone, TimeZone timeZone) {
        this.timezone = timezone;
        this.timeZone = timeZone;
        dateFormat.setTimeZone(timeZone);
        items.clear();
        items.addAll(histroyRecords);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller that changes it must notify the adapter itself.
     */
    public ArrayList<T4HistroyRecord> getData() {
        return items;
    }


    /**
     * View type -1 only occurs when items is empty, and then gets the empty-state layout. Every
     * other type gets the record row.
     */
    @Override
    @NonNull
    public BaseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != -1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_t4_history_record_item, parent, false);
            return new HistoryRecordViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_t3_history_record_empty, parent, false);
            return new HistoryRecordEmptyViewHolder(view);
        }
    }

    /**
     * The placeholder row has nothing to bind. For record rows, position is final and captured by
     * the delete handler and by the layout listener, which use it to pick the record and the
     * connector layout.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseRecordViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (!(holder instanceof HistoryRecordViewHolder)) {
            return;
        }
        // Reached only when items is non-empty, so position is within bounds.
        final T4HistroyRecord t4HistroyRecord = items.get(position);
        // A shared adapter disables swiping on every row whatever the record says.
        if (!isShared) {
            ((HistoryRecordViewHolder) holder).swipeMenuLayout.setSwipeEnable(t4HistroyRecord.isSwipeEnable());
        } else {
            ((HistoryRecordViewHolder) holder).swipeMenuLayout.setSwipeEnable(false);
        }
        // A preset date-time string wins. Otherwise the timestamp is treated as seconds; for
        // example 3600 in a UTC zone prints 01:00.
        if (t4HistroyRecord.getDateTime() != null) {
            ((HistoryRecordViewHolder) holder).tvHistoryRecordTime.setText(t4HistroyRecord.getDateTime());
        } else {
            ((HistoryRecordViewHolder) holder).tvHistoryRecordTime.setText(dateFormat.format(t4HistroyRecord.getTimestamp() * 1000L));
        }
        ((HistoryRecordViewHolder) holder).tvDel.setOnClickListener(v -> {
            // A handler is set on every bind, replacing the one left on a recycled row, so the
            // click always reports this row's record.
            if (listener != null) {
                listener.onDelClick(t4HistroyRecord, position);
            }
        });
        ((HistoryRecordViewHolder) holder).tvHistoryRecordContent.setText(t4HistroyRecord.getContent());
        ((HistoryRecordViewHolder) holder).ivRecordIcon.setImageResource(t4HistroyRecord.getLeftIcon());
        // A state image id of 0 means the record has no status icon, and GONE removes its space
        // from the row.
        if (t4HistroyRecord.getStateImage() == 0) {
            ((HistoryRecordViewHolder) holder).ivRecordState.setVisibility(View.GONE);
        } else {
            ((HistoryRecordViewHolder) holder).ivRecordState.setVisibility(View.VISIBLE);
            ((HistoryRecordViewHolder) holder).ivRecordState.setImageResource(t4HistroyRecord.getStateImage());
        }
        // The last row hides its lower connector so the timeline ends at its dot. A single row
        // hides both connectors.
        if (position != items.size() - 1) {
            ((HistoryRecordViewHolder) holder).llHistoryRecordPointDefault.setVisibility(View.VISIBLE);
        } else {
            ((HistoryRecordViewHolder) holder).llHistoryRecordPointDefault.setVisibility(View.INVISIBLE);
        }
        // The first row hides its upper connector so the timeline starts at its dot.
        if (position != 0) {
            ((HistoryRecordViewHolder) holder).llHistoryRecordPointTop.setVisibility(View.VISIBLE);
        } else {
            ((HistoryRecordViewHolder) holder).llHistoryRecordPointTop.setVisibility(View.INVISIBLE);
        }
        ((HistoryRecordViewHolder) holder).tvHistoryRecordContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // A new listener is added on every bind. Each removes itself after its first run, so
            // one recycled row does not pile up redraws.
            @Override
            public void onGlobalLayout() {
                // This runs after layout because the dash count depends on the measured text
                // height. Text no taller than 31dp gets a single 3dp stub and returns straight
                // away, its listener removed too, or the stub's own layout would call it again.
                if (((HistoryRecordViewHolder) holder).tvHistoryRecordContent.getHeight() <= ArmsUtils.dip2px(mContext, 31)) {
                    ((HistoryRecordViewHolder) holder).llHistoryRecordPoint.removeAllViews();
                    // The container is cleared first, so a recycled row never keeps dashes from a
                    // taller record.
                    View view0 = new View(mContext);
                    LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ArmsUtils.dip2px(mContext, 1.5f), ArmsUtils.dip2px(mContext, 3));
                    view0.setLayoutParams(params0);
                    view0.setBackgroundColor(mContext.getResources().getColor(R.color.latest_comment_bg));
                    ((HistoryRecordViewHolder) holder).llHistoryRecordPoint.addView(view0);
                    ((HistoryRecordViewHolder) holder).tvHistoryRecordContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                } else {
                    // number of dashes that fill the timeline next to the content text
                    int pointCount = (((((HistoryRecordViewHolder) holder).tvHistoryRecordContent.getHeight()) - (ArmsUtils.dip2px(mContext, 31)) - ArmsUtils.dip2px(mContext, 6)) / ArmsUtils.dip2px(mContext, 10));
                    // Shows the container when dashes fit. It is never hidden here, so it keeps
                    // whatever visibility it had before.
                    if (pointCount > 0) {
                        ((HistoryRecordViewHolder) holder).llHistoryRecordPoint.setVisibility(View.VISIBLE);
                    }
                    ((HistoryRecordViewHolder) holder).llHistoryRecordPoint.removeAllViews();
                    // On the last row the tall branch adds nothing, leaving the container empty
                    // below the final dot.
                    if (position != (items.size() - 1)) {
                        // Top 3dp stub with a 4dp gap before the first full dash.
                        View view0 = new View(mContext);
                        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ArmsUtils.dip2px(mContext, 1.5f), ArmsUtils.dip2px(mContext, 3));
                        params0.bottomMargin = ArmsUtils.dip2px(mContext, 4);
                        view0.setLayoutParams(params0);
                        view0.setBackgroundColor(mContext.getResources().getColor(R.color.latest_comment_bg));
                        ((HistoryRecordViewHolder) holder).llHistoryRecordPoint.addView(view0);
                        // With n dashes the column is 3+4 + 10n + 3 dp tall. For n = 4 that is
                        // 50dp.
                        for (int i = 0; i < pointCount; i++) {
                            View view = new View(mContext);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ArmsUtils.dip2px(mContext, 1.5f), ArmsUtils.dip2px(mContext, 6));
                            params.bottomMargin = ArmsUtils.dip2px(mContext, 4);
                            view.setLayoutParams(params);
                            view.setBackgroundColor(mContext.getResources().getColor(R.color.latest_comment_bg));
                            ((HistoryRecordViewHolder) holder).llHistoryRecordPoint.addView(view);
                        }
                        // Closing 3dp stub with no margin, so the column ends flush.
                        View view1 = new View(mContext);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ArmsUtils.dip2px(mContext, 1.5f), ArmsUtils.dip2px(mContext, 3));
                        view1.setLayoutParams(params1);
                        view1.setBackgroundColor(mContext.getResources().getColor(R.color.latest_comment_bg));
                        ((HistoryRecordViewHolder) holder).llHistoryRecordPoint.addView(view1);
                    }
                }

                ((HistoryRecordViewHolder) holder).tvHistoryRecordContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Builds one display record. Type 10 is a pet visit, type 17 a light event, and everything
     * else goes through getDesContent, which returns an empty string for types it does not list.
     * Type 10 records must carry content, since their fields are read without a null check. The
     * visit length is the content's timeOut minus timeIn, formatted by calDurationTime.
     */
    public final T4HistroyRecord getT4HistroyRecord(T4DeviceRecord deviceRecord, String hintMsg) {
        String showContent = "";
        if (deviceRecord.getEventType() == 10) {
            // The pet text gets a weight clause only when a weight is present.
            if (deviceRecord.getContent().getPetWeight() != null) {
                LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
                if (loginResult != null) {
                    weightUnit = loginResult.getSettings().getUnit();
                }
                // The weight is divided by 1000 in float arithmetic. For example 4520 becomes 4.52
                // and prints as 4.5 in kg, or goes through CommonUtil.KgToLb in lb. String.format
                // uses the default locale, so the decimal separator follows the device.
                double weight = deviceRecord.getContent().getPetWeight() * 1.0f / 1000f;
                String unitText = weightUnit == 0 ? String.format("%.1f", weight) : String.format("%.1f", CommonUtil.KgToLb(weight));
                unitText += weightUnit == 0 ? mContext.getResources().getString(R.string.Unit_kg) : mContext.getResources().getString(R.string.Unit_lb);
                // autoClear 2 adds the interval prompt and 5 adds the disturb prompt. Any other
                // value stops after the weight clause.
                if (deviceRecord.getContent().getAutoClear() == 2) {
                    showContent = mContext.getResources().getString(R.string.T3_history_record_pet_into_prompt, calDurationTime(deviceRecord.getContent().getTimeOut(), deviceRecord.getContent().getTimeIn()))
                            + mContext.getResources().getString(R.string.T3_history_record_pet_into_with_weight_prompt, unitText) + mContext.getResources().getString(R.string.T3_history_record_pet_into_interval_prompt);
                } else {
                    if (deviceRecord.getContent().getAutoClear() == 5) {
                        showContent = mContext.getResources().getString(R.string.T3_history_record_pet_into_prompt, calDurationTime(deviceRecord.getContent().getTimeOut(), deviceRecord.getContent().getTimeIn()))
                                + mContext.getResources().getString(R.string.T3_history_record_pet_into_with_weight_prompt, unitText) + mContext.getResources().getString(R.string.T4_history_record_pet_into_disturb_prompt);
                    } else {
                        showContent = mContext.getResources().getString(R.string.T3_history_record_pet_into_prompt, calDurationTime(deviceRecord.getContent().getTimeOut(), deviceRecord.getContent().getTimeIn()))
                                + mContext.getResources().getString(R.string.T3_history_record_pet_into_with_weight_prompt, unitText);
                    }
                }
            } else {
                // Same autoClear choice as above, but with no weight clause.
                if (deviceRecord.getContent().getAutoClear() == 2) {
                    showContent = mContext.getResources().getString(R.string.T3_history_record_pet_into_prompt, calDurationTime(deviceRecord.getContent().getTimeOut(), deviceRecord.getContent().getTimeIn()))
                            + mContext.getResources().getString(R.string.T3_history_record_pet_into_interval_prompt);
                } else {
                    if (deviceRecord.getContent().getAutoClear() == 5) {
                        showContent = mContext.getResources().getString(R.string.T3_history_record_pet_into_prompt, calDurationTime(deviceRecord.getContent().getTimeOut(), deviceRecord.getContent().getTimeIn()))
                                + mContext.getResources().getString(R.string.T4_history_record_pet_into_disturb_prompt);
                    } else {
                        showContent = mContext.getResources().getString(R.string.T3_history_record_pet_into_prompt, calDurationTime(deviceRecord.getContent().getTimeOut(), deviceRecord.getContent().getTimeIn()));
                    }
                }
            }
        } else if(deviceRecord.getEventType() == 17){
            if (deviceRecord.getContent() != null){
                showContent = getLightContentByStartReason(deviceRecord.getContent().getResult());
            }
            else{
                showContent = mContext.getResources().getString(R.string.K3_light_record_on_prompt);
            }
        }
        else{
            showContent = getDesContent(deviceRecord);
        }
        // Passes the text, the raw timestamp, the left icon, the state image, whether the event
        // type is 10, the content's timeOut (0 when content is null) and hintMsg.
        T4HistroyRecord item = new T4HistroyRecord(showContent, deviceRecord.getTimestamp(), getIconResByType(deviceRecord), getNewImageResByType(deviceRecord), deviceRecord.getEventType() == 10,
                deviceRecord.getContent() != null ? deviceRecord.getContent().getTimeOut() : 0, hintMsg);
        return item;
    }

    /**
     * Maps each outcome to finished, terminated or error. Type 17 counts missing content or result
     * 0 as finished and 1 as terminated. Type 8 counts results 0 and 3 as finished and 1 and 4 as
     * terminated. Types 5 to 7 count 0 as finished and 1 and 3 as terminated. Every other result
     * is an error. Types not listed get the finish icon. Types 5 to 8 need non-null content.
     */
    public final int getImageResByType(T4DeviceRecord deviceRecord) {
        switch (deviceRecord.getEventType()) {
            case 17:
                if (deviceRecord.getContent() == null){
                    return R.drawable.t4_reset_finish_icon;
                }
                if (deviceRecord.getContent().getResult() == 0){
                    return R.drawable.t4_reset_finish_icon;
                }
                else if (deviceRecord.getContent().getResult() == 1){
                    return R.drawable.t4_device_record_terminater_small_icon;
                }
                else{
                    return R.drawable.t4_reset_error_icon;
                }

            case 8:
                if (deviceRecord.getContent().getResult() == 0 || deviceRecord.getContent().getResult() == 3) {
                    return R.drawable.t4_reset_finish_icon;
                } else if (deviceRecord.getContent().getResult() == 1 || deviceRecord.getContent().getResult() == 4) {
                    return R.drawable.t4_device_record_terminater_small_icon;
                } else {
                    return R.drawable.t4_reset_error_icon;
                }

            case 5:
            case 6:
            case 7:
                if (deviceRecord.getContent().getResult() == 0) {
                    return R.drawable.t4_reset_finish_icon;
                } else if (deviceRecord.getContent().getResult() == 1 || deviceRecord.getContent().getResult() == 3) {
                    return R.drawable.t4_device_record_terminater_small_icon;
                } else {
                    return R.drawable.t4_reset_error_icon;
                }
        }
        return R.drawable.t4_history_finish_icon;
    }

    /**
     * Left icon chosen by event type alone, so content is never read. Unlisted types share the
     * type 10 icon.
     */
    public final int getIconResByType(T4DeviceRecord deviceRecord) {
        switch (deviceRecord.getEventType()) {
            case 5:
                return R.drawable.t4_device_record_clean_icon;
            case 6:
                return R.drawable.t4_device_record_smooth_icon;
            case 7:
                return R.drawable.t4_device_record_reset_icon;
            case 8:
                return R.drawable.t4_device_record_deodorization_icon;
            case 10:
                return R.drawable.t4_toilet_end_icon;
            case 17:
                return R.drawable.k3_light_record_icon;
            default:
                return R.drawable.t4_toilet_end_icon;
        }
    }

    /**
     * Status image used for new records. Type 17 shows the light icon for missing content or
     * result 0. Type 8 shows the deodorize icon for results 0 and 3. Types 5 to 7 show the finish
     * icon for result 0. Any other result of these types shows the error icon. Type 10 always gets
     * its own icon, and unlisted types get the finish icon.
     */
    public final int getNewImageResByType(T4DeviceRecord deviceRecord) {
        switch (deviceRecord.getEventType()) {
            case 17:
                if (deviceRecord.getContent() == null || deviceRecord.getContent().getResult() == 0){
                    return R.drawable.history_light_icon;
                }
                else{
                    return R.drawable.history_error_icon;
                }

            case 8:
                if (deviceRecord.getContent().getResult() == 0 || deviceRecord.getContent().getResult() == 3) {
                    return R.drawable.history_deo_icon;
                } else {
                    return R.drawable.history_error_icon;
                }

            case 5:
            case 6:
            case 7:
                if (deviceRecord.getContent().getResult() == 0) {
                    return R.drawable.history_finish_icon;
                } else {
                    return R.drawable.history_error_icon;
                }
            case 10:
                return R.drawable.history_left_icon;
        }
        return R.drawable.history_finish_icon;
    }

    /**
     * Text for types 5 to 8, all of which need non-null content. Any other type returns an empty
     * string.
     */
    public final String getDesContent(T4DeviceRecord deviceRecord) {
        String content = "";
        switch (deviceRecord.getEventType()) {
            case 5:
                // On success the box-full suffix comes before the litter suffix, so a record with
                // both flags gets both, in that order.
                if (deviceRecord.getContent().getResult() == 0) {
                    if (deviceRecord.getContent().isBoxFull() && deviceRecord.getContent().isSandLack()) {
                        content = getCleanContentByStartReason(deviceRecord.getContent().getResult(), deviceRecord.getContent().getStartReason(), calDurationTime(deviceRecord.getTimestamp(), deviceRecord.getContent().getStartTime()), deviceRecord.getContent().getErr()) + mContext.getResources().getString(R.string.T3_history_record_clean_complete_box_full_prompt) + mContext.getResources().getString(R.string.T3_history_record_clean_complete_cat_litter_prompt);
                    } else if (deviceRecord.getContent().isBoxFull()) {
                        content = getCleanContentByStartReason(deviceRecord.getContent().getResult(), deviceRecord.getContent().getStartReason(), calDurationTime(deviceRecord.getTimestamp(), deviceRecord.getContent().getStartTime()), deviceRecord.getContent().getErr()) + mContext.getResources().getString(R.string.T3_history_record_clean_complete_box_full_prompt);
                    } else if (deviceRecord.getContent().isSandLack()) {
                        content = getCleanContentByStartReason(deviceRecord.getContent().getResult(), deviceRecord.getContent().getStartReason(), calDurationTime(deviceRecord.getTimestamp(), deviceRecord.getContent().getStartTime()), deviceRecord.getContent().getErr()) + mContext.getResources().getString(R.string.T3_history_record_clean_complete_cat_litter_prompt);
                    } else {
                        content = getCleanContentByStartReason(deviceRecord.getContent().getResult(), deviceRecord.getContent().getStartReason(), calDurationTime(deviceRecord.getTimestamp(), deviceRecord.getContent().getStartTime()), deviceRecord.getContent().getErr());
                    }
                } else {
                    // A failed or cancelled clean has no suffix; its text comes from the result,
                    // start reason and error code.
                    content = getCleanContentByStartReason(deviceRecord.getContent().getResult(), deviceRecord.getContent().getStartReason(), calDurationTime(deviceRecord.getTimestamp(), deviceRecord.getContent().getStartTime()), deviceRecord.getContent().getErr());
                }
                break;
            case 6:
                // Results 0, 1 and 2 have text. Any other result leaves the string empty.
                if (deviceRecord.getContent().getResult() == 0) {
                    content = mContext.getResources().getString(R.string.T3_history_record_dumping_complete_prompt);
                } else if (deviceRecord.getContent().getResult() == 1) {
                    content = mContext.getResources().getString(R.string.T3_history_record_dumping_terminate_prompt);
                } else if (deviceRecord.getContent().getResult() == 2) {
                    // Switching on a null String throws NullPointerException, so a type 6 record
                    // with result 2 needs a non-null err. Unknown codes fall to the generic error
                    // text.
                    switch (deviceRecord.getContent().getErr()) {
                        case "hallT":
                            content = mContext.getResources().getString(R.string.T3_history_record_dumping_hallt_error_prompt);
                            break;
                        case "falldown":
                            content = mContext.getResources().getString(R.string.T3_history_record_dumping_fall_down_error_prompt);
                            break;
                        case "full":
                            content = mContext.getResources().getString(R.string.T3_history_record_dumping_full_error_prompt);
                            break;
                        default:
                            content = mContext.getResources().getString(R.string.T3_history_record_dumping_error_prompt);
                            break;
                    }
                }
                break;
            case 7:
                // Same shape as type 6 but with reset strings. Results above 2 stay empty, and
                // result 2 needs a non-null err.
                if (deviceRecord.getContent().getResult() == 0) {
                    content = mContext.getResources().getString(R.string.T3_history_record_reset_complete_prompt);
                } else if (deviceRecord.getContent().getResult() == 1) {
                    content = mContext.getResources().getString(R.string.T3_history_record_reset_terminate_prompt);
                } else if (deviceRecord.getContent().getResult() == 2) {
                    switch (deviceRecord.getContent().getErr()) {
                        case "hallT":
                            content = mContext.getResources().getString(R.string.T3_history_record_reset_hallt_error_prompt);
                            break;
                        case "falldown":
                            content = mContext.getResources().getString(R.string.T3_history_record_reset_fall_down_error_prompt);
                            break;
                        case "full":
                            content = mContext.getResources().getString(R.string.T3_history_record_reset_full_error_prompt);
                            break;
                        default:
                            content = mContext.getResources().getString(R.string.T3_history_record_reset_error_prompt);
                            break;
                    }
                }
                break;
            case 8:
                // Result and start reason together pick the text.
                content = getDeodorantContentByStartReason(deviceRecord.getContent().getResult(), deviceRecord.getContent().getStartReason());
                break;
        }
        return content;
    }

    /**
     * Result codes 0, 1, 2, 5, 6 and 7 each have their own string. 3, 4 and any other value give
     * an empty string.
     */
    public String getLightContentByStartReason(int result) {
        String content = "";
        switch (result){
            case 0:
                return mContext.getResources().getString(R.string.K3_light_record_on_prompt);
            case 1:
                return mContext.getResources().getString(R.string.T4_control_light_result1);
            case 2:
                return mContext.getResources().getString(R.string.T4_control_light_result2);
            case 5:
                return mContext.getResources().getString(R.string.T4_control_light_result3);
            case 6:
                return mContext.getResources().getString(R.string.T4_control_light_result4);
            case 7:
                return mContext.getResources().getString(R.string.T4_control_light_result5);
        }
        return content;
    }


    /**
     * Outer switch on result, inner on start reason: 1 gives the timing text, 2 and 3 give the
     * manual text, and 0 or any other reason gives an empty string. Results 0 and 3 both read as
     * complete. For example result 4 with start reason 2 gives the manual cancel text. A result
     * outside 0 to 7 also gives an empty string.
     */
    private String getDeodorantContentByStartReason(int result, int startReason) {
        String content = "";
        switch (result) {
            case 0:
            case 3:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T3_history_record_timing_deodorant_complete_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T3_history_record_manual_deodorant_complete_prompt);
                        break;
                    case 0:
                    default:
                        break;
                }
                break;
            case 2:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T3_history_record_timing_deodorant_error_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T3_history_record_manual_deodorant_error_prompt);
                        break;
                    case 0:
                    default:
                        break;
                }
                break;
            case 4:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T4_history_record_timing_deodorant_cancel_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T4_history_record_manual_deodorant_cancel_prompt);
                        break;
                    case 0:
                    default:
                        break;
                }
                break;
            case 1:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T4_history_record_timing_deodorant_terminate_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T4_history_record_manual_deodorant_terminate_prompt);
                        break;
                    case 0:
                    default:
                        break;
                }
                break;
            case 5:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T4_history_record_timing_deodorant_without_k3_error_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T4_history_record_manual_deodorant_without_k3_error_prompt);
                        break;
                    case 0:
                    default:
                        break;
                }
                break;
            case 6:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T4_history_record_timing_deodorant_k3_offline_error_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T4_history_record_manual_deodorant_k3_offline_error_prompt);
                        break;
                    case 0:
                    default:
                        break;
                }
                break;
            case 7:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T4_history_record_timing_deodorant_low_power_error_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T4_history_record_manual_deodorant_low_power_error_prompt);
                        break;
                    case 0:
                    default:
                        break;
                }
                break;
        }
        return content;
    }

    /**
     * Outer switch on result, inner on start reason: 1 timing, 2 and 3 manual, 0 automatic. Unlike
     * the deodorant texts, reason 0 has its own text here. Reasons outside 0 to 3, and results
     * outside 0 to 4, give an empty string.
     */
    private String getCleanContentByStartReason(int result, int startReason, String durationTime, String errorCode) {
        String content = "";
        switch (result) {
            case 0:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T3_history_record_timing_clean_complete_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T3_history_record_manual_clean_complete_prompt);
                        break;
                    case 0:
                        content = mContext.getResources().getString(R.string.T3_history_record_auto_clean_complete_prompt);
                        break;
                    default:
                        break;
                }
                break;
            // Only result 2 reads errorCode, and a null code there throws NullPointerException
            // from the string switch.
            case 2:
                switch (startReason) {
                    case 1:
                        switch (errorCode) {
                            case "hallT":
                                content = mContext.getResources().getString(R.string.T3_history_record_timing_clean_hallt_error_prompt);
                                break;
                            case "falldown":
                                content = mContext.getResources().getString(R.string.T3_history_record_timing_clean_fall_down_error_prompt);
                                break;
                            case "full":
                                content = mContext.getResources().getString(R.string.T3_history_record_timing_clean_full_error_prompt);
                                break;
                            default:
                                content = mContext.getResources().getString(R.string.T3_history_record_timing_clean_error_prompt);
                                break;
                        }
                        break;
                    case 2:
                    case 3:
                        switch (errorCode) {
                            case "hallT":
                                content = mContext.getResources().getString(R.string.T3_history_record_manual_clean_hallt_error_prompt);
                                break;
                            case "falldown":
                                content = mContext.getResources().getString(R.string.T3_history_record_manual_clean_fall_down_error_prompt);
                                break;
                            case "full":
                                content = mContext.getResources().getString(R.string.T3_history_record_manual_clean_full_error_prompt);
                                break;
                            default:
                                content = mContext.getResources().getString(R.string.T3_history_record_manual_clean_error_prompt);
                                break;
                        }
                        break;
                    case 0:
                        switch (errorCode) {
                            case "hallT":
                                content = mContext.getResources().getString(R.string.T3_history_record_auto_clean_hallt_error_prompt);
                                break;
                            case "falldown":
                                content = mContext.getResources().getString(R.string.T3_history_record_auto_clean_fall_down_error_prompt);
                                break;
                            case "full":
                                content = mContext.getResources().getString(R.string.T3_history_record_auto_clean_full_error_prompt);
                                break;
                            default:
                                content = mContext.getResources().getString(R.string.T3_history_record_auto_clean_error_prompt);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T3_history_record_timing_clean_cancel_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T3_history_record_manual_clean_cancel_prompt);
                        break;
                    case 0:
                        content = mContext.getResources().getString(R.string.T3_history_record_auto_clean_cancel_prompt);
                        break;
                    default:
                        break;
                }
                break;
            // Result 4 uses the same full-box texts that result 2 shows for error code full.
            case 4:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T3_history_record_timing_clean_full_error_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T3_history_record_manual_clean_full_error_prompt);
                        break;
                    case 0:
                        content = mContext.getResources().getString(R.string.T3_history_record_auto_clean_full_error_prompt);
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (startReason) {
                    case 1:
                        content = mContext.getResources().getString(R.string.T3_history_record_timing_clean_terminate_prompt);
                        break;
                    case 2:
                    case 3:
                        content = mContext.getResources().getString(R.string.T3_history_record_manual_clean_terminate_prompt);
                        break;
                    case 0:
                        content = mContext.getResources().getString(R.string.T3_history_record_auto_clean_terminate_prompt);
                        break;
                    default:
                        break;
                }
                break;
        }
        return content;
    }

    /**
     * Only two types exist: -1 for the lone placeholder of an empty list, and 7 for every record
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return items.size() == 0 ? -1 : 7;
    }

    /**
     * An empty list still reports one row, so the placeholder layout appears in its place.
     */
    @Override
    public int getItemCount() {
        return items.size() == 0 ? 1 : items.size();
    }

    /**
     * Treats the difference as seconds and splits it into hours, minutes and seconds, leaving out
     * zero parts. For example 3725 gives 1 hour, 2 minutes and 5 seconds, joined with their unit
     * strings and no spaces. A difference of zero or less gives an empty string, because every
     * part is then zero or negative. zh_CN uses the short hour unit and every other language the
     * full one; minutes and seconds always use the short units.
     */
    public String calDurationTime(long endTime, long startTime) {
        long iTime = endTime - startTime;
        long mTime = iTime / 60;
        long sTime = iTime % 60;
        int hour = (int) (mTime / 60);
        int minute = (int) (mTime % 60);
        int second = (int) (sTime);
        String language = UserInforUtils.getLanguageLocaleString(mContext);
        if ("zh_CN".equalsIgnoreCase(language)) {
            return (hour > 0 ? hour + mContext.getResources().getString(R.string.Unit_hour_short) : "") + (minute > 0 ? minute + mContext.getResources().getString(R.string.Unit_minute_short) : "") + (second > 0 ? second + mContext.getResources().getString(R.string.Unit_second_short) : "");
        } else {
            return (hour > 0 ? hour + mContext.getResources().getString(R.string.Unit_hour) : "") + (minute > 0 ? minute + mContext.getResources().getString(R.string.Unit_minute_short) : "") + (second > 0 ? second + mContext.getResources().getString(R.string.Unit_second_short) : "");
        }
    }

    /**
     * Listener
     */
    public interface OnClickListener {
        void onViewClick(T4HistroyRecord deviceRecord, int position);

        /**
         * Called from a row's delete button with the record and the position captured when that
         * row was bound.
         */
        void onDelClick(T4HistroyRecord t4HistroyRecord, int position);
    }

    /**
     * Item ViewHolder
     **/
    public static class BaseRecordViewHolder extends RecyclerView.ViewHolder {

        /**
         * Common base so onCreateViewHolder can return either the record row or the placeholder.
         */
        public BaseRecordViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Looks up all child views once per row, so onBindViewHolder only sets their content.
     */
    public static class HistoryRecordViewHolder extends BaseRecordViewHolder {
        public TextView tvHistoryRecordTime;
        public ImageView ivRecordIcon;

        public TextView tvHistoryRecordContent;

        public LinearLayout llHistoryRecordPoint;

        public LinearLayout llHistoryRecordPointTop;

        public LinearLayout llHistoryRecordPointDefault;

        public ImageView ivRecordState;

        public SwipeMenuLayout swipeMenuLayout;
        public TextView tvDel;

        public HistoryRecordViewHolder(View itemView) {
            super(itemView);
            tvHistoryRecordTime = itemView.findViewById(R.id.tv_history_record_time);
            ivRecordIcon = itemView.findViewById(R.id.iv_record_icon);
            tvHistoryRecordContent = itemView.findViewById(R.id.tv_history_record_content);
            llHistoryRecordPoint = itemView.findViewById(R.id.ll_history_record_point);
            llHistoryRecordPointDefault = itemView.findViewById(R.id.ll_history_record_point_default);
            llHistoryRecordPointTop = itemView.findViewById(R.id.ll_history_record_point_top);
            ivRecordState = itemView.findViewById(R.id.iv_record_state);
            tvDel = itemView.findViewById(R.id.tv_del);
            swipeMenuLayout = itemView.findViewById(R.id.sml_layout);
            // Swipe direction flips when CommonUtils.isLanguageIsIw() returns true, and is fixed
            // at creation, not at each bind.
            swipeMenuLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());
        }
    }

    /**
     * Placeholder row with no views to fill, and onBindViewHolder returns before touching it.
     */
    public static class HistoryRecordEmptyViewHolder extends BaseRecordViewHolder {

        public HistoryRecordEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


}
