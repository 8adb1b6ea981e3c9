/*
 * Lets the user choose a video mode, frame rate, bit rate and an auto-adjust switch for one mate
 * device, and saves them all when the title's right button is tapped. The start intent picks a
 * mode from 0 to 3; modes 0 and 1 form one group that reads "fluent" keys, and modes 2 and 3 form
 * a second group that reads "clear" keys. initData reads any stored values before the layout is
 * set, setupViews fills the buttons from those values or from defaults, and onClick opens
 * selection dialogs that update the fields. The mode dialog only offers the two modes of the
 * starting group, so a picked index of 0 or 1 maps back to mode by adding 2 in the second group.
 */
package com.tordavia.android.activities.mate.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.SelectContentDialog;
import com.tordavia.android.widget.SlideSwitchView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class MateWifiSeniorSetingActivity extends BaseActivity {

	private List<String> modeList;
	private int mode;
	private Button modeBtn;
	private Button framePerSecondBtn;
	private Button bitPerSecondBtn;
	private String framePerSecond;
	private String bitPerSecond;
	private List<String> frameList;
	private List<String> bitList;
	private List<String> bitList1;
	private List<String> bitList2;
	private List<String> bitList3;
	private List<String> bitList4;
	private String mateId;
	private SlideSwitchView slideSwitch;
	private boolean autoAdjust;
	/**
	 * Keeps the mode from the intent so that saving can tell whether the user switched modes.
	 */
	private int startmode;
	public static final String MODE_SELECT = "mode_select";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setContentView(R.layout.wifi_senior_setting);
	}

	private void initData() {
		final Intent startIntent = getIntent();
		// Mode defaults to 1 when the intent has no extra.
		mode = startIntent.getIntExtra(MODE_SELECT, 1);
		startmode = mode;
		mateId = startIntent.getStringExtra("mate_device_id");
		// Needs mode and mateId set first, because it loads stored rates only when the stored mode
		// equals this mode; otherwise both rates stay null.
		inquiryDefalutConfig();

		// The list index is mode for modes 0 and 1 and mode minus 2 for modes 2 and 3.
		if (mode < 2) {
			modeList = new ArrayList<String>();
			modeList.add(getString(R.string.Video_mode1));
			modeList.add(getString(R.string.Video_mode2));
		} else {
			modeList = new ArrayList<String>();
			modeList.add(getString(R.string.Video_mode3));
			modeList.add(getString(R.string.Video_mode4));
		}
		frameList = new ArrayList<String>();
		// 8 to 25 inclusive gives 18 choices.
		for (int i = 8; i <= 25; i++) {
			frameList.add(i + " fps");
		}
		// Each bit list belongs to one mode: mode 0 has 80 to 200 in steps of 10 (13 entries),
		// mode 1 has 160 to 360 by 20 (11), mode 2 has 300 to 600 by 50 (7), and mode 3 has 600 to
		// 1200 by 100 (7).
		bitList1 = new ArrayList<String>();
		for (int i = 80; i <= 200; i += 10) {
			bitList1.add(i + " kbps");
		}
		bitList2 = new ArrayList<String>();
		for (int i = 160; i <= 360; i += 20) {
			bitList2.add(i + " kbps");
		}
		bitList3 = new ArrayList<String>();
		for (int i = 300; i <= 600; i += 50) {
			bitList3.add(i + " kbps");
		}
		bitList4 = new ArrayList<String>();
		for (int i = 600; i <= 1200; i += 100) {
			bitList4.add(i + " kbps");
		}

	}

	@Override
	public void setupViews() {
		setTitle(getString(R.string.Senior_setting));
		setTitleRightButton(getString(R.string.OK), this);
		modeBtn = (Button) findViewById(R.id.mode_btn);
		if (mode < 2) {
			modeBtn.setText(modeList.get(mode));
		} else {
			// For example, mode 3 shows modeList.get(1), the Video_mode4 label.
			modeBtn.setText(modeList.get(mode - 2));
		}

		modeBtn.setOnClickListener(this);

		framePerSecondBtn = (Button) findViewById(R.id.frame_per_second);
		// With nothing stored for this mode, the frame rate falls back to 15 fps.
		if (null == framePerSecond || framePerSecond.isEmpty()) {
			framePerSecond = "15 fps";
		}
		framePerSecondBtn.setText(framePerSecond);
		framePerSecondBtn.setOnClickListener(this);

		bitPerSecondBtn = (Button) findViewById(R.id.bit_per_second);
		// With no stored bit rate, the mode's default from setBitPerSecondText is used.
		if (null == bitPerSecond || bitPerSecond.isEmpty()) {
			setBitPerSecondText(mode);
		}
		bitPerSecondBtn.setText(bitPerSecond);
		bitPerSecondBtn.setOnClickListener(this);

		slideSwitch = (SlideSwitchView) findViewById(R.id.switch_setting);
		// The stored switch state is read from the key group of the current mode, defaulting to
		// off; later switch changes only update the field until OK saves it.
		if (mode < 2) {
			autoAdjust = CommonUtils.getSysBoolMap(this,
					HsConsts.convertToMateString(mateId, "fluent",
							"auto_adjust"), false);
		} else {
			autoAdjust = CommonUtils.getSysBoolMap(this,
					HsConsts.convertToMateString(mateId, "clear",
							"auto_adjust"), false);
		}
		slideSwitch.setChecked(autoAdjust);
		slideSwitch
				.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
					@Override
					public void onSwitchChange(SlideSwitchView switchView,
							boolean isChecked) {
						TordaviaLog.info("ischecked is "
								+ Boolean.toString(isChecked));
						autoAdjust = isChecked;
					}
				});
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.mode_btn) {
			new SelectContentDialog(this, getString(R.string.Select_mode),
					(ArrayList<String>) modeList, "",
					getString(R.string.Cancel), new SelectContentDialog.OnSureOnClickListener() {
				@Override
				public void onSureListener(String content, int index) {
					modeBtn.setText(modeList.get(index));
					// In the second group, index 1 becomes mode 3. A new mode resets the bit rate
					// to that mode's default, since the old rate may not be in the new mode's
					// list; the frame rate is kept.
					if (mode < 2) {
						mode = index;
					} else {
						mode = index + 2;
					}
					setBitPerSecondText(mode);
					bitPerSecondBtn.setText(bitPerSecond);
				}
			}).show();
		} else if (viewId == R.id.frame_per_second) {
			new SelectContentDialog(this, getString(R.string.Select_Frame_rate),
					(ArrayList<String>) frameList, "",
					getString(R.string.Cancel), new SelectContentDialog.OnSureOnClickListener() {
				@Override
				public void onSureListener(String content, int index) {
					framePerSecondBtn.setText(content);
					framePerSecond = content;
				}
			}).show();
		} else if (viewId == R.id.bit_per_second) {
			// The bit dialog offers only the rates of the current mode.
			switch (mode) {
			case 0:
				bitList = bitList1;
				break;
			case 1:
				bitList = bitList2;
				break;
			case 2:
				bitList = bitList3;
				break;
			case 3:
				bitList = bitList4;
				break;
			default:
				break;
			}
			new SelectContentDialog(this, getString(R.string.Select_Bit_rate),
					(ArrayList<String>) bitList, "",
					getString(R.string.Cancel), new SelectContentDialog.OnSureOnClickListener() {
				@Override
				public void onSureListener(String content, int index) {
					bitPerSecondBtn.setText(content);
					bitPerSecond = content;
				}
			}).show();
		} else if (viewId == R.id.title_right_btn) {
			// Every value is saved together. If the mode differs from the one the screen opened
			// with, the developer mode activity's checked count is reset to 0.
			HsConsts.storeMateSeniorSetting(this, true, mateId, mode,
					framePerSecond, bitPerSecond, autoAdjust);
			if (mode != startmode) {
				MateWifiDeveloperModeActivity.setCheckedCount(0);
			}
			finish();
		}
	}

	/**
	 * Defaults are 120, 200, 400 and 800 kbps for modes 0 to 3, and each lies inside its mode's
	 * list; any other mode leaves bitPerSecond unchanged.
	 */
	public void setBitPerSecondText(int mode) {
		switch (mode) {
		case 0:
			bitPerSecond = "120 kbps";
			break;
		case 1:
			bitPerSecond = "200 kbps";
			break;
		case 2:
			bitPerSecond = "400 kbps";
			break;
		case 3:
			bitPerSecond = "800 kbps";
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the stored frame and bit rate when the stored mode matches the current one.
	 */
	private void inquiryDefalutConfig() {
		if (mode < 2) {
			// The stored mode defaults to 5, which matches no mode from 0 to 3, so a device with
			// nothing stored loads nothing.
			if (CommonUtils.getSysIntMap(this,
					HsConsts.convertToMateString(mateId, "fluent", null), 5) == mode) {
				framePerSecond = CommonUtils.getSysMap(this,
						HsConsts.convertToMateString(mateId, "fluent", "frame"));
				bitPerSecond = CommonUtils.getSysMap(this,
						HsConsts.convertToMateString(mateId, "fluent", "bit"));
			} else {
				return;
			}
		} else {
			// The second group's stored mode is read from the key mateId + "_clear", built
			// directly rather than through convertToMateString.
			if (CommonUtils.getSysIntMap(this, mateId + "_clear", 5) == mode) {
				framePerSecond = CommonUtils.getSysMap(this,
						HsConsts.convertToMateString(mateId, "clear", "frame"));
				bitPerSecond = CommonUtils.getSysMap(this,
						HsConsts.convertToMateString(mateId, "clear", "bit"));
			} else {
				return;
			}
		}

	}
}
