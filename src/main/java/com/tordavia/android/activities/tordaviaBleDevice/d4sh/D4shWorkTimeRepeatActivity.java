/*
 * Lets the user pick which weekdays a schedule repeats on, and returns that choice to the caller
 * as a string. The current choice arrives as a comma-separated list of 1-based day numbers (Sunday
 * = 1), either from the launch intent or, after recreation, from the saved state. initData binds
 * the views, restores these values and then calls setupViews, which ticks the matching checkboxes.
 * On confirm, the ticked boxes are encoded back into the same format and returned with RESULT_OK
 * under the same extra key, and the activity finishes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shWorkTimeRepeatComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWorkTimeRepeatContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWorkTimeRepeatPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class D4shWorkTimeRepeatActivity extends BaseActivity<D4shWorkTimeRepeatPresenter> implements D4shWorkTimeRepeatContract.View{


    TextView tvSunday;
    CheckBox cbSunday;
    RelativeLayout rlSunday;
    TextView tvMonday;
    CheckBox cbMonday;
    RelativeLayout rlMonday;
    TextView tvTuesday;
    CheckBox cbTuesday;
    RelativeLayout rlTuesday;
    TextView tvWednesday;
    CheckBox cbWednesday;
    RelativeLayout rlWednesday;
    TextView tvThursday;
    CheckBox cbThursday;
    RelativeLayout rlThursday;
    TextView tvFriday;
    CheckBox cbFriday;
    RelativeLayout rlFriday;
    TextView tvSaturday;
    CheckBox cbSaturday;
    RelativeLayout rlSaturday;
    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    AutoToolbar toolbar;
    TextView tvPrompt;
    TextView tvConfirm;
    /**
     * Checkboxes in Sunday-to-Saturday order. A box's position plus one is its day number, so this
     * order must match both the parsing and the encoding in setupViews.
     */
    private List<CheckBox> cbList;

    private long deviceId;
    private int deviceType;
    /**
     * Day selection string as received: comma-separated 1-based day numbers, possibly null or
     * empty.
     */
    private String repeat;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shWorkTimeRepeatComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The base activity inflates this layout. The view fields are only looked up later in
        // initViews, so nothing may touch them before initData runs.
        return R.layout.activity_d4sh_work_time_repeat;
    }

    private void initViews(){
        tvSunday = (TextView) findViewById(R.id.tv_sunday);
        cbSunday = (CheckBox) findViewById(R.id.cb_sunday);
        rlSunday = (RelativeLayout) findViewById(R.id.rl_sunday);
        tvMonday = (TextView) findViewById(R.id.tv_monday);
        cbMonday = (CheckBox) findViewById(R.id.cb_monday);
        rlMonday = (RelativeLayout) findViewById(R.id.rl_monday);
        tvTuesday = (TextView) findViewById(R.id.tv_tuesday);
        cbTuesday = (CheckBox) findViewById(R.id.cb_tuesday);
        rlTuesday = (RelativeLayout) findViewById(R.id.rl_tuesday);
        tvWednesday = (TextView) findViewById(R.id.tv_wednesday);
        cbWednesday = (CheckBox) findViewById(R.id.cb_wednesday);
        rlWednesday = (RelativeLayout) findViewById(R.id.rl_wednesday);
        tvThursday = (TextView) findViewById(R.id.tv_thursday);
        cbThursday = (CheckBox) findViewById(R.id.cb_thursday);
        rlThursday = (RelativeLayout) findViewById(R.id.rl_thursday);
        tvFriday = (TextView) findViewById(R.id.tv_friday);
        cbFriday = (CheckBox) findViewById(R.id.cb_friday);
        rlFriday = (RelativeLayout) findViewById(R.id.rl_friday);
        tvSaturday = (TextView) findViewById(R.id.tv_saturday);
        cbSaturday = (CheckBox) findViewById(R.id.cb_saturday);
        rlSaturday = (RelativeLayout) findViewById(R.id.rl_saturday);
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first, because setupViews reads the checkbox and confirm fields.
        initViews();
        // A fresh launch reads the intent extras, and a recreated activity reads the values
        // written in onSaveInstanceState under the same keys, so the two key sets must stay
        // identical. Missing extras give 0 for id and type and null for repeat; a restored repeat
        // defaults to an empty string. Both null and empty leave every box unticked.
        if (savedInstanceState == null) {
            if (getIntent() != null) {
                deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
                repeat = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
            }
        } else {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
            repeat = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING", "");
        }
        setTitle(getResources().getString(R.string.Repeat));
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key strings match those in newIntent and initData.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceType);
        outState.putString("com.tordavia.android.EXTRA_STRING", repeat);
    }

    private void setupViews(){
        // Rebuilt on every call, so calling setupViews again does not grow the list.
        cbList = new ArrayList<>();
        cbList.add(cbSunday);
        cbList.add(cbMonday);
        cbList.add(cbTuesday);
        cbList.add(cbWednesday);
        cbList.add(cbThursday);
        cbList.add(cbFriday);
        cbList.add(cbSaturday);

        // repeat is a comma-separated list of 1-based day numbers, Sunday first
        if(!TextUtils.isEmpty(repeat)){
            // Example: "1,3,7" ticks Sunday, Tuesday and Saturday (list indexes 0, 2 and 6). Each
            // entry must be an integer from 1 to 7. parseInt throws on a non-numeric piece, and
            // get throws for any number outside that range. A duplicate just ticks the same box
            // twice.
            String[] repeats = repeat.split(",");
            for(int i=0;i<repeats.length;i++){
                int index = Integer.parseInt(repeats[i]);
                cbList.get(index-1).setChecked(true);
            }
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day ticked, a warning toast is shown and the activity stays open, so any
                // result sent back names at least one day.
                if(!cbSunday.isChecked() && !cbMonday.isChecked() && !cbTuesday.isChecked() && !cbWednesday.isChecked() && !cbThursday.isChecked() && !cbFriday.isChecked() && !cbSaturday.isChecked() ){
                    TordaviaToast.showTopToast(D4shWorkTimeRepeatActivity.this, D4shWorkTimeRepeatActivity.this.getResources().getString(R.string.Please_Select_One), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
                }else{
                    // Walks the boxes in list order, so the numbers come out ascending. For
                    // example, Monday and Friday ticked gives "2,6," and then "2,6" after
                    // trimming.
                    StringBuilder ignoreDayStr = new StringBuilder();
                    for (int i = 0; i <cbList.size() ; i++) {
                        if(cbList.get(i).isChecked()){
                            ignoreDayStr.append(String.valueOf(i+1)+ ",");
                        }
                    }
                    // Drops the trailing comma left by the loop. At least one box is ticked in
                    // this branch, so there is always one to drop.
                    if(ignoreDayStr.toString().endsWith(",")){
                        ignoreDayStr.deleteCharAt(ignoreDayStr.length()-1);
                    }
                    Intent intent = new Intent();
                    // The caller reads the result under the same key it used to pass the input in.
                    intent.putExtra("com.tordavia.android.EXTRA_STRING", ignoreDayStr.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }


    /**
     * Builds the launch intent. Pass null or an empty repeat to start with no day ticked. The
     * result reaches the caller's onActivityResult only when the activity is started for a result.
     */
    public static Intent newIntent(Context context, final long deviceId, int deviceType, String repeat) {
        Intent intent = new Intent(context, D4shWorkTimeRepeatActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", repeat);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceType);
        return intent;
    }
}
