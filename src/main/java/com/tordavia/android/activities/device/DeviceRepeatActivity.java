/*
 * Lets the user pick the weekdays a feeding plan repeats on and returns them to the caller. The
 * incoming comma-separated day codes are loaded into a sorted set, and each of the seven day rows
 * shows a check image when selected. Tapping a row flips its selected state, its set membership
 * and its check image together, and the save button joins the set back into a comma-separated
 * string returned with RESULT_OK. The set is saved and restored across recreation, and the device
 * type picks the save button background and the check image.
 */
package com.tordavia.android.activities.device;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.oversea.R;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class DeviceRepeatActivity extends BaseActivity {

	public final static int CustomRequestCode = 10034;
	private String repeats;
	/**
	 * Day codes as strings; the TreeSet keeps them unique and sorted, and single-digit codes sort
	 * in day order, e.g. {"4","1","2"} iterates as 1, 2, 4.
	 */
	Set<String> repeatSet = new TreeSet<String>();
	private int deviceType;
	private LinearLayout llMonday, llSunday, llTuesday, llWednesday,
			llThursday, llFriday, llSaturday;
	private ImageView imgSunday, imgMonday, imgTuesday, imgWednesday,
			imgThursday, imgFriday, imgSaturday;
	private TextView tvSave;
	private long deviceId;

	private FeederPlan feederPlan;

	private Drawable selectedDrawable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_repeat);
		// A recreated activity reads the string joined in onSaveInstanceState; a first launch
		// reads the caller's extras, with id and type defaulting to 0 and repeats possibly null.
		if (savedInstanceState != null) {
			repeats = savedInstanceState.getString("repeats");
			deviceId = savedInstanceState.getLong("deviceId", 0);
			deviceType = savedInstanceState.getInt("deviceType", 0);
		} else {
			repeats = getIntent().getStringExtra("repeats");
			deviceId = getIntent().getLongExtra("deviceId", 0l);
			deviceType = getIntent().getIntExtra("deviceType", 0);
		}
		// Null or empty input selects every day via CozyUtils.EVERYDAY, so a set the user emptied,
		// saved as an empty string on recreation, comes back as every day.
		if (!TextUtils.isEmpty(repeats)) {
			String[] splits = repeats.split(",");
			// Pieces are added exactly as split, without trimming or checking, so a piece outside
			// "1" to "7" stays in the set and is written back out on save.
			repeatSet.addAll(Arrays.asList(splits));
		} else {
			String[] arr = CozyUtils.EVERYDAY.split(",");
			repeatSet.addAll(Arrays.asList(arr));
		}
		tvSave = (TextView) findViewById(R.id.tv_save);
		tvSave.setOnClickListener(this);
		// Types 6 and 4 share the green d2 button, 9 uses the d3 button, and 11 and 20 share the
		// yellow d4 button; any other type keeps the layout's own background.
		if (deviceType == 6) {
			tvSave.setBackgroundResource(R.drawable.solid_d2_green_btn_with_radius);
		} else if (deviceType == 4) {
			tvSave.setBackgroundResource(R.drawable.solid_d2_green_btn_with_radius);
		} else if (deviceType == 9) {
			tvSave.setBackgroundResource(R.drawable.solid_d3_green_btn_with_radius);
		} else if (deviceType == 11) {
			tvSave.setBackgroundResource(R.drawable.solid_d4_yellow_btn_with_radius);
		}  else if (deviceType == 20) {
			tvSave.setBackgroundResource(R.drawable.solid_d4_yellow_btn_with_radius);
		}

		feederPlan = DeviceUtils.getPlanForDeviceId(deviceId, deviceType);

		// initSelected dereferences the day rows and check images bound in setupViews, so those
		// views must already be bound here or this throws a null pointer.
		initSelected();

		LinearLayout layout_root = findViewById(R.id.ll_panel_root);
		// The cast requires the panel's parent to be a RelativeLayout; the margins set on these
		// params take effect when they are reapplied below.
		RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)layout_root.getLayoutParams();
		layout_root.setBackgroundResource(R.drawable.shape_setting_card_new_bg);
		// Values are given in dp and converted to pixels: 16 dp padding on each side, and margins
		// of 16 dp left and right and 20 dp top and bottom.
		layout_root.setPadding(ArmsUtils.dip2px(this,16),ArmsUtils.dip2px(this,16),ArmsUtils.dip2px(this,16),ArmsUtils.dip2px(this,16));
		layoutParams.setMargins(ArmsUtils.dip2px(this,16),ArmsUtils.dip2px(this,20),ArmsUtils.dip2px(this,16),ArmsUtils.dip2px(this,20));

		setTitle(R.string.Enable_cycle);

		layout_root.setLayoutParams(layoutParams);

		getResources().getColor(R.color.transparent);


	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current, possibly edited set rather than the original string; an empty set
		// becomes an empty string.
		outState.putString("repeats", TextUtils.join(",", repeatSet));
		outState.putLong("deviceId", deviceId);
		outState.putInt("deviceType", deviceType);
	}

	@Override
	public void setupViews() {
		llSunday = (LinearLayout) findViewById(R.id.ll_sunday);
		llSaturday = (LinearLayout) findViewById(R.id.ll_saturday);
		llFriday = (LinearLayout) findViewById(R.id.ll_friday);
		llThursday = (LinearLayout) findViewById(R.id.ll_thursday);
		llMonday = (LinearLayout) findViewById(R.id.ll_monday);
		llTuesday = (LinearLayout) findViewById(R.id.ll_tuesday);
		llWednesday = (LinearLayout) findViewById(R.id.ll_wednesday);
		llSunday.setOnClickListener(this);
		llSaturday.setOnClickListener(this);
		llFriday.setOnClickListener(this);
		llThursday.setOnClickListener(this);
		llWednesday.setOnClickListener(this);
		llTuesday.setOnClickListener(this);
		llMonday.setOnClickListener(this);
		imgSunday = (ImageView) findViewById(R.id.img_sunday);
		imgSaturday = (ImageView) findViewById(R.id.img_saturday);
		imgFriday = (ImageView) findViewById(R.id.img_friday);
		imgThursday = (ImageView) findViewById(R.id.img_thursday);
		imgMonday = (ImageView) findViewById(R.id.img_monday);
		imgTuesday = (ImageView) findViewById(R.id.img_tuesday);
		imgWednesday = (ImageView) findViewById(R.id.img_wednesday);

		initRepeatsView();

	}

	private void initRepeatsView() {
		String prefix = "";
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		Locale locale = configuration.locale;
		// The week unit string is put before every day label only when the locale's country is CN;
		// elsewhere the prefix stays empty and the labels are the bare day names.
		if (locale.getCountry().equals("CN")) {
			prefix = getResources().getString(R.string.Unit_week);
		}
		((TextView)findViewById(R.id.tv_monday)).setText(prefix + getString(R.string.Week_monday));
		((TextView)findViewById(R.id.tv_tuesday)).setText(prefix + getString(R.string.Week_tuesday));
		((TextView)findViewById(R.id.tv_wednesday)).setText(prefix + getString(R.string.Week_wednesday));
		((TextView)findViewById(R.id.tv_thursday)).setText(prefix + getString(R.string.Week_thursday));
		((TextView)findViewById(R.id.tv_friday)).setText(prefix + getString(R.string.Week_friday));
		((TextView)findViewById(R.id.tv_saturday)).setText(prefix + getString(R.string.Week_saturday));
		((TextView)findViewById(R.id.tv_sunday)).setText(prefix + getString(R.string.Week_sunday));
	}
	
	private void initSelected() {
		// Day codes: "1" is Sunday through "7" Saturday
		for(String s: repeatSet) {
			switch (s) {
			case "1":
				llSunday.setSelected(true);
				imgSunday.setVisibility(View.VISIBLE);
				break;
			case "2":
				llMonday.setSelected(true);
				imgMonday.setVisibility(View.VISIBLE);
				break;
			case "3":
				llTuesday.setSelected(true);
				imgTuesday.setVisibility(View.VISIBLE);
				break;
			case "4":
				llWednesday.setSelected(true);
				imgWednesday.setVisibility(View.VISIBLE);
				break;
			case "5":
				llThursday.setSelected(true);
				imgThursday.setVisibility(View.VISIBLE);
				break;
			case "6":
				llFriday.setSelected(true);
				imgFriday.setVisibility(View.VISIBLE);
				break;
			case "7":
				llSaturday.setSelected(true);
				imgSaturday.setVisibility(View.VISIBLE);
				break;
			// Unknown codes mark no row here but remain in repeatSet.
			default:
				break;
			}
		}
		// Type 9 gets the d3 check and 11 the d4 check; every other type, 20 included, gets the d2
		// check.
		if (deviceType == 9) {
			selectedDrawable = getResources().getDrawable(
					R.drawable.d3_repeat_check);
		} else if(deviceType == 11) {
			selectedDrawable = getResources().getDrawable(
					R.drawable.d4_repeat_check);
		}
		else {
			selectedDrawable = getResources().getDrawable(
					R.drawable.d2_repeat_check);
		}
		// All seven images get the same drawable; whether a day shows as checked depends only on
		// the visibility set in the loop above and in onClick.
		imgSunday.setImageDrawable(selectedDrawable);
		imgMonday.setImageDrawable(selectedDrawable);
		imgTuesday.setImageDrawable(selectedDrawable);
		imgWednesday.setImageDrawable(selectedDrawable);
		imgThursday.setImageDrawable(selectedDrawable);
		imgFriday.setImageDrawable(selectedDrawable);
		imgSaturday.setImageDrawable(selectedDrawable);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Each day branch takes the row's selected state as the truth and updates state, set and
		// image together; e.g. tapping a selected Monday clears it, removes "2" and hides its
		// check.
		if (id == R.id.ll_monday) {
			if (llMonday.isSelected()) {
				llMonday.setSelected(false);
				repeatSet.remove("2");
				imgMonday.setVisibility(View.GONE);
			} else {
				llMonday.setSelected(true);
				repeatSet.add("2");
				imgMonday.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.ll_tuesday) {
			if (llTuesday.isSelected()) {
				llTuesday.setSelected(false);
				repeatSet.remove("3");
				imgTuesday.setVisibility(View.GONE);
			} else {
				llTuesday.setSelected(true);
				repeatSet.add("3");
				imgTuesday.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.ll_wednesday) {
			if (llWednesday.isSelected()) {
				llWednesday.setSelected(false);
				repeatSet.remove("4");
				imgWednesday.setVisibility(View.GONE);
			} else {
				llWednesday.setSelected(true);
				repeatSet.add("4");
				imgWednesday.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.ll_thursday) {
			if (llThursday.isSelected()) {
				llThursday.setSelected(false);
				repeatSet.remove("5");
				imgThursday.setVisibility(View.GONE);
			} else {
				llThursday.setSelected(true);
				repeatSet.add("5");
				imgThursday.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.ll_friday) {
			if (llFriday.isSelected()) {
				llFriday.setSelected(false);
				repeatSet.remove("6");
				imgFriday.setVisibility(View.GONE);
			} else {
				llFriday.setSelected(true);
				repeatSet.add("6");
				imgFriday.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.ll_saturday) {
			if (llSaturday.isSelected()) {
				llSaturday.setSelected(false);
				repeatSet.remove("7");
				imgSaturday.setVisibility(View.GONE);
			} else {
				llSaturday.setSelected(true);
				repeatSet.add("7");
				imgSaturday.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.ll_sunday) {
			if (llSunday.isSelected()) {
				llSunday.setSelected(false);
				repeatSet.remove("1");
				imgSunday.setVisibility(View.GONE);
			} else {
				llSunday.setSelected(true);
				repeatSet.add("1");
				imgSunday.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.tv_save) {
			// Saving needs at least one day; with none, a toast asks for a choice and the activity
			// stays open without setting a result.
			if (!CollectionUtil.isEmpty(repeatSet)) {
				StringBuilder builder = new StringBuilder();
				for (String s : repeatSet) {
					builder.append(s);
					builder.append(",");
				}
				// Drops the trailing comma; the set is non-empty here, so the builder holds at
				// least one code, e.g. {"1","2","4"} builds "1,2,4," and becomes "1,2,4".
				builder.deleteCharAt(builder.length() - 1);
				Intent intent = new Intent();
				// The caller receives the joined codes under the same repeats key this activity
				// reads on launch.
				intent.putExtra("repeats", builder.toString());
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				showShortToast(getString(R.string.Choose_repeat));
			}
		}
	}
}
