/*
 * Shows a paged list of device events in a RecyclerView, plays the video of the first fully
 * visible row once scrolling stops, and lets the user reassign an event to another pet through two
 * popups. initListData reads the arguments, builds the adapter and asks the presenter for the
 * first page. The presenter answers through getEventList, which updates the paging cursor
 * (timestamp), the loadMore flag, the page counter and the empty view. Scrolling to the bottom
 * sends the next request with that cursor. A single ListVideoPlayer is attached to one row at a
 * time, tracked by mCurPos and the adapter's last play position. Delete and pet-change results are
 * posted on EventBus as events rather than applied to the adapter here, and public methods such as
 * refreshAdapter and updateOnePet let other code apply them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.fragment.ListFragment;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PetWeightActivity;
import com.tordavia.android.activities.tordaviaBleDevice.UnderweightNotCleanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.T6SelectPetAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecordFeedbackMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6EventAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6EventListComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeletePicEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetCleanEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdateWeightEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EventListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ListVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the view side of T6EventListContract: the injected presenter fetches and changes
 * records, then calls back getEventList, showError, deleteSuccess, changePet or changePetAppear.
 */
public class T6EventListFragment extends ListFragment<T6EventListPresenter> implements T6EventListContract.View {

    /**
     * Created in initListData and null until then, which is why the public refresh methods check
     * it before use.
     */
    private T6EventAdapter adapter;

    /**
     * The first window picks a pet for a weight-based event and can also update past records; the
     * second is a plain pet picker. Both are kept so a repeat tap while one is showing does
     * nothing.
     */
    private EasyPopupWindow selectPetWindow, selectPetWindow2;

    /**
     * Kept as fields so the broadcast receiver can replace their pet lists while a popup is open.
     */
    private T6SelectPetAdapter petAdapter, petAdapter2;

    /**
     * Stays 0 until the arguments are read; selectDate, refreshEvent and clearEvent treat 0 or
     * less as not ready.
     */
    private long deviceId;

    private int deviceType;

    private NestedScrollView scEventEmpty;

    private RecyclerView rvEventList;

    private LinearLayoutManager manager;

    private FamilyInfor familyInfor;

    /**
     * Adapter position that currently holds the player, or -1 when no row does; startPlay compares
     * against it to avoid re-attaching to the same row.
     */
    private int mCurPos = -1;

    /**
     * Message code for the delayed hide of the cat face hint sent by hideCatFacePop.
     */
    private static final int HIDE_CAT_FACE = 9;

    /**
     * Toggled by the bottom check row of the first popup, reset to false each time it opens, and
     * sent to the presenter as "1" or "0".
     */
    private boolean updateRecords = false;

    /**
     * Counts the pages shown so far; 0 means the next response is treated as the first page.
     * selectDate, refreshEvent and clearEvent reset it.
     */
    private int page = 0;

    /**
     * True while the last response gave a cursor other than "-1". loadMore clears it when it sends
     * a request so a run of onScrolled calls at the bottom sends one request, and showError sets
     * it again.
     */
    private boolean loadMore = false;

    /**
     * 0 shows weights in kg, any other value converts them to lb; it is read from the user's
     * settings.
     */
    private int weightUnit;

    /**
     * Load type from the arguments. It is sent with every list request, picks the empty text in
     * setEmptyText, and only types 0 and 2 register the pet broadcast receiver.
     */
    private int type;

    /**
     * startPlay creates a new instance for each row it plays; removePlayer detaches it from its
     * row.
     */
    private ListVideoPlayer playerView;

    /**
     * True while a cat face hint is visible; hideCatFacePop does nothing when it is false.
     */
    private boolean showCatPop;

    private EasyPopupWindow updateWeightWindow;

    private TextView tvEmpty;

    private RelativeLayout rlRoot;

    /**
     * 90% of the screen width in pixels, used by both pet popups and recomputed on configuration
     * change.
     */
    private int selectPetWindowWidth;

    private FragmentListener listener;

    private T6Record t6Record;

    /**
     * Paging cursor in seconds, kept as a string; an empty string means no time was given. Each
     * response replaces it with the server's next cursor.
     */
    private String timestamp;

    /**
     * Kept so onDestroy can unregister the receiver from the same manager.
     */
    private LocalBroadcastManager broadcastManager;

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Bound to the looper of the creating thread and used only for delayed HIDE_CAT_FACE messages;
     * onDestroy clears them.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_CAT_FACE:
                    hideAdapterCatFace();
                    break;
            }
        }
    };

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter. initListData calls the presenter directly, so injection has to
        // happen before it runs.
        DaggerT6EventListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initPrepare(View view) {
        // initListData and the result callbacks use these views, so they must be looked up first.
        rvEventList = view.findViewById(R.id.rv_event_list);
        scEventEmpty = view.findViewById(R.id.sc_event_empty);
        tvEmpty = view.findViewById(R.id.tv_empty);
        rlRoot = view.findViewById(R.id.rl_root);
        TordaviaLog.d("t6EventList", "initPrepare");
    }

    @Override
    public void onInvisible() {
        TordaviaLog.d("t6EventList", "onInvisible");
        // Detaches the player so the video stops when the fragment is no longer shown.
        pausePlayer();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        initListData();
    }

    @Override
    public int initFragmentView() {
        return R.layout.fragment_t6_event_list;
    }

    /**
     * Reads the device, type and start time, loads the device record and family, builds the
     * adapter with its row callbacks, then requests the first page.
     */
    private void initListData() {
        if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            type = getArguments().getInt("T6_EVENT_LOAD_TYPE", 0);
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            // The argument time is in milliseconds and the cursor is in seconds, e.g. 5000 becomes
            // 5; 0 means no time and leaves the cursor empty.
            long time = getArguments().getLong("EXTRA_TIME", 0) / 1000;
            // Keeps a cursor set earlier, e.g. by selectDate before the device id was known,
            // whenever CommonUtil.getLong gives at least 1 for it.
            if (CommonUtil.getLong(timestamp) < 1) {
                timestamp = time == 0 ? "" : String.valueOf(time);
            }
        }

        TordaviaLog.d("t6EventList", "initListData" + type);

        // Looks up the record with 0 as the second argument for device type 27 and 1 for every
        // other type.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);

        initPetWindowWidth(getResources().getConfiguration());

        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(getActivity(), deviceId, deviceType);
        // Falls back to the current family when the device's family is not found. familyInfor can
        // still be null, and the popups check for that.
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(getActivity());
        }
        LoginRsp.LoginResult userInfo = UserInforUtils.getCurrentLoginResult();
        // Without a login result, weightUnit stays 0 and weights show in kg.
        if (userInfo != null) {
            weightUnit = userInfo.getSettings().getUnit();
        }
        // Starts with an empty list; rows arrive through getEventList.
        adapter = new T6EventAdapter(getActivity(), new ArrayList<>(), t6Record, familyInfor);
        manager = new LinearLayoutManager(getActivity());
        rvEventList.setLayoutManager(manager);
        rvEventList.setAdapter(adapter);
        adapter.setEventListListener(new T6EventAdapter.EventListListener() {
            @Override
            public void startPlayVideo(T6EventInfo eventInfo, int position) {
                jumpEventPlayDetail(eventInfo);
            }

            @Override
            public void deleteEvent(T6EventInfo eventInfo, int position) {
                TordaviaLog.d("t6Delete", "删除ID：" + eventInfo.getEventId());
                deleteEventVideo(eventInfo);
            }

            @Override
            public void selectPet(T6EventInfo eventInfo, int position) {
                // Rows without content have no weight to show, so no popup opens for them.
                if (eventInfo.getContent() == null) {
                    return;
                }
                // The content weight is divided by 1000 and shown with one decimal, e.g. 4530
                // gives 4.53, shown as "4.5" plus the kg unit, or converted by CommonUtil.KgToLb
                // first when weightUnit is not 0.
                float weight = (eventInfo.getContent().getPetWeight() * 1f) / 1000;
                String petWeight = String.format("%.1f", weightUnit == 0 ? weight : CommonUtil.KgToLb(weight)) + (weightUnit == 0 ? getResources().getString(R.string.Unit_kg) : getResources().getString(R.string.Unit_lb));
                showSelectPetWindow(petWeight, eventInfo.getPetId(), String.valueOf(eventInfo.getContent().getTimeOut()), weight, eventInfo.getEventId());
            }

            @Override
            public void selectPet2(T6EventInfo eventInfo, int position) {
                showSelectPetWindow2(eventInfo.getPetId(), eventInfo.getEventId());
            }

            @Override
            public void lookShit(T6EventInfo eventInfo, int position) {
                // Opens the play screen with the whole list and this event, passing true where
                // jumpEventPlayDetail passes false.
                launchActivity(T6RecordVIdeoPlayActivity.newIntent(getContext(), deviceId, deviceType, type, adapter.getInforList(), eventInfo, true, timestamp, false));
            }

            @Override
            public void littleWight() {
                launchActivity(UnderweightNotCleanActivity.newIntent(getActivity(), deviceId, deviceType, false));
            }

            @Override
            public void jumpToClearSetting() {
                launchActivity(T6SmartSettingActivity.newIntent(getActivity(), deviceId, deviceType));
            }

            @Override
            public void clickVoiceError(T6EventInfo eventInfo, int position) {
                jumpEventPlayDetail(eventInfo);
            }
        });
        // page is 0 here, so the response takes the first-page path in getEventList.
        mPresenter.getEventList(deviceId, timestamp, type, deviceType);
        if (type == 2 || type == 0) {
            registerBroadcastReceiver();
        }
        initRecycleView();
        TordaviaLog.d("t6EventList", "事件列表初始化成功：" + type);

        // Tapping the root schedules the cat face hint to hide after a short delay.
        rlRoot.setOnClickListener(v -> hideCatFacePop());
    }

    /**
     * Adds two listeners: one releases the player when its row is detached, and one autoplays on
     * idle and pages at the bottom.
     */
    private void initRecycleView() {
        rvEventList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A row leaving the window can be recycled for another event. If its container
                // still holds the active player, the player is released so it does not play inside
                // the reused row.
                FrameLayout fl = view.findViewById(R.id.fl_parent);
                if (fl == null) return;
                if (fl.getChildCount() < 1) return;

                View child = fl.getChildAt(0);
                if (child != null && playerView != null && child == playerView) {
                    releaseVideoView();
                }
            }
        });

        rvEventList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is checked only when the list comes to rest, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (listener != null) {
                    // Passes the vertical scroll delta to the host, e.g. for its own header.
                    listener.recyclerViewScroll(dy);
                }
                // Both conditions are needed. loadMore clears the flag, so staying at the bottom
                // does not send a request again until a response sets it.
                if (isSlideToBottom(recyclerView) && loadMore) {
                    loadMore(type);
                }
            }
        });
    }

    /**
     * Bottom is reached when the visible extent plus the offset covers the full range, e.g. extent
     * 1000 + offset 2000 ≥ range 3000. A list shorter than the view also counts, since the offset
     * is 0 and extent ≥ range.
     */
    public boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Scans the attached children from the top and starts playback for the first row whose swipe
     * layout is fully visible, then shows its cat face hint.
     */
    private void autoPlayVideo(RecyclerView rv) {
        if (rv == null) {
            return;
        }
        int startIndex = 0;
        int endIndex = rv.getChildCount();
        for (int i = startIndex; i < endIndex; i++) {
            View item = rv.getChildAt(i);
            if (item != null) {
                // Children whose root is a LinearLayout are skipped; every other child is expected
                // to carry a T6Holder in its tag.
                if (item instanceof LinearLayout) {
                    continue;
                }
                T6EventAdapter.T6Holder holder = (T6EventAdapter.T6Holder) item.getTag();
                Rect rect = new Rect();
                holder.swipeMenuLayout.getLocalVisibleRect(rect);
                int height = holder.swipeMenuLayout.getHeight();

                // Fully visible means the local visible rect spans the whole height, e.g. height
                // 600 with rect 0..600 plays, while a row clipped at the top has top > 0 and is
                // skipped. bottom > 0 excludes zero-height rows.
                if (rect.top == 0 && rect.bottom == height && rect.bottom > 0) {
                    startPlay(holder.mPosition);
                    showCatFacePop(holder);
                    return;
                }
            }
        }
    }

    /**
     * Removes the player only when a row holds it, and leaves mCurPos at -1 either way.
     */
    private void releaseVideoView() {
        if (mCurPos != -1) {
            removePlayer();
        }
        mCurPos = -1;
    }

    /**
     * Attaches a new player to the given row and starts that event's video once the player reports
     * it is ready.
     */
    public void startPlay(int itemPos) {
        boolean hasService = adapter.isExpireService(itemPos);
        long playPosVideoTime = adapter.getInfo(itemPos).getContent() == null ? 0 : adapter.getInfo(itemPos).getContent().getStartTime();
        //isExpireService为false且不是当天的事件不播放
        if (!hasService && !DateUtil.isSameDay(playPosVideoTime * 1000, t6Record.getActualTimeZone())) {
            return;
        }

        if (mCurPos == itemPos) return;

        if (mCurPos != -1) {
            releaseVideoView();
        }
        // The row may have no view yet, e.g. when it is not laid out, and then nothing starts.
        View view = manager.findViewByPosition(itemPos);
        if (view == null) return;
        T6EventAdapter.T6Holder holder = (T6EventAdapter.T6Holder) view.getTag();
        // Clears the old player's listener and empties the container that held it, so the old
        // instance cannot start a video later.
        if (playerView != null && playerView.getParent() != null) {
            playerView.setInitSuccessListener(null);
            ((ViewGroup) playerView.getParent()).removeAllViews();
        }
        if (adapter != null) {
            // Shows the play icon again on the row that last held the player.
            View lastItem = manager.findViewByPosition(adapter.getLastPlayPosition());
            if (lastItem != null) {
                T6EventAdapter.T6Holder lastHolder = (T6EventAdapter.T6Holder) lastItem.getTag();
                if (lastHolder != null) {
                    lastHolder.ivTopPlay.setVisibility(View.VISIBLE);
                }
            }
        }
        playerView = new ListVideoPlayer(getActivity());
        playerView.setInitSuccessListener(new ListVideoPlayer.InitSuccessListener() {
            @Override
            public void initSuccess() {
                // The URL is read only when the player reports it is ready, and the same media
                // address decides the video's rotation.
                String url = adapter.getInfo(itemPos).getMediaApi();
                startPlayer(VideoUtils.getVideoUrl(url));
                T6DataUtils.getInstance().rotateVideo(adapter.getInfo(itemPos).getMediaApi(), playerView);
            }

            @Override
            public void onVideoClick() {
                jumpEventPlayDetail(adapter.getInfo(itemPos));
            }

            @Override
            public void playOver() {
                // When the video ends it starts again, so the inline preview loops.
                playerView.getPlayerView().reStartPlay();
            }
        });

        // Index 0 draws the player beneath the other children of the row's container.
        holder.flParent.addView(playerView, 0);
        holder.ivTopPlay.setVisibility(View.GONE);
        // The position is stored both here and in the adapter; removePlayer uses the adapter copy
        // to find the row whose play icon it restores.
        mCurPos = itemPos;

        if (adapter != null) {
            adapter.setLastPlayPosition(itemPos);
        }
    }

    private void startPlayer(String url) {
        // Only the URL is filled in; the other VideoData fields are empty or 0.
        playerView.startVideo(new VideoData("", url, 0, 0));
    }

    private void pausePlayer() {
        // Pausing detaches the player rather than keeping it; playback comes back through
        // autoPlayVideo on the next idle scroll.
        removePlayer();
    }

    /**
     * Detaches the player, restores the play icon of the last played row and marks no row as
     * playing.
     */
    private void removePlayer() {
        if (playerView != null && playerView.getParent() != null) {
            playerView.setInitSuccessListener(null);
            ((ViewGroup) playerView.getParent()).removeAllViews();
        }
        if (adapter != null) {
            View lastItem = manager.findViewByPosition(adapter.getLastPlayPosition());
            if (lastItem != null) {
                T6EventAdapter.T6Holder lastHolder = (T6EventAdapter.T6Holder) lastItem.getTag();
                lastHolder.ivTopPlay.setVisibility(View.VISIBLE);
            }
        }
        mCurPos = -1;
    }

    /**
     * Loads the list for another day. The time is in milliseconds and is sent in seconds, e.g.
     * 86400000 gives "86400". The type parameter, not the field, is sent with the request.
     */
    public void selectDate(long time, int type) {
        // Before the device id is known, the time is only stored, and initListData keeps it over
        // the argument time.
        if (deviceId == 0) {
            timestamp = String.valueOf(time / 1000);
            return;
        }
        TordaviaLog.d("t6Time", type + "列表请求的时间：" + time);
        if (mPresenter != null) {
            // Resetting page makes the response replace the list as a first page.
            page = 0;
            if (adapter != null) {
                adapter.setLastPlayPosition(-1);
            }
            mPresenter.getEventList(deviceId, String.valueOf(time / 1000), type, deviceType);
        }
    }

    /**
     * Shows a one-time hint on the row when the event's pet is not recognised. It returns early
     * for shared devices, event types other than 19 and 20, and events whose pet id matches a
     * known pet.
     */
    private void showCatFacePop(T6EventAdapter.T6Holder holder) {
        if ((t6Record != null && t6Record.getDeviceShared() != null)) return;
        T6EventInfo eventInfo = adapter.getInfo(holder.mPosition);

        if (eventInfo.getEventType() != 19 && eventInfo.getEventType() != 20) return;
        if (UserInforUtils.getPetById(eventInfo.getPetId()) != null) return;

        //猫脸照片提示
        if (FamilyUtils.getInstance().getCurrentFamilyIsUploadCatPhoto(getActivity())) {
            //已上传猫脸照但没有匹配猫脸的提示(1次)
            if (!DataHelper.getBooleanSF(getActivity(), "CAT_FACE_ALREADY_UPLOAD_POP" + familyInfor.getGroupId())) {
                showCatPop = true;
                holder.llCatFace.setVisibility(View.VISIBLE);
                holder.tvCatFace.setText(getResources().getString(R.string.Guide_tips_not_matched));
                DataHelper.setBooleanSF(getActivity(), "CAT_FACE_ALREADY_UPLOAD_POP" + familyInfor.getGroupId(), true);
            }
        } else {
            // The not-uploaded hint needs the flag unset, a saved time above 0 and more than
            // 86,400,000 ms (24 h) since then. A saved time of 0 never shows it.
            boolean notUploadPop = DataHelper.getBooleanSF(getActivity(), "CAT_FACE_NOT_UPLOAD_POP" + familyInfor.getGroupId());
            final long lastNotUploadTime = CommonUtils.getSysLongMap(getActivity(), "CAT_FACE_NOT_UPLOAD_POP_TIME_" + familyInfor.getGroupId());
            boolean time = (System.currentTimeMillis() - lastNotUploadTime) > 24 * 60 * 60 * 1000;
            if (!notUploadPop && lastNotUploadTime > 0 && time) {
                showCatPop = true;
                holder.llCatFace.setVisibility(View.VISIBLE);

                //未上传猫脸照片提示（超过24小时后弹窗一次）
                String upload = getResources().getString(R.string.Upload_face_photo);
                // The trailing space gives a final character for the arrow image span to cover.
                String content = getResources().getString(R.string.Guide_tips_not_upload_face_photo) + " ";
                SpannableString spannableString1 = new SpannableString(content);

                int end = content.length();
                ImageSpan imageSpan = new ImageSpan(getActivity(), R.drawable.icon_arrow_right_blue, DynamicDrawableSpan.ALIGN_BOTTOM);
                spannableString1.setSpan(imageSpan, end - 1, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The link is added only when the localized text contains the upload label;
                // otherwise the hint shows without one.
                final int start = content.indexOf(upload);
                if (start != -1) {
                    spannableString1.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);    //设置无下划线
                            ds.setColor(getResources().getColor(R.color.new_bind_blue));
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            // Cancels any pending delayed hide, hides at once, then opens the
                            // weight screen.
                            handler.removeMessages(HIDE_CAT_FACE);
                            hideAdapterCatFace();
                            launchActivity(PetWeightActivity.newIntent(getActivity(), deviceId, deviceType));
                        }
                    }, start, start + upload.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.tvCatFace.setText(spannableString1);
                holder.tvCatFace.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tvCatFace.setHighlightColor(getResources().getColor(R.color.transparent));
                DataHelper.setBooleanSF(getActivity(), "CAT_FACE_NOT_UPLOAD_POP" + familyInfor.getGroupId(), true);
            }
        }
    }

    public void hideCatFacePop() {
        if (!showCatPop) return;
        // The hide is delayed by 150 ms and takes effect in hideAdapterCatFace through the
        // handler.
        handler.sendEmptyMessageDelayed(HIDE_CAT_FACE, 150);
    }

    private void hideAdapterCatFace() {
        showCatPop = false;
        if (adapter != null) {
            // The adapter hides the hint on its rows; this method only clears the flag.
            adapter.setHideCatPop(true);
        }
    }


    /**
     * Requests the next page with the current cursor for the given type, and only when loadMore is
     * set.
     */
    public void loadMore(int type) {
        if (!loadMore) {
            return;
        }
        loadMore = false;
        mPresenter.getEventList(deviceId, timestamp, type, deviceType);
    }

    private void jumpEventPlayDetail(T6EventInfo eventInfo) {
        Map<String, String> eventMap = new HashMap<>();
        // Event type 5 gives status "clean", 10 gives "toilet", and 19 or 20 give "pet"; other
        // types leave the map empty.
        if (eventInfo.getEventType() == 5) {
            eventMap.put("status", "clean");
        } else if (eventInfo.getEventType() == 10) {
            eventMap.put("status", "toilet");
        } else if (eventInfo.getEventType() == 19 || eventInfo.getEventType() == 20) {
            eventMap.put("status", "pet");
        }
        List<T6EventInfo> shared = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            shared.add(adapter.getInfo(0));
        }
        // Opens the play screen with the whole list, the chosen event and the current cursor.
        launchActivity(T6RecordVIdeoPlayActivity.newIntent(getContext(), deviceId, deviceType, type, adapter.getInforList(), eventInfo, false, timestamp, false));
    }

    /**
     * Asks for confirmation, then has the presenter delete the record. The list changes only
     * later, through the DeleteEvent posted by deleteSuccess.
     */
    private void deleteEventVideo(T6EventInfo t6EventInfo) {
        String title = getResources().getString(R.string.D4sh_device_record_remove_video_event);
        String content = getResources().getString(R.string.D4sh_device_record_remove_video_event_prompt);
        NormalCenterTipWindow tipWindow = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                // The event timestamp is in seconds, so it is multiplied by 1000 and moved to the
                // device's zone before it is formatted as yyyyMMdd for the request.
                long min = T6Utils.getCurrentZoneTime(t6Record, deviceId, t6EventInfo.getTimestamp() * 1000L, deviceType);
                String date = DateUtil.long2str(min, "yyyyMMdd");
                mPresenter.deleteEventRecord(t6EventInfo.getEventId(), deviceId, date, t6EventInfo.getEventType(), deviceType);
            }

            @Override
            public void onCancelClick() {

            }
        }, null, new SpannableString(title));
        tipWindow.setTvTipGray(true, content);
        tipWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm));
        tipWindow.show(requireActivity().getWindow().getDecorView());
    }

    @Override
    public void deleteSuccess(String eventId, int eventType) {
        DeleteEvent deleteEvent = new DeleteEvent();
        deleteEvent.setEventId(eventId);
        deleteEvent.setEventType(eventType);
        EventBus.getDefault().post(deleteEvent);
    }

    @Override
    public void changePet(String oldPetId, String petId, String batch, String eventId) {
        UpdatePetEvent updatePetEvent = new UpdatePetEvent();
        updatePetEvent.setOldPetId(oldPetId);
        updatePetEvent.setPetId(petId);
        updatePetEvent.setBatch(batch);
        updatePetEvent.setEventId(eventId);
        EventBus.getDefault().post(updatePetEvent);
    }

    @Override
    public void changePetAppear(String oldPetId, String petId, String eventId) {
        UpdatePetEvent updatePetEvent = new UpdatePetEvent();
        updatePetEvent.setOldPetId(oldPetId);
        updatePetEvent.setPetId(petId);
        updatePetEvent.setBatch("");
        updatePetEvent.setAppear(true);
        updatePetEvent.setEventId(eventId);
        EventBus.getDefault().post(updatePetEvent);
    }

    /**
     * The adapter returns how many events remain after the removal; with fewer than 1, the empty
     * view replaces the list.
     */
    public void refreshAdapter(String eventId, int eventType) {
        if (adapter != null) {
            int size = adapter.deleteEvent(eventId, eventType);
            if (size < 1) {
                adapter.addFootView(false);
                scEventEmpty.setVisibility(View.VISIBLE);
                rvEventList.setVisibility(View.GONE);
            }
        }
    }

    public void updateOnePet(String oldPetId, String petId, String eventId) {
        if (adapter != null) {
            adapter.updateOnePet(oldPetId, petId, eventId);
        }
    }

    /**
     * Reloads a day like selectDate, but uses the field type and does nothing until the presenter
     * and a positive device id exist.
     */
    public void refreshEvent(long time) {
        if (mPresenter != null && deviceId > 0) {
            page = 0;
            if (adapter != null) {
                adapter.setLastPlayPosition(-1);
            }
            mPresenter.getEventList(deviceId, String.valueOf(time / 1000), type, deviceType);
        }
    }

    /**
     * Stores the new cursor and empties the list without sending a request; a time of 0 leaves the
     * cursor empty.
     */
    public void clearEvent(long time) {
        timestamp = time == 0 ? "" : String.valueOf(time / 1000);
        if (deviceId > 0) {
            page = 0;
            if (adapter != null) {
                adapter.setLastPlayPosition(-1);
                adapter.addFootView(false);
                adapter.clearList();
            }
            scEventEmpty.setVisibility(View.VISIBLE);
            rvEventList.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds every row, e.g. so rows redraw after pet colours change.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshPetColor() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("InflateParams")
    public void showSelectPetWindow(String weight, String petId, String outsideTime, double petWeight, String eventId) {
        // Returns at once while the window is already showing, so a second tap does not stack a
        // second popup.
        if (selectPetWindow != null && selectPetWindow.isShowing())
            return;

        updateRecords = false;
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_t3_select_pet, null);
        ImageView tvTopShade = view.findViewById(R.id.tv_top_shade);
        ImageView tvBottomShade = view.findViewById(R.id.tv_bottom_shade);

        tvTopShade.setVisibility(View.INVISIBLE);

        selectPetWindow = new EasyPopupWindow(getActivity());
        selectPetWindow.setOutsideTouchable(false);
        TextView currentPetWeight = view.findViewById(R.id.current_pet_weight);
        TextView updateToiletRecordsPrompt = view.findViewById(R.id.update_toilet_records_prompt);
        TextView confirmButton = view.findViewById(R.id.confirm_btn);
        RecyclerView petListView = view.findViewById(R.id.pet_list_view);

        LinearLayout llBottomCheck = view.findViewById(R.id.ll_bottom_check);
        ImageView updateRecordsCheck = view.findViewById(R.id.update_records_check);

        llBottomCheck.setOnClickListener(v -> {
            updateRecords = !updateRecords;
            updateRecordsCheck.setImageResource(updateRecords ? R.drawable.t3_pet_check : R.drawable.t3_pet_uncheck);
        });

        List<Pet> petList = new ArrayList<>();
        // The list is filled only when the user has a non-null dog list and a family is known;
        // otherwise the picker starts empty.
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor != null) {
            petList.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getCats(true), familyInfor));
        }
        petAdapter = new T6SelectPetAdapter(getActivity(), petList);
        if (CommonUtil.getInt(petId) > 0) {
            // indexOf depends on Pet equality and gives -1 when the current pet is not in the
            // family list.
            int selectPetIndex = petList.indexOf(UserInforUtils.getPetById(petId));
            petAdapter.setSelectPetIndex(selectPetIndex);
            confirmButton.setTextColor(getResources().getColor(R.color.login_new_blue));
        } else {
            confirmButton.setTextColor(getResources().getColor(R.color.gray));
        }

        petAdapter.setListener(new T6SelectPetAdapter.OnClickListener() {
            @Override
            public void addPet() {
                if (familyInfor != null && getActivity() != null) {
                    if (FamilyUtils.getInstance().isAppointFamilyOwner(getActivity(), familyInfor.getGroupId())) {
                        launchActivity(PetCreateActivity.newIntent(getActivity(), familyInfor.getGroupId(), true));
                    } else {
                        TordaviaToast.showTopToast(getActivity(), getResources().getString(R.string.Create_pet_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    }
                }
            }

            @Override
            public void onClick(Pet pet) {
                if (pet != null) {
                    confirmButton.setTextColor(getResources().getColor(R.color.login_new_blue));
                } else {
                    confirmButton.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void onUploadCatPhoto(Pet pet) {
                launchActivity(AddCatPhotoActivity.newIntent(getActivity(), pet));
            }
        });

        petListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        petListView.setAdapter(petAdapter);
        // More than 3 pets fixes the list height at 280 dp so it scrolls inside the popup.
        if (petAdapter.getItemCount() > 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) petListView.getLayoutParams();
            layoutParams.height = ArmsUtils.dip2px(requireActivity(), 280);
            petListView.setLayoutParams(layoutParams);
        }

        // The bottom shade shows only with more than 4 pets.
        if (petAdapter.getItemCount() > 4) {
            tvBottomShade.setVisibility(View.VISIBLE);
        } else {
            tvBottomShade.setVisibility(View.INVISIBLE);
        }

        // The cached device roster JSON is parsed with Gson to read the cat days count, which
        // falls back to "0" when the result or its cat part is missing.
        String sp = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp homeDeviceListRsp = new Gson().fromJson(sp, HomeDeviceListRsp.class);
        CommonUtils.filterDevices(homeDeviceListRsp);
        String days = homeDeviceListRsp.getResult() == null || homeDeviceListRsp.getResult().getCat() == null ? "0" : homeDeviceListRsp.getResult().getCat().getDays() + "";

        currentPetWeight.setText(getResources().getString(R.string.Select_pet_binding_tips, weight));
        updateToiletRecordsPrompt.setText(getResources().getString(R.string.Automatically_update_toilet_records_tips_one, days) + getResources().getString(R.string.Automatically_update_toilet_records_tips_two, weight));

        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> selectPetWindow.dismiss());
        confirmButton.setOnClickListener(v -> {
            Pet selectPet = petAdapter.getSelectPet();
            if (selectPet != null) {
                selectPetWindow.dismiss();
                // The callback runs after the presenter finishes and opens the weight popup only
                // if it is not already showing.
                mPresenter.dataUpdateRecord(deviceType, eventId, petId, selectPet.getId(), outsideTime, updateRecords ? "1" : "0", deviceId, () -> {
                    if (updateWeightWindow == null || !updateWeightWindow.isShowing()) {
                        selectPetWindow.dismiss();
                        @SuppressLint("InflateParams") View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_toilet_pet_weight_confirm, null);
                        updateWeightWindow = new EasyPopupWindow(getActivity());
                        updateWeightWindow.setOutsideTouchable(false);
                        updateWeightWindow.setmShowAlpha(0.5f);
                        updateWeightWindow.setContentView(popView);
                        updateWeightWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        updateWeightWindow.setWidth(BaseApplication.displayMetrics.widthPixels);
                        TextView tvContent = popView.findViewById(R.id.tv_content);
                        Button confirm = popView.findViewById(R.id.confirm_btn);
                        Button cancel = popView.findViewById(R.id.cancel_btn);
                        confirm.setOnClickListener(v1 -> {
                            updateWeightWindow.dismiss();
                            // Sends the weight in kg (content value / 1000), not the formatted
                            // display string.
                            mPresenter.updatePetProps(selectPet, petWeight);
                        });
                        cancel.setOnClickListener(v1 -> updateWeightWindow.dismiss());
                        tvContent.setText(getResources().getString(R.string.Update_your_pet_weight, weight));
                        updateWeightWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                });
            }
        });

        int windowWidth = BaseApplication.displayMetrics.widthPixels;
        LinearLayout llRoot = view.findViewById(R.id.ll_root);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        // Bottom margin is 5% of the screen width, e.g. 1080 px gives 54 px.
        layoutParams.setMargins(0, 0, 0, (int) (windowWidth * 0.05f));
        llRoot.setLayoutParams(layoutParams);

        selectPetWindow.setmShowAlpha(0.5f);
        selectPetWindow.setContentView(view);
        selectPetWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        selectPetWindow.setWidth(selectPetWindowWidth);
        selectPetWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @SuppressLint("InflateParams")
    public void showSelectPetWindow2(String petId, String eventId) {
        // Returns at once while the window is already showing.
        if (selectPetWindow2 != null && selectPetWindow2.isShowing())
            return;
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_t6_select_pet, null);
        ImageView tvBottomShade = view.findViewById(R.id.tv_bottom_shade);
        selectPetWindow2 = new EasyPopupWindow(getActivity());
        selectPetWindow2.setOutsideTouchable(false);
        TextView confirmButton = view.findViewById(R.id.confirm_btn);
        RecyclerView petListView = view.findViewById(R.id.pet_list_view);

        List<Pet> petList = new ArrayList<>();
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor != null) {
            petList.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getCats(true), familyInfor));
        }
        // The third argument true sets this adapter up differently from the first picker's.
        petAdapter2 = new T6SelectPetAdapter(getActivity(), petList, true);
        if (CommonUtil.getInt(petId) > 0) {
            int selectPetIndex = petList.indexOf(UserInforUtils.getPetById(petId));
            petAdapter2.setSelectPetIndex(selectPetIndex);
            confirmButton.setTextColor(getResources().getColor(R.color.login_new_blue));
        } else {
            confirmButton.setTextColor(getResources().getColor(R.color.gray));
        }

        petAdapter2.setListener(new T6SelectPetAdapter.OnClickListener() {
            @Override
            public void addPet() {
                if (familyInfor != null) {
                    if (FamilyUtils.getInstance().isAppointFamilyOwner(getActivity(), familyInfor.getGroupId())) {
                        launchActivity(PetCreateActivity.newIntent(getActivity(), familyInfor.getGroupId(), true));
                    } else {
                        TordaviaToast.showTopToast(requireActivity(), getResources().getString(R.string.Create_pet_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    }
                }
            }

            @Override
            public void onClick(Pet pet) {
                if (pet != null) {
                    confirmButton.setTextColor(getResources().getColor(R.color.login_new_blue));
                } else {
                    confirmButton.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void onUploadCatPhoto(Pet pet) {
                launchActivity(AddCatPhotoActivity.newIntent(getActivity(), pet));
            }
        });

        petListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        petListView.setAdapter(petAdapter2);
        // Same sizing rule as the first picker: more than 3 pets caps the list at 280 dp.
        if (petAdapter2.getItemCount() > 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) petListView.getLayoutParams();
            layoutParams.height = ArmsUtils.dip2px(requireActivity(), 280);
            petListView.setLayoutParams(layoutParams);
        }

        if (petAdapter2.getItemCount() > 4) {
            tvBottomShade.setVisibility(View.GONE);
        } else {
            tvBottomShade.setVisibility(View.GONE);
        }

        String sp = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp homeDeviceListRsp = new Gson().fromJson(sp, HomeDeviceListRsp.class);
        CommonUtils.filterDevices(homeDeviceListRsp);

        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> selectPetWindow2.dismiss());
        confirmButton.setOnClickListener(v -> {
            Pet selectPet = petAdapter2.getSelectPet();
            if (selectPet != null) {
                selectPetWindow2.dismiss();
                mPresenter.petUpdateRecord(deviceId, deviceType, selectPet.getId(), eventId, petId);
            }
        });

        int windowWidth = BaseApplication.displayMetrics.widthPixels;
        LinearLayout llRoot = view.findViewById(R.id.ll_root);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) (windowWidth * 0.05f));
        llRoot.setLayoutParams(layoutParams);

        selectPetWindow2.setmShowAlpha(0.5f);
        selectPetWindow2.setContentView(view);
        selectPetWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        selectPetWindow2.setWidth(selectPetWindowWidth);
        selectPetWindow2.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the player whenever the fragment pauses.
        pausePlayer();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void getEventList(int type, T6EventResInfo data, String searchDate) {
        // Positions may change with the new data, so the player is detached first.
        removePlayer();
        timestamp = data.getTimestamp();
        // "-1" from the server means no further pages, e.g. cursor "1700" sets loadMore true and
        // "-1" sets it false.
        loadMore = !timestamp.equals("-1");

        // The host is told only about first-page loads.
        if (listener != null && page == 0) {
            listener.loadFirstPageData(type);
        }

        if (adapter != null) {
            adapter.setLoadMore(loadMore);
            if (CommonUtil.getLong(searchDate) > 0) {
                adapter.setSelectDayTime(CommonUtil.getLong(searchDate));
            }
            adapter.notifyDataSetChanged();
        }
        // An empty first page shows the empty view. A later empty page keeps the list and still
        // counts a page.
        if (page == 0 && data.getList().size() < 1) {
            if (adapter != null) {
                adapter.addFootView(false);
            }
            scEventEmpty.setVisibility(View.VISIBLE);
            rvEventList.setVisibility(View.GONE);
        } else {
            if (adapter != null) {
                adapter.addFootView(true);
            }
            scEventEmpty.setVisibility(View.GONE);
            rvEventList.setVisibility(View.VISIBLE);
            // page is incremented before setList, so the first page is passed as 1, the second as
            // 2, and so on.
            page++;
            if (data.getList().size() > 0) {
                adapter.setList(data.getList(), page);
            }
        }
    }

    @Override
    public void showError() {
        // A failed first page shows the empty view; a failed later page sets loadMore again so the
        // next bottom scroll retries.
        if (page == 0) {
            if (adapter != null) {
                adapter.addFootView(false);
            }
            scEventEmpty.setVisibility(View.VISIBLE);
            rvEventList.setVisibility(View.GONE);
        } else {
            loadMore = true;
        }
    }

    @Subscriber
    public void updateD4shVideoRecordFeedback(D4shVideoRecordFeedbackMsg d4shVideoRecordFeedbackMsg) {
        if (d4shVideoRecordFeedbackMsg == null) return;
        if (adapter != null) {
            adapter.updateUploadVideo(d4shVideoRecordFeedbackMsg.getD4shVideoRecord().getEventId());
        }
    }

    /**
     * Chooses the empty-list text: types 1 and 0 with their detection setting at 0 get a message
     * with a bracketed, coloured link to the detection settings, and every other case gets the
     * generic prompt.
     */
    public void setEmptyText(T6Record record) {
        if (type == 1 && record.getSettings().getPetDetection() == 0) {
            String intelligentDetection = "【" + getResources().getString(R.string.Intelligent_detection) + "】";
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.T6_Pet_Detect_Empty_Desc, intelligentDetection));
            // The span runs from the start of the bracketed label to its end, found with indexOf
            // in the formatted text.
            int fromIndex = spannableString.toString().indexOf(intelligentDetection) + intelligentDetection.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), spannableString.toString().indexOf(intelligentDetection), fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.login_new_blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    launchActivity(T6IntelligentDetectionActivity.newIntent(getActivity(), deviceId, deviceType));
                }
            };
            spannableString.setSpan(clickableSpan, spannableString.toString().indexOf(intelligentDetection), fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the clickable span to receive taps.
            tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
            tvEmpty.setText(spannableString);
        } else if (type == 0 && record.getSettings().getToiletDetection() == 0) {
            String intelligentDetection = "【" + getResources().getString(R.string.Intelligent_detection) + "】";
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.T6_Toilet_Detect_Empty_Desc, intelligentDetection));
            int fromIndex = spannableString.toString().indexOf(intelligentDetection) + intelligentDetection.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), spannableString.toString().indexOf(intelligentDetection), fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.login_new_blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    launchActivity(T6IntelligentDetectionActivity.newIntent(getActivity(), deviceId, deviceType));
                }
            };
            spannableString.setSpan(clickableSpan, spannableString.toString().indexOf(intelligentDetection), fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
            tvEmpty.setText(spannableString);
        } else {
            tvEmpty.setText(getResources().getString(R.string.T3_record_empty_prompt));
        }
    }

    /**
     * Registers once, since a non-null receiver returns early. On an "updateDog" broadcast it
     * rebuilds the family pet list, adds the sent pet if it is missing, and pushes the list into
     * whichever pickers exist.
     */
    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver != null) return;
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                if ("com.tordavia.android.updateDog".equals(intent.getAction())) {
                    Pet dog = (Pet) intent.getSerializableExtra("com.tordavia.android.EXTRA_DOG");
                    List<Pet> petList = new ArrayList<>();
                    if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor != null) {
                        petList.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true), familyInfor));
                    }
                    if (dog != null) {
                        if (!hasPet(petList, dog)) {
                            petList.add(dog);
                        }
                    }
                    if (petAdapter != null) {
                        petAdapter.setPets(petList);
                    }
                    if (petAdapter2 != null) {
                        petAdapter2.setPets(petList);
                    }
                }
            }
        };
        IntentFilter filterBack = new IntentFilter();
        filterBack.addAction("com.tordavia.android.updateDog");
        broadcastManager = LocalBroadcastManager.getInstance(requireActivity());
        broadcastManager.registerReceiver(mBroadcastReceiver, filterBack);
    }

    /**
     * Matches by id with equals; a pet with a null or empty id never matches, so it is always
     * appended.
     */
    private boolean hasPet(List<Pet> pets, Pet pet) {
        for (Pet petDog : pets) {
            if (pet.getId() == null || pet.getId().isEmpty()) {
                continue;
            }
            if (petDog.getId().equals(pet.getId())) {
                return true;
            }
        }
        return false;
    }

    private void unregisterBroadcastReceiver() {
        // Nothing is unregistered when the receiver was never registered, e.g. for load types
        // other than 0 and 2.
        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    public void scrollToTop() {
        if (rvEventList != null) {
            rvEventList.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending hide messages so hideAdapterCatFace does not run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        unregisterBroadcastReceiver();
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: each scroll delta, and the type of each first-page load.
     */
    public interface FragmentListener {
        void recyclerViewScroll(int dy);

        void loadFirstPageData(int type);
    }

    /**
     * Passes a clean-event pet change to the adapter, if it exists.
     */
    public void updateOnePetByClean(UpdatePetCleanEvent event) {
        if (adapter != null) {
            adapter.updateOnePet(event);
        }
    }

    @Subscriber
    public void DeletePicEvent(DeletePicEvent deletePicEvent) {
        if (deletePicEvent == null) return;
        if (deletePicEvent.getEventId().equals("")) return;
        if (adapter != null) {
            adapter.deleteShit(deletePicEvent.getEventId(), deletePicEvent.getImgType(), deletePicEvent.getEventType(), deletePicEvent.getPicId());
        }
    }

    @Subscriber
    @SuppressLint("NotifyDataSetChanged")
    public void UpdateWeightEvent(UpdateWeightEvent updateWight) {
        if (updateWight == null) return;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width changes, e.g. on rotation, so the popup width is recomputed.
        initPetWindowWidth(newConfig);
    }

    private void initPetWindowWidth(Configuration newConfig) {
        // screenWidthDp is converted to pixels with ArmsUtils.dip2px and then scaled by 0.9, e.g.
        // a result of 1100 px gives 990.
        selectPetWindowWidth = (int) (ArmsUtils.dip2px(requireActivity(), newConfig.screenWidthDp) * 0.9f);
    }

}
