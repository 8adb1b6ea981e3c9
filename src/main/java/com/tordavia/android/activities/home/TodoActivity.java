package com.tordavia.android.activities.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.CozyHomeActivity;
import com.tordavia.android.activities.cozy.CozySettingOtaActivity;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.d2.D2HomeActivity;
import com.tordavia.android.activities.d2.D2SettingActivity;
import com.tordavia.android.activities.d2.D2SettingOtaActivity;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.feeder.FeederHomeActivity;
import com.tordavia.android.activities.feeder.FeederPlanPromptActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.setting.FeederOtaActivity;
import com.tordavia.android.activities.feeder.setting.FeederSettingActivity;
import com.tordavia.android.activities.fit.TordaviaDetailActivity;
import com.tordavia.android.activities.fit.TordaviaDeviceUpdatePromptActivity;
import com.tordavia.android.activities.go.GoHomeActivity;
import com.tordavia.android.activities.go.GoWalkingActivity;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.setting.GoOTAActivity;
import com.tordavia.android.activities.go.setting.GoSettingTargetActivity;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.home.adapter.TodoListAdapter;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.home.component.DaggerTodoComponent;
import com.tordavia.android.activities.home.contract.TodoContract;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.home.mode.TodoRecyclerViewBean;
import com.tordavia.android.activities.home.module.TodoModule;
import com.tordavia.android.activities.home.presenter.TodoPresenter;
import com.tordavia.android.activities.home.utils.BlurUtils;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.mate.InCallActivity;
import com.tordavia.android.activities.mate.setting.MateOTAActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.K2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3FilterRemainingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3MainActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.R2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.R2OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4ConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5FilterRemainingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.remind.widget.RemindRepeatWindow;
import com.tordavia.android.activities.universalWindow.BaseBottomWindow;
import com.tordavia.android.activities.walkdog.WalkingActivity;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.model.MateDevice;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TodoActivity extends BaseActivity<TodoPresenter> implements View.OnClickListener,
        TodoContract.View, TodoListAdapter.OnClickListener, RemindRepeatWindow.RemindRepeatListener, BaseBottomWindow.OnClickListener {

    /**
     * Created in initData on the UI thread, so its delayed runnables run back on that thread; it
     * is used only to delay removeRecyclerView after a row is removed.
     */
    private Handler mainHandler;
    private TextView tvTime;

    /**
     * Size in pixels of the content view, captured once by the first global layout pass set up in
     * initData. onCbClick sizes its snapshot bitmap from these values, and both stay 0 until that
     * pass has run, which Bitmap.createBitmap does not accept.
     */
    private int width;
    private int height;
    /**
     * The window's android.R.id.content view; its size is measured in initData, and onCbClick
     * draws it into the snapshot.
     */
    private View contentView;
    /**
     * The last unblurred snapshot taken by onCbClick. Each call replaces the reference, and
     * onDestroy recycles whichever bitmap is held at that point.
     */
    private Bitmap bitmap;

    /**
     * Maps a tag to the adapter that refreshTodoData built for it: "remind", "group" and "device"
     * for those three card types, and card type plus id for every other card. The map is cleared
     * and refilled on each refresh, so a later card with the same key replaces the earlier entry.
     * The reminder handlers read the "remind" entry directly.
     */
    private Map<String, TodoListAdapter> adapterMap = new HashMap<>();

    private ImageView ivToDoAdd;
    private NestedScrollView scrollView;
    private LinearLayout llRoot;
    private RelativeLayout rlMask;
    private ImageView toolbarBack;
    private ImageView ivBlurBg;
    /**
     * rlTodoItem is the overlay's copy of the tapped row and llControl is its button bar;
     * onCbClick rewrites the layout params of both on every call, and those params objects are
     * reused from one call to the next.
     */
    private RelativeLayout rlTodoItem;
    private LinearLayout llControl;
    private TextView tvRemainTime;
    private TextView tvContent;
    private TextView tvPrompt;
    private View linePrompt;
    private TextView tvToReset;
    private View lineToReset;
    private TextView tvNotRemind3Days;
    private View lineNotRemind3Days;
    private TextView tvNotRemind;
    private LinearLayout llContent;
    private View transparentMaskView;
    /**
     * Adapter of the reminder list, set only when refreshTodoData meets a non-empty "remind" card;
     * onBtnLeft redraws it.
     */
    private TodoListAdapter todoRemindListAdapter;
    /**
     * The reminder picked in onClickFinishRemind. It is kept here so that onOriginalClick and
     * onTodayClick can complete it after the user chooses a date in RemindRepeatWindow.
     */
    private HomeCardData.ToDoCardsBean.ToDoListBean remind;
    /**
     * Tag that was passed to onClickFinishRemind, kept for the same RemindRepeatWindow callbacks.
     */
    private String tag;
    /**
     * Kept between taps only as a guard: while a window is showing, onClickFinishRemind does not
     * open a second one.
     */
    private RemindRepeatWindow remindRepeatWindow;
    /**
     * The default labels of the reset and ignore buttons, read once from the layout in initViews.
     * The device variant of onCbClick restores them, because the invite variant overwrites both
     * labels on the shared views.
     */
    private CharSequence toResetText;
    private CharSequence notRemindText;
    /**
     * Formats the two computed reminder dates for the log line in onClickFinishRemind. initData
     * fixes its zone to GMT+8, so the logged times can differ from the device-zone Calendar values
     * they come from.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Non-reminder lists waiting to be added to llRoot, each paired with the time of its card's
     * first item. refreshTodoData clears, fills, sorts and reverses this list before it adds the
     * views.
     */
    private List<TodoRecyclerViewBean> todoRecyclerViewBeanList = new ArrayList<>();
    /**
     * 获取scrollview瞬时滚动距离
     */
    private int scrollY;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTodoComponent
                .builder()
                .appComponent(appComponent)
                .todoModule(new TodoModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource that the base activity inflates for this screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_todo;
    }

    /**
     * Left empty; views are bound in initData through initViews.
     */
    @Override public void setupView() {

    }

    /**
     * Binds every view used by the lists and the overlay, and captures the default button labels
     * before any handler changes them. Only rlMask gets this activity as its click listener here;
     * the reset and ignore buttons receive new listeners on every onCbClick call.
     */
    private void initViews(){
        toolbarBack = findViewById(R.id.toolbar_back);
        ivToDoAdd = findViewById(R.id.iv_to_do_add);
        llRoot = findViewById(R.id.ll_root);
        rlMask = findViewById(R.id.rl_mask);
        rlTodoItem = findViewById(R.id.rl_todo_item);
        llControl = findViewById(R.id.ll_control);
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);
        llContent = findViewById(R.id.ll_content);
        tvRemainTime = findViewById(R.id.tv_remain_time);
        tvPrompt = findViewById(R.id.tv_prompt);
        linePrompt = findViewById(R.id.line_prompt);
        tvToReset = findViewById(R.id.tv_to_reset);
        lineToReset = findViewById(R.id.line_to_reset);
        tvNotRemind3Days = findViewById(R.id.tv_not_remind_3_days);
        lineNotRemind3Days = findViewById(R.id.line_not_remind_3_days);
        tvNotRemind = findViewById(R.id.tv_not_remind);
        toResetText = tvToReset.getText();
        notRemindText = tvNotRemind.getText();
        ivBlurBg = findViewById(R.id.iv_blur_bg);
        transparentMaskView = findViewById(R.id.transparent_mask);
        scrollView = findViewById(R.id.scroll);

        rlMask.setOnClickListener(this);
    }

    /**
     * RequiresApi M because View.setOnScrollChangeListener exists only from API 23. Views are
     * bound first, because the listeners below use them. The presenter is initialised here, but
     * the first getTodoData call comes from onResume.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle(R.string.Todo_reminder);
        mainHandler = new Handler();
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mPresenter.initParam();

        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The listener removes itself on its first callback, so width and height are measured once
        // per activity instance. A later change of the content size is not recorded.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width = contentView.getMeasuredWidth();
                height = contentView.getMeasuredHeight();
            }
        });

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                TodoActivity.this.scrollY = scrollY;
            }
        });


    }

    /**
     * Builds a plain intent with no extras; everything the screen shows is loaded by the presenter
     * after it starts.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, TodoActivity.class);
        return intent;
    }


    /**
     * Reloads all to-do data only when an adapter with a data list is registered under tag;
     * otherwise nothing happens. refreshTodoData then rebuilds every list from scratch, not just
     * the affected row.
     */
    @Override
    public void completeRemindSuccess(String tag) {
          if(adapterMap != null && adapterMap.get(tag) != null && adapterMap.get(tag).getDataList() != null){
              mPresenter.getTodoData();
          }
    }

    /**
     * Sets the adapter's remind title before delegating, so the title is in place before the row
     * edit in the three-argument overload. If no adapter exists for tag, the title step is skipped
     * and the overload also finds nothing to change.
     */
    @Override
    public void completeRemindSuccessCallback(int position, String tag, HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean, int remindTitle) {
        if(adapterMap != null){
            TodoListAdapter adapter = adapterMap.get(tag);
            if(adapter != null){
                adapter.setRemindTitle(remindTitle);
            }
        }
        completeRemindSuccessCallback(position, tag, toDoListBean);

    }

    /**
     * Applies one presenter result to one row. A null bean means the row is gone, so it is removed
     * at position; a non-null bean is handed to addNewItemAfterRemoveItem at the same position.
     * Nothing happens when no adapter or data list is registered for tag.
     */
    @Override
    public void completeRemindSuccessCallback(int position, String tag, HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean) {
        if(adapterMap != null){
           TodoListAdapter adapter = adapterMap.get(tag);

           if(adapter != null && adapter.getDataList() != null){

                if(toDoListBean==null){
                    adapter.removeItem(position);
                    // Delays the cleanup by 300 ms, which is longer than the 250 ms remove
                    // animation set on the reminder list in refreshTodoData, so the row can finish
                    // animating out before an emptied list is removed from llRoot.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeRecyclerView();
                        }
                    }, 300);
                }else{

                    adapter.addNewItemAfterRemoveItem(position,toDoListBean);

                }

           }
        }
    }

    private void removeRecyclerView(){
        for(int i = 0; i < llRoot.getChildCount( ); i++){
            View view = llRoot.getChildAt(i);
            if(view instanceof RecyclerView){
                TodoListAdapter todoListAdapter = (TodoListAdapter)(((RecyclerView) view).getAdapter());
                if(todoListAdapter.getDataList()!= null&&todoListAdapter.getDataList().size()==0){
                    llRoot.removeView(view);
                }
            }
        }
    }

    /**
     * Fetches data every time the screen returns, including after any activity launched from the
     * overlay. It also hides the overlay so it does not stay over the refreshed lists.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getTodoData();
        if(rlMask.getVisibility() == View.VISIBLE){
            rlMask.setVisibility(View.GONE);
            ivBlurBg.setVisibility(View.GONE);
            transparentMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the dimmed area closes the overlay. All three views are hidden together because
     * onCbClick always shows them together.
     */
    @Override
    public void onClick(View view) {


        if(view.getId() == R.id.rl_mask){
            rlMask.setVisibility(View.GONE);
            ivBlurBg.setVisibility(View.GONE);
            transparentMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the presenter close the overlay. rlMask's visibility is checked as the marker for all
     * three overlay views.
     */
    @Override
    public void hideMaskView() {
        if(rlMask.getVisibility() == View.VISIBLE){
            rlMask.setVisibility(View.GONE);
            ivBlurBg.setVisibility(View.GONE);
            transparentMaskView.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the screen from scratch: the pending list, adapterMap and llRoot are all cleared
     * before the loop, so no list or adapter entry from an earlier refresh survives. If the data
     * or its card list is null, the current views are left as they are.
     */
    @Override
    public void refreshTodoData(HomeCardData homeCardData) {
        if(homeCardData != null && homeCardData.getToDoCards() != null){

            todoRecyclerViewBeanList.clear();

            // A single LayoutParams instance with 16 dp side margins and a 20 dp bottom margin is
            // shared by every RecyclerView built in this pass. On a screen with density 3 that
            // comes to 48 px, 48 px and 60 px.
            ViewGroup.MarginLayoutParams recyclerViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int left = ArmsUtils.dip2px(TodoActivity.this, 16);
            int right = ArmsUtils.dip2px(TodoActivity.this, 16);
            int bottom = ArmsUtils.dip2px(TodoActivity.this, 20);
            recyclerViewParams.setMargins(left, 0, right, bottom);
            adapterMap.clear();
            List<HomeCardData.ToDoCardsBean> toDoCardsBeanList = homeCardData.getToDoCards();
            llRoot.removeAllViews();
            boolean hasRemindRecyclerView;
            // One reminder RecyclerView is created up front with 250 ms add and remove animations.
            // It is added to llRoot only when a non-empty "remind" card sets
            // hasRemindRecyclerView, and if there is more than one such card it shows the adapter
            // of the last one.
            RecyclerView remindRecyclerView = new RecyclerView(TodoActivity.this);
            if(remindRecyclerView.getItemAnimator() != null){
                remindRecyclerView.getItemAnimator().setRemoveDuration(250);
                remindRecyclerView.getItemAnimator().setAddDuration(250);
            }
            int index;
            index = 0;
            hasRemindRecyclerView = false;
            // Each card takes the first branch whose type matches and whose list is non-empty. A
            // "remind", "group" or "device" card with a null or empty list therefore falls through
            // to the final branch.
            for(HomeCardData.ToDoCardsBean toDoCardData: toDoCardsBeanList){
                if("remind".equals(toDoCardData.getType())&&(toDoCardData.getToDoList() != null && toDoCardData.getToDoList().size() > 0)){

                    // Nested scrolling is turned off on every list so the outer NestedScrollView
                    // handles all scrolling, and each wrap-content list lays out its full height.
                    remindRecyclerView.setNestedScrollingEnabled(false);
                    remindRecyclerView.setLayoutParams(recyclerViewParams);
                    remindRecyclerView.setPadding(0, 0, 0, ArmsUtils.dip2px(TodoActivity.this, 20));
                    remindRecyclerView.setBackgroundResource(R.drawable.drawable_todo_remain_circle_bg);
                    remindRecyclerView.setLayoutManager(new LinearLayoutManager(TodoActivity.this));
                    todoRemindListAdapter = new TodoListAdapter(this, toDoCardData);
                    todoRemindListAdapter.setListener(this);
                    todoRemindListAdapter.setTag("remind");
                    // setType receives 1 for the reminder list, 2 for group, 3 for device and 0
                    // for every other list.
                    todoRemindListAdapter.setType(1);
                    remindRecyclerView.setAdapter(todoRemindListAdapter);

                    adapterMap.put("remind", todoRemindListAdapter);

                    hasRemindRecyclerView = true;
                }else if("group".equals(toDoCardData.getType())&&(toDoCardData.getToDoList() != null && toDoCardData.getToDoList().size() > 0)){
                    RecyclerView groupRecyclerView = new RecyclerView(TodoActivity.this);
                    groupRecyclerView.setNestedScrollingEnabled(false);
                    groupRecyclerView.setLayoutParams(recyclerViewParams);
                    groupRecyclerView.setPadding(0, 0, 0, ArmsUtils.dip2px(TodoActivity.this, 20));
                    groupRecyclerView.setBackgroundResource(R.drawable.drawable_todo_remain_circle_bg);
                    groupRecyclerView.setLayoutManager(new LinearLayoutManager(TodoActivity.this));
                    TodoListAdapter todoGroupListAdapter = new TodoListAdapter(this, toDoCardData);
                    todoGroupListAdapter.setListener(this);
                    todoGroupListAdapter.setTag(toDoCardData.getType() + toDoCardData.getId());
                    // The second setTag call overwrites the first, so the adapter's tag ends up as
                    // "group". That is the same string used for its adapterMap key and the one
                    // matched by the invite variant of onCbClick.
                    todoGroupListAdapter.setTag("group");
                    todoGroupListAdapter.setType(2);
                    groupRecyclerView.setAdapter(todoGroupListAdapter);
                    if(toDoCardData.getToDoList().size()>0){

                            todoRecyclerViewBeanList.add(new TodoRecyclerViewBean(groupRecyclerView, toDoCardData.getToDoList().get(0).getTime()));

                    }
                    // The key is the fixed string "group", so with several group cards only the
                    // last adapter is reachable through adapterMap, although every card's list is
                    // still shown.
                    adapterMap.put("group", todoGroupListAdapter);
                }else if("device".equals(toDoCardData.getType())&&(toDoCardData.getToDoList() != null&& toDoCardData.getToDoList().size() > 0)){
                    RecyclerView deviceRecyclerView = new RecyclerView(TodoActivity.this);
                    deviceRecyclerView.setNestedScrollingEnabled(false);
                    deviceRecyclerView.setLayoutParams(recyclerViewParams);
                    deviceRecyclerView.setPadding(0, 0, 0, ArmsUtils.dip2px(TodoActivity.this, 20));
                    deviceRecyclerView.setBackgroundResource(R.drawable.drawable_todo_remain_circle_bg);
                    deviceRecyclerView.setLayoutManager(new LinearLayoutManager(TodoActivity.this));
                    TodoListAdapter todoDeviceListAdapter = new TodoListAdapter(this, toDoCardData);
                    todoDeviceListAdapter.setListener(this);
                    todoDeviceListAdapter.setTag(toDoCardData.getType() + toDoCardData.getId());
                    // As with groups, the tag ends up as "device", which matches the "device" map
                    // key below.
                    todoDeviceListAdapter.setTag("device");
                    todoDeviceListAdapter.setType(3);
                    deviceRecyclerView.setAdapter(todoDeviceListAdapter);
                    if(toDoCardData.getToDoList().size()>0){
                        todoRecyclerViewBeanList.add(new TodoRecyclerViewBean(deviceRecyclerView, toDoCardData.getToDoList().get(0).getTime()));

                    }

                    adapterMap.put("device", todoDeviceListAdapter);
                }else{
                    // Fallback for every other card type and for empty cards of the three named
                    // types. An empty card still gets an adapter registered under type plus id,
                    // but no bean is queued for it, so none of its views reach llRoot.
                    RecyclerView toDoRecyclerView = new RecyclerView(TodoActivity.this);
                    toDoRecyclerView.setNestedScrollingEnabled(false);
                    toDoRecyclerView.setLayoutParams(recyclerViewParams);
                    toDoRecyclerView.setPadding(0, 0, 0, ArmsUtils.dip2px(TodoActivity.this, 20));
                    toDoRecyclerView.setBackgroundResource(R.drawable.drawable_todo_remain_circle_bg);
                    toDoRecyclerView.setLayoutManager(new LinearLayoutManager(TodoActivity.this));
                    TodoListAdapter todoDeviceListAdapter = new TodoListAdapter(this, toDoCardData);
                    todoDeviceListAdapter.setListener(this);
                    todoDeviceListAdapter.setTag(toDoCardData.getType() + toDoCardData.getId());
                    todoDeviceListAdapter.setType(0);
                    toDoRecyclerView.setAdapter(todoDeviceListAdapter);

                    if(toDoCardData.getToDoList() != null && toDoCardData.getToDoList().size()>0){
                        todoRecyclerViewBeanList.add(new TodoRecyclerViewBean(toDoRecyclerView, toDoCardData.getToDoList().get(0).getTime()));

                    }

                    adapterMap.put(toDoCardData.getType() + toDoCardData.getId(), todoDeviceListAdapter);
                }
            }

            Collections.sort(todoRecyclerViewBeanList);
            Collections.reverse(todoRecyclerViewBeanList);

            if(hasRemindRecyclerView){
                llRoot.addView(remindRecyclerView);
            }

            // index starts at 0 and walks the sorted beans, so the views are appended exactly in
            // the reversed order.
            while(index < todoRecyclerViewBeanList.size()){
                llRoot.addView(todoRecyclerViewBeanList.get(index).getRecyclerView());
                index++;
            }

        }
    }

    /**
     * Opens the action overlay for a device or reminder row. A blurred snapshot becomes the
     * backdrop, rlTodoItem is drawn at the row's height with its text, the reset button and prompt
     * are chosen from errType and type, and llControl is placed above or below the copy. The reset
     * and both ignore buttons get new listeners on every call, and these capture this call's data,
     * id, type, tag and position.
     */
    @Override
    public void onCbClick(TodoListAdapter.TodoItemViewHolder holder, HomeCardData.ToDoCardsBean.ToDoListBean data, long id, int type, String tag, int position) {
        // Snapshot of the whole content view at the size captured in initData. The content view's
        // own background drawable, when present, is painted before the view itself.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (contentView.getBackground() != null) {
            contentView.getBackground().draw(canvas);
        }
        contentView.draw(canvas);
        // Only the blurred copy is shown; the raw snapshot stays in the bitmap field until a later
        // call replaces it or onDestroy recycles it.
        ivBlurBg.setImageBitmap(createBlurBitmap(bitmap));

        View view = holder.itemView;

        // Despite its name, this holds half the display height in pixels and serves as the split
        // between the upper and lower halves used to place llControl. For example, a display 2400
        // px tall gives 1200.
        final int screenHeightPixels = BaseApplication.displayMetrics.heightPixels / 2;

        int[] location = new int[2];
        // getLocationOnScreen gives the row's top in screen coordinates, and the top of the
        // visible display frame is taken as the status bar height. relativeY, used as rlTodoItem's
        // top margin, places the copy at the row's height; for example, y 900 with a frame top of
        // 72 gives 828.
        view.getLocationOnScreen(location);
        int y = location[1];

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int relativeY = y - statusBarHeight;
        TordaviaLog.d("TodoActivity", "y:" + y + ",relativeY:" + relativeY + ",statusBarHeight:" + statusBarHeight);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTodoItem.getLayoutParams();

        layoutParams.topMargin = relativeY;

        rlTodoItem.setLayoutParams(layoutParams);

        tvContent.setText(data.getDesc());
        tvRemainTime.setText(DateUtil.getTodoRemindDateTime(this, data.getTime()));
        // Only these three error types get the reset button, and for each of them the prompt is
        // To_reset_prompt.
        boolean warning = data.getErrType()!=null&&data.getErrType().equals("warning");
        boolean desiccant = data.getErrType()!=null&&data.getErrType().equals("desiccant");
        boolean deodorant = data.getErrType()!=null&&data.getErrType().equals("deodorant");
        if(warning||desiccant||deodorant){
            tvToReset.setVisibility(View.VISIBLE);
            lineToReset.setVisibility(View.VISIBLE);
            // This listener chooses the consumables screen from the device type code. Each branch
            // first checks that a local record for id exists, so a click for a device with no
            // stored record does nothing. Otherwise it asks the presenter for related product info
            // and launches the screen from the callback, once the request has answered.
            tvToReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type == 14) {
                        W5Record w5Record = W5Utils.getW5RecordByDeviceId(id);
                        if(w5Record != null){
                            // Model string sent to the presenter, taken from the record's
                            // typeCode: 1 gives W5, 2 W5C, 3 W5N, 4 or 6 W4X, 5 CTW2, and any
                            // other code W5C. For example, typeCode 6 requests "W4X".
                            String ctwModel = "";
                            if(w5Record.getTypeCode() == 1){
                                ctwModel = "W5";
                            }else if(w5Record.getTypeCode() == 2){
                                ctwModel = "W5C";
                            }else if(w5Record.getTypeCode() == 3){
                                ctwModel = "W5N";
                            }else if(w5Record.getTypeCode() == 4||w5Record.getTypeCode() == 6){
                                ctwModel = "W4X";
                            }else if(w5Record.getTypeCode() == 5){
                                ctwModel = "CTW2";
                            }else{
                                ctwModel = "W5C";
                            }

                            mPresenter.getRelatedProductsInfor(ctwModel, new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    // A null result passes null to the filter screen. A non-null
                                    // result must carry a non-null standard object, because
                                    // getStandard() is dereferenced directly.
                                    launchActivity(W5FilterRemainingActivity.newIntent(TodoActivity.this, id, relatedProductsInfor!=null?relatedProductsInfor.getStandard().getW5():null));
                                }
                            });
                        }

                    }else if(type == 11) {
                        // Codes 11, 20, 26, 25, 9, 6 and 4 all open FeederConsumablesActivity and
                        // pass their own type code along. They differ only in which record lookup
                        // they run and which model string they request.
                        D4Record d4Record = D4Utils.getD4RecordByDeviceId(id);
                        if(d4Record != null){

                            mPresenter.getRelatedProductsInfor("D4", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    launchActivity(FeederConsumablesActivity.newIntent(TodoActivity.this, id, relatedProductsInfor, 11));

                                }
                            });
                        }

                    }else if(type == 20) {
                        D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(id);
                        if(d4sRecord != null){

                            mPresenter.getRelatedProductsInfor("D4S", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    launchActivity(FeederConsumablesActivity.newIntent(TodoActivity.this, id, relatedProductsInfor, 20));

                                }
                            });
                        }

                    }else if(type == 26) {
                        D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(id);
                        if(d4shRecord != null){

                            mPresenter.getRelatedProductsInfor("D4H", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    launchActivity(FeederConsumablesActivity.newIntent(TodoActivity.this, id, relatedProductsInfor, 26));

                                }
                            });
                        }

                    }else if(type == 25) {
                        D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(id);
                        if(d4shRecord != null){

                            mPresenter.getRelatedProductsInfor("D4SH", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    launchActivity(FeederConsumablesActivity.newIntent(TodoActivity.this, id, relatedProductsInfor, 25));

                                }
                            });
                        }

                    }else if(type == 9) {
                        D3Record d3Record = D3Utils.getD3RecordByDeviceId(id);
                        if(d3Record != null){
                            mPresenter.getRelatedProductsInfor("D3", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    launchActivity(FeederConsumablesActivity.newIntent(TodoActivity.this, id, relatedProductsInfor, 9));

                                }
                            });
                        }

                    }else if(type == 6) {
                        D2Record d2Record = D2Utils.getD2RecordByDeviceId(id);
                        if(d2Record != null){
                            mPresenter.getRelatedProductsInfor("D2", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    launchActivity(FeederConsumablesActivity.newIntent(TodoActivity.this, id, relatedProductsInfor, 6));

                                }
                            });
                        }

                    }else if(type == 4) {
                        FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(id);
                        if(feederRecord != null){
                            mPresenter.getRelatedProductsInfor("D1", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    launchActivity(FeederConsumablesActivity.newIntent(TodoActivity.this, id, relatedProductsInfor, 4));

                                }
                            });
                        }

                    }else if(type == 15) {
                        T4Record t4Record = T4Utils.getT4RecordByDeviceId(id);
                        if(t4Record != null){
                            mPresenter.getRelatedProductsInfor("T4", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    // T4 opens its own consumables screen with a fixed argument of
                                    // 4. A plain tap on a code 15 row with a deodorant error
                                    // reaches the same screen through onClick.
                                    launchActivity(T4ConsumablesActivity.newIntent(TodoActivity.this, id, 4, relatedProductsInfor));

                                }
                            });
                        }

                    }else if(type == 24) {
                        CTW3Record ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(id);
                        if (ctw3Record != null) {
                            mPresenter.getRelatedProductsInfor("Ctw3", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    // CTW3 picks one entry of the standard product set from the
                                    // record's typeCode: 2 gives CTW3_100, 3 CTW3_uv, 4
                                    // CTW3_100_uv, and anything else the plain CTW3 entry. A null
                                    // result from the presenter leaves ctw3ProductsInfor null.
                                    CTW3ProductsInfor ctw3ProductsInfor = null;
                                    switch (ctw3Record.getTypeCode()) {
                                        case 2:
                                            ctw3ProductsInfor = relatedProductsInfor!=null?relatedProductsInfor.getStandard().getCTW3_100():null;
                                            break;
                                        case 3:
                                            ctw3ProductsInfor = relatedProductsInfor!=null?relatedProductsInfor.getStandard().getCTW3_uv():null;
                                            break;
                                        case 4:
                                            ctw3ProductsInfor = relatedProductsInfor!=null?relatedProductsInfor.getStandard().getCTW3_100_uv():null;
                                            break;
                                        default:
                                            ctw3ProductsInfor = relatedProductsInfor!=null?relatedProductsInfor.getStandard().getCTW3():null;
                                            break;
                                    }

                                    launchActivity(CTW3FilterRemainingActivity.newIntent(TodoActivity.this, id,ctw3ProductsInfor));

                                }
                            });
                        }
                    }else if(type == 25){
                        D4shRecord d4shRecord1 = D4shUtils.getD4shRecordByDeviceId(id,0);
                        if(d4shRecord1 != null) {
                            mPresenter.getRelatedProductsInfor("D4SH", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    launchActivity(FeederConsumablesActivity.newIntent(TodoActivity.this, id, relatedProductsInfor, 25));
                                }
                            });
                        }
                    }else if(type == 26){
                        D4shRecord d4shRecord2 = D4shUtils.getD4shRecordByDeviceId(id,1);
                        if(d4shRecord2 != null) {
                            mPresenter.getRelatedProductsInfor("D4H", new TodoPresenter.MallInfoCallBack() {
                                @Override
                                public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                    launchActivity(FeederConsumablesActivity.newIntent(TodoActivity.this, id, relatedProductsInfor, 26));
                                }
                            });
                        }
                    }
                }
            });
            tvPrompt.setText(R.string.To_reset_prompt);
        }else{
            // For every other error the reset button is hidden and the prompt string is chosen
            // from errType. An errType not listed below keeps Deal_with_todo_prompt7, and a null
            // errType leaves tvPrompt with whatever text an earlier call set.
            tvToReset.setVisibility(View.GONE);
            lineToReset.setVisibility(View.GONE);
            if(data.getErrType() != null){
                int messageId = R.string.Deal_with_todo_prompt7;
                switch (data.getErrType()){
                    case "battery":
                        // Battery prompts split by type code: codes 12, 16, 1, 2 and 11 get
                        // prompt6, and all other codes get prompt5. For example, a battery item
                        // for type 11 shows prompt6, and one for type 14 shows prompt5.
                        if(type == 12||type == 16||type == 1||type == 2||type == 11){
                            messageId = R.string.Deal_with_todo_prompt6;
                        }else{
                            messageId = R.string.Deal_with_todo_prompt5;
                        }
                        break;
                    case "lack":
                        // Lack prompts: codes 7, 16, 8 and 15 share prompt8 with the "empty" error
                        // type, and all other codes get prompt4.
                        if(type == 7||type == 16||type == 8||type == 15) {
                            messageId = R.string.Deal_with_todo_prompt8;
                        }else{
                            messageId = R.string.Deal_with_todo_prompt4;
                        }
                        break;
                    case "sandlack":
                        messageId = R.string.Deal_with_todo_prompt2;
                        break;
                    case "food":
                        messageId = R.string.Deal_with_todo_prompt3;
                        break;
                    case "cpoint":
                        messageId = R.string.Deal_with_todo_prompt10;
                        break;
                    case "upgrade":
                        messageId = R.string.Deal_with_todo_prompt9;
                        break;
                    case "empty":
                        messageId = R.string.Deal_with_todo_prompt8;
                        break;
                    case "offline":
                        messageId = R.string.Deal_with_todo_prompt1;
                        break;
                    case "deodorant":
                        messageId = R.string.To_reset_prompt;
                        break;
                }
                tvPrompt.setText(messageId);
            }
        }

        // Restores the default labels and the 3-day option, because the invite variant of
        // onCbClick changes both labels and hides that option on the same shared views.
        tvToReset.setText(toResetText);
        tvNotRemind.setText(notRemindText);
        tvNotRemind3Days.setVisibility(View.VISIBLE);
        lineNotRemind3Days.setVisibility(View.VISIBLE);
        // The two ignore buttons differ only in the number passed to ignoreRemind: 30 for
        // tvNotRemind and 3 for tvNotRemind3Days. Both pass this row's data, type, id, tag and
        // position.
        tvNotRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.ignoreRemind(data,type,id,30,tag,position);
            }
        });

        tvNotRemind3Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.ignoreRemind(data,type,id,3,tag,position);
            }
        });


        //item位于下半屏时,控制栏显示在item上方
        if(y >= screenHeightPixels){
            // The bar has not been laid out in this position yet, so it is measured here by hand.
            // Its width is fixed at exactly 240 dp, and its height may grow up to (1<<30)-1, the
            // largest size a MeasureSpec can carry, so it measures to its natural height. This
            // branch compares the raw screen y, not relativeY, with half the display height.
            llControl.measure(View.MeasureSpec.makeMeasureSpec(ArmsUtils.dip2px(this, 240), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((1<<30)-1, View.MeasureSpec.AT_MOST));
            int measureHeight = llControl.getMeasuredHeight();
            // Top margin that puts the bar's bottom 10 dp above the top of the row copy. For
            // example, relativeY 1500, 10 dp as 30 px and a measured height of 450 give a margin
            // of 1020.
            int margin = relativeY - ArmsUtils.dip2px(TodoActivity.this, 10) - measureHeight;
            TordaviaLog.d("TodoActivity", "llControl measureHeight:" + measureHeight + ",marginTop:" + margin);
                RelativeLayout.LayoutParams llControlLayoutParams = (RelativeLayout.LayoutParams) llControl.getLayoutParams();
                // The BELOW rule must be removed because the upper-half branch adds it. If it
                // stayed, the margin would be counted from the bottom of the row copy instead of
                // the top of the parent.
                llControlLayoutParams.removeRule(RelativeLayout.BELOW);
                llControlLayoutParams.topMargin = margin;
                llControlLayoutParams.bottomMargin = 0;
                llControl.setLayoutParams(llControlLayoutParams);
        }else { //上半屏点击
            // For rows in the upper half, the bar goes directly under the row copy with a 10 dp
            // gap. bottomMargin is reset because the same params object is reused across calls.
            RelativeLayout.LayoutParams llControlLayoutParams = (RelativeLayout.LayoutParams) llControl.getLayoutParams();
            llControlLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_todo_item);
            llControlLayoutParams.bottomMargin = 0;
            llControlLayoutParams.topMargin = ArmsUtils.dip2px(this, 10);
            llControl.setLayoutParams(llControlLayoutParams);
        }

        // The overlay views become visible only after every text, listener and position above has
        // been set.
        ivBlurBg.setVisibility(View.VISIBLE);
        transparentMaskView.setVisibility(View.VISIBLE);
        rlMask.setVisibility(View.VISIBLE);
    }

    /**
     * Same snapshot and positioning as the device variant, but for family or device share
     * invitations. The reset button becomes Look_over, the ignore button becomes Invent_ignore,
     * and the 3-day option is hidden. For a tag other than "group" or "device", the text and
     * listener setup is skipped and the views keep what an earlier call left.
     */
    @Override
    public void onCbClick(TodoListAdapter.TodoItemViewHolder holder, HomeCardData.ToDoCardsBean.ToDoListBean data, String tag, int position) {

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (contentView.getBackground() != null) {
            contentView.getBackground().draw(canvas);
        }
        contentView.draw(canvas);
        ivBlurBg.setImageBitmap(createBlurBitmap(bitmap));

        View view = holder.itemView;

        final int screenHeightPixels = BaseApplication.displayMetrics.heightPixels / 2;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int relativeY = y - statusBarHeight ;

        TordaviaLog.d("TodoActivity", "y:" + y + ",relativeY:" + relativeY + ",statusBarHeight:" + statusBarHeight);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTodoItem.getLayoutParams();
        layoutParams.topMargin = relativeY;
        rlTodoItem.setLayoutParams(layoutParams);

        tvToReset.setVisibility(View.VISIBLE);
        lineToReset.setVisibility(View.VISIBLE);

        tvNotRemind3Days.setVisibility(View.GONE);
        lineNotRemind3Days.setVisibility(View.GONE);

        if(tag.equals("group")) {
            tvToReset.setText(R.string.Look_over);
            tvNotRemind.setText(R.string.Invent_ignore);
            tvContent.setText(getString(R.string.Todo_invite_prompt, data.getUserName(), data.getDesc()));
            tvPrompt.setText(R.string.Family_share_accept_prompt);
            tvRemainTime.setText(DateUtil.getTodoRemindDateTime(this, data.getTime()));
            tvToReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchActivity(FamilyAcceptInviteActivity.newIntent(TodoActivity.this, data.getId(), data.getId()));
                }
            });
            tvNotRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.refuseFamilyInvite(data.getId(),tag, position);
                }
            });
        }else if(tag.equals("device")){
            // Device invites put the inviter's name in front of Invite_you_to_use filled with the
            // description. Look_over opens DeviceAcceptInviteActivity with the id and description,
            // and ignoring calls refuseDeviceInvite.
            tvToReset.setText(R.string.Look_over);
            tvNotRemind.setText(R.string.Invent_ignore);
            tvContent.setText(data.getUserName() + getString(R.string.Invite_you_to_use, data.getDesc()));
            tvPrompt.setText(R.string.Family_share_accept_prompt);
            tvRemainTime.setText(DateUtil.getTodoRemindDateTime(this, data.getTime()));
            tvToReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchActivity(DeviceAcceptInviteActivity.newIntent(TodoActivity.this, data.getId(),data.getDesc()));

                }
            });
            tvNotRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.refuseDeviceInvite(data.getId(),tag, position);
                }
            });
        }

        //item位于下半屏时,控制栏显示在item上方
        if(y >= screenHeightPixels){
            // Uses the same two-branch placement as the device variant: rows in the lower half get
            // the bar above the copy, and rows in the upper half get it below.
            llControl.measure(View.MeasureSpec.makeMeasureSpec(ArmsUtils.dip2px(this, 240), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((1<<30)-1, View.MeasureSpec.AT_MOST));
            int measureHeight = llControl.getMeasuredHeight();
            int margin = relativeY - ArmsUtils.dip2px(TodoActivity.this, 10) - measureHeight;
            TordaviaLog.d("TodoActivity", "llControl measureHeight:" + measureHeight + ",marginTop:" + margin);
            RelativeLayout.LayoutParams llControlLayoutParams = (RelativeLayout.LayoutParams) llControl.getLayoutParams();
            llControlLayoutParams.removeRule(RelativeLayout.BELOW);
            llControlLayoutParams.topMargin = margin;
            llControlLayoutParams.bottomMargin = 0;
            llControl.setLayoutParams(llControlLayoutParams);
        }else { //上半屏点击
            RelativeLayout.LayoutParams llControlLayoutParams = (RelativeLayout.LayoutParams) llControl.getLayoutParams();
            llControlLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_todo_item);
            llControlLayoutParams.bottomMargin = 0;
            llControlLayoutParams.topMargin = ArmsUtils.dip2px(this, 10);
            llControl.setLayoutParams(llControlLayoutParams);
        }

        ivBlurBg.setVisibility(View.VISIBLE);
        transparentMaskView.setVisibility(View.VISIBLE);

        rlMask.setVisibility(View.VISIBLE);

    }

    /**
     * Routes a plain row tap by device type code. For most codes detailType 6 opens the OTA
     * screen, and detailType 4, where it is handled (codes 4, 6, 9, 11, 20, 25 and 26), opens
     * settings. Other detail types open the device itself: with no local record a shared-device
     * helper starts it, a record that is unnamed (and, for some codes, unshared) goes to
     * DeviceSetInfoActivity, and otherwise the home screen opens. Codes 13, 21 and 23 fall to
     * default and do nothing.
     */
    @Override
    public void onClick(HomeCardData.ToDoCardsBean.ToDoListBean data, long id, int type, String tag) {

        switch(type) {
            case 1:
                // Finds the pet linked to the device by scanning device cards for one whose data
                // id equals id and whose view type equals type. The loop stops at the first card
                // without device data, so later cards are not checked, and petId stays empty when
                // nothing matches.
                List<DeviceCard> deviceCards = DeviceCenterUtils.getDeviceCardList(false);
                String petId = "";
                if(deviceCards != null){
                    for (DeviceCard deviceCard: deviceCards){
                        if(deviceCard.getDeviceData() != null&&deviceCard.getDeviceData().getData() != null){
                            if(deviceCard.getDeviceData().getData().getId() == id&&deviceCard.getViewType() == type){
                                petId = deviceCard.getDeviceData().getData().getPetId();

                            }
                        }else{
                            break;
                        }
                    }
                }
                if(data.getDetailType() == 6){
                    // The update prompt is blocked while TordaviaDetailActivity reports any
                    // connection state other than -1.
                    if (TordaviaDetailActivity.deviceConnectState != -1) {
                        TordaviaToast.showToast(R.string.Error_ble_is_using);

                        return;

                    }

                    // Both branches put the same pet extra in the bundle; only the target activity
                    // class differs.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.tordavia.android.EXTRA_DOG", UserInforUtils.getPetById(petId));
                    Intent intent = new Intent(this, TordaviaDeviceUpdatePromptActivity.class);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.tordavia.android.EXTRA_DOG", UserInforUtils.getPetById(petId));
                    Intent intent = new Intent(this, TordaviaDetailActivity.class);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                }
                break;
            case 2:
                if(data.getDetailType() == 6) {
                    Bundle bundle = new Bundle();
                    bundle.putString("com.tordavia.android.EXTRA_HS_DEVICE_ID", String.valueOf(id));
                    // setClass replaces the GoHomeActivity component given to the constructor, so
                    // MateOTAActivity is the screen that actually opens.
                    Intent intent = new Intent(this, GoHomeActivity.class);
                    intent.setClass(this, MateOTAActivity.class);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                }else{
                    // For a device found in the owner's list, InCallActivity opens through
                    // startActivity with NEW_TASK and CLEAR_TOP, which clears any activities above
                    // an existing instance. Otherwise the device id is handed to
                    // HsConsts.startInCallActivityForDeviceid.
                    MateDevice ble = HsConsts.getOwnerDeviceByID(this, String.valueOf(id));
                    if(ble != null) {
                        LogcatStorageHelper.addLog("[MATE] enter mate ");
                        Intent intent = new Intent(this, InCallActivity.class);
                        intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", ble);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else{
                        HsConsts.startInCallActivityForDeviceid(this, String.valueOf(id));
                    }
                }
                break;
            case 3:
                if(data.getDetailType() == 6) {
                    // A firmware update is refused with a toast while this device is on a walk.
                    if(GoDataUtils.checkGoIsWalking(id)){
                        TordaviaToast.showToast(R.string.Go_ota_failed_as_walking);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("com.tordavia.android.EXTRA_GO_ID", id);
                    Intent intent = new Intent(this, GoOTAActivity.class);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                }else{
                    // Opening the device needs both fine location and external storage write
                    // permission. If either is missing, PermissionDialogActivity opens with this
                    // screen's name and both permissions instead.
                    if(CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // A walk in state 1 takes priority and opens WalkingActivity whatever the
                        // id is. If no record exists for id, the tap does nothing.
                        if(WalkDataUtils.getWalkDataByState(1) != null){
                            Intent intent = new Intent(this, WalkingActivity.class);
                            launchActivity(intent);
                        }else{
                            GoRecord record = GoDataUtils.getGoRecordById(id);
                            if (record == null) {

                            } else {
                                // A goal of 0 or less first sends the user to set one, with
                                // EXTRA_TYPE 2. Otherwise, a stored GoWalkData row for the current
                                // user, this device and state 1 opens the live walk screen;
                                // without one the device home screen opens with EXTRA_TYPE 1.
                                if (record.getGoal() <= 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("com.tordavia.android.EXTRA_GO_ID", id);
                                    bundle.putInt("com.tordavia.android.EXTRA_TYPE", 2);
                                    Intent intent = new Intent(this, GoSettingTargetActivity.class);
                                    intent.putExtras(bundle);
                                    launchActivity(intent);
                                } else {
                                    long goCount = Select.from(GoWalkData.class)
                                            .where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(Condition.prop("state").eq(1))
                                            .where(Condition.prop("deviceId").eq(id)).count();
                                    if (goCount > 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", id);
                                        Intent intent = new Intent(this, GoWalkingActivity.class);
                                        intent.putExtras(bundle);
                                        launchActivity(intent);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("com.tordavia.android.EXTRA_GO_ID", id);
                                        bundle.putInt("com.tordavia.android.EXTRA_TYPE", 1);
                                        Intent intent = new Intent(this, GoHomeActivity.class);
                                        intent.putExtras(bundle);
                                        launchActivity(intent);
                                    }
                                }
                            }
                        }
                    }else{
                        startActivity(PermissionDialogActivity.newIntent(TodoActivity.this, TodoActivity.class.getName(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                }
                break;
            case 4:
                // For code 4, detail 4 opens settings and detail 6 the OTA screen. For other
                // details, no record uses the shared-device helper, a record that is not shared
                // and has no feeding plan shows the plan prompt, and any other record opens the
                // home screen.
                if(data.getDetailType() == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("EXTRA_FEEDER_ID", id);
                    Intent intent = new Intent(this, FeederSettingActivity.class);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                }else if(data.getDetailType() == 6){
                    Intent intent = new Intent(this, FeederOtaActivity.class);
                    intent.putExtra("EXTRA_FEEDER_ID", Long.valueOf(id));
                    launchActivity(intent);
                }else {
                    FeederRecord record = FeederUtils.getFeederRecordByDeviceId(id);
                    if (record == null) {
                        FeederUtils.startActivityForFeederSharedDeviceid(this, FeederHomeActivity.class, id);
                    } else if (record.getShared() == null && FeederUtils.getFeederPlanForDeviceId(id) == null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EXTRA_FEEDER_ID", id);
                        Intent intent = new Intent(this, FeederPlanPromptActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EXTRA_FEEDER_ID", id);
                        Intent intent = new Intent(this, FeederHomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 5:
                if(data.getDetailType() == 6){
                    launchActivity(CozySettingOtaActivity.newIntent(this, id));
                }else{
                    // Cozy has no setup step: no record uses the shared-device helper, and any
                    // record opens the home screen.
                    if (CozyUtils.getCozyRecordByDeviceId(id) == null) {
                        CozyUtils.startActivityForCozySharedDeviceid(this, CozyHomeActivity.class, id);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, CozyHomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 6:
                if(data.getDetailType() == 4){
                    Bundle bundle = new Bundle();
                    bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                    Intent intent = new Intent(this, D2SettingActivity.class);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                }else if(data.getDetailType() == 6){
                    Bundle bundle = new Bundle();
                    bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                    Intent intent = new Intent(this, D2SettingOtaActivity.class);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                }else{
                    D2Record record = D2Utils.getD2RecordByDeviceId(id);
                    if (record == null) {
                        D2Utils.startActivityForD2SharedDeviceid(this, D2HomeActivity.class, id);
                    }else if(record.getDeviceShared() == null&&TextUtils.isEmpty(record.getName())){
                        // For D2, a record with no share info and an empty name goes through
                        // DeviceSetInfoActivity before it can reach the home screen.
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 6, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, D2HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 7:
                if(data.getDetailType() == 6){
                    launchActivity(T3SettingOtaActivity.newIntent(this, id));
                }else{
                    T3Record record = BleDeviceUtils.getT3RecordByDeviceId(id);
                    if(record == null){
                        BleDeviceUtils.startActivityForT3SharedDeviceId(this, T3HomeActivity.class, id);
                    }else if(record.getDeviceShared() == null&&(TextUtils.isEmpty(record.getName())||record.getSettings().getSandType() == 0)){
                        // T3 also goes to device setup when its settings report sand type 0, even
                        // if the device already has a name.
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 7, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, T3HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 8:
                if(data.getDetailType() == 6){
                    launchActivity(K2SettingOtaActivity.newIntent(this, id));
                }else{
                    K2Record record = BleDeviceUtils.getK2RecordByDeviceId(id);
                    if(record == null){
                        BleDeviceUtils.startActivityForK2SharedDeviceId(this, K2HomeActivity.class, id);
                    }else if(record.getDeviceShared() == null&&TextUtils.isEmpty(record.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 8, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, K2HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 9:
                if(data.getDetailType() == 6){
                    launchActivity(D3SettingOtaActivity.newIntent(this, id));
                }else if(data.getDetailType() == 4) {
                    launchActivity(D3SettingActivity.newIntent(this, id, null));
                }else{
                    D3Record d3Record = D3Utils.getD3RecordByDeviceId(id);
                    if(d3Record == null){
                        D3Utils.startActivityForD3SharedDeviceId(this, D3HomeActivity.class, id);
                    }else if(d3Record.getDeviceShared() == null&&TextUtils.isEmpty(d3Record.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 9, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, D3HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 10:
                if(data.getDetailType() == 6){
                    // OTA for code 10 depends on the record's typeCode: 1 opens AqOtaActivity and
                    // 2 opens Aq1sOtaActivity. Any other code, or a missing record, does nothing.
                    AqRecord aqRecord1 = AqUtils.getAqRecordByDeviceId(id);
                    if(aqRecord1 != null){
                        if(aqRecord1.getTypeCode() == 1){
                            launchActivity(AqOtaActivity.newIntent(this, id));
                        }else if(aqRecord1.getTypeCode() == 2){
                            launchActivity(Aq1sOtaActivity.newIntent(this, id));
                        }
                    }
                }else{
                    AqRecord aqRecord = AqUtils.getAqRecordByDeviceId(id);
                    // A StopDeviceScanMsg is posted on the event bus before the device screen
                    // opens; code 17 does the same.
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    if (aqRecord == null) {
                        if(aqRecord.getTypeCode() == 1){
                            AqUtils.startActivityForAqSharedDeviceId(this, AqHomeActivity.class, id);
                        }else if(aqRecord.getTypeCode() == 2){
                            AqUtils.startActivityForAqSharedDeviceId(this, Aq1sHomeActivity.class, id);
                        }
                    }else if(TextUtils.isEmpty(aqRecord.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 10, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        // Named records open AqHomeActivity for typeCode 1 and Aq1sHomeActivity
                        // for 2, using the same extras bundle for both.
                        if(aqRecord.getTypeCode() == 1) {
                            Intent intent = new Intent(this, AqHomeActivity.class);
                            intent.putExtras(bundle);
                            launchActivity(intent);
                        }else if(aqRecord.getTypeCode() == 2){
                            Intent intent = new Intent(this, Aq1sHomeActivity.class);
                            intent.putExtras(bundle);
                            launchActivity(intent);
                        }
                    }
                }
                break;
            case 11:
                if(data.getDetailType() == 6){
                    launchActivity(D4SettingOtaActivity.newIntent(this, id));
                }else if(data.getDetailType() == 4) {
                    launchActivity(D4SettingActivity.newIntent(this, id, null));
                }else{
                    D4Record d4Record = D4Utils.getD4RecordByDeviceId(id);
                    if(d4Record == null){
                        D4Utils.startActivityForD4SharedDeviceId(this, D4HomeActivity.class, id);
                    }else if(d4Record.getDeviceShared() == null&&TextUtils.isEmpty(d4Record.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 11, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, D4HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 12:
                if(data.getDetailType() == 6){
                    launchActivity(P3OtaActivity.newIntent(this, id));
                }else{
                    P3Record p3Record = P3Utils.getP3RecordByDeviceId(id);
                    if(p3Record == null){
                        P3Utils.startActivityForP3SharedDeviceId(this, P3MainActivity.class, id);
                    }else if(TextUtils.isEmpty(p3Record.getName())){
                        // P3 checks the name before the pet. An empty name calls
                        // DeviceSetInfoActivity.newIntent with an extra trailing 1, and an empty
                        // pet id calls it without that argument; both pass true where the other
                        // codes pass false.
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 12, true,1));
                    }else if(TextUtils.isEmpty(p3Record.getPetId())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 12, true));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, P3MainActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 14:
                if(data.getDetailType() == 6){
                    launchActivity(W5OtaActivity.newIntent(this, id));
                }else{
                    W5Record w5Record = W5Utils.getW5RecordByDeviceId(id);
                    if(w5Record == null){
                        W5Utils.startActivityForW5SharedDeviceId(this, W5HomeActivity.class, id);
                    }else if(TextUtils.isEmpty(w5Record.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 14, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, W5HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 15:
                if(data.getDetailType() == 6){
                    launchActivity(T4SettingOtaActivity.newIntent(this, id));
                }else{

                    // For code 15, a deodorant error skips the device screen and opens T4's
                    // consumables screen once the presenter returns product info.
                    if(data.getErrType() != null &&data.getErrType().equals("deodorant")){
                        mPresenter.getRelatedProductsInfor("T4", new TodoPresenter.MallInfoCallBack() {
                            @Override
                            public void onResult(RelatedProductsInfor relatedProductsInfor) {
                                launchActivity(T4ConsumablesActivity.newIntent(TodoActivity.this, id, 4, relatedProductsInfor));
                            }
                        });
                    }else{
                        // T4Utils.clickEnable gates the device path; when it returns false, the
                        // tap is dropped.
                        if(T4Utils.clickEnable()){
                            T4Record record = T4Utils.getT4RecordByDeviceId(id);
                            if(record == null){
                                T4Utils.startActivityForT4SharedDeviceId(this, T4HomeActivity.class, id);
                            }else if(TextUtils.isEmpty(record.getName())){
                                startActivity(DeviceSetInfoActivity.newIntent(this, id, 15, false));
                            }else{
                                Bundle bundle = new Bundle();
                                bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                                Intent intent = new Intent(this, T4HomeActivity.class);
                                intent.putExtras(bundle);
                                launchActivity(intent);
                            }
                        }
                    }
                }
                break;
            case 16:
                if(data.getDetailType() == 6){
                    launchActivity(K3OtaActivity.newIntent(this, id));
                }else{
                    K3Record k3Record = K3Utils.getK3RecordByDeviceId(id);
                    if(k3Record == null){
                        K3Utils.startActivityForK3SharedDeviceId(this, K3HomeActivity.class, id);
                    }else if(TextUtils.isEmpty(k3Record.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 16, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, K3HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 17:
                if(data.getDetailType() == 6){
                    launchActivity(AqrOtaActivity.newIntent(this, id));
                }else{
                    AqrRecord aqrRecord = AqrUtils.getAqrRecordByDeviceId(id);
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    if(aqrRecord == null){
                        // Codes 17, 19 and 24 hand the no-record case to the presenter instead of
                        // a utility class, and 19 and 24 name the device family as a string.
                        mPresenter.startAqrById(this, AqrHomeActivity.class, id);
                    }else if(TextUtils.isEmpty(aqrRecord.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 17, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, AqrHomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 18:
                if(data.getDetailType() == 6){
                    launchActivity(R2OtaActivity.newIntent(this, id));
                }else{
                    R2Record r2Record = R2Utils.getR2RecordByDeviceId(id);
                    if(r2Record == null){
                        R2Utils.startActivityForR2SharedDeviceId(this, R2HomeActivity.class, id);
                    }else if(TextUtils.isEmpty(r2Record.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 18, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, R2HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 19:
                if(data.getDetailType() == 6){
                    launchActivity(Aqh1OtaActivity.newIntent(this, id));
                }else{
                    Aqh1Record aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(id);
                    if(aqh1Record == null){
                        mPresenter.startActivityForSharedDeviceId(this, Aqh1HomeActivity.class, id,"Aqh1");
                    }else if(TextUtils.isEmpty(aqh1Record.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 19, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, Aqh1HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 20:
                if(data.getDetailType() == 6){
                    launchActivity(D4sSettingOtaActivity.newIntent(this, id));
                }else if(data.getDetailType() == 4) {
                    launchActivity(D4sSettingActivity.newIntent(this, id, null));
                }else{
                    D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(id);
                    if(d4sRecord == null){
                        D4sUtils.startActivityForD4sSharedDeviceId(this, D4sHomeActivity.class, id);
                    }else if(d4sRecord.getDeviceShared() == null&&TextUtils.isEmpty(d4sRecord.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 20, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, D4sHomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 22:
                if(data.getDetailType() == 6){
                    launchActivity(HgOtaActivity.newIntent(this, id, false));
                }else{
                    HgRecord hgRecord = HgUtils.getHgRecordByDeviceId(id);
                    if(hgRecord == null){
                        HgUtils.startActivityForHgSharedDeviceId(this, HgHomeActivity.class, id);
                    }else if(TextUtils.isEmpty(hgRecord.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 22, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        // The Hg home screen is opened with EXTRA_DEVICE_IS_BIND set to false.
                        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
                        Intent intent = new Intent(this, HgHomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 24:
                if(data.getDetailType() == 6){
                    launchActivity(CTW3OtaActivity.newIntent(this, id));
                }else{
                    CTW3Record ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(id);
                    if(ctw3Record == null){
                        mPresenter.startActivityForSharedDeviceId(this, CTW3HomeActivity.class, id, "Ctw3");
                    }else if(TextUtils.isEmpty(ctw3Record.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 24, false));
                    }else{
                        launchActivity(CTW3HomeActivity.newIntent(this, id));
                    }
                }
                break;
            case 25:
                if (data.getDetailType() == 6) {
                    // Codes 25 and 26 share the D4sh screens and differ by the trailing index, 0
                    // for 25 and 1 for 26, in every lookup and launch. Only code 26 adds
                    // EXTRA_DEVICE_TYPE_CODE 1 to the home intent.
                    launchActivity(D4shOtaActivity.newIntent(this, id, 0));
                }else if(data.getDetailType() == 4) {
                    launchActivity(D4shSettingActivity.newIntent(this, id, 0, null));
                }else{
                    D4shRecord d4shRecord1 = D4shUtils.getD4shRecordByDeviceId(id,0);
                    if(d4shRecord1 == null){
                        D4shUtils.startActivityForD4shSharedDeviceId(this, D4shHomeActivity.class, id,0);
                    }else if(d4shRecord1.getDeviceShared() == null&&TextUtils.isEmpty(d4shRecord1.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 25, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        Intent intent = new Intent(this, D4shHomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            case 26:
                if (data.getDetailType() == 6) {
                    launchActivity(D4shOtaActivity.newIntent(this, id, 1));
                }else if(data.getDetailType() == 4) {
                    launchActivity(D4shSettingActivity.newIntent(this, id, 1, null));
                }else{
                    D4shRecord d4shRecord2 = D4shUtils.getD4shRecordByDeviceId(id,1);
                    if(d4shRecord2 == null){
                        D4shUtils.startActivityForD4shSharedDeviceId(this, D4shHomeActivity.class, id,1);
                    }else if(d4shRecord2.getDeviceShared() == null&&TextUtils.isEmpty(d4shRecord2.getName())){
                        startActivity(DeviceSetInfoActivity.newIntent(this, id, 26, false));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 1);
                        Intent intent = new Intent(this, D4shHomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the invite screen for a share row directly, with the same arguments as the Look_over
     * button in the invite overlay; any other tag is ignored.
     */
    @Override
    public void onClickShare(HomeCardData.ToDoCardsBean.ToDoListBean data, String tag) {
        switch (tag){
            case "device":
                launchActivity(DeviceAcceptInviteActivity.newIntent(this,data.getId(),data.getDesc()));
                break;
            case "group":
                launchActivity(FamilyAcceptInviteActivity.newIntent(this,data.getId(),data.getId()));
                break;
            default:
                break;
        }
    }

    /**
     * Finishes this screen whenever a CloseActivityEvent is delivered through the event bus.
     */
    @Subscriber
    public void closeActivity(CloseActivityEvent event) {
        finish();
    }

    /**
     * Completes a reminder from the "remind" list. The adapter position is one ahead of the data
     * index, so position 1 reads element 0. A reminder dated today, or one with no repeat rule, is
     * completed at once. A repeating reminder from another day instead opens RemindRepeatWindow,
     * offering the next scheduled occurrence or the interval counted from today, and the choice
     * comes back through onOriginalClick or onTodayClick.
     */
    @Override
    public void onClickFinishRemind(int position, String tag) {
        this.tag = tag;
        remind = adapterMap.get("remind").getDataList().get(position - 1);
        String dateString = remind.getDate();
        try {
            // Both calendars are truncated to midnight in the device zone, so only the calendar
            // day is compared.
            Date date = DateUtil.parseISO8601Date(dateString);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date);
            calendar1.set(Calendar.HOUR_OF_DAY, 0);
            calendar1.set(Calendar.MINUTE, 0);
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.HOUR_OF_DAY, 0);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);
            calendar2.set(Calendar.MILLISECOND, 0);
            if(calendar1.compareTo(calendar2) == 0){
                mPresenter.completeRemind(remind, tag, position, adapterMap.get("remind").getDataList());
            }else{
                // A reminder without a repeat rule has no next date to choose, so it is completed
                // directly whatever its day.
                if (TextUtils.isEmpty(remind.getRepeat())) {
                    mPresenter.completeRemind(remind, tag, position, adapterMap.get("remind").getDataList());
                } else {
                    // The repeat rule is a count followed by one unit letter, in either case. The
                    // unit is tested in the order D, M, W, Y, and it multiplies the count by 1,
                    // 30, 7 or 365 days. For example, "2W" gives 14 days and "3M" gives 90.
                    int interval = 0;
                    if (remind.getRepeat().contains("D") || remind.getRepeat().contains("d")) {
                        interval = Integer.parseInt(remind.getRepeat().substring(0, remind.getRepeat().length()-1));
                    } else if (remind.getRepeat().contains("M") || remind.getRepeat().contains("m")) {
                        interval = Integer.parseInt(remind.getRepeat().substring(0, remind.getRepeat().length()-1)) * 30;
                    } else if (remind.getRepeat().contains("W") || remind.getRepeat().contains("w")) {
                        interval = Integer.parseInt(remind.getRepeat().substring(0, remind.getRepeat().length()-1)) * 7;
                    } else if (remind.getRepeat().contains("Y") || remind.getRepeat().contains("y")) {
                        interval = Integer.parseInt(remind.getRepeat().substring(0, remind.getRepeat().length() - 1)) * 365;
                    }
                    // todayCalender is today at the reminder's hour, minute and second, read with
                    // Date getters in the device zone.
                    Calendar todayCalender = Calendar.getInstance();
                    Date todayDate = null;
                    try {
                        todayDate = DateUtil.parseISO8601Date(remind.getDate());

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    todayCalender.set(Calendar.HOUR_OF_DAY, todayDate.getHours());
                    todayCalender.set(Calendar.MINUTE, todayDate.getMinutes());
                    todayCalender.set(Calendar.SECOND, todayDate.getSeconds());
                    todayCalender.set(Calendar.MILLISECOND, 0);

                    // Starting from the reminder's own date, the interval is added until the date
                    // is strictly later than today's slot, which gives the first scheduled
                    // occurrence in the future. For example, a reminder due 10 days ago with a
                    // 7-day interval moves to 3 days ago, then to 4 days from now.
                    Calendar originalCalender = Calendar.getInstance();
                    try{
                        originalCalender.setTime(todayDate);
                        originalCalender.set(Calendar.MILLISECOND, 0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    while (originalCalender.compareTo(todayCalender) <= 0){
                        originalCalender.add(Calendar.DATE, interval);
                    }

                    String originalDate = dateFormat.format(originalCalender.getTime());
                    // The other choice is the interval counted from today's slot. With a 7-day
                    // interval that is 7 days from now, against 4 days for the scheduled
                    // occurrence in the example above.
                    todayCalender.add(Calendar.DATE, interval);
                    String todayRemind = dateFormat.format(todayCalender.getTime());
                    TordaviaLog.d("showRemindWindow 已逾期 originalScheduled:" + originalDate + " todayScheduled:" + todayRemind);
                    // While a window is already showing, the tap opens nothing new. Otherwise a
                    // new window is built each time with both dates and the position, and this
                    // activity as its listener.
                    if(remindRepeatWindow != null){
                        if(!remindRepeatWindow.isShowing()){
                            remindRepeatWindow = new RemindRepeatWindow(this, getResources().getString(R.string.Cancel),
                                    "", "", "",
                                    getResources().getString(R.string.Remind_next_time),
                                    originalCalender.getTime(), todayCalender.getTime(),
                                    null, position, TodoActivity.this);
                            remindRepeatWindow.setRemindRepeatListener(TodoActivity.this);
                            remindRepeatWindow.show(getWindow().getDecorView());
                        }
                    }else{
                        remindRepeatWindow = new RemindRepeatWindow(this, getResources().getString(R.string.Cancel),
                                "", "", "",
                                getResources().getString(R.string.Remind_next_time),
                                originalCalender.getTime(), todayCalender.getTime(),
                                null, position, TodoActivity.this);
                        remindRepeatWindow.setRemindRepeatListener(TodoActivity.this);
                        remindRepeatWindow.show(getWindow().getDecorView());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in parsing or lookup is printed and swallowed, so the tap has no visible
            // effect.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same one-ahead position mapping to find the reminder id, then asks the presenter
     * for that reminder's details.
     */
    @Override
    public void onClickRemind(int position, String tag) {
        String remindId = adapterMap.get("remind").getDataList().get(position - 1).getRemindId();
        mPresenter.getRemindDetail(remindId);
    }

    /**
     * Keeps the blur arguments, 10 and 0.125f, in one place shared by both onCbClick variants.
     */
    private Bitmap createBlurBitmap(Bitmap bitmap) {
        return BlurUtils.blur(this, bitmap, 10, 0.125f);
    }

    /**
     * After the base class cleanup, recycles the snapshot currently held and clears the field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }


    /**
     * Completes the stored reminder with the scheduled date chosen in the window. remind and tag
     * come from the last onClickFinishRemind call, while position comes from the window.
     */
    @Override
    public void onOriginalClick(Date originalDate, RemindDetail remindDetail,int position) {
        mPresenter.completeRemind(remind, tag, position, adapterMap.get("remind").getDataList(),originalDate);
    }

    /**
     * Same as onOriginalClick, but with the date counted from today.
     */
    @Override
    public void onTodayClick(Date todayDate, RemindDetail remindDetail, int position) {
        mPresenter.completeRemind(remind, tag, position, adapterMap.get("remind").getDataList(),todayDate);
    }

    /**
     * The bottom window's title and top buttons need no action on this screen.
     */
    @Override
    public void onTitleBtn() {

    }

    @Override
    public void onTopLeftBtn() {

    }

    @Override
    public void onTopRightBtn() {

    }

    /**
     * Redraws every row of the reminder list from its current data, then closes the window if one
     * exists.
     */
    @Override
    public void onBtnLeft() {
        todoRemindListAdapter.notifyDataSetChanged();
        if(remindRepeatWindow != null){
            remindRepeatWindow.dismiss();
        }
    }

    /**
     * Only closes the window; the reminder list is left untouched.
     */
    @Override
    public void onBtnRight() {
        if(remindRepeatWindow != null){
            remindRepeatWindow.dismiss();
        }
    }
}
