/*
 * A NestedScrollView for a page with a header, a player and a record list that reports when
 * scrolling starts and ends, and splits drags and flings between collapsing the header and
 * scrolling the list. Each scroll of this view or of the list stamps lastScrollUpdate, and the
 * first stamp posts scrollerTask. That task polls until 100 ms pass with no stamp and the finger
 * is up, then calls onScrollEnd. onScrollEnd compares the combined offset with startY, which the
 * touch-down handlers save, and reports the direction through finishScroll. Touches that begin
 * inside the player are never intercepted.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shMultipleVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FlingUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

public class TordaviaScrollViewWithListener extends NestedScrollView {

    private float downY;
    private float endY;
    private float upY;
    private float downX;
    private float endX;
    private float upX;
    private int minHeight;
    private int maxHeight;
    private int scrollY;
    private int position;
    private RecyclerView recyclerView;
    private int deviceState;

    /**
     * True once the finger has lifted or the gesture was cancelled; scrollerTask ends a scroll
     * only while this is true, and setUpFlag lets callers set it too.
     */
    boolean isUp;

    /**
     * One-based index of a list row whose full height the fling code tries to keep on screen; zero
     * or less turns that cap off.
     */
    private int eatRecordPosition;

    /**
     * Combined offset at touch-down (this view's scrollY plus the list's scroll offset), compared
     * with the offset in onScrollEnd to choose the direction.
     */
    private float startY;
    private float startX;

    private float startY1;
    private float startX1;
    private float endY1;
    private float endX1;

    private float targetPointTop = 0;
    private float targetPointLeft = 0;

    String TAG = TordaviaScrollViewWithListener.class.getSimpleName();

    private boolean isFirst = false;

    //滚动开始的标志
    private long delayMillis = 100;
    /**
     * Time in milliseconds of the latest scroll callback, or -1 while no scroll is being tracked;
     * the -1 check is what posts scrollerTask only once per scroll.
     */
    private long lastScrollUpdate = -1;

    /**
     * When set, this view consumes its own touches without scrolling and never intercepts, so
     * children get every event.
     */
    private boolean disableScroll = false;
    private boolean isShared;

    /**
     * Height in pixels of the header that must scroll away before the list scrolls, recomputed in
     * onNestedPreScroll and fling.
     */
    private int contentHeight;
    private int scrollXDistance;

    public TordaviaScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the handler and scroller are not created.
        if (isInEditMode()) {
            return;
        }
        initData(context);
    }

    private void initData(Context context) {
        mainHandler = new MainHandler(getContext());
        mScroller = new Scroller(context);
    }

    public TordaviaScrollViewWithListener(Context context) {
        this(context, null);
        if (isInEditMode()) {
            return;
        }
        initData(context);
    }

    public TordaviaScrollViewWithListener(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (isInEditMode()) {
            return;
        }
        initData(context);
    }

    private ScrollviewOnTouchListener scrollviewOnTouchListener;
    boolean isEnd = true;

    //滚动监听
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Both the first scroll here and the first list scroll share one scrollerTask, because
        // each checks and resets the same lastScrollUpdate.
        super.onScrollChanged(l, t, oldl, oldt);
        if (lastScrollUpdate == -1) {
            onScrollStart();
            postDelayed(scrollerTask, delayMillis);
        }
        lastScrollUpdate = System.currentTimeMillis();

        if (scrollviewOnTouchListener != null) {
            // Here t and oldt are absolute scroll positions, while the list listener below passes
            // a delta in the same slot.
            scrollviewOnTouchListener.onScrolling(l, t, oldl, oldt);
        }
    }

    private MainHandler mainHandler;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so a disabled view neither scrolls nor lets the touch
        // fall through to views behind it.
        if (disableScroll) {
            return true;
        }
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN://当手指按下的时候
                // Clearing isUp on the down keeps scrollerTask from ending a scroll while the
                // finger is still on the screen.
                isUp = false;
                downX = ev.getX();
                downY = ev.getY();
                startX = getScrollX();
                // This overwrites the startY saved in onInterceptTouchEvent with this view's
                // scrollY alone, without the list offset, whenever this view's own onTouchEvent
                // gets the down.
                startY = getScrollY();
                isEnd = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isUp = true;
                break;
            case MotionEvent.ACTION_MOVE://手指移动的时候
                break;
            case MotionEvent.ACTION_UP://当手指离开的时候
                isUp = true;
                upX = ev.getX();
                upY = ev.getY();
                double abs = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));//义两点之间的距离，并判断是够大于最小滑动距离
                if (abs < 20) {//该值可以根据系统的最小距离进行更改
                    float dx = upX - targetPointLeft;
                    float dy = upY - targetPointTop;

                    abs = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));

                }

                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Stores the position, scroll and height bounds and the shared flag for the caller.
     */
    public void setScrollParams(int position, int scrollY, int minHeight, int maxHeight, boolean isShared) {
        this.position = position;
        this.scrollY = scrollY;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
        this.isShared = isShared;
    }

    public void setEatRecordPosition(int eatRecordPosition) {
        this.eatRecordPosition = eatRecordPosition;
    }


    private int childRecyclerViewTop = 0;
    private int scrollStartY = 0;
    private int lastY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps every event with the children while scrolling is disabled.
        if (disableScroll) {
            return false;//不拦截，传递到子view
        }
        boolean isIntercpet = false;

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 手指按下去
                // Each down looks up the list, header and player again, so all three ids must
                // exist inside this view or the casts and calls below fail.
                recyclerView = (RecyclerView) findViewById(R.id.rv_d4_recordView);

                isUp = false;

                startY1 = (int) ev.getRawY();

                lastY = (int) ev.getY();

                // The down is seen here before onTouchEvent, so startY first holds the combined
                // offset of view and list.
                startY = getScrollY() + recyclerView.computeVerticalScrollOffset();

                scrollStartY = getScrollY();

                // Top of the record container, read on each down and only logged.
                childRecyclerViewTop = findViewById(R.id.d4sh_record_view).getTop();

                TordaviaLog.d(getClass().getSimpleName(), "childRecyclerViewTop:" + childRecyclerViewTop);

                touchInPlayer = false;

                /**
                 *  判断touch点是否在player 区域
                 * */
                D4shMultipleVideoPlayer d4shMultipleVideoPlayer = findViewById(R.id.d4sh_player);
                Rect frame = new Rect();
                ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int top = frame.top;
                int[] loc = new int[2];
                d4shMultipleVideoPlayer.getLocationOnScreen(loc);

                if (lastY > loc[1] - top && lastY < loc[1] - top + d4shMultipleVideoPlayer.getHeight()) {
                    touchInPlayer = true;
                }

                recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    }
                });
                //滚动监听
                if (!isFirst) {
                    isFirst = true;
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                            super.onScrolled(recyclerView, dx, dy);
                            TordaviaLog.d(TAG, "RecyclerView onScrolled");

                            // List scrolls restart the same end-of-scroll polling as this view's
                            // own scrolls, so a fling that continues inside the list delays
                            // finishScroll until the list stops.
                            if (lastScrollUpdate == -1) {
                                onScrollStart();
                                postDelayed(scrollerTask, delayMillis);
                            }
                            lastScrollUpdate = System.currentTimeMillis();

                            if (scrollviewOnTouchListener != null) {
                                scrollviewOnTouchListener.onScrolling(0, dy, 0, 0);
                            }

                        }

                    });
                }
                // setOnTouchListener replaces the previous listener, so setting it on each down
                // leaves one listener in place.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event1) {
                        int action1 = event1.getAction();
                        switch (action1) {
                            case MotionEvent.ACTION_UP:
                                isUp = true;
                                // ev here is the down event captured from the enclosing call, not
                                // event1.
                                startY1 = (int) ev.getRawY();
                                break;
                        }

                        // Returning false leaves the event to the list's own handling, so the list
                        // still scrolls.
                        return false;
                    }
                });
                break;
            case MotionEvent.ACTION_CANCEL:
                isUp = true;
                startY1 = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP://离开的时候
                isUp = true;
                startY1 = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE://手指移动的时候
                endY1 = (int) ev.getRawY();
                scrollStartY = (int) (scrollStartY - (endY1 - startY1));
                break;
        }
        // touchInPlayer is set only on the down, so the whole gesture stays with the player when
        // it started there.
        if (touchInPlayer) {//如果点击区域在player内，不做任何scrollview的事件
            isIntercpet = false;
        } else {
            isIntercpet = super.onInterceptTouchEvent(ev);//子view利用requestDisallowInterceptTouchEvent可以重置拦截方法
        }
        return isIntercpet;//子view利用requestDisallowInterceptTouchEvent可以重置拦截方法
    }

    /**
     * 滚动开始
     */
    private void onScrollStart() {
        Log.d(TAG, "onScrollStart: ");
    }

    private boolean touchInPlayer = false;

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    private void onScrollEnd() {
        endX = getScrollX();
        // Adds the list offset so a scroll that happened only inside the list still moves endY
        // away from startY.
        endY = getScrollY() + recyclerView.computeVerticalScrollOffset();
        Log.d(TAG, "onScrollEnd: endy:" + endY + " starty:" + startY);

        // With startY 300 and endY 450 the content moved up, so finishScroll gets false; an equal
        // or smaller endY gives true.
        if ((endY - startY) > 0) {
            if (scrollviewOnTouchListener != null) {
                scrollviewOnTouchListener.finishScroll(false);
            }
        } else {
            if (scrollviewOnTouchListener != null) {
                scrollviewOnTouchListener.finishScroll(true);
            }
        }
        isEnd = true;
        Log.d(TAG, "onScrollEnd: ");
    }

    private Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Example: last update at 1000 ms, task runs at 1150 ms with isUp true, 150 > 100 ends
            // the scroll; if the finger is still down, the task posts itself again every 100 ms.
            if (System.currentTimeMillis() - lastScrollUpdate > 100 && isUp) {
                // Resetting to -1 lets the next scroll callback post a fresh task.
                lastScrollUpdate = -1;
                onScrollEnd();
                // Cleared so the next gesture must lift the finger again before its scroll can
                // end.
                isUp = false;
            } else {
                postDelayed(this, delayMillis);
            }
        }
    };

    /**
     * 滚动监听
     */
    public interface ScrollviewOnTouchListener {
        //滚动结束
        void finishScroll(boolean isDown);

        //滚动进行时
        void onScrolling(int l, int t, int oldl, int oldt);
    }

    public void setScrollviewOnTouchListener(ScrollviewOnTouchListener scrollviewOnTouchListener) {
        this.scrollviewOnTouchListener = scrollviewOnTouchListener;
    }

    public void setDisableScroll(boolean disable) {
        disableScroll = disable;
    }


    public void setUpFlag(boolean isUp) {
        this.isUp = isUp;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list is measured first and its height is capped at this view's height, so the list
        // scrolls inside its own bounds instead of growing to full content height.
        RecyclerView childView = (RecyclerView) findViewById(R.id.rv_d4_recordView);
        childView.measure(widthMeasureSpec, heightMeasureSpec);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childView.getLayoutParams();
        // getMeasuredHeight here returns this view's height from the previous measure pass,
        // because super.onMeasure runs after it.
        layoutParams.height = Math.min(childView.getMeasuredHeight(), this.getMeasuredHeight());
        Log.i(this.getClass().getSimpleName(), "height:" + this.getMeasuredHeight() + ",recyclerView.getMeasuredHeight:" + childView.getMeasuredHeight());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Runs on the main looper and holds its context weakly so the handler does not keep an
     * Activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (findViewById(R.id.ll_day) != null) {
            // Header height is top_view plus 20 dp, the tag group, the day row when visible, and
            // 12 dp. For example 300 + 40 + 100 + 0 + 24 gives 464 pixels on a 2x screen.
            contentHeight = findViewById(R.id.top_view).getMeasuredHeight()
                    + ArmsUtils.dip2px(getContext(), 20)
                    + findViewById(R.id.d4sh_device_record_tag_view_group).getMeasuredHeight()
                    + (findViewById(R.id.ll_day).getVisibility() == VISIBLE ? findViewById(R.id.ll_day).getHeight() : 0)
                    + ArmsUtils.dip2px(getContext(), 12);
        } else {
            contentHeight = findViewById(R.id.top_view).getMeasuredHeight()
                    + ArmsUtils.dip2px(getContext(), 20)
                    + findViewById(R.id.d4sh_device_record_tag_view_group).getMeasuredHeight()
                    + ArmsUtils.dip2px(getContext(), 12);
        }
        int scrollY = getScrollY();
        TordaviaLog.d(getClass().getSimpleName(), "scrollY:" + scrollY + ",dy:" + dy);
        // The header is taken out of view before the child list scrolls: while scrollY is below
        // contentHeight, this view consumes dy itself. With contentHeight 500, scrollY 480 and dy
        // 40, it scrolls 20, consumes 20, and the list gets the other 20. When scrollY + dy lands
        // exactly on contentHeight, the first branch consumes the whole dy.
        if (scrollY < contentHeight) {
            if (scrollY + dy <= contentHeight) {
                this.scrollBy(0, dy);
                consumed[1] = dy;//consumed的其他位置的值都为0
            } else if (scrollY + dy > contentHeight) {
                this.scrollBy(0, contentHeight - scrollY);
                consumed[1] = (contentHeight - scrollY);//consumed的其他位置的值都为0
            }
        }
    }

    @Override
    public void fling(int velocityY) {

        // Fling distance in pixels that FlingUtil derives from the velocity, used to see whether
        // the fling passes the header's end.
        double y = FlingUtil.getDistanceByVelocity(getContext(), velocityY);
        if (findViewById(R.id.ll_day) != null) {
            contentHeight = findViewById(R.id.top_view).getMeasuredHeight()
                    + ArmsUtils.dip2px(getContext(), 20)
                    + findViewById(R.id.d4sh_device_record_tag_view_group).getMeasuredHeight()
                    + (findViewById(R.id.ll_day).getVisibility() == VISIBLE ? findViewById(R.id.ll_day).getHeight() : 0)
                    + ArmsUtils.dip2px(getContext(), 12);
        } else {
            contentHeight = findViewById(R.id.top_view).getMeasuredHeight()
                    + ArmsUtils.dip2px(getContext(), 20)
                    + findViewById(R.id.d4sh_device_record_tag_view_group).getMeasuredHeight()
                    + ArmsUtils.dip2px(getContext(), 12);
        }
        int scrollY = getScrollY();
        // When the header is already fully scrolled away this method does nothing, leaving the
        // fling to the list.
        if (scrollY < contentHeight) {
            // An upward fling, or one that ends within the header, runs as a normal fling of this
            // view.
            if (velocityY < 0 || scrollY + y <= contentHeight) {
                TordaviaLog.d(TAG, "scrollerView scrolling, scrollY:" + scrollY + ",dy:" + y + ", contentHeight:" + contentHeight);
                super.fling(velocityY);
            } else if (scrollY + y > contentHeight) {
                // The view gets just enough velocity to reach contentHeight. With contentHeight
                // 500, scrollY 300 and y 800, this view covers 200 and the list is left 600.
                int scorollerViewVelocity = FlingUtil.getVelocityByDistance(getContext(), (double) (contentHeight - scrollY));
                // 剩余的距离交给RecyclerView滚动
                double recyclerViewScrollY = y - (contentHeight - scrollY);
                if (velocityY > 0) {
                    super.fling(scorollerViewVelocity);
                } else {
                    super.fling(-scorollerViewVelocity);
                }

                // A separate local that hides the isFirst field, read from stored preferences.
                boolean isFirst = DataHelper.getBooleanSF(getContext(), "D4S_EAT_RECORD_IS_FIRST");
                RecyclerView rv = (RecyclerView) findViewById(R.id.rv_d4_recordView);
                // Unless the D4S_EAT_RECORD_IS_FIRST flag is set, and eatRecordPosition is
                // positive, the list fling is shortened so the row at eatRecordPosition - 1 keeps its full
                // height on screen. getChildAt indexes the currently attached rows, and a null row
                // skips the cap.
                if (!isFirst && eatRecordPosition > 0) {
                    View childView = rv.getChildAt(eatRecordPosition - 1);
                    if (childView != null) {
                        // Example: a row with top 100 and height 80, list top 0, container top 500
                        // and scrollY 300 has its bottom at 380; a list distance of 350 leaves 30,
                        // under 80, so the distance becomes 380 - 80 = 300.
                        double calculateScrollY = childView.getTop() + childView.getHeight() + rv.getTop() + ((RelativeLayout) rv.getParent()).getTop() - getScrollY() - recyclerViewScrollY;
                        if (calculateScrollY < childView.getHeight()) {
                            TordaviaLog.d(TAG, "recyclerView scrolling, update recyclerViewScrollY:" + recyclerViewScrollY);
                            recyclerViewScrollY = childView.getTop() + childView.getHeight() + rv.getTop() + ((RelativeLayout) rv.getParent()).getTop() - getScrollY() - childView.getHeight();
                        }
                    }
                }
                TordaviaLog.d(TAG, "recyclerView scrolling, scrollY:" + recyclerViewScrollY + ",dy:" + y);
                // The remaining distance is turned back into a velocity so the list flings on its
                // own by that amount, in the same direction as the original fling.
                int recyclerViewVelocity = FlingUtil.getVelocityByDistance(getContext(), recyclerViewScrollY);
                if (velocityY > 0) {
                    rv.fling(0, recyclerViewVelocity);
                } else {
                    rv.fling(0, -recyclerViewVelocity);
                }
            }
        }
    }


    private Scroller mScroller;
}
