/*
 * Edits the device's list of integer feeding start times, which are held in an Aqh1Record's
 * settings and shown through FeedTimeAdapter in a RecyclerView. initData reads the device id, type
 * and first-set flag from saved state or arguments, loads the record, and passes the id and type
 * to the presenter before setupViews binds the list. The adapter callbacks onAddCreate, onClick
 * and onDelete set isAddTime and clickPosition and open Aqh1TimePickerWindow, and onTimeSelect
 * then appends or replaces an entry, rejecting duplicates with a prompt window. The bottom button
 * saves the list and moves on in first-set mode, and otherwise hands it to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.adapter.FeedTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1FeedSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1FeedSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1FeedSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1FeedSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1TimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class Aqh1FeedSettingFragment extends BaseFragment<Aqh1FeedSettingPresenter> implements Aqh1FeedSettingContract.View,
        Aqh1TimePickerWindow.onTimeSelectListener, FeedTimeAdapter.OnClickListener, View.OnClickListener {
    /**
     * Host callback for the next step in first-set mode; set in onAttach only when the context
     * implements it, and cleared in onDetach.
     */
    private IFeederPromptListener mFeederPromptListener;
    /**
     * Host callback used by onNext to go back when not in first-set mode; it has the same lifetime
     * as mFeederPromptListener.
     */
    private Aqh1PromptListener aqh1PromptListener;
    InterceptRecyclerView rvCoreFeedTime;
    TextView tvLightTimeTip;
    TextView tvNext;
    /** 喂食次数过多提示*/
    private NewIKnowWindow feedTimeTooMuchWindow;
    /** 第一次添加时的提示*/
    private NewIKnowWindow feedTimeFirstWindow;
    /** 添加相同时间*/
    private NewIKnowWindow addSameTimeWindow;
    /**
     * Rebuilt by every setupViews call, so it always wraps the list read from the record at that
     * moment.
     */
    private FeedTimeAdapter feedTimeAdapter;

    /**
     * Working list changed by the add, edit and delete callbacks; setupViews replaces it with the
     * record's eating start times or an empty list, and tv_next saves or sends it.
     */
    private List<Integer> feedTimeList = new ArrayList<>();
    /**
     * Index of the entry being edited; onTimeSelect reads it only when isAddTime is false.
     */
    private int clickPosition;
    /**
     * True from onAddCreate until the next onTimeSelect, where it decides between appending and
     * replacing.
     */
    private boolean isAddTime;
    private int startTime;
    /**
     * Set after any time pick; in first-set mode the Next button does nothing until it is true.
     */
    private boolean isSetTime;
    /**
     * 是否首次设置
     * */
    private Boolean  isFirstSet;
    private boolean isBind;
    /**
     * Id taken from saved state or arguments; it is 0 when neither supplies one.
     */
    private long deviceId;
    private int deviceType;
    /**
     * Id actually used for loading and saving; it changes only when a non-zero deviceId arrives,
     * and onSaveInstanceState stores it.
     */
    private long mDeviceId;
    /**
     * Device record whose settings hold the feed times; setupViews, showTimeWindow (for its time
     * zone) and tv_next all need it after initData loads it.
     */
    Aqh1Record aqh1Record;
    public static Aqh1FeedSettingFragment newInstance() {
        return new Aqh1FeedSettingFragment();
    }

    /**
     * Passes the id, type and first-set flag under the same keys that initData and
     * onSaveInstanceState read and write.
     */
    public static Aqh1FeedSettingFragment newInstance(long deviceId, int deviceType,boolean isFirstSet) {
        Aqh1FeedSettingFragment feedSettingFragment = new Aqh1FeedSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE",isFirstSet);
        feedSettingFragment.setArguments(bundle);
        return feedSettingFragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with a module wrapping this view, and injects the presenter
        // that initData and onClick call.
        DaggerAqh1FeedSettingComponent
                .builder()
                .appComponent(appComponent)
                .aqh1FeedSettingModule(new Aqh1FeedSettingModule(this))
                .build()
                .inject(this);
    }
    @Override
    @Nullable
    public View initView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment framework.
        View view1 = inflater.inflate(R.layout.fragment_aqh1_feed_setting, view, false);
        initViews(view1);
        return view1;
    }

    private void initViews(View view1) {
        tvLightTimeTip = view1.findViewById(R.id.tv_light_time_tip);
        tvNext = view1.findViewById(R.id.tv_next);
        rvCoreFeedTime = view1.findViewById(R.id.rv_core_feed_time);

        // Both clickable views are routed to onClick(View).
        tvLightTimeTip.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state takes priority over arguments, so a recreated fragment reuses the id stored
        // by onSaveInstanceState.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            // The flag is filled only while still null, so a value this instance already holds is
            // kept.
            if (isFirstSet == null) isFirstSet = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE");
        }else {
            if (getArguments() != null) {
                deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
                deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
                if (isFirstSet == null) isFirstSet = getArguments().getBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE",false);
            }
        }
        // keep the previous device id when none was passed in
        if (deviceId != 0){
            mDeviceId = deviceId;
        }
        // The record must be loaded before setupViews, which reads its settings.
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(mDeviceId);

        mPresenter.initParams(mDeviceId, deviceType);
        rvCoreFeedTime.setLayoutManager(new LinearLayoutManager(getContext()));
        setupViews();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores mDeviceId rather than deviceId, so an id kept across a zero argument survives
        // recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE", isFirstSet);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_next:
                // In first-set mode the list is written into the record, saved, and onNext
                // forwards to the host; otherwise the presenter receives the list to update.
                if(isFirstSet){
                    if (isSetTime) {
                        aqh1Record.getSettings().setEatingStartTime(feedTimeList);
                        aqh1Record.save();
                        onNext();
                    }
                }else {
                    mPresenter.updateFeedTime(feedTimeList);
                }
                break;
            case R.id.tv_light_time_tip:

                break;
            default:break;
        }
    }

    private void setupViews() {
        // The adapter and feedTimeList both start from the record's eating start times, and
        // feedTimeList falls back to an empty list when that value is null.
        feedTimeAdapter = new FeedTimeAdapter(aqh1Record.getSettings().getEatingStartTime(), getContext(), this);
        rvCoreFeedTime.setAdapter(feedTimeAdapter);
        if (aqh1Record.getSettings().getEatingStartTime() != null) {
            feedTimeList = aqh1Record.getSettings().getEatingStartTime();
        } else {
            feedTimeList = new ArrayList<>();
        }
        // The button reads Next or Save; in first-set mode it is gray while the list is empty and
        // blue otherwise, and onTimeSelect turns it blue after a pick.
        if (isFirstSet){
            tvNext.setText(getString(R.string.Next));
            if (feedTimeList.size() == 0) {
                aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
                tvNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            }else {
                tvNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            }
        }else {
            tvNext.setText(getString(R.string.Save));
            tvNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
        }
    }

    @Override
    public void onTimeSelect(int startTime) {
        // Add mode appends unless the time is already listed; with [480, 720], picking 720 opens
        // the same-time window and leaves the list unchanged, while picking 1080 gives [480, 720,
        // 1080].
        if (isAddTime) {
            isAddTime = false;
            if (feedTimeList.contains(startTime)){
                openAddSameTimeWindow();
            }else {
                feedTimeList.add(startTime);
            }
            feedTimeAdapter.setDataList(feedTimeList);
        } else {
            // Edit mode replaces the entry at clickPosition, but the check covers the whole list,
            // so picking the entry's own unchanged value also opens the same-time window.
            if (feedTimeList.contains(startTime)){
                openAddSameTimeWindow();
            }else {
                feedTimeList.set(clickPosition, startTime);
            }
            feedTimeAdapter.setDataList(feedTimeList);
        }
        // These run even when a duplicate was rejected, so the button turns blue and saving is
        // enabled anyway.
        isSetTime = true;
        this.startTime = startTime;
        tvNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
    }

    private void showTimeWindow(int i) {
        // The picker opens preset to the given time in the record's actual time zone and is
        // anchored on the activity's decor view.
        Aqh1TimePickerWindow feedTimeSettingWindow = new Aqh1TimePickerWindow(this.getActivity().getApplicationContext(),true,this);
        feedTimeSettingWindow.setTextColor(R.color.text_content_color, R.color.w5_main_blue);
        feedTimeSettingWindow.setTime(i, aqh1Record.getActualTimeZone());
        feedTimeSettingWindow.show(getActivity().getWindow().getDecorView());
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each listener is kept only if the host implements that interface; otherwise it stays
        // null and onNext skips it.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
        if (context instanceof Aqh1PromptListener) {
            aqh1PromptListener = (Aqh1PromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener = null;
        aqh1PromptListener = null;
    }
    @Override
    public void onNext() {
        // First-set mode advances the host flow; otherwise the host goes back to its previous
        // view.
        if (isFirstSet){
            if (mFeederPromptListener != null) {
                mFeederPromptListener.onNext();
            }
        }else{
            if (aqh1PromptListener != null){
                aqh1PromptListener.backLastView();
            }
        }
    }
    @Override
    public void showMessage(@NonNull String message) {
        // Shows the message as a top toast with a warning icon.
        TordaviaToast.showTopToast(getContext(), message,R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void hideLoading() {

    }
    @Override
    public void showLoading() {

    }
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);

    }
    @Override
    public void killMyself() {

    }
    @Override
    public void setData(Object data) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment can be hidden and shown without being recreated, so the list and adapter
        // are rebuilt from the record each time it becomes visible.
        if (!hidden){
            setupViews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * 格式化时间
     */
    private String minutesToHour(int zongshu) {
        String h = "";
        String m = "";
        if(zongshu>=0){
            if (zongshu<1440) {
                h = Integer.toString(zongshu / 60);
                m = Integer.toString(zongshu % 60);
            } else {
                h = Integer.toString((zongshu-1440) / 60);
                m = Integer.toString((zongshu-1440) % 60);
            }
        }else{
            h = Integer.toString((zongshu+1440) / 60);
            m = Integer.toString((zongshu+1440) % 60);
        }

        if(h.length() < 2) {
            h = "0" + h;
        }
        if(m.length()<2){
            m = "0"+ m;
        }
        return h + ":" + m;
    }

    /**
     * Each prompt window is created once and reused, and is shown only when not already showing,
     * so repeated taps do not stack copies.
     */
    public void openFeedTimeTooMuchWindow(){
        if(feedTimeTooMuchWindow == null) {
            feedTimeTooMuchWindow = new NewIKnowWindow(getContext(), null, getString(R.string.Aqh1_feed_time_too_much_tip), null);
        }
        if (!feedTimeTooMuchWindow.isShowing()) {
            feedTimeTooMuchWindow.show(getView());
        }
    }
    public void openFirstFeedTimeWindow(){
        if(feedTimeFirstWindow == null) {
            feedTimeFirstWindow = new NewIKnowWindow(getContext(), null, getString(R.string.Aqh1_feed_time_first_add_tip), null);
            feedTimeFirstWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
                @Override
                public void onClickIKnow() {
                    showTimeWindow(0);
                }
            });
        }
        if (!feedTimeFirstWindow.isShowing()) {
            feedTimeFirstWindow.show(getView());
        }
    }
    public void openAddSameTimeWindow() {
        if (addSameTimeWindow == null) {
            addSameTimeWindow = new NewIKnowWindow(getContext(), null, getString(R.string.Aqh1_add_same_feed_time_tip), null);
        }
        if (!addSameTimeWindow.isShowing()) {
            addSameTimeWindow.show(getView());
        }
    }
    @Override
    public void onClick(int position) {
        // Remembers the row, leaves add mode and opens the picker preset to that row's current
        // time.
        clickPosition = position;
        isAddTime = false;
        showTimeWindow(feedTimeList.get(position));
    }

    @Override
    public void onAddCreate() {
        // An empty list shows the first-time tip before the picker, 1 to 3 entries open the picker
        // directly, and 4 or more show the too-many window; for example, size 4 opens no picker.
        if(feedTimeList.size() == 0){
            isAddTime = true;
            openFirstFeedTimeWindow();
        }else if(feedTimeList.size() < 4){
            isAddTime = true;
            showTimeWindow(0);
        }else {
            openFeedTimeTooMuchWindow();
        }
    }

    @Override
    public void onDelete(int position) {
        // Removes the entry by index and refreshes the adapter; isSetTime is not set here, so in
        // first-set mode a delete alone does not enable Next.
        clickPosition = position;
        feedTimeList.remove(position);
        feedTimeAdapter.setDataList(feedTimeList);
    }
}
