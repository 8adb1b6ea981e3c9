/*
 * An abstract month-paged calendar whose pages are months, with the last page being the latest
 * month. A page position p maps to the month offset p - count + 1, so the last page is 0 and
 * earlier pages are negative. Construction runs initAttributes, inflation, the title grid and then
 * initOtherView, except in edit mode. Until initialize, initializeT6 or refreshT6Data creates
 * pageAdapter, page callbacks and the right arrow do nothing useful. After that, currentPosition
 * follows the page: each selection updates the month label and arrows through setArrowIcon and
 * reports the offset to OnCalendarChangeListener. Date taps in the adapter are forwarded to
 * OnCalendarSelectListener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.widget.InterceptViewPager;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public abstract class BaseTordaviaDeviceDatePickerView extends RelativeLayout {

    private InterceptViewPager viewPager;
    private TextView tvMonth;
    protected CalendarPagerAdapter pageAdapter;
    /**
     * This is the page index the arrows step from. Arrow clicks update it before paging, and
     * onPageSelected keeps it in step for swipes.
     */
    private int currentPosition;
    private DateFormat dateFormat;
    private Context mContext;
    private OnCalendarChangeListener listener;
    private OnCalendarSelectListener selectListener;
    private int deviceType;

    /**
     * Subclasses set these in initAttributes. When they are null, the layout's own text colour and
     * style are used.
     */
    protected Integer dateTextColorResId;
    protected Integer dateTextStyleResId;

    private RecyclerView rvCalendarTitle;
    private CalendarTitleAdapter calendarTitleAdapter;

    protected ImageView ivLeft;
    protected ImageView ivRight;

    public BaseTordaviaDeviceDatePickerView(Context context) {
        super(context);
        if(isInEditMode()){
            return;
        }
        initAll(context);
    }

    public BaseTordaviaDeviceDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(isInEditMode()){
            return;
        }
        initAll(context);
    }

    public BaseTordaviaDeviceDatePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(isInEditMode()){
            return;
        }
        initAll(context);
    }

    /**
     * Order matters here. initAttributes runs first so initView and initDateTitleRecyclerView can
     * read the colour and style ids. initOtherView runs last, once ivLeft and ivRight exist.
     */
    private void initAll(Context context){
        initAttributes();
        initView(context);
        initDateTitleRecyclerView();
        initOtherView(context);
    }

    public abstract void initAttributes();

    public abstract void initOtherView(Context context);


    private void initView(Context context) {
        mContext = context;
        // Inflating with attachToRoot true makes the layout's views children of this one, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_calendar_picker_view, this, true);
        viewPager = findViewById(R.id.view_pager);

        viewPager.setPagingEnabled(true);
        tvMonth = findViewById(R.id.tv_month);
        if(dateTextColorResId!= null){
            tvMonth.setTextColor(getResources().getColor(dateTextColorResId));
        }


        // The month label shows a four-digit year and two-digit month, using the default locale.
        dateFormat = new SimpleDateFormat("yyyy/MM");

        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setArrowIcon(position);
                setMonthText(position);
                // For example, with 12 pages, position 9 gives 9 - 12 + 1 = -2, two months before
                // the latest, and the last page gives 0.
                int pageOffset = position - pageAdapter.getCount() + 1;
                //用于设置选中哪一天
                if (listener != null) {
                    listener.pageChange(pageOffset);

                }

                // This moves by at most one toward position. After an arrow click, currentPosition
                // already equals position, so nothing changes. After a swipe to the next page, it
                // steps by one.
                if (currentPosition > position) {
                    currentPosition--;
                }

                if (currentPosition < position) {
                    currentPosition++;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 is the oldest month. The pre-decrement sets currentPosition to the target
                // before onPageSelected fires.
                if (currentPosition > 0) {
                    viewPager.setCurrentItem(--currentPosition,true);
                }
            }
        });

        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until one of the initialize methods has run, since pageAdapter is
                // null before that.
                if (pageAdapter != null && currentPosition < pageAdapter.getCount() - 1) {
                    viewPager.setCurrentItem(++currentPosition,true);
                }
            }
        });

    }

    /**
     * The title row is laid out as a seven-column grid.
     */
    public void initDateTitleRecyclerView() {
        rvCalendarTitle = findViewById(R.id.rv_calendar_title);
        calendarTitleAdapter = new CalendarTitleAdapter(mContext, dateTextStyleResId);
        rvCalendarTitle.setAdapter(calendarTitleAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
        rvCalendarTitle.setLayoutManager(gridLayoutManager);
    }

    /**
     * 根据位置更新箭头图标
     */
    public abstract void setArrowIcon(int position);

    /**
     * 设置回调监听
     */
    public void setListener(OnCalendarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置回调监听
     */
    public void setSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }


    /**
     * 初始化
     */
    public void initialize(String latestDate, int deviceType, String selectedDate, long historyDaysSize) {
        // Each call replaces the adapter and its select-listener wiring.
        pageAdapter = new CalendarPagerAdapter(mContext, latestDate, deviceType, selectedDate, historyDaysSize, dateTextColorResId);
        pageAdapter.setDateSelectListener(dateStr -> {
            if (selectListener != null) {
                selectListener.dateSelect(dateStr);
            }
        });
        this.deviceType = deviceType;
        viewPager.setAdapter(pageAdapter);
        // ViewPager raises limits below 1 to 1, so these device types still keep one neighbouring
        // page.
        if (deviceType == 27 || deviceType == 28) {
            viewPager.setOffscreenPageLimit(0);
        }
        try {
            // The date offset is added to the last index. For example, 12 pages with an offset of
            // -3 gives position 8.
            currentPosition = pageAdapter.getCount() - 1 +
                    DatePickerUtils.getOffsetByDate(selectedDate, deviceType);
            viewPager.setCurrentItem(currentPosition);

            // A new adapter already starts at page 0, so selecting it may not fire onPageSelected.
            // The label and arrows are set directly instead.
            if (currentPosition == 0) {
                setMonthText(currentPosition);
                setArrowIcon(currentPosition);
            }
        } catch (ParseException e) {
            // A parse failure happens before the assignment, so currentPosition keeps its previous
            // value and no page is selected here.
            e.printStackTrace();
        }
    }

    /**
     * 初始化或刷新数据
     */
    public void refreshT6Data(String latestDate, int deviceType, String selectedDate, long historyDaysSize, List<CountBean> countBeanList) {
        // The first call builds and positions the adapter, as initialize does, and also seeds the
        // counts. Later calls only replace the count list and redraw, ignoring the date, type and
        // size arguments.
        if (null == pageAdapter) {
            pageAdapter = new CalendarPagerAdapter(mContext, latestDate, deviceType, selectedDate, historyDaysSize, dateTextColorResId);
            pageAdapter.setCountBeanList(countBeanList);
            pageAdapter.setDateSelectListener(dateStr -> {
                if (selectListener != null) {
                    selectListener.dateSelect(dateStr);
                }
            });
            this.deviceType = deviceType;
            viewPager.setAdapter(pageAdapter);
            if (deviceType == 27 || deviceType == 28) {
                viewPager.setOffscreenPageLimit(0);
            }
            try {
                currentPosition = pageAdapter.getCount() - 1 +
                        DatePickerUtils.getOffsetByDate(selectedDate, deviceType);
                viewPager.setCurrentItem(currentPosition);

                if (currentPosition == 0) {
                    setMonthText(currentPosition);
                    setArrowIcon(currentPosition);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            pageAdapter.setCountBeanList(countBeanList);
            pageAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化
     *
     * @param deviceType       设备类型
     */
    public void initializeT6(String latestDate, int deviceType, String selectedDate, long historyDaysCount, List<CountBean> countBeanList) {
        pageAdapter = new CalendarPagerAdapter(mContext, latestDate, deviceType, selectedDate, historyDaysCount, dateTextColorResId);
        pageAdapter.setCountBeanList(countBeanList);
        pageAdapter.setDateSelectListener(dateStr -> {
            if (selectListener != null) {
                selectListener.dateSelect(dateStr);
            }
        });
        this.deviceType = deviceType;
        viewPager.setAdapter(pageAdapter);
        // Unlike the other setup paths, type 21 is included here.
        if (deviceType == 27 || deviceType == 21 || deviceType == 28) {
            viewPager.setOffscreenPageLimit(0);
        }
        try {
            // This local shadows the field so the new position can be compared with the previous
            // one.
            int currentPosition = pageAdapter.getCount() - 1 +DatePickerUtils.getOffsetByDate(selectedDate, deviceType);

            // 位置未变时 onPageSelected 不会回调，需手动通知
            if (0 == currentPosition && currentPosition == this.currentPosition) {
                if (null != listener) {
                    listener.pageChange(0);
                }
            }
            // The field is assigned before setCurrentItem, so onPageSelected finds it already
            // equal to the page.
            this.currentPosition = currentPosition;
            viewPager.setCurrentItem(this.currentPosition);
            if (this.currentPosition == 0) {
                setMonthText(this.currentPosition);
                setArrowIcon(this.currentPosition);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    public void refreshData() {
        if (null != pageAdapter) {
            pageAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 将 ViewPager 高度固定为 288dp
     */
    public void setViewPagerFixedHeight() {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // 288dp is converted to pixels for the current display density.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 288, viewPager.getResources().getDisplayMetrics());
        viewPager.setLayoutParams(layoutParams);

    }

    /**
     * 设置成match_parent
     */
    public void setViewPagerMatchParent() {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewPager.setLayoutParams(layoutParams);

    }

    /**
     * The label is today's month plus the page offset, so with 12 pages, position 11 shows the
     * current month. For types 9, 11, 20, 25 and 26, when DateUtil.isLastDayOfMonth() is true, one
     * extra month is added, so the last page shows the following month.
     */
    private void setMonthText(int position) {
        Calendar c = Calendar.getInstance();
        if (deviceType == 9 || deviceType == 11
                || deviceType == 20 || deviceType == 26
                || deviceType == 25) {
            if (DateUtil.isLastDayOfMonth()) {
                c.add(Calendar.MONTH, position - pageAdapter.getCount() + 2);
            } else {
                c.add(Calendar.MONTH, position - pageAdapter.getCount() + 1);
            }
        } else {
            c.add(Calendar.MONTH, position - pageAdapter.getCount() + 1);
        }
        tvMonth.setText(dateFormat.format(c.getTime()));
    }


    /**
     * {@link #setListener(OnCalendarChangeListener)}
     */
    public interface OnCalendarChangeListener {

        /**
         * offset is position - count + 1, which is 0 for the latest page.
         */
        void pageChange(int offset);

    }

    /**
     * {@link #setSelectListener(OnCalendarSelectListener)}
     */
    public interface OnCalendarSelectListener {

        /**
         * This receives the string produced by the adapter's date-select callback, unchanged.
         */
        void dateSelect(String date);

    }

}
