/*
 * Shows a device's event list in a RecyclerView with pull-to-refresh and load-more, and reports
 * item clicks to a host through EventListListener. When the fragment is first visible it reads the
 * device id, event type, device type and calendar time from its arguments, builds the adapter and
 * asks the presenter for the first page; the presenter answers through getEventList(type, res).
 * Paging uses a cursor: each response's timestamp is stored and sent with the next request, and
 * "-1" switches load-more off. The page field is reset to 0 by refresh, date and clear calls so
 * the next response is treated as a first page, and event-bus subscribers update single rows in
 * place.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.fragment.LazyFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecordFeedbackMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6FullScreenAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6FullScreenListComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6FullScreenListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6FullScreenListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6AnimUtil;
import com.tordavia.oversea.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class T6FullScreenListFragment extends LazyFragment<T6FullScreenListPresenter> implements T6FullScreenListContract.View {
    private RecyclerView rvEventList;
    private SmartRefreshLayout srl;
    private T6FullScreenAdapter adapter;
    private LinearLayout llEventEmpty;
    private T6AnimUtil t6AnimUtil;
    private ImageView ivTopAnim, ivBottomAnim;
    /**
     * Stays -1 until arguments are read; selectDate and refreshEvent do nothing unless it is
     * positive.
     */
    private long deviceId = -1;
    private int type = -1, deviceType;
    /**
     * Counts responses taken into the list since the last reset; 0 means the next response is
     * treated as the first page.
     */
    private int page = 0;
    private EventListListener eventListListener;
    /**
     * Selected date in milliseconds; 0 means no date, which turns into an empty cursor.
     */
    private long calendarTime;
    /**
     * Paging cursor in seconds as a string: "" when no date is set, then replaced by each
     * response's timestamp.
     */
    private String timestamp;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as the view and injects it, which supplies the
        // mPresenter used for every request below.
        DaggerT6FullScreenListComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_t6_full_screen_list;
    }

    @Override
    public void init(View view) {
        ivTopAnim = view.findViewById(R.id.iv_top_anim);
        ivBottomAnim = view.findViewById(R.id.iv_bottom_anim);
        srl = view.findViewById(R.id.srl);
        // Load-more stays off until a response shows that more pages exist.
        srl.setEnableLoadMore(false);
        rvEventList = view.findViewById(R.id.rv_list);
        llEventEmpty = view.findViewById(R.id.ll_event_empty);
        t6AnimUtil = new T6AnimUtil();

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore(type);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts paging from the selected date, for example calendarTime 90500 ms gives
                // cursor "90", and 0 gives "".
                page = 0;
                timestamp = calendarTime == 0 ? "" : String.valueOf(calendarTime/1000);
                mPresenter.getEventList(deviceId, timestamp, type, deviceType);
            }
        });

        srl.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Rotation follows the drag and is capped at 360 degrees: percent 0.5 gives 180,
                // 1.4 would give 504 and is clamped to 360.
                ivTopAnim.setRotation(percent * 360 > 360 ? 360 : percent * 360);
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                t6AnimUtil.startRotateAnim(ivTopAnim);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                // Stops the spinner 300 ms after the header finishes; isAdded skips the view once
                // the fragment is detached.
                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        ivTopAnim.clearAnimation();
                    }
                }, 300);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                ivBottomAnim.setRotation(percent * 360 > 360 ? 360 : percent * 360);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {
                t6AnimUtil.startRotateAnim(ivBottomAnim);
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        ivBottomAnim.clearAnimation();
                    }
                }, 300);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

        // Swallow clicks on the empty view
        llEventEmpty.setOnClickListener(v -> {
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentFirstVisible() {
        // Missing keys fall back to 0, and without arguments deviceId stays -1.
        if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            type = getArguments().getInt("T6_EVENT_LOAD_TYPE", 0);
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            calendarTime = getArguments().getLong("EXTRA_TIME", 0);
            timestamp = calendarTime == 0 ? "" : String.valueOf(calendarTime/1000);
        }
        // The adapter is built here, not in init, because it needs deviceId and deviceType; until
        // then it is null, which is why the public methods check it.
        adapter = new T6FullScreenAdapter(getActivity(), new ArrayList<>(), deviceId, deviceType);
        adapter.setListener(new T6FullScreenAdapter.ItemClickListener() {
            @Override
            public void startPlayVideo(T6EventInfo eventInfo, int selectedPos) {
                if (eventListListener != null) {
                    // Hands over the adapter's whole list, the field type and the current cursor
                    // with the clicked event; selectedPos is not passed on.
                    eventListListener.startPlayVideo(adapter.getList(), eventInfo, type, timestamp);
                }
            }

            @Override
            public void lookShit(T6EventInfo eventInfo, int selectedPos) {
                if (eventListListener != null) {
                    eventListListener.lookShit(adapter.getList(), eventInfo, type, timestamp);
                }
            }
        });
        rvEventList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvEventList.setAdapter(adapter);
        // First page request; its reply arrives in getEventList.
        mPresenter.getEventList(deviceId, timestamp, type, deviceType);
    }

    @Override
    public void getEventList(int type, T6EventResInfo res) {
        // Only a first-page response clears the red point.
        if (page == 0 && eventListListener != null) {
            eventListListener.cancelRedPoint();
        }
        // Both finishes are called so whichever indicator is running stops.
        srl.finishRefresh();
        srl.finishLoadMore();
        // An empty first page empties the list and shows the empty view; an empty later page keeps
        // the list and still raises page.
        if (page == 0 && res.getList().size() < 1) {
            if (adapter != null) {
                adapter.clearList();
            }
            llEventEmpty.setVisibility(View.VISIBLE);
            rvEventList.setVisibility(View.GONE);
        } else {
            llEventEmpty.setVisibility(View.GONE);
            rvEventList.setVisibility(View.VISIBLE);
            // Raised before setList, so the first page reaches the adapter as page 1.
            ++page;
            if (res.getList().size() > 0) {
                adapter.setList(res.getList(), page);
            }
        }
        // The next loadMore sends this cursor.
        timestamp = res.getTimestamp();
        // A timestamp of "-1" means there are no more pages
        srl.setEnableLoadMore(!timestamp.equals("-1"));
    }

    /**
     * Unlike refresh, ms 0 gives cursor "0", not ""; the type argument is used for this request
     * only, so later load-more calls still use the field.
     */
    public void selectDate(long ms, int type) {
        if (mPresenter != null && deviceId > 0) {
            page = 0;
            calendarTime = ms;
            timestamp = String.valueOf(ms/1000);
            mPresenter.getEventList(deviceId, timestamp, type, deviceType);
        }
    }

    @Subscriber
    public void updateD4shVideoRecordFeedback(D4shVideoRecordFeedbackMsg msg) {
        // Null messages are ignored.
        if (msg == null) {
            return;
        }
        if (adapter != null) {
            // Updates the row whose id matches the record's event id.
            adapter.updateUploadVideo(msg.getD4shVideoRecord().getEventId());
        }
    }

    @Subscriber
    public void updateUpdatePetEvent(UpdatePetEvent msg) {
        if (msg == null) {
            return;
        }
        if (adapter != null) {
            adapter.updatePetEvent(msg);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void notifyEventIdChanged() {
        if (adapter != null) {
            // Rebinds every row.
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteEvent(String eventId, int deviceId) {
        if (adapter != null) {
            // Switches to the empty view when the adapter returns a value below 1.
            if (adapter.deleteEvent(eventId, deviceId) < 1) {
                llEventEmpty.setVisibility(View.VISIBLE);
                rvEventList.setVisibility(View.GONE);
            }
        }
    }

    public int getCount() {
        // -1 means the adapter does not exist yet, before the fragment was first visible.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Same reset as a pull-down but from the given time; calendarTime is left unchanged, so a
     * later pull-down uses the old date.
     */
    public void refreshEvent(long timestamp) {
        if (mPresenter != null && deviceId > 0) {
            page = 0;
            this.timestamp = timestamp == 0 ? "" : String.valueOf(timestamp/1000);
            mPresenter.getEventList(deviceId, this.timestamp, type, deviceType);
        }
    }

    public void clearEvent(long timestamp) {
        // The cursor is updated even when deviceId is not positive, and the list is only emptied
        // locally with no request sent.
        this.timestamp = timestamp == 0 ? "" : String.valueOf(timestamp/1000);
        if (deviceId > 0) {
            page = 0;
            if (adapter != null) {
                adapter.clearList();
            }
            llEventEmpty.setVisibility(View.VISIBLE);
            rvEventList.setVisibility(View.GONE);
        }
    }

    public void loadMore(int type) {
        // Sends the stored cursor; there is no check that mPresenter is set.
        mPresenter.getEventList(deviceId, timestamp, type, deviceType);
    }

    /**
     * May be null; every call to it is guarded.
     */
    public void setEventListListener(EventListListener eventListListener) {
        this.eventListListener = eventListListener;
    }

    public interface EventListListener {
        void cancelRedPoint();
        void startPlayVideo(List<T6EventInfo> eventList, T6EventInfo eventInfo, int type, String timestamp);
        void lookShit(List<T6EventInfo> eventList, T6EventInfo eventInfo, int type, String timestamp);
    }

}
