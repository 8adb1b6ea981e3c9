/*
 * Lets the user pick a video mode for the Mate's fluent and HD ("clear") profiles and open
 * advanced settings for either one. The modes live in per-device keys built by
 * HsConsts.convertToMateString and read through CommonUtils.getSysIntMap, defaulting to 1 for
 * fluent and 3 for HD. They are reread in onResume so changes made on the advanced screen show up
 * here. setRadioButtonState mirrors fluentMode and clearMode onto the radio buttons. A user's
 * choice is saved through storeDefaultConfig, and reset removes the keys so the defaults apply
 * again. Fluent uses mode codes 0 and 1; HD uses 2 and 3.
 */
package com.tordavia.android.activities.mate.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class MateWifiDeveloperModeActivity extends BaseActivity{
	/**
	 * Intent extra key for the device id; the same key is used when forwarding the id to the
	 * advanced screen.
	 */
	public static final String MATE_ID = "mate_device_id";
	private String mateId;
	private View fluentSeniorSet;
	private View clearSeniorSet;
	private int fluentMode;
	private int clearMode;
	private RadioButton fluentMode1RadioBtn;
	private RadioButton fluentMode2RadioBtn;
	private RadioButton clearMode1RadioBtn;
	private RadioButton clearMode2RadioBtn;
	private RadioGroup radioGroup_fluent;
	private RadioGroup radioGroup_HD;
	/**
	 * Static, so the value is shared by every instance. While it is below 1, the listener skips
	 * one change and increments it: after setCheckedCount(0), the next check change is not saved
	 * and the count returns to 1.
	 */
	private static int checkedCount = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mateId = getIntent().getStringExtra(MATE_ID);
		inquiryDefalutConfig();
		setContentView(R.layout.wifi_advanced_setting);
	}
	
	@Override
	public void setupViews() {
		setTitle(getString(R.string.Video_mode_adjust));
		// Both sections inflate the same child layout, so every lookup is scoped to its parent
		// view. The HD section then relabels its buttons and heading.
		View fluentView = findViewById(R.id.fluent_mode);
		View clearView = findViewById(R.id.clear_mode);
		fluentMode1RadioBtn = (RadioButton) fluentView.findViewById(R.id.mode1_radiobtn);
		fluentMode2RadioBtn = (RadioButton) fluentView.findViewById(R.id.mode2_radiobtn);
		clearMode1RadioBtn = (RadioButton) clearView.findViewById(R.id.mode1_radiobtn);
		clearMode2RadioBtn = (RadioButton) clearView.findViewById(R.id.mode2_radiobtn);
		clearMode1RadioBtn.setText(R.string.Video_mode3);
		clearMode2RadioBtn.setText(R.string.Video_mode4);
		TextView clearTips = (TextView) clearView.findViewById(R.id.mode);
		clearTips.setText(R.string.Video_HD_mode);
		// This first sync runs before the group listeners are attached, so the initial checks do
		// not trigger a save.
		setRadioButtonState();
		fluentSeniorSet = fluentView.findViewById(R.id.senior_set);
		fluentSeniorSet.setOnClickListener(this);
		clearSeniorSet = clearView.findViewById(R.id.senior_set);
		clearSeniorSet.setOnClickListener(this);
		contentView.findViewById(R.id.revert_defalut).setOnClickListener(this);
		radioGroup_fluent = (RadioGroup) fluentView.findViewById(R.id.radio_group_fluent);
		// The HD group has the same id as the fluent group inside its own section.
		radioGroup_HD = (RadioGroup) clearView.findViewById(R.id.radio_group_fluent);
		radioGroup_fluent.setOnCheckedChangeListener(groupOnCheckedChangeListener);
		radioGroup_HD.setOnCheckedChangeListener(groupOnCheckedChangeListener);
	}
	
	/**
	 * One listener serves both groups. It maps the first button to 0 for fluent and 2 for HD, and
	 * the second button to 1 for fluent and 3 for HD. It updates the field and saves the mode in
	 * the same step.
	 */
	RadioGroup.OnCheckedChangeListener groupOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedCount<1) {
				checkedCount++;
				return;
			} 
			// Buttons in both groups share ids, so only the group tells fluent apart from HD.
			if (group.equals(radioGroup_fluent)) {
				if (checkedId == R.id.mode1_radiobtn) {
					fluentMode = 0;
					storeDefaultConfig(0);
				}else if (checkedId == R.id.mode2_radiobtn) {
					fluentMode = 1;
					storeDefaultConfig(1);
				}
			}else if (group.equals(radioGroup_HD)) {
				if (checkedId == R.id.mode1_radiobtn) {
					clearMode = 2;
					storeDefaultConfig(2);
				}else if (checkedId == R.id.mode2_radiobtn) {
					clearMode = 3;
					storeDefaultConfig(3);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The advanced screen receives the tapped section's current mode under "mode_select",
		// together with the device id.
		if (v.equals(fluentSeniorSet)) {
			Intent intent = new Intent(this, MateWifiSeniorSetingActivity.class);
			intent.putExtra("mode_select", fluentMode);
			intent.putExtra(MATE_ID, mateId);
			this.startActivity(intent);
		}else if (v.equals(clearSeniorSet)) {
			Intent intent = new Intent(this, MateWifiSeniorSetingActivity.class);
			intent.putExtra("mode_select", clearMode);
			intent.putExtra(MATE_ID, mateId);
			this.startActivity(intent);
		}else if (v.getId() == R.id.revert_defalut) {
			// After the keys are removed, the reread yields 1 and 3. Because the listeners are
			// attached by now, any check that changes here reaches the group listener, which
			// stores that mode again unless checkedCount is below 1.
			resetToDefault(this, mateId);
			inquiryDefalutConfig();
			setRadioButtonState();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		inquiryDefalutConfig();
		setRadioButtonState();
	}
	
	private void inquiryDefalutConfig(){
		// Keys are per device: the device id plus "fluent" or "clear" with no suffix. Missing keys
		// fall back to 1 and 3.
		fluentMode = CommonUtils.getSysIntMap(this, HsConsts.convertToMateString(mateId,"fluent", null), 1);
		clearMode = CommonUtils.getSysIntMap(this, HsConsts.convertToMateString(mateId,"clear", null), 3);
	}
	
	private void setRadioButtonState(){
		// Only the known codes touch the buttons; any other stored value leaves them as they were.
		// The assignments inside each case keep the same value.
		switch (fluentMode) {
		case 0:
			fluentMode1RadioBtn.setChecked(true);
			fluentMode2RadioBtn.setChecked(false);
			fluentMode = 0;
			break;
		case 1:
			fluentMode2RadioBtn.setChecked(true);
			fluentMode1RadioBtn.setChecked(false);
			fluentMode = 1;
			break;
		}
		
		switch (clearMode) {
		case 2:
			clearMode1RadioBtn.setChecked(true);
			clearMode2RadioBtn.setChecked(false);
			clearMode = 2;
			break;

		case 3:
			clearMode2RadioBtn.setChecked(true);
			clearMode1RadioBtn.setChecked(false);
			clearMode = 3;
			break;
		}
	}
	
	public static void setCheckedCount(int checkedCount){
		MateWifiDeveloperModeActivity.checkedCount = checkedCount;
	}
	
	public void storeDefaultConfig(int mode){
		// Stores only the mode code through HsConsts; the remaining arguments are passed as empty
		// strings and false.
		HsConsts.storeMateSeniorSetting(this, false, mateId, mode, "", "", false);
	}
	
	private void resetToDefault(Activity activity, String mateId){
		// Clears the base key and its frame, bit and auto_adjust variants for both profiles, eight
		// keys in total.
		CommonUtils.removeSysMap(activity, HsConsts.convertToMateString(mateId ,"fluent", null));
		CommonUtils.removeSysMap(activity, HsConsts.convertToMateString(mateId, "fluent", "frame"));
		CommonUtils.removeSysMap(activity, HsConsts.convertToMateString(mateId, "fluent", "bit"));
		CommonUtils.removeSysMap(activity, HsConsts.convertToMateString(mateId, "fluent", "auto_adjust"));
		CommonUtils.removeSysMap(activity, HsConsts.convertToMateString(mateId, "clear", null));
		CommonUtils.removeSysMap(activity, HsConsts.convertToMateString(mateId, "clear", "frame"));
		CommonUtils.removeSysMap(activity, HsConsts.convertToMateString(mateId, "clear", "bit"));
		CommonUtils.removeSysMap(activity, HsConsts.convertToMateString(mateId, "clear", "auto_adjust"));
	}
}
