/*
 * Builds the whole page in code as one vertical column: a hidden warning line, a 160 dp centre
 * circle, the find-pet link, a status line, an arrow, then three statistics sections, each a row
 * of tabs above a text view, and finally a sleep-detail line. Every tap goes through click() to
 * the single MenuOnClickListener, and taps are dropped while none is set. The owner pushes data in
 * through the setters, which rewrite the texts, and drives the circle with setP3CenterViewState
 * and the animation methods. getCircleCenter and getCenterCircleRadius report the circle's
 * geometry back.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ActivityStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CalorieStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepDetailResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepStatisticResult;

import java.util.List;
import java.util.Locale;

/**
 * The content of a P3 tracker's home page: the centre circle (sync / find pet, its state), a status
 * line, battery and today's calories, and the calorie, activity and sleep statistics with their
 * period tabs (day, week, month). Taps go to the MenuOnClickListener.
 */
public class P3HomeDeviceView extends LinearLayout {

    /** The actions and tabs of the page. */
    public enum MenuType {
        /**
         * A tap on the centre circle sends SYNC_DATA, the link under it sends FIND_PET and the
         * warning line sends WARN_PROMPT; SLEEP_DETAIL_SWITCH is sent only by the sleep text.
         */
        SYNC_DATA, FIND_PET, WARN_PROMPT, SLEEP_DETAIL_SWITCH,
        /**
         * Keep each row in day, week, month order: section() labels tabs by position as D, W, M.
         */
        CALORIE_TYPE_DATE, CALORIE_TYPE_WEEK, CALORIE_TYPE_MONTH,
        ACTIVITY_TYPE_DATE, ACTIVITY_TYPE_WEEK, ACTIVITY_TYPE_MONTH,
        SLEEP_TYPE_DATE, SLEEP_TYPE_WEEK, SLEEP_TYPE_MONTH
    }

    /**
     * The owner implements both methods to receive the page's taps.
     */
    public interface MenuOnClickListener {

        /**
         * Receives every tap except the sleep statistics text, which uses the overload with a
         * time.
         */
        void onBottomMenuClick(MenuType type);

        /** SLEEP_DETAIL_SWITCH: show the sleep detail of the period starting at startTime. */
        void onBottomMenuClick(MenuType type, String startTime);
    }

    /**
     * The circle drawn by P3CenterView; its state, enabled flag and animations are set from this
     * class.
     */
    private final P3CenterView centerView;
    /**
     * Starts INVISIBLE, and only setWarnTextAndVisibility shows it.
     */
    private final TextView warnView;
    /**
     * Arrow that startUpArrowAnimation moves and closeAllAni stops.
     */
    private final TextView arrowView;
    /**
     * Shows battery and calories, written by setP3Record.
     */
    private final TextView stateView;
    /**
     * The text views returned by section(); each statistics setter rewrites its whole text.
     */
    private final TextView calorieView;
    private final TextView activityView;
    private final TextView sleepView;
    private final TextView sleepDetailView;
    /**
     * Null until setMenuOnClickListener is called; taps before then do nothing.
     */
    private MenuOnClickListener menuOnClickListener;

    public P3HomeDeviceView(Context context) {
        // Delegates, so views built in code and from XML share one constructor.
        this(context, null);
    }

    public P3HomeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children stack top to bottom in the order they are added below, so the order of these
        // calls is the on-screen order.
        setOrientation(VERTICAL);
        warnView = text(context);
        warnView.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE keeps the line's height, so the circle below does not move
        // when a warning appears.
        warnView.setVisibility(INVISIBLE);
        warnView.setOnClickListener(v -> click(MenuType.WARN_PROMPT));
        addView(warnView);
        centerView = new P3CenterView(context);
        // 160 dp in pixels, truncated by the cast: at density 2.0 this is 320 px, at 1.5 it is 240
        // px.
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        LayoutParams centerLp = new LayoutParams(size, size);
        centerLp.gravity = Gravity.CENTER_HORIZONTAL;
        centerView.setOnClickListener(v -> click(MenuType.SYNC_DATA));
        addView(centerView, centerLp);
        TextView findPet = text(context);
        // name(FIND_PET) yields "Find pet", so the link reads "Find pet  >".
        findPet.setText(name(MenuType.FIND_PET) + "  >");
        findPet.setOnClickListener(v -> click(MenuType.FIND_PET));
        addView(findPet);
        stateView = text(context);
        addView(stateView);
        arrowView = text(context);
        arrowView.setText("︿");
        arrowView.setGravity(Gravity.CENTER);
        addView(arrowView);
        // Each section() call adds its tab row and text after what is already added, so these
        // lines fix the order calorie, activity, sleep.
        calorieView = section(context, MenuType.CALORIE_TYPE_DATE, MenuType.CALORIE_TYPE_WEEK, MenuType.CALORIE_TYPE_MONTH);
        activityView = section(context, MenuType.ACTIVITY_TYPE_DATE, MenuType.ACTIVITY_TYPE_WEEK, MenuType.ACTIVITY_TYPE_MONTH);
        sleepView = section(context, MenuType.SLEEP_TYPE_DATE, MenuType.SLEEP_TYPE_WEEK, MenuType.SLEEP_TYPE_MONTH);
        sleepDetailView = text(context);
        addView(sleepDetailView);
        // Starts not connected (state 0), which also leaves the circle tappable.
        setP3CenterViewState(0);
    }

    private TextView text(Context context) {
        // 12 dp padding on every side, for example 24 px at density 2.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.BLACK);
        return view;
    }

    /** Tabs for day, week and month, then the text of the statistics. */
    private TextView section(Context context, MenuType... tabs) {
        LinearLayout row = new LinearLayout(context);
        // Labels are picked by tab position, so callers pass at most three tabs; a fourth would
        // index past this array.
        String[] names = {"D", "W", "M"};
        for (int i = 0; i < tabs.length; i++) {
            MenuType type = tabs[i];
            TextView tab = text(context);
            tab.setText(names[i]);
            // type is a fresh local in each pass, so each tab reports its own constant.
            tab.setOnClickListener(v -> click(type));
            // Width 0 with weight 1 splits the row equally among the tabs.
            row.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        TextView content = text(context);
        addView(content);
        return content;
    }

    private String name(MenuType type) {
        // "FIND_PET" becomes "find pet"; Locale.ROOT keeps the lowercasing the same whatever the
        // device's language.
        String name = type.name().replace('_', ' ').toLowerCase(Locale.ROOT);
        // Upper-cases only the first letter: "find pet" becomes "Find pet".
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private void click(MenuType type) {
        // With no listener set the tap is silently ignored.
        if (menuOnClickListener != null) {
            menuOnClickListener.onBottomMenuClick(type);
        }
    }

    public void setMenuOnClickListener(MenuOnClickListener menuOnClickListener) {
        this.menuOnClickListener = menuOnClickListener;
    }

    /** Battery and today's calories; a P3 not found nearby is shown as such. */
    public void setP3Record(P3Record record, boolean isDeviceNotFound) {
        // A null record leaves every view as it was.
        if (record == null) {
            return;
        }
        // With battery 80, activity 120 and basic 300 this shows "80%   120 + 300 kcal", plus "
        // ?" when the device was not found; %% prints a literal percent sign.
        stateView.setText(String.format(Locale.getDefault(), "%d%%   %d + %d kcal%s", record.getBattery(),
                record.getActivityCalorie(), record.getBasicCalorie(), isDeviceNotFound ? "   ?" : ""));
        // Basic calories go first, then activity calories, in P3CenterView's argument order.
        centerView.setConsume(record.getBasicCalorie(), record.getActivityCalorie());
        // Not found forces the circle to state 0; otherwise the current state is kept.
        if (isDeviceNotFound) {
            setP3CenterViewState(0);
        }
    }

    /**
     * 0 not connected, 1 scanning or connecting (the centre turns), 2 connected, 3 syncing (the
     * centre turns the other way round).
     */
    public void setP3CenterViewState(int state) {
        // The state reaches the circle before any animation is started.
        centerView.setP3State(state);
        // Only state 1 starts the scan rotation in this method.
        if (state == 1) {
            centerView.startScanRotateAni();
        }
        // Taps on the circle are ignored while scanning (1) or syncing (3), so a sync cannot be
        // started twice; 0, 2 and any other value enable it.
        centerView.setEnabled(state != 1 && state != 3);
    }

    public void setWarnTextAndVisibility(String text, int visibility) {
        // visibility takes View.VISIBLE, INVISIBLE or GONE.
        warnView.setText(text);
        warnView.setVisibility(visibility);
    }

    public void setCalorieStatistic(List<CalorieStatisticResult> results) {
        StringBuilder builder = new StringBuilder();
        // results must not be null; an empty list clears the text. Each period becomes one line:
        // "time  activity + basic kcal".
        for (CalorieStatisticResult result : results) {
            builder.append(result.getTime()).append("  ").append(result.getActivityCalorieSum())
                    .append(" + ").append(result.getBasicCalorieSum()).append(" kcal\n");
        }
        // trim drops the final newline so the text view has no empty last line.
        calorieView.setText(builder.toString().trim());
    }

    public void setActivityStatistic(List<ActivityStatisticResult> results) {
        StringBuilder builder = new StringBuilder();
        for (ActivityStatisticResult result : results) {
            // One line per period: "time  walk / play".
            builder.append(result.getTime()).append("  ").append(result.getWalkSum())
                    .append(" / ").append(result.getPlaySum()).append('\n');
        }
        // An empty list clears the section.
        activityView.setText(builder.toString().trim());
    }

    /**
     * Each period row opens its sleep detail (SLEEP_DETAIL_SWITCH with the period's time).
     */
    public void setSleepStatisticResults(List<SleepStatisticResult> results) {
        // One line per period: "time  deep / light".
        StringBuilder builder = new StringBuilder();
        for (SleepStatisticResult result : results) {
            builder.append(result.getTime()).append("  ").append(result.getDeepSleepSum())
                    .append(" / ").append(result.getLightSleepSum()).append('\n');
        }
        sleepView.setText(builder.toString().trim());
        // The whole text is one tap target, set only when there are results; it sends the time of
        // the last result, so with times A, B, C a tap sends C.
        if (!results.isEmpty()) {
            String last = results.get(results.size() - 1).getTime();
            sleepView.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after this call still receives the
                // tap.
                if (menuOnClickListener != null) {
                    menuOnClickListener.onBottomMenuClick(MenuType.SLEEP_DETAIL_SWITCH, last);
                }
            });
        }
    }

    public void setSleepDetailResults(SleepDetailResult result) {
        // A null result keeps the previous detail text; otherwise it shows "deep / light".
        if (result != null) {
            sleepDetailView.setText(String.format(Locale.getDefault(), "%d / %d", result.getDeepSleep(), result.getLightSleep()));
        }
    }

    /** Blinks the centre circle while the P3 rings. */
    public void startFindPetAni() {
        // Fades from full to 20 % opacity in 400 ms and back, repeating without end, so one blink
        // lasts 800 ms until stopFindPetAni or closeAllAni clears it.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(400);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        centerView.startAnimation(blink);
    }

    public void stopFindPetAni() {
        // Removes the blink started by startFindPetAni.
        centerView.clearAnimation();
    }

    /** The centre circle's centre on screen, x and y. */
    public int[] getCircleCenter() {
        int[] location = new int[2];
        // Screen coordinates are of the top-left corner and are only meaningful after layout;
        // before that the width and height are 0 and the result is just that corner.
        centerView.getLocationOnScreen(location);
        // Adds half the size: top-left (100, 400) with a 320 px square gives (260, 560).
        return new int[]{location[0] + centerView.getWidth() / 2, location[1] + centerView.getHeight() / 2};
    }

    /** The centre circle's radius as drawn, in pixels (where the find pet screen's reveal starts). */
    public float getCenterCircleRadius() {
        // The value comes from P3CenterView as drawn.
        return centerView.getCenterCircleRadius();
    }

    /** Stops every running animation (the screen is closing). */
    public void closeAllAni() {
        // closeAllAni stops P3CenterView's own animations, and clearAnimation also removes a
        // running find-pet blink.
        centerView.closeAllAni();
        centerView.clearAnimation();
        // Also stops the arrow's nudge.
        arrowView.clearAnimation();
    }

    /** Nudges the arrow that invites to swipe up to the statistics. */
    public void startUpArrowAnimation() {
        // Moves 20 px up (pixels, not dp) and back.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -20);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        // REVERSE with repeat count 3 plays four passes of 600 ms each (up, down, up, down), so
        // the arrow ends at rest after 2400 ms.
        animation.setRepeatCount(3);
        arrowView.startAnimation(animation);
    }
}
