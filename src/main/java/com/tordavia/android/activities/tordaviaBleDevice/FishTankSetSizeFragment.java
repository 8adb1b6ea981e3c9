/*
 * Lets the user enter a fish tank's length, width and height, shows the volume in litres while
 * they type, and sends the three whole numbers to the presenter when the confirm button is
 * pressed. The device id, device type and bind flag are read from saved state or from the fragment
 * arguments. Three text watchers keep the volume label, the button background and the
 * isAllowedNext gate in step with the fields. When the device is not being bound, the tank size
 * already stored for it is filled in, and this runs the same watchers. In onNext, device type 19
 * either closes the activity or hands control to the host listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerFishTankSetSizeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetSizeContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.FishTankSetSizeModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.FishTankSetSizePresenter;
import com.tordavia.oversea.R;

public class FishTankSetSizeFragment extends BaseFragment<FishTankSetSizePresenter> implements FishTankSetSizeContract.View ,View.OnClickListener{
	private TextView tvSetNext;
	private TextView tvFishSize;
	private TextView tvCustomSizeSum;
	private RelativeLayout rlCustomSize;
	private EditText etLength;
	private EditText etWidth;
	private EditText etHeight;
	private TextView tvFishSizeUnit;
	private long deviceId;
	private int deviceType;
	private Aqh1Record aqh1Record;
	private IFeederPromptListener mFeederPromptListener;
	/**
	 * Set only by the text watchers and by setupViews. It is true only when all three fields hold
	 * text, and onClick ignores the confirm button while it is false.
	 */
	private boolean isAllowedNext;
	/**
	 * True while the device is being bound: the button reads Next, the unit label is hidden and no
	 * stored size is filled in. False shows OK and loads the stored size.
	 */
	private boolean isBind;
	public FishTankSetSizeFragment() {
	}

	/**
	 * Creates a fragment with no arguments, so initData leaves deviceId and deviceType at 0 and
	 * isBind false.
	 */
	public static FishTankSetSizeFragment newInstance() {
		FishTankSetSizeFragment fragment = new FishTankSetSizeFragment();
		return fragment;
	}

	/**
	 * The keys written here are the same ones that initData reads back.
	 */
	public static FishTankSetSizeFragment newInstance(long deviceId,int deviceType,boolean isBind) {
		FishTankSetSizeFragment fragment = new FishTankSetSizeFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
		bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
		bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND",isBind);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void setupFragmentComponent(@NonNull AppComponent appComponent) {
		DaggerFishTankSetSizeComponent
				.builder()
				.appComponent(appComponent)
				.fishTankSetSizeModule(new FishTankSetSizeModule(this))
				.build()
				.inject(this);
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fish_tank_set_size, container, false);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Saved state is used only if it holds the device id key; otherwise the arguments are
		// used. If neither is present, the fields keep their defaults.
		if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
			deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
			deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
			isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
		} else if (getArguments() != null) {
			deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
			deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
			isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND",false);
		}
		// The three watchers are added before setupViews so that the stored size it writes into
		// the fields passes through them and enables the button.
		etWidth.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A lone 0 is cleared. The setText call re-enters this watcher with an empty
				// string, which takes the disabled branch, and the outer call then also finds the
				// field empty.
				if(s.toString().equals("0")){
					etWidth.setText("");
				}
				// If any field is empty, the label shows without a number, the button turns grey
				// and confirming is blocked.
				if(etHeight.getText().toString().isEmpty() || etWidth.getText().toString().isEmpty() || etLength.getText().toString().isEmpty()){
					tvCustomSizeSum.setText(getResources().getString(R.string.Aqh1_custom_size_sum));
					tvSetNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
					isAllowedNext = false;
				}else{
					// product of the three sides divided by 1000, rounded to two decimals
					float result = (float)Math.round(Integer.parseInt(s.toString())*Integer.parseInt(etHeight.getText().toString())*Integer.parseInt(etLength.getText().toString())/10f)/100f;
					tvCustomSizeSum.setText(getResources().getString(R.string.Aqh1_custom_size_sum)+ result +"L");
					tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
					isAllowedNext =true;
				}
			}
		});
		etLength.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().equals("0")){
					etLength.setText("");
				}
				if(etHeight.getText().toString().isEmpty() || etWidth.getText().toString().isEmpty() || etLength.getText().toString().isEmpty()){
					tvCustomSizeSum.setText(getResources().getString(R.string.Aqh1_custom_size_sum));
					tvSetNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
					isAllowedNext = false;
				}else{
					// This uses the same volume formula as the width watcher, with this field as
					// the length. Each watcher reads its own value from s and the other two from
					// their fields.
					float result = (float) Math.round(Integer.parseInt(s.toString())*Integer.parseInt(etHeight.getText().toString())*Integer.parseInt(etWidth.getText().toString())/10f)/100f;
					tvCustomSizeSum.setText(getResources().getString(R.string.Aqh1_custom_size_sum)+ result +"L");
					tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
					isAllowedNext =true;
				}
			}
		});
		etHeight.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().equals("0")){
					etHeight.setText("");
				}
				if(etHeight.getText().toString().isEmpty() || etWidth.getText().toString().isEmpty() || etLength.getText().toString().isEmpty()){
					tvCustomSizeSum.setText(getResources().getString(R.string.Aqh1_custom_size_sum));
					tvSetNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
					isAllowedNext = false;
				}else{
					float result = (float) Math.round(Integer.parseInt(s.toString())*Integer.parseInt(etWidth.getText().toString())*Integer.parseInt(etLength.getText().toString())/10f)/100f;
					tvCustomSizeSum.setText(getResources().getString(R.string.Aqh1_custom_size_sum)+ result +"L");
					tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
					isAllowedNext =true;
				}
			}
		});
		// The presenter receives the device before any click can reach setFishTankSize. The stored
		// record is looked up by the same id and may be null.
		mPresenter.initParams(deviceId,deviceType);
		aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
		setupViews();
	}

	/**
	 * Binds the view fields from the inflated layout; initData dereferences them, so this must run
	 * first. The three EditTexts also get the click listener, but onClick acts only on
	 * tv_set_next.
	 */
	private void initViews(View v){
		tvSetNext = (TextView)v.findViewById(R.id.tv_set_next);
		tvFishSize = (TextView)v.findViewById(R.id.tv_fish_size);
		tvCustomSizeSum = (TextView)v.findViewById(R.id.tv_custom_size_sum);
		etLength = (EditText)v.findViewById(R.id.et_length);
		etWidth = (EditText)v.findViewById(R.id.et_width);
		etHeight = (EditText)v.findViewById(R.id.et_height);
		rlCustomSize = (RelativeLayout)v.findViewById(R.id.rl_custom_size);
		tvFishSizeUnit = (TextView)v.findViewById(R.id.tv_fish_size_unit);
		v.findViewById(R.id.tv_set_next).setOnClickListener(this);
		v.findViewById(R.id.et_length).setOnClickListener(this);
		v.findViewById(R.id.et_width).setOnClickListener(this);
		v.findViewById(R.id.et_height).setOnClickListener(this);
	}

	private void setupViews(){
		// Covers the first showing with empty fields. The flag is never set true here, only by the
		// watchers.
		if(etLength.getText().toString().isEmpty() || etWidth.getText().toString().isEmpty() || etHeight.getText().toString().isEmpty()){
			isAllowedNext = false;
		}
		if(isAllowedNext){
			tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
		}else{
			tvSetNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
		}
		if(isBind){
			tvFishSizeUnit.setVisibility(View.GONE);
			tvSetNext.setText(getResources().getString(R.string.Next));
		}else{
			tvFishSizeUnit.setVisibility(View.VISIBLE);
			// The stored size needs at least three entries, read as length, width and height in
			// that order. Each setText runs that field's watcher, so the button stays grey until
			// the third value completes the set, and then the label shows the volume and the
			// button is enabled.
			if(aqh1Record != null && aqh1Record.getSettings().getTankSize() != null && aqh1Record.getSettings().getTankSize().size() >=3){
				etLength.setText(String.valueOf(aqh1Record.getSettings().getTankSize().get(0)));
				etWidth.setText(String.valueOf(aqh1Record.getSettings().getTankSize().get(1)));
				etHeight.setText(String.valueOf(aqh1Record.getSettings().getTankSize().get(2)));
			}
			tvSetNext.setText(getResources().getString(R.string.OK));
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener is kept only when the host activity implements it; otherwise onNext does
		// nothing in bind mode.
		if (context instanceof IFeederPromptListener) {
			mFeederPromptListener = (IFeederPromptListener) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that onNext cannot call back into a detached activity.
		mFeederPromptListener = null;
	}

	@Override
	public void showLoading() {
		LoadDialog.show(getContext());
	}

	@Override
	public void hideLoading() {
		LoadDialog.dismissDialog();
	}

	@Override
	public void showMessage(@NonNull String message) {
		TordaviaToast.showTopToast(getContext(), message, R.drawable.top_toast_warn_icon, 0);
	}

	@Override
	public void launchActivity(@NonNull Intent intent) {
		Preconditions.checkNotNull(intent);
	}

	@Override
	public void killMyself() {
		getActivity().finish();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class builds the view, and the fields are bound straight after so that later
		// setup can use them.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initViews(view);
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void setData(Object data) {

	}

	@Override
	public void onNext() {

		// Only device type 19 reacts. Outside bind mode this closes the hosting activity; in bind
		// mode it passes control to the host listener, if one is attached.
		if(deviceType == 19){
			if(!isBind){
				killMyself();
			}else{
				if(mFeederPromptListener != null){
					mFeederPromptListener.onNext();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The three parseInt calls rely on isAllowedNext, which is true only when every field
		// holds text.
		if(v.getId() == R.id.tv_set_next && isAllowedNext){
			mPresenter.setFishTankSize(Integer.parseInt(etLength.getText().toString()),
					Integer.parseInt(etWidth.getText().toString()),
					Integer.parseInt(etHeight.getText().toString()));
		}
	}
}
