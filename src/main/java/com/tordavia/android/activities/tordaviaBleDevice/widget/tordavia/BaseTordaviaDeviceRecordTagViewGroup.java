/*
 * Builds a vertical header with a date row and a row of five tappable record-category counters,
 * and lets callers restyle, fill and wire it. The constructor inflates both layouts into this
 * group, looks up the child views, gives the counters their default labels and colours, makes the
 * group their shared click handler, then hands off to the subclass hook. A tap highlights the
 * matching counter in orange, greys the other four, and only then forwards the click to the
 * listener supplied by the owner. The subclass decides, through showBg(), whether the highlight
 * also swaps a round background drawable.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaFeederDeviceRecordTypeNumberView;
import com.tordavia.oversea.R;

/**
 * Subclasses supply initCustomSetting(), which runs at the end of construction, and showBg(),
 * which is read on every grey or highlight pass.
 */
public abstract class BaseTordaviaDeviceRecordTagViewGroup extends LinearLayout implements View.OnClickListener{

    /**
     * Assigned in initAll, so it is null in layout preview, where construction returns early.
     */
    public Context mContext;

    private TextView d4shDeviceRecordDateTextView;

    private ImageView d4shDeviceRecordDateImageView;

    /**
     * The five counters, in highlight order 0 to 4: all, pet, eat, activity, work. Only the
     * activity counter is exposed to subclasses.
     */
    private TordaviaFeederDeviceRecordTypeNumberView d4shDeviceRecordAllTypeNumberView;

    private TordaviaFeederDeviceRecordTypeNumberView d4shDeviceRecordPetTypeNumberView;

    private TordaviaFeederDeviceRecordTypeNumberView d4shDeviceRecordEatTypeNumberView;

    protected TordaviaFeederDeviceRecordTypeNumberView d4shDeviceRecordActivityTypeNumberView;

    private TordaviaFeederDeviceRecordTypeNumberView d4shDeviceRecordWorkTypeNumberView;

    /**
     * Optional owner listener. It stays null until set, and onClick skips it while null.
     */
    private View.OnClickListener d4shDeviceRecordTypeNumberViewCommonClickListener;

    /**
     * The alternate date header. It starts hidden and is shown only by setDateTitleViewVisibility,
     * which also hides topDateTitleView.
     */
    private RelativeLayout dateTitleView;
    private ImageView toolbarBack;
    private ImageView imgD4Setting;
    private TextView dateTextView;
    private ImageView calendarImageView;
    protected LinearLayout topDateTitleView;

    public BaseTordaviaDeviceRecordTagViewGroup(Context context) {
        this(context,null);
    }

    public BaseTordaviaDeviceRecordTagViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseTordaviaDeviceRecordTagViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the editor preview nothing is inflated and every view field stays null, so a method
        // that touches the children would fail there.
        if (isInEditMode()) return;
        initAll(context);
    }

    /**
     * Order matters here. Both layouts must be inflated before the counters are configured and
     * wired. initCustomSetting runs last so subclasses can already use topDateTitleView and the
     * activity counter. Because it is called from the superclass constructor, subclass field
     * initializers have not yet run when it executes.
     */
    private void initAll(Context context) {
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        initDeviceRecordDateView(mContext);
        initDeviceRecordTypeListView(mContext);
        initDeviceRecordTypeNumberViewClickListener();
        initCustomSetting();
    }

    private void initDeviceRecordDateView(Context context) {
        // Inflating with this as root appends the layout's views as children of this group. The
        // date layout is inflated before the type list, so the date views come first in the
        // vertical stack.
        LayoutInflater.from(context).inflate(R.layout.d4sh_device_record_date_view,this);
        d4shDeviceRecordDateTextView = findViewById(R.id.d4sh_device_record_date_text_view);
        d4shDeviceRecordDateImageView = findViewById(R.id.d4sh_device_record_date_image_view);
        topDateTitleView = findViewById(R.id.top_date_title_view);
        dateTitleView = findViewById(R.id.date_title_view);
        // Hidden by default, so the top title is what shows until setDateTitleViewVisibility swaps
        // the two.
        dateTitleView.setVisibility(View.GONE);
        dateTextView = findViewById(R.id.date_text_view);
        calendarImageView = findViewById(R.id.calendar_image_view);
        toolbarBack = findViewById(R.id.toolbar_back);
        imgD4Setting = findViewById(R.id.img_d4_setting);
    }

    /**
     * Switches from the top title to the alternate date header and attaches the back and settings
     * handlers. Nothing here switches back.
     */
    public void setDateTitleViewVisibility(OnClickListener onClickListener,OnClickListener onSettingListener){
        topDateTitleView.setVisibility(View.GONE);
        dateTitleView.setVisibility(View.VISIBLE);
        toolbarBack.setOnClickListener(onClickListener);
        imgD4Setting.setOnClickListener(onSettingListener);
    }


    public void setTopDateTitleViewGone(){
        topDateTitleView.setVisibility(View.GONE);
    }

    /**
     * Second inflation into this group, placed below the date views. Each counter then gets its
     * label, a count of 0 and two colours. "All" starts orange and the other four start grey, so
     * the default state matches highlight 0. This setup calls the four-argument overload, with no
     * background argument.
     */
    private void initDeviceRecordTypeListView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.d4sh_device_record_type_list_view,this);
        d4shDeviceRecordAllTypeNumberView = findViewById(R.id.d4sh_device_record_all_type_number_view);
        d4shDeviceRecordPetTypeNumberView = findViewById(R.id.d4sh_device_record_pet_type_number_view);
        d4shDeviceRecordEatTypeNumberView = findViewById(R.id.d4sh_device_record_eat_type_number_view);
        d4shDeviceRecordActivityTypeNumberView = findViewById(R.id.d4sh_device_record_activity_type_number_view);
        d4shDeviceRecordWorkTypeNumberView = findViewById(R.id.d4sh_device_record_work_type_number_view);

        d4shDeviceRecordAllTypeNumberView.setFeederDeviceRecordTypeData(
                mContext.getString(R.string.Whole),
                0,
                mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                mContext.getResources().getColor(R.color.d4sh_text_main_orange));
        d4shDeviceRecordPetTypeNumberView.setFeederDeviceRecordTypeData(
                mContext.getString(R.string.Visit),
                0,
                mContext.getResources().getColor(R.color.k2_set_gray),
                mContext.getResources().getColor(R.color.k2_set_gray));
        d4shDeviceRecordEatTypeNumberView.setFeederDeviceRecordTypeData(
                mContext.getString(R.string.Eating),
                0,
                mContext.getResources().getColor(R.color.k2_set_gray),
                mContext.getResources().getColor(R.color.k2_set_gray));
        d4shDeviceRecordActivityTypeNumberView.setFeederDeviceRecordTypeData(
                mContext.getString(R.string.Activity),
                0,
                mContext.getResources().getColor(R.color.k2_set_gray),
                mContext.getResources().getColor(R.color.k2_set_gray));
        d4shDeviceRecordWorkTypeNumberView.setFeederDeviceRecordTypeData(
                mContext.getString(R.string.Work),
                0,
                mContext.getResources().getColor(R.color.k2_set_gray),
                mContext.getResources().getColor(R.color.k2_set_gray));
    }

    /**
     * Routing all five counters to this group lets onClick apply the highlight before the owner's
     * listener sees the click.
     */
    private void initDeviceRecordTypeNumberViewClickListener() {
        d4shDeviceRecordAllTypeNumberView.setOnClickListener(this);
        d4shDeviceRecordPetTypeNumberView.setOnClickListener(this);
        d4shDeviceRecordEatTypeNumberView.setOnClickListener(this);
        d4shDeviceRecordActivityTypeNumberView.setOnClickListener(this);
        d4shDeviceRecordWorkTypeNumberView.setOnClickListener(this);
    }

    /**
     * Called once from the constructor, after every child view has been found.
     */
    public abstract void initCustomSetting();

    /**
     * When true, the grey and highlight passes also set a round background drawable; when false,
     * they pass null in its place.
     */
    public abstract boolean showBg();

    /**
     * Resets all five counters to grey text colours, with the grey round background only when
     * showBg() is true. The label and count are passed as null.
     */
    private void setD4shDeviceRecordTypeNumberViewGrayStatus() {
        d4shDeviceRecordAllTypeNumberView.setFeederDeviceRecordTypeData(
                null,
                null,
                mContext.getResources().getColor(R.color.k2_set_gray),
                mContext.getResources().getColor(R.color.k2_set_gray),
                showBg() ? R.drawable.solid_circle_gray_bg_14:null);
        d4shDeviceRecordPetTypeNumberView.setFeederDeviceRecordTypeData(
                null,
                null,
                mContext.getResources().getColor(R.color.k2_set_gray),
                mContext.getResources().getColor(R.color.k2_set_gray),
                showBg() ? R.drawable.solid_circle_gray_bg_14:null);
        d4shDeviceRecordEatTypeNumberView.setFeederDeviceRecordTypeData(
                null,
                null,
                mContext.getResources().getColor(R.color.k2_set_gray),
                mContext.getResources().getColor(R.color.k2_set_gray),
                showBg() ? R.drawable.solid_circle_gray_bg_14:null);
        d4shDeviceRecordActivityTypeNumberView.setFeederDeviceRecordTypeData(
                null,
                null,
                mContext.getResources().getColor(R.color.k2_set_gray),
                mContext.getResources().getColor(R.color.k2_set_gray),
                showBg() ? R.drawable.solid_circle_gray_bg_14:null);
        d4shDeviceRecordWorkTypeNumberView.setFeederDeviceRecordTypeData(
                null,
                null,
                mContext.getResources().getColor(R.color.k2_set_gray),
                mContext.getResources().getColor(R.color.k2_set_gray),
                showBg() ? R.drawable.solid_circle_gray_bg_14:null);
    }

    /**
     * Greys every counter, then turns one orange. Indexes map as 0 all, 1 pet, 2 eat, 3 activity,
     * 4 work. For example, 2 greys all five and then gives the eat counter orange colours, plus
     * the orange background if showBg() is true. Any other value, such as -1 or 5, leaves all five
     * grey.
     */
    public void setD4shDeviceRecordTypeNumberViewHighLightStatus(int highLightNumber) {
        setD4shDeviceRecordTypeNumberViewGrayStatus();
        if (highLightNumber == 0) {
            d4shDeviceRecordAllTypeNumberView.setFeederDeviceRecordTypeData(
                    null,
                    null,
                    mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                    mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                    showBg() ? R.drawable.solid_circle_orange_bg_14:null);
        }else if (highLightNumber == 1) {
            d4shDeviceRecordPetTypeNumberView.setFeederDeviceRecordTypeData(
                    null,
                    null,
                    mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                    mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                    showBg() ? R.drawable.solid_circle_orange_bg_14:null);
        }else if (highLightNumber == 2) {
            d4shDeviceRecordEatTypeNumberView.setFeederDeviceRecordTypeData(
                    null,
                    null,
                    mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                    mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                    showBg() ? R.drawable.solid_circle_orange_bg_14:null);
        }else if (highLightNumber == 3) {
            d4shDeviceRecordActivityTypeNumberView.setFeederDeviceRecordTypeData(
                    null,
                    null,
                    mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                    mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                    showBg() ? R.drawable.solid_circle_orange_bg_14:null);
        }else if (highLightNumber == 4) {
            d4shDeviceRecordWorkTypeNumberView.setFeederDeviceRecordTypeData(
                    null,
                    null,
                    mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                    mContext.getResources().getColor(R.color.d4sh_text_main_orange),
                    showBg() ? R.drawable.solid_circle_orange_bg_14:null);
        }
    }

    /**
     * A null argument is ignored rather than clearing the earlier setting. A non-null date
     * listener is attached to both the date icon and the calendar icon, and it makes the calendar
     * icon visible. The counter listener is stored for onClick to forward to, not attached to the
     * views.
     */
    public void setD4shDeviceRecordTagViewGroupClickListener(View.OnClickListener d4shDeviceRecordDateViewClickListener,
                                                             View.OnClickListener d4shDeviceRecordTypeNumberViewCommonClickListener) {
        if (d4shDeviceRecordDateViewClickListener != null) {
            d4shDeviceRecordDateImageView.setOnClickListener(d4shDeviceRecordDateViewClickListener);
            calendarImageView.setVisibility(View.VISIBLE);
            calendarImageView.setOnClickListener(d4shDeviceRecordDateViewClickListener);
        }
        if (d4shDeviceRecordTypeNumberViewCommonClickListener != null) {
            this.d4shDeviceRecordTypeNumberViewCommonClickListener = d4shDeviceRecordTypeNumberViewCommonClickListener;
        }
    }

    /**
     * Writes the same text to the date label in both headers, so whichever header is showing stays
     * current. A null string leaves both unchanged.
     */
    public void setD4shDeviceRecordDateTextViewText(String dateString) {
        if (dateString != null) {
            d4shDeviceRecordDateTextView.setText(dateString);
            dateTextView.setText(dateString);
        }
    }

    /**
     * Sends each count to its counter through the four-argument overload, passing null for the
     * label and both colours.
     */
    public void setD4shDeviceRecordTypeNumber(
            Integer allTypeNumber,
            Integer petTypeNumber,
            Integer eatTypeNumber,
            Integer activityTypeNumber,
            Integer workTypeNumber){
        d4shDeviceRecordAllTypeNumberView.setFeederDeviceRecordTypeData(
                null,
                allTypeNumber,
                null,
                null);
        d4shDeviceRecordPetTypeNumberView.setFeederDeviceRecordTypeData(
                null,
                petTypeNumber,
                null,
                null);
        d4shDeviceRecordEatTypeNumberView.setFeederDeviceRecordTypeData(
                null,
                eatTypeNumber,
                null,
                null);
        d4shDeviceRecordActivityTypeNumberView.setFeederDeviceRecordTypeData(
                null,
                activityTypeNumber,
                null,
                null);
        d4shDeviceRecordWorkTypeNumberView.setFeederDeviceRecordTypeData(
                null,
                workTypeNumber,
                null,
                null);
    }

    /**
     * Each null argument skips its step, so callers can change one aspect only. The cast requires
     * the date text's parent to supply LinearLayout.LayoutParams.
     */
    public void setD4shDeviceRecordDateViewParams(
            Integer weight,
            Integer paddingEnd,
            Integer textAppearanceRes,
            Integer imageSrcRes){
        if (weight != null) {
            LayoutParams layoutParams = (LayoutParams) d4shDeviceRecordDateTextView.getLayoutParams();
            // The weight argument is applied as the layout weight of the date text within its
            // row.
            layoutParams.weight = weight;
            d4shDeviceRecordDateTextView.setLayoutParams(layoutParams);
        }
        // The value goes into setPadding's right slot and is taken as pixels. The left slot reuses
        // the current start padding.
        if (paddingEnd != null) {
            d4shDeviceRecordDateTextView.setPadding(
                    d4shDeviceRecordDateTextView.getPaddingStart(),
                    d4shDeviceRecordDateTextView.getPaddingTop(),
                    paddingEnd,
                    d4shDeviceRecordDateTextView.getPaddingBottom());
        }
        if (textAppearanceRes != null) {
            // Applies the style resource to the date text in the first header only.
            d4shDeviceRecordDateTextView.setTextAppearance(getContext(),textAppearanceRes);
        }
        if (imageSrcRes != null) {
            d4shDeviceRecordDateImageView.setImageResource(imageSrcRes);
        }
    }

    /**
     * Sets both date icons at once. Pass a View visibility constant such as VISIBLE, INVISIBLE or
     * GONE.
     */
    public void setDeviceRecordDateImageViewVisibility(int imageViewVisibility){
        d4shDeviceRecordDateImageView.setVisibility(imageViewVisibility);
        calendarImageView.setVisibility(imageViewVisibility);
    }

    /**
     * Null leaves that counter as it is. False uses GONE, so the hidden counter also gives up its
     * space in the row.
     */
    public void setDeviceRecordTypeNumberViewVisible(Boolean allViewVisible,
                                                     Boolean petViewVisible,
                                                     Boolean eatViewVisible,
                                                     Boolean activityViewVisible,
                                                     Boolean workViewVisible) {
        if (allViewVisible != null) {
            d4shDeviceRecordAllTypeNumberView.setVisibility(allViewVisible ? VISIBLE : GONE);
        }
        if (petViewVisible != null) {
            d4shDeviceRecordPetTypeNumberView.setVisibility(petViewVisible ? VISIBLE : GONE);
        }
        if (eatViewVisible != null) {
            d4shDeviceRecordEatTypeNumberView.setVisibility(eatViewVisible ? VISIBLE : GONE);
        }
        if (activityViewVisible != null) {
            d4shDeviceRecordActivityTypeNumberView.setVisibility(activityViewVisible ? VISIBLE : GONE);
        }
        if (workViewVisible != null) {
            d4shDeviceRecordWorkTypeNumberView.setVisibility(workViewVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Affects only the icon in the alternate date header. The first header's date icon keeps its
     * state.
     */
    public void setCalendarImageViewVisibility(int visibility){
        calendarImageView.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by resource id. A view whose id matches none of the five skips the
        // highlight but is still forwarded below.
        if (view.getId() == R.id.d4sh_device_record_all_type_number_view) {
            setD4shDeviceRecordTypeNumberViewHighLightStatus(0);
        }else if (view.getId() == R.id.d4sh_device_record_pet_type_number_view) {
            setD4shDeviceRecordTypeNumberViewHighLightStatus(1);
        }else if (view.getId() == R.id.d4sh_device_record_eat_type_number_view) {
            setD4shDeviceRecordTypeNumberViewHighLightStatus(2);
        }else if (view.getId() == R.id.d4sh_device_record_activity_type_number_view) {
            setD4shDeviceRecordTypeNumberViewHighLightStatus(3);
        }else if (view.getId() == R.id.d4sh_device_record_work_type_number_view) {
            setD4shDeviceRecordTypeNumberViewHighLightStatus(4);
        }
        // Forwarding comes after the highlight, so the owner's listener already sees the new
        // highlight state.
        if (d4shDeviceRecordTypeNumberViewCommonClickListener !=null) {
            d4shDeviceRecordTypeNumberViewCommonClickListener.onClick(view);
        }
    }
}
