/*
 * Builds a bottom menu panel that lays out icons with coloured labels in a four-column grid, using
 * parallel arrays and a click listener taken from a Build holder. initUiData must run first,
 * because every update method returns without effect while adapter is null. The adapter holds the
 * arrays and a per-item disabled flag, and each setter changes them in place and then redraws the
 * whole list. With five or more items, vertical drags move the panel between fully shown
 * (translationY 0) and half-collapsed (halfCollHeight), and release animates to the nearer state.
 * Every touch down and up also resets or ends the adapter's Talk long-press recording state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.Arrays;

public class MyBottomView extends LinearLayout {

    private ImageView iv;
    /**
     * Translation in pixels of the half-collapsed state, which is 85 dp converted by initUiData;
     * it stays 0 until initUiData runs.
     */
    private int halfCollHeight;
    /**
     * True while the panel rests in or animates toward the half-collapsed state. Drags and
     * animation types 3 and 4 set it, and startColl, endColl and the animation duration read it.
     */
    private boolean halfColl;
    /**
     * Raw Y of the previous touch event, so each MOVE applies only the distance moved since the
     * last event.
     */
    private float lastY;
    /**
     * Stops a second translation animation from starting while one runs; onAnimationEnd clears it.
     */
    private boolean isAniStart;
    private final Context context;
    private RecyclerView recyclerView;
    private MyBottomAdapter adapter;

    public MyBottomView(Context context) {
        super(context);
        this.context = context;
    }

    public MyBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initUiData(Build build) {
        //默认的收缩高度为85dp
        halfCollHeight = CommonUtil.dip2px(context, 85);
        // Null arrays become empty ones so the length checks below still work.
        int[] images = build.img == null ? new int[0] : build.img;
        int[] colors = build.color == null ? new int[0] : build.color;
        String[] names = build.str == null ? new String[0] : build.str;
        BottomViewClickListener ls = build.listener;

        // Needs at least one name and no fewer names than icons, or it returns and keeps the
        // earlier views and adapter. colors must also have at least as many entries as images,
        // because onBindViewHolder reads colors[position] for every icon index.
        if (names.length < images.length || names.length < 1)
            return;

        //初始化是否可以点击的布尔数组
        boolean[] unClick = new boolean[images.length];
        for (int i = 0; i < images.length; i++)
            unClick[i] = true;
        //删除全部子控件后，再add
        removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.t6_bottom_view2, null);
        recyclerView = view.findViewById(R.id.rv_option);
        adapter = new MyBottomAdapter(images, colors, names, unClick, ls);
        // Four columns, so a fifth item starts a second row; that is why the arrow appears above
        // four items and dragging needs five.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        //防止错乱显示（如果确定每次更新的时候高度都固定，则可以加上这个代码，可以提高效率）
        recyclerView.setHasFixedSize(true);
        iv = view.findViewById(R.id.iv);

        //这里是为了防止点击事件传递到下层View，并没有其他作用
        iv.setOnClickListener(v -> {});
        addView(view);
        // The down arrow matches the fully shown state; onAnimationEnd and the drag code swap it
        // later.
        if (images.length > 4) iv.setImageResource(R.drawable.t4_menu_arrow_down);
        else iv.setVisibility(GONE);
    }

    /**
     * Gives the item at index the colour color and every other item color2, the same as
     * setCurrentItem.
     */
    public void setOtherColors(int index, int color, int color2) {
        if (adapter == null)
            return;
        adapter.setColorChange(index, color, color2);
    }

    //更新某个图标
    public void updateIcon(int index, int imageRes) {
        // index must lie inside the icon array, because the adapter writes images[index] without a
        // bounds check.
        if (adapter == null)
            return;
        adapter.updateIcon(index, imageRes);
    }


    /**
     * Replaces the icon of the first item whose label equals src; when nothing matches, nothing
     * changes.
     */
    public void updateIcon(String src, int imageRes) {
        if (adapter == null)
            return;
        adapter.updateIcon(src, imageRes);
    }

    /**
     * 设置可点击 和不可点击的控件
     *
     * @param clickable true 设置为不可点击
     * @param positions 设置为 clickable 的位置，其余位置取反(clickable)
     */
    public void setOtherClick(boolean clickable, int... positions) {
        if (adapter == null)
            return;
        adapter.setOtherClick(clickable, positions);
    }

    /**
     * @param position  index
     * @param clickable 设置某个是否可点击(从零开始)  true为不可点击
     */
    public void setOneClick(int position, boolean clickable) {
        if (adapter == null)
            return;
        adapter.setOneClick(position, clickable);
    }

    /**
     * 设置所有控件是否可以点击
     *
     * @param clickable true 为不可点击
     */
    public void setAllUnClick(boolean clickable) {
        if (adapter == null)
            return;
        adapter.setAllClick(clickable);
    }

    /**
     * 单选
     */
    public void setCurrentItem(int position, int selectedColor, int colorOut) {
        if (adapter == null)
            return;
        adapter.setCurrentItem(position, selectedColor, colorOut);
    }

    public void updateImageIcon(int position, int resIcon) {
        if (adapter != null && recyclerView != null) {
            // The change is posted to the RecyclerView's message queue, so the array write and the
            // refresh run later on the UI thread, not during this call.
            recyclerView.post(() -> adapter.updateImageIcon(position, resIcon));
        }
    }

    /**
     * An inner class, so it uses the outer view's context for inflating and for the Talk string
     * lookup.
     */
    public class MyBottomAdapter extends RecyclerView.Adapter<MyBottomAdapter.MyHolder> {

        /**
         * -1 means no recording is in progress.
         */
        public int recordPosition = -1;
        /**
         * True from a Talk long press that reached the listener until the next touch up or cancel.
         */
        public boolean record;
        public final BottomViewClickListener ls;
        public final int[] images;
        public final int[] colors;
        public final String[] names;
        /**
         * true means disabled and masked. These are the same arrays passed to the constructor, and
         * the setters below change them in place.
         */
        public final boolean[] unClick;

        public class MyHolder extends RecyclerView.ViewHolder {

            public RelativeLayout layout;
            public ImageView imageView;
            public TextView textView;
            public View viewMask;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.rl_container);
                imageView = itemView.findViewById(R.id.iv);
                textView = itemView.findViewById(R.id.tv);
                viewMask = itemView.findViewById(R.id.view_menu_mask);
            }
        }

        public MyBottomAdapter(int[] images, int[] colors, String[] names, boolean[] unClick, BottomViewClickListener ls) {
            this.images = images;
            this.colors = colors;
            this.names = names;
            this.unClick = unClick;
            this.ls = ls;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.t6_bottom_view_item, null);
            return new MyHolder(view);
        }

        /**
         * dispatchTouchEvent calls this on every ACTION_DOWN to clear any state left from an
         * earlier gesture.
         */
        public void actionDown() {
            record = false;
            recordPosition = -1;
        }

        /**
         * Fires only after a long press on the Talk item set record. record is set only when
         * that item was clickable, so recordPosition is the started item.
         */
        public void actionUp() {
            if (record) {
                Log.d("t6Talk", "录音结束:");
                if (ls != null) {
                    ls.onTalkActionUp(recordPosition);
                }
            }
            // Reset even when no recording ran, so the next gesture starts clean.
            record = false;
            recordPosition = -1;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") final int position) {
            // position indexes images, names and colors in parallel; getItemCount is
            // images.length.
            holder.imageView.setImageResource(images[position]);
            holder.textView.setText(names[position]);
            holder.textView.setTextColor(colors[position]);

            // The cast needs the label's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) holder.textView.getLayoutParams();
            // 设置宽度
            layoutParams.width = (CommonUtil.getWidthPixels(context) - CommonUtil.dip2px(context, 20)) / 4;
            holder.textView.setLayoutParams(layoutParams);

            //设置是否可点击(灰色遮罩)
            if (unClick[position])
                holder.viewMask.setVisibility(VISIBLE);
            else
                holder.viewMask.setVisibility(INVISIBLE);

            // unClick is read when the click happens, so a setter change takes effect even before
            // the item is rebound.
            holder.imageView.setOnClickListener(v -> {
                TordaviaLog.d("t6Talk", "onClick:" + position);
                if (ls != null && !unClick[position])
                    ls.onBottomItemClick(position, names[position]);
            });
            // Only the item whose label equals the Talk string starts recording. Returning true
            // consumes every long press, so a long press never also fires the click.
            holder.imageView.setOnLongClickListener(v -> {
                if (names[position].equals(context.getResources().getString(R.string.Talk))) {
                    TordaviaLog.d("t6Talk", "开始录音:" + position);
                    if (ls != null && !unClick[position]) {
                        if (!record) {
                            record = true;
                        }
                        // A later long press on a Talk item moves recordPosition to that item
                        // while record stays true.
                        recordPosition = position;
                        ls.onTalkActionDown(position);
                    }
                }
                return true;
            });
        }

        /**
         * @param colorIn 选中颜色
         * @param colorOut 未选中颜色
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setColorChange(int position, int colorIn, int colorOut) {
            // Overwrites every colour: the item at position gets colorIn and all others get
            // colorOut. A position outside the range gives every item colorOut.
            for (int i = 0; i < colors.length; i++) {
                if (i == position) {
                    colors[i] = colorIn;
                } else {
                    colors[i] = colorOut;
                }
            }
            notifyDataSetChanged();
        }

        public void setCurrentItem(int position, int selectedColor, int colorOut) {
            setColorChange(position, selectedColor,colorOut);
        }

        /**
         * 更新Icon
         */
        @SuppressLint("NotifyDataSetChanged")
        public void updateImageIcon(int position, int resIcon) {
            // position must be in range; the whole list redraws.
            images[position] = resIcon;
            notifyDataSetChanged();
        }

        /**
         * 设置所有可点击或者不可点击
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setAllClick(boolean clickable) {
            // true disables and masks every item; false enables them all.
            Arrays.fill(unClick, clickable);
            notifyDataSetChanged();
        }

        /**
         * 设置某一个是否不可点击
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setOneClick(int position, boolean clickable) {
            unClick[position] = clickable;
            notifyDataSetChanged();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setOtherClick(boolean clickable, int... positions) {
            // Listed positions get clickable and all others get its opposite. For example,
            // setOtherClick(false, 0, 2) on four items leaves unClick = [false, true, false,
            // true], so only items 0 and 2 respond. Out-of-range positions are ignored.
            for (int i = 0; i < unClick.length; i++) {
                if (hasPosition(positions, i)) {
                    unClick[i] = clickable;
                } else {
                    unClick[i] = !clickable;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * A linear scan; with no positions it returns false, so setOtherClick then sets every item
         * to !clickable.
         */
        public boolean hasPosition(int[] positions, int pos) {
            for (int a : positions) {
                if (a == pos)
                    return true;
            }
            return false;
        }

        /**
         * 刷新
         */
        @SuppressLint("NotifyDataSetChanged")
        public void updateIcon(int position, int id) {
            images[position] = id;
            notifyDataSetChanged();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void updateIcon(String src, int id) {
            // Only the first item with a matching label changes, and only a match triggers a
            // refresh.
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(src)) {
                    images[i] = id;
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        @Override
        public int getItemCount() {
            return images.length;
        }
    }

    /**
     * Slides the panel down by its measured height to hide it. It starts from the current offset
     * when half-collapsed, otherwise from 0, and the end callback makes it INVISIBLE.
     */
    public void startColl() {
        if (isAniStart)
            return;
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        //全缩
        startAnim(2, halfColl ? (int) getTranslationY() : 0, getMeasuredHeight());

    }

    public void endColl() {
        if (isAniStart)
            return;
        if (getVisibility() != View.INVISIBLE) {
            return;
        }
        // Runs only while INVISIBLE, as left by startColl. It slides up from the measured height
        // to the half-collapsed or fully shown offset, whichever halfColl last recorded.
        startAnim(1, getMeasuredHeight(), halfColl ? halfCollHeight : 0);
    }

    /**
     * 半展开
     */
    private void startHalfColl() {
        // Half-collapsing and expanding make sense only when a second grid row exists, which needs
        // five or more items.
        if (adapter == null || adapter.getItemCount() < 5)
            return;
        if (isAniStart)
            return;
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // Moves from wherever the drag left the panel to halfCollHeight.
        startAnim(3, (int) getTranslationY(), halfCollHeight);
    }

    //全展开
    private void startHalfExpand() {
        if (adapter == null || adapter.getItemCount() < 5)
            return;
        if (isAniStart)
            return;
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        startAnim(4, (int) getTranslationY(), 0);
    }

    //1 显示 2 隐藏 3 半展开 4 全展开
    private void startAnim(int startId, int start, int end) {
        // Animates the view's translationY property from start to end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", start, end);
        // halfColl is read before onAnimationStart changes it, so types 3 and 4 take their
        // duration from the state they leave.
        objectAnimator.setDuration(halfColl ? 300 : 500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Type 1 shows the view before it moves so the slide-in is visible. Types 3 and 4
                // record the target state at the start, while the arrow changes only at the end.
                switch (startId) {
                    case 1:
                        setVisibility(VISIBLE);
                        break;
                    case 3:
                        halfColl = true;
                        break;
                    case 4:
                        halfColl = false;
                        break;

                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Type 2 hides the view only after it has slid out of sight.
                isAniStart = false;
                switch (startId) {
                    case 2:
                        setVisibility(INVISIBLE);
                        break;
                    case 3:
                        iv.setImageResource(R.drawable.t4_menu_arrow_up);
                        break;
                    case 4:
                        iv.setImageResource(R.drawable.t4_menu_arrow_down);
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
        isAniStart = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Drag handling applies only with five or more items; otherwise only the adapter's down/up
        // bookkeeping runs.
        if (adapter != null && adapter.getItemCount() >= 5) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (adapter != null) adapter.actionDown();
                    lastY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //允许父容器拦截事件
                    //这里自己拦截事件，控制是向上滑还是向下滑
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // A positive delta (finger moving down) raises the translation toward
                    // collapse. The value is clamped to 0..halfCollHeight: with halfCollHeight 255
                    // px, a translation of 250 and a move of +10 stops at 255 and sets halfColl.
                    float y = ev.getRawY() - lastY;
                    lastY = ev.getRawY();
                    if (getTranslationY() + y < 0) {
                        if (halfColl) {
                            iv.setImageResource(R.drawable.t4_menu_arrow_down);
                        }
                        halfColl = false;
                        setTranslationY(0);
                        break;
                    }
                    if (getTranslationY() + y > halfCollHeight) {
                        setTranslationY(halfCollHeight);
                        if (!halfColl) {
                            iv.setImageResource(R.drawable.t4_menu_arrow_up);
                        }
                        halfColl = true;
                        break;
                    }
                    setTranslationY(y + getTranslationY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps to the nearer rest state. With halfCollHeight 255 the threshold is
                    // 127.5, so a release at 130 half-collapses and one at 120 expands.
                    if (getTranslationY() >= halfCollHeight / 2f) {
                        startHalfColl();
                    } else {
                        startHalfExpand();
                    }
                    // Called after the snap so a Talk recording started by a long press ends when
                    // the finger lifts.
                    if (adapter != null) adapter.actionUp();
                    break;
            }
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (adapter != null) adapter.actionDown();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (adapter != null) adapter.actionUp();
                    break;
            }
        }
        // Every event still reaches the children, so grid taps and long presses work during drags.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A mutable holder whose fields initUiData reads directly; each setter and build() return the
     * same instance.
     */
    public static final class Build {

        public int[] img;
        public int[] color;
        public String[] str;
        public BottomViewClickListener listener;

        public Build images(int[] images) {
            img = images;
            return this;
        }

        public Build colors(int[] colors) {
            color = colors;
            return this;
        }

        public Build names(String[] names) {
            str = names;
            return this;
        }

        public Build listener(BottomViewClickListener listener) {
            this.listener = listener;
            return this;
        }
        public Build() {

        }
        public Build build() {
            return this;
        }
    }

    /**
     * onBottomItemClick fires only for enabled items, with the position and label. The Talk pair
     * brackets a long press on the Talk item and the following touch release.
     */
    public interface BottomViewClickListener {
        void onBottomItemClick(int position, String src);

        void onTalkActionDown(int position);

        void onTalkActionUp(int position);
    }
}
