/*
 * Shows the toilet-use times recorded before a device's cleaning event. The event, device id and
 * type code come from the intent or from saved state. bindPresenter passes the ids to the
 * presenter and asks for records keyed by the event's start time. setupView then receives the
 * device record, builds the list and writes a header with the event time. getToiletRecordByClean
 * receives the list items and puts them in the adapter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerCleanEventTimePointComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CleanEventTimePointContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CleanEventItemVO;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.CleanEventTimePointPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.adapter.CleanEventTimePointAdapter;
import com.tordavia.android.app.BaseBindingActivity;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityCleanEventTimePointBinding;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CleanEventTimePointActivity extends BaseBindingActivity<ActivityCleanEventTimePointBinding, CleanEventTimePointPresenter>
        implements CleanEventTimePointContract.View {
    private long deviceId;
    private int typeCode;
    /**
     * The event that anchors the list. It is null if the extra is missing, and bindPresenter then
     * makes no request.
     */
    private T6EventInfo eventInfo;
    /**
     * Created in setupView only when a record arrives; getToiletRecordByClean fills it.
     */
    private CleanEventTimePointAdapter timePointAdapter;
    /**
     * Device record whose actual time zone is used to format the header time.
     */
    private T6Record record;

    /**
     * Stores the three values under the same keys that onActivityCreate and onSaveInstanceState
     * use. The event goes in as a Serializable extra.
     */
    public static Intent newIntent(Context context, T6EventInfo info, long deviceId, int typeCode){
        Intent intent = new Intent(context,CleanEventTimePointActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE",typeCode);
        intent.putExtra("com.tordavia.android.EXTRA_DATA",info);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCleanEventTimePointComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_clean_event_time_point;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so values written in onSaveInstanceState
        // survive recreation.
        if(savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
            eventInfo = (T6EventInfo) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DATA");

        } else if (getIntent() != null){
            // Absent extras default to 0 for both numbers and to null for the event.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE",0);
            eventInfo = (T6EventInfo) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DATA");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        outState.putSerializable("com.tordavia.android.EXTRA_DATA", eventInfo);
    }

    @Override
    public void bindPresenter() {
        // initParam runs before the request so the presenter has the device and type. The request
        // is skipped when the event or its content is absent.
        mPresenter.initParam(deviceId,typeCode);
        if(eventInfo != null && eventInfo.getContent() != null){
            mPresenter.getToiletRecordByClean(eventInfo.getContent().getStartTime());
        }
    }

    @Override
    public void setupView(T6Record record) {
        this.setTitle(R.string.Toilet_times);
        mBinding.toolbarTitle.setText(getString(R.string.Toilet_times));
        this.record = record;
        // With a null record the title is still set, but no adapter or list is created.
        if(this.record == null){
            return;
        }
        // The adapter starts with an empty list and receives its items later through
        // getToiletRecordByClean.
        timePointAdapter = new CleanEventTimePointAdapter(getActivity(),new ArrayList<>(),this.record);
        mBinding.rvToiletTime.setAdapter(timePointAdapter);
        mBinding.rvToiletTime.setLayoutManager(new LinearLayoutManager(this));
        // Picks the anchor time. Type 10 uses the content's time-in, type 7 with result 5 uses the
        // event timestamp, and other cases use the content start time. Without content it stays 0.
        // For example, type 7 with result 3 takes getStartTime().
        long startTime = 0;
        if (eventInfo.getEventType() == 10) {
            if(eventInfo.getContent() != null ){
                startTime = eventInfo.getContent().getTimeIn();
            }
        } else {
            if(eventInfo.getContent() != null){
                if (eventInfo.getEventType() == 7) {
                    // result 5 uses the event timestamp instead of the content start time
                    if (eventInfo.getContent().getResult() != null && eventInfo.getContent().getResult() == 5) {
                        startTime = eventInfo.getTimestamp();
                    } else {
                        startTime = eventInfo.getContent().getStartTime();
                    }
                } else {
                    startTime = eventInfo.getContent().getStartTime();
                }
            }
        }
        // The time is formatted in the record's actual time zone and placed into the
        // Toilet_times_before_clean text.
        String timeIn = TimeUtils.getInstance().timeStampToTimeStringWithUnit(this, startTime, this.record.getActualTimeZone());
        String eventPointDes = getResources().getString(R.string.Toilet_times_before_clean, timeIn);
        mBinding.tvEventTitle.setText(eventPointDes);
    }

    @Override
    public void getToiletRecordByClean(List<CleanEventItemVO> list) {
        // A null list leaves the adapter's current items unchanged.
        if(list != null){
            timePointAdapter.setDataList(list);
        }
    }

    /**
     * Returns this activity, which serves as the adapter's context.
     */
    public Activity getActivity() {
        return this;
    }
}
