/*
 * Shows a pet drinking-statistics screen and keeps its panels in step with a presenter. initView
 * supplies the layout, and initData binds the views and calls the presenter's initParams. The
 * contract callbacks (refreshWriting, refreshDrinkHistogram, refreshAllDevices,
 * refreshDrinkCompare, refreshPets) each redraw one panel from the data they receive. Taps on a
 * pet avatar or on the "all pets" entry change the presenter's selected pet, then request
 * statistics and comparison data again. The pet strip's state lives in petsView and allPetView,
 * which refreshPets rebuilds from scratch on every call.
 */
package com.tordavia.android.activities.statistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CircleRelativeLayout;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.UnitUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.statistics.component.DaggerDrinkStatisticsComponent;
import com.tordavia.android.activities.statistics.contract.DrinkStatisticsContract;
import com.tordavia.android.activities.statistics.mode.DataDrinkGraphResult;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.ToiletCompareResult;
import com.tordavia.android.activities.statistics.presenter.DrinkStatisticsPresenter;
import com.tordavia.android.activities.statistics.widget.DrinkStatisticsBarChart;
import com.tordavia.android.activities.statistics.widget.WritingCardView;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 喝水统计
 */
public class DrinkStatisticsActivity extends BaseActivity<DrinkStatisticsPresenter> implements DrinkStatisticsContract.View, DrinkStatisticsBarChart.ChartOnClickListener {

    private LinearLayout llPetParentPanel;
    private HorizontalScrollView hsvPetPanel;
    private TextView tvDataSource;
    private TextView tvDataSourcePrompt;
    private RelativeLayout rlTopPanel;
    /**
     * Its chart clicks are routed to onChartClick, which does nothing, so taps on bars have no
     * effect here.
     */
    private DrinkStatisticsBarChart barChart;
    private LinearLayout llToiletIntroduce;
    private TextView tvTodayAmount;
    private TextView tvTodayTime;
    private TextView tvComparedYesterdayPrompt;
    /**
     * Despite the name, refreshDrinkCompare writes the time difference against the same period
     * yesterday into this view.
     */
    private TextView tvComparedLastWeekPrompt;
    /**
     * One inflated item per pet, in the same order as the list given to setPetViews, so index j in
     * the click handlers matches pets.get(j).
     */
    private List<View> petsView = new ArrayList<>();
    /**
     * The "all pets" entry, always the first child of llPetParentPanel; it is replaced each time
     * refreshPets rebuilds the strip.
     */
    private View allPetView;

    /**
     * Carries no extras; the screen takes everything it needs from the presenter.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, DrinkStatisticsActivity.class);
        return intent;
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component and injects this activity, which is how mPresenter gets set;
        // initData and every click handler dereference mPresenter, so this must have happened
        // first.
        DaggerDrinkStatisticsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Only the layout id is returned here; the views are looked up later by initViews, called
        // from initData.
        return R.layout.activity_drink_statistics;
    }

    private void initViews() {
        llPetParentPanel = (LinearLayout) findViewById(R.id.ll_pet_parent_panel);
        hsvPetPanel = (HorizontalScrollView) findViewById(R.id.hsv_pet_panel);
        tvDataSource = (TextView) findViewById(R.id.tv_data_source);
        tvDataSourcePrompt = (TextView) findViewById(R.id.tv_data_source_prompt);
        rlTopPanel = (RelativeLayout) findViewById(R.id.rl_top_panel);
        barChart = (DrinkStatisticsBarChart) findViewById(R.id.barChart);
        llToiletIntroduce = (LinearLayout) findViewById(R.id.ll_toilet_introduce);
        tvTodayAmount = (TextView) findViewById(R.id.tv_today_amount);
        // The view with id tv_average_amount; refreshDrinkCompare puts the drinking-time figure in
        // it.
        tvTodayTime = (TextView) findViewById(R.id.tv_average_amount);
        tvComparedYesterdayPrompt = (TextView) findViewById(R.id.tv_compared_yesterday_prompt);
        tvComparedLastWeekPrompt = (TextView) findViewById(R.id.tv_compared_last_week_prompt);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initParams, because the refresh callbacks write into these fields and
        // would throw on nulls otherwise.
        initViews();
        setTitle(getResources().getString(R.string.Drink_water));
        mPresenter.initParams();
        barChart.setChartOnClickListener(this);
    }


    @Override
    public void refreshWriting(List<FeedCopyWritingResult> feedCopyWritingResults) {
        // On null or empty input, the panel is hidden and the method returns without removing old
        // cards; they stay attached but are invisible.
        if (feedCopyWritingResults != null && !feedCopyWritingResults.isEmpty()) {
            llToiletIntroduce.setVisibility(View.VISIBLE);
        } else {
            llToiletIntroduce.setVisibility(View.GONE);
            return;
        }
        // Clears the previous cards so that a repeated call does not stack duplicates.
        llToiletIntroduce.removeAllViews();
        for (FeedCopyWritingResult result : feedCopyWritingResults) {
            WritingCardView writingCardView = new WritingCardView(this, "drink");
            // getLink() must be non-null, since its URL is read directly.
            writingCardView.initData(result.getTitle(), result.getSubTitle(), result.getCopyWriting(), result.getUrl(), result.getLink().getUrl(), getResources().getColor(R.color.t4_main_blue));
            llToiletIntroduce.addView(writingCardView);

        }
    }

    @Override
    public void refreshDrinkHistogram(DataDrinkGraphResult dataGraphResult, String firstDay, String lastDay, int index, String currentPetId) {
        barChart.refreshDrinkHistogram(dataGraphResult, firstDay, lastDay, index, currentPetId);
    }

    @Override
    public void refreshAllDevices(List<DeviceInfos> deviceInfos) {
        // idList holds "start&end" character ranges and namedDevices holds the matching devices,
        // in the same order. Devices without a name are skipped in both lists, so index i refers
        // to the same device in each.
        List<String> idList = new ArrayList<>();
        List<DeviceInfos> namedDevices = new ArrayList<>();
        StringBuilder textBuilder = new StringBuilder(getResources().getString(R.string.Data_sources) + " ");
        if (deviceInfos != null && !deviceInfos.isEmpty()) {
            rlTopPanel.setVisibility(View.VISIBLE);
        } else {
            rlTopPanel.setVisibility(View.GONE);
        }
        // A null list only hides the panel. An empty list hides it too, but the loop never runs,
        // so tvDataSource keeps whatever text it had before.
        if (deviceInfos == null) {
            return;
        }
        for (int j = 0; j < deviceInfos.size(); j++) {
            DeviceInfos deviceInfos1 = deviceInfos.get(j);
            if (deviceInfos1.getName() != null) {
                // Records the range the name will occupy before appending it. For example, with a
                // prefix of length 5 and names "A1" and "B22", the ranges are "5&7" and then
                // "8&11", because "A1、" brings the length to 8.
                idList.add(textBuilder.length() + "&" + (textBuilder.length() + deviceInfos1.getName().length()));
                textBuilder.append(deviceInfos1.getName() + "、");
                namedDevices.add(deviceInfos1);
            }
            // The trailing separator is dropped only on the last pass. It is dropped even when the
            // last device had no name, because only the ending character is checked. In the
            // example above the text ends at length 11, not 12.
            if (j == deviceInfos.size() - 1 && textBuilder.toString().endsWith("、")) {
                textBuilder.deleteCharAt(textBuilder.length() - 1);
            }
            // The spanned text is rebuilt and set on every pass, so only the final pass, with its
            // complete text and all its ranges, is what stays on screen.
            SpannableString ss = new SpannableString(textBuilder.toString());
            for (int i = 0; i < idList.size(); i++) {
                String[] id = idList.get(i).split("&");
                if (id.length > 1) {
                    DeviceInfos deviceInfos2 = namedDevices.get(i);
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                            ds.setUnderlineText(false);//去掉下划线
                            ds.setColor(getResources().getColor(R.color.t4_main_blue));
                        }

                        @Override
                        public void onClick(@androidx.annotation.NonNull View widget) {
                            // W7hRecord devices open the W7h home screen. Every other device type
                            // opens the CTW3 home screen, and both receive the device id.
                            if (deviceInfos2 instanceof W7hRecord) {
                                launchActivity(W7hHomeActivity.newIntent(DrinkStatisticsActivity.this, deviceInfos2.getDeviceId()));
                            } else {
                                launchActivity(CTW3HomeActivity.newIntent(DrinkStatisticsActivity.this, deviceInfos2.getDeviceId()));
                            }
                        }
                    }, Integer.parseInt(id[0]), Integer.parseInt(id[1]), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Bolds exactly the same range as the clickable span, so each device name
                    // appears blue and bold.
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), Integer.parseInt(id[0]), Integer.parseInt(id[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvDataSource.setText(ss);
            tvDataSource.setMovementMethod(LinkMovementMethod.getInstance());//不设置不响应点击
            tvDataSource.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        }
    }

    @Override
    public void loadData(int pageCode, int petId) {
        mPresenter.getDrinkStatistic(pageCode, petId);
    }

    @Override
    public void refreshDrinkCompare(ToiletCompareResult result) {
        // The unit string is picked from the singular and plural resources according to the count.
        String unit = UnitUtils.getInstance().getUnitThroughNum(result.getCount(), getResources().getString(R.string.Unit_time), getResources().getString(R.string.Unit_times));
        String count = String.format("%s%s", result.getCount(), unit);
        SpannableString ss = new SpannableString(count);
        // The text begins with the count, so index is 0 and the spans cover the whole string, unit
        // included. For a count of 3 and unit "times", the text is "3times" and the range is 0 to
        // 6.
        int index = count.indexOf(String.valueOf(result.getCount()));
        ss.setSpan(new RelativeSizeSpan(1.8f), index, String.valueOf(result.getCount()).length() + index + unit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置字体加粗
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), index, String.valueOf(result.getCount()).length() + index + unit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTodayAmount.setText(ss);

        StringBuilder numText = new StringBuilder(getResources().getString(R.string.Compared_to_the_same_period_yesterday));
        String unit2 = UnitUtils.getInstance().getUnitThroughNum(result.getCompareCount(), getResources().getString(R.string.Unit_time), getResources().getString(R.string.Unit_times));
        // Zero shows as "+0" and the unit with no arrow. A positive value gets "+", the value, the
        // unit and "↑". A negative value gets "-", its absolute value, the unit and "↓".
        int a = result.getCompareCount();
        if (a == 0) {
            numText.append("+");
            numText.append(a);
            numText.append(unit2);
        } else if (a > 0) {
            numText.append("+");
            numText.append(a);
            numText.append(unit2);
            numText.append("↑");
        } else {
            numText.append("-");
            numText.append(Math.abs(a));
            numText.append(unit2);
            numText.append("↓");
        }
        SpannableString textStr = new SpannableString(numText.toString());
        // Each colour span covers exactly the suffix appended above, found again with indexOf. For
        // a = -2 and unit "times", the text "-2times↓" is coloured orange. Zero uses the
        // feed_bar_green colour and a positive value uses compare_green.
        if (a == 0) {
            textStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green)),
                    textStr.toString().indexOf("+" + a + unit2),
                    textStr.toString().indexOf("+" + a + unit2) + ("+" + a + unit2).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (a > 0) {
            textStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_green)),
                    textStr.toString().indexOf("+" + a + unit2 + "↑"),
                    textStr.toString().indexOf("+" + a + unit2 + "↑") + ("+" + a + unit2 + "↑").length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            textStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_orange)),
                    textStr.toString().indexOf("-" + Math.abs(a) + unit2 + "↓"),
                    textStr.toString().indexOf("-" + Math.abs(a) + unit2 + "↓") + ("-" + Math.abs(a) + unit2 + "↓").length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvComparedYesterdayPrompt.setText(textStr);

        // Time always uses the short seconds unit, with no singular/plural choice, unlike the
        // count.
        String unit3 = getResources().getString(R.string.Unit_second_short);
        String time = String.format("%s%s", result.getTime(), unit3);
        SpannableString ss2 = new SpannableString(time);
        // As with the count, the time leads the string, so the enlarged bold span covers the
        // number and the unit from index 0.
        int index2 = time.indexOf(String.valueOf(result.getTime()));
        ss2.setSpan(new RelativeSizeSpan(1.8f), index2, String.valueOf(result.getTime()).length() + index2 + unit3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置字体加粗
        ss2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), index2, String.valueOf(result.getTime()).length() + index2 + unit3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTodayTime.setText(ss2);

        // Same sign, arrow and colour rules as the count comparison, applied to the time
        // difference with the seconds unit.
        StringBuilder timeText = new StringBuilder(getResources().getString(R.string.Compared_to_the_same_period_yesterday));
        int b = result.getCompareTime();
        String unit4 = getResources().getString(R.string.Unit_second_short);
        if (b == 0) {
            timeText.append("+");
            timeText.append(b);
            timeText.append(unit4);
        } else if (b > 0) {
            timeText.append("+");
            timeText.append(b);
            timeText.append(unit4);
            timeText.append("↑");
        } else {
            timeText.append("-");
            timeText.append(Math.abs(b));
            timeText.append(unit4);
            timeText.append("↓");
        }
        SpannableString textStr2 = new SpannableString(timeText.toString());
        if (b == 0) {
            textStr2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green)),
                    textStr2.toString().indexOf("+" + b + unit4),
                    textStr2.toString().indexOf("+" + b + unit4) + ("+" + b + unit4).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (b > 0) {
            textStr2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_green)),
                    textStr2.toString().indexOf("+" + b + unit4 + "↑"),
                    textStr2.toString().indexOf("+" + b + unit4 + "↑") + ("+" + b + unit4 + "↑").length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            textStr2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_orange)),
                    textStr2.toString().indexOf("-" + Math.abs(b) + unit4 + "↓"),
                    textStr2.toString().indexOf("-" + Math.abs(b) + unit4 + "↓") + ("-" + Math.abs(b) + unit4 + "↓").length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvComparedLastWeekPrompt.setText(textStr2);
    }

    @Override
    public void switchDataType(int index) {
        // Re-requests statistics for the chosen data type with pet id 0, whereas loadData forwards
        // the pet id it is given.
        mPresenter.getDrinkStatistic(index, 0);
    }


    @Override
    public void refreshPets(List<Pet> petList) {
        // A null or empty list only hides the strip; the old views in petsView are left in place.
        if (petList != null && !petList.isEmpty()) {
            hsvPetPanel.setVisibility(View.VISIBLE);
            llPetParentPanel.setVisibility(View.VISIBLE);
            //所有宠物
            petsView.clear();
            llPetParentPanel.removeAllViews();
            allPetView = getAllPetView();
            llPetParentPanel.addView(allPetView);
            setPetViews(petList);
        } else {
            hsvPetPanel.setVisibility(View.GONE);
            llPetParentPanel.setVisibility(View.GONE);
        }
    }

    private void setPetViews(List<Pet> pets) {
        // Every item starts collapsed, with its name hidden and a 34dp avatar. Only the last item
        // drops the right padding, leaving 10dp on its left and none at its end.
        for (int i = 0; i < pets.size(); i++) {
            View petView = View.inflate(this, R.layout.toilet_statistics_pet_layout, null);
            petsView.add(petView);
            ImageView ivPetAvatar = (ImageView) petView.findViewById(R.id.iv_pet_avatar);
            TextView tvPetName = (TextView) petView.findViewById(R.id.tv_pet_name);
            CircleRelativeLayout circlePetName = (CircleRelativeLayout) petView.findViewById(R.id.rl_pet_name);
            circlePetName.setRadius(22f);
            if (i == pets.size() - 1) {
                petView.setPadding(ArmsUtils.dip2px(this, 10f), 0, 0, 0);
                tvPetName.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = ivPetAvatar.getLayoutParams();
                params.width = ArmsUtils.dip2px(this, 34f);
                params.height = ArmsUtils.dip2px(this, 34f);
                ivPetAvatar.setLayoutParams(params);
            } else {
                petView.setPadding(ArmsUtils.dip2px(this, 10f), 0, ArmsUtils.dip2px(this, 10f), 0);
                tvPetName.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = ivPetAvatar.getLayoutParams();
                params.width = ArmsUtils.dip2px(this, 34f);
                params.height = ArmsUtils.dip2px(this, 34f);
                ivPetAvatar.setLayoutParams(params);
            }
            tvPetName.setText(pets.get(i).getName());
            ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader()
                    .loadImage(CommonUtils.getAppContext(), GlideImageConfig
                            .builder()
                            .url(pets.get(i).getAvatar())
                            .imageView(ivPetAvatar)
                            .errorPic(pets.get(i).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                            .build());
            // Copy of the loop index for the lambda, which needs an effectively final value to
            // know which pet was tapped.
            int finalI = i;
            //切换宠物展示
            ivPetAvatar.setOnClickListener(v -> {
                //设置当前选中的宠物
                tvDataSourcePrompt.setText(getResources().getString(R.string.Toilet_data_sources_total_prompt));
                // Only the tapped index selects its pet, triggers the two requests and expands to
                // a 46dp avatar with its name shown on a per-pet colour. Every other item
                // collapses to 34dp with its name hidden.
                for (int j = 0; j < pets.size(); j++) {
                    if (finalI == j) {
                        mPresenter.setSelectedPet(pets.get(j));
                        mPresenter.getDrinkStatistic(0, 0);
                        mPresenter.getDrinkCompare();
                        petsView.get(j).findViewById(R.id.tv_pet_name).setVisibility(View.VISIBLE);
                        petsView.get(j).findViewById(R.id.tv_pet_name).setBackgroundColor(Color.parseColor(ColorUtils.getPetColorById(mPresenter.getSelectedPet().getId(), UserInforUtils.getPetNameById(mPresenter.getSelectedPet().getId()))));
                        ViewGroup.LayoutParams params = petsView.get(j).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                        params.width = ArmsUtils.dip2px(this, 46f);
                        params.height = ArmsUtils.dip2px(this, 46f);
                        petsView.get(j).findViewById(R.id.iv_pet_avatar).setLayoutParams(params);
                    } else {
                        petsView.get(j).findViewById(R.id.tv_pet_name).setVisibility(View.GONE);
                        ViewGroup.LayoutParams params = petsView.get(j).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                        params.width = ArmsUtils.dip2px(this, 34f);
                        params.height = ArmsUtils.dip2px(this, 34f);
                        petsView.get(j).findViewById(R.id.iv_pet_avatar).setLayoutParams(params);
                    }
                }
                // Removes the highlight from the "all pets" label. The listener sets its text
                // colour to black at the next layout pass and unregisters itself, so it runs once
                // per tap.
                allPetView.findViewById(R.id.tv_all_pet).setBackground(null);
                allPetView.findViewById(R.id.tv_all_pet).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        allPetView.findViewById(R.id.tv_all_pet).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        TextView allpetText = (TextView) allPetView.findViewById(R.id.tv_all_pet);
                        allpetText.setTextColor(getResources().getColor(R.color.k3_home_black));
                    }
                });

            });
            // Added after the "all pets" entry, so each pet's child index in the panel is its list
            // index plus one.
            llPetParentPanel.addView(petView);
        }
    }

    /**
     * Tapping the returned entry clears the selected pet with null, requests overall statistics
     * and comparison data, collapses every pet item to 34dp with its name hidden, and highlights
     * the label itself.
     */
    public View getAllPetView() {
        View petView = View.inflate(this, R.layout.toilet_statistics_all_pet_layout, null);
        TextView tv = petView.findViewById(R.id.tv_all_pet);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全部清掉
                mPresenter.setSelectedPet(null);
                mPresenter.getDrinkStatistic(0, 0);
                mPresenter.getDrinkCompare();
                tvDataSourcePrompt.setText(getResources().getString(R.string.Toilet_data_sources_total_prompt));
                for (int i = 0; i < petsView.size(); i++) {
                    petsView.get(i).findViewById(R.id.tv_pet_name).setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = petsView.get(i).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                    params.width = ArmsUtils.dip2px(getActivity(), 34f);
                    params.height = ArmsUtils.dip2px(getActivity(), 34f);
                    petsView.get(i).findViewById(R.id.iv_pet_avatar).setLayoutParams(params);
                    int finalNum = i;
                    // This listener only unregisters itself at the next layout and changes nothing
                    // else.
                    petsView.get(i).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            petsView.get(finalNum).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }

                // Restores the highlight background. The one-shot layout listener below then turns
                // the label text white.
                allPetView.findViewById(R.id.tv_all_pet).setBackground(getResources().getDrawable(R.drawable.toilet_pet_name_bg));
                allPetView.findViewById(R.id.tv_all_pet).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        allPetView.findViewById(R.id.tv_all_pet).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        TextView allpetText = (TextView) allPetView.findViewById(R.id.tv_all_pet);
                        allpetText.setTextColor(getResources().getColor(R.color.white));
                    }
                });
            }
        });

        return petView;

    }

    /**
     * Lets the anonymous listener above pass the activity as a Context, because "this" inside it
     * refers to the listener.
     */
    private Context getActivity() {
        return this;
    }


    @Override
    public void onChartClick(int dateTime, int petId) {

    }
}
