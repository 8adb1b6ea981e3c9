/*
 * Holds final, typed references to the views of the activity_w7h_setting layout so screen code can
 * use each one directly. Every inflate and bind overload ends in a ViewDataBinding helper that is
 * given that same layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one. The
 * constructor is called by a subclass and copies each view reference into its field once, and the
 * references never change after that.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.oversea.R;

/**
 * This class is abstract, so instances come only from a subclass constructor or from the static
 * inflate and bind methods. Those methods cast whatever the ViewDataBinding helpers build for the
 * layout id to this type.
 */
public abstract class ActivityW7hSettingBinding extends ViewDataBinding {
	@NonNull
	public final CheckBox cbCameraSwitch;
	@NonNull
	public final CheckBox cbChildLock;
	@NonNull
	public final CheckBox cbDrinkWaterMap;
	@NonNull
	public final CheckBox cbIndicatorLight;
	/**
	 * This field and the other separator fields are declared as plain View, so code that needs a
	 * subtype-specific method must cast them itself.
	 */
	@NonNull
	public final View currencySettingLine;
	@NonNull
	public final View currencySettingLine1;
	@NonNull
	public final View currencySettingLine3;
	@NonNull
	public final TextView deodorationSetting;
	@NonNull
	public final View divider;
	@NonNull
	public final ImageView ibBack;
	@NonNull
	public final ImageView imgW7hIcon;
	@NonNull
	public final ImageView imgW7hNameEdit;
	@NonNull
	public final View lineBaseSetting;
	@NonNull
	public final View lineSettingLight;
	@NonNull
	public final View lineWorkingTime;
	@NonNull
	public final LinearLayout llCameraSetting;
	@NonNull
	public final LinearLayout llCloudService;
	@NonNull
	public final LinearLayout llDeviceLanguage;
	@NonNull
	public final LinearLayout llFilter;
	@NonNull
	public final LinearLayout llGeneralSettings;
	@NonNull
	public final LinearLayout llLock;
	/**
	 * llName shares the ll prefix with the LinearLayout fields but holds a ConstraintLayout, and
	 * llWorkingTime below holds a RelativeLayout. Neither must be cast to or handled as a
	 * LinearLayout.
	 */
	@NonNull
	public final ConstraintLayout llName;
	@NonNull
	public final LinearLayout llNotDisturb;
	@NonNull
	public final LinearLayout llOtherSetting;
	@NonNull
	public final LinearLayout llSettingOta;
	@NonNull
	public final RelativeLayout llWorkingTime;
	@NonNull
	public final View otherSettingLine1;
	@NonNull
	public final View otherSettingLine3;
	@NonNull
	public final View otherSettingLine4;
	@NonNull
	public final RelativeLayout rlTopCard;
	@NonNull
	public final ScrollView scrollW7h;
	@NonNull
	public final TextView t3WeightDes;
	/**
	 * This field is typed as the AutoToolbar from the com.jess.arms autolayout package rather than
	 * a platform toolbar, so code that uses it depends on that library's widget.
	 */
	@NonNull
	public final AutoToolbar toolbar;
	@NonNull
	public final TextView toolbarTitle;
	@NonNull
	public final TextView tvAutoRefillSetting;
	@NonNull
	public final TextView tvBaseSetting;
	@NonNull
	public final TextView tvCameraSettingTitle;
	@NonNull
	public final TextView tvClearGuide;
	@NonNull
	public final TextView tvCloudService;
	@NonNull
	public final TextView tvCloudTitle;
	@NonNull
	public final TextView tvDeleteDevice;
	@NonNull
	public final TextView tvDeviceLanguage;
	@NonNull
	public final TextView tvDrankWaterSetting;
	@NonNull
	public final TextView tvEdit;
	@NonNull
	public final TextView tvFilter;
	@NonNull
	public final TextView tvFlushSetting;
	@NonNull
	public final TextView tvGeneralSettings;
	@NonNull
	public final TextView tvIntelligentDetection;
	@NonNull
	public final TextView tvLightTime;
	@NonNull
	public final TextView tvOtherSetting;
	@NonNull
	public final TextView tvTordaviaCareTag;
	@NonNull
	public final TextView tvSettingPrivacy;
	@NonNull
	public final TextView tvUpdateTop;
	@NonNull
	public final TextView tvVoiceSetting;
	@NonNull
	public final TextView tvW7hMac;
	@NonNull
	public final TextView tvW7hMacCopy;
	@NonNull
	public final TextView tvW7hName;
	@NonNull
	public final TextView tvW7hSn;
	@NonNull
	public final TextView tvW7hSnCopy;
	@NonNull
	public final TextView tvW7hState;
	@NonNull
	public final TextView tvW7hVersion;
	@NonNull
	public final TextView w7hChildLock;
	@NonNull
	public final TextView w7hChildLockDes;
	@NonNull
	public final TextView w7hIntro;
	@NonNull
	public final TextView w7hNotification;
	@NonNull
	public final TextView w7hPetWeight;
	@NonNull
	public final LinearLayout w7hSettingCardOption;
	@NonNull
	public final TextView w7hSettingLightTime;
	@NonNull
	public final TextView w7hSettingLightTimePrompt;
	@NonNull
	public final LinearLayout w7hSettingLightTimeView;
	@NonNull
	public final LinearLayout w7hSettingNotification;
	@NonNull
	public final LinearLayout w7hSettingOta;
	@NonNull
	public final LinearLayout w7hSettingPet;
	@NonNull
	public final LinearLayout w7hSettingPrivacy;
	@NonNull
	public final LinearLayout w7hSettingWifi;
	@NonNull
	public final TextView w7hShareState;
	@NonNull
	public final LinearLayout w7hShareView;
	@NonNull
	public final TextView w7hUpdate;
	@NonNull
	public final TextView w7hWeight;
	@NonNull
	public final TextView w7hWifiName;
	@NonNull
	public final TextView workingTimeArrow;
	@NonNull
	public final TextView workingTimePrompt;
	@NonNull
	public final TextView workingTimeTitle;

	/**
	 * Arguments are matched to fields only by position, in the same order as the field
	 * declarations. Many of them share a type, most often TextView, so swapping two of the same
	 * type still compiles but leaves each field pointing at the other's view.
	 */
	public ActivityW7hSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
			CheckBox cbCameraSwitch, CheckBox cbChildLock, CheckBox cbDrinkWaterMap, CheckBox cbIndicatorLight,
			View currencySettingLine, View currencySettingLine1, View currencySettingLine3,
			TextView deodorationSetting, View divider, ImageView ibBack, ImageView imgW7hIcon,
			ImageView imgW7hNameEdit, View lineBaseSetting, View lineSettingLight, View lineWorkingTime,
			LinearLayout llCameraSetting, LinearLayout llCloudService, LinearLayout llDeviceLanguage,
			LinearLayout llFilter, LinearLayout llGeneralSettings, LinearLayout llLock, ConstraintLayout llName,
			LinearLayout llNotDisturb, LinearLayout llOtherSetting, LinearLayout llSettingOta,
			RelativeLayout llWorkingTime, View otherSettingLine1, View otherSettingLine3, View otherSettingLine4,
			RelativeLayout rlTopCard, ScrollView scrollW7h, TextView t3WeightDes, AutoToolbar toolbar,
			TextView toolbarTitle, TextView tvAutoRefillSetting, TextView tvBaseSetting, TextView tvCameraSettingTitle,
			TextView tvClearGuide, TextView tvCloudService, TextView tvCloudTitle, TextView tvDeleteDevice,
			TextView tvDeviceLanguage, TextView tvDrankWaterSetting, TextView tvEdit, TextView tvFilter,
			TextView tvFlushSetting, TextView tvGeneralSettings, TextView tvIntelligentDetection, TextView tvLightTime,
			TextView tvOtherSetting, TextView tvTordaviaCareTag, TextView tvSettingPrivacy, TextView tvUpdateTop,
			TextView tvVoiceSetting, TextView tvW7hMac, TextView tvW7hMacCopy, TextView tvW7hName, TextView tvW7hSn,
			TextView tvW7hSnCopy, TextView tvW7hState, TextView tvW7hVersion, TextView w7hChildLock,
			TextView w7hChildLockDes, TextView w7hIntro, TextView w7hNotification, TextView w7hPetWeight,
			LinearLayout w7hSettingCardOption, TextView w7hSettingLightTime, TextView w7hSettingLightTimePrompt,
			LinearLayout w7hSettingLightTimeView, LinearLayout w7hSettingNotification, LinearLayout w7hSettingOta,
			LinearLayout w7hSettingPet, LinearLayout w7hSettingPrivacy, LinearLayout w7hSettingWifi,
			TextView w7hShareState, LinearLayout w7hShareView, TextView w7hUpdate, TextView w7hWeight,
			TextView w7hWifiName, TextView workingTimeArrow, TextView workingTimePrompt, TextView workingTimeTitle) {
		// _localFieldCount goes straight to ViewDataBinding, which sizes its per-field listener
		// storage from it. Java requires this call to come before any field below is assigned.
		super(_bindingComponent, _root, _localFieldCount);
		// From here on, each parameter is stored unchanged, and no view is inflated, looked up or
		// modified.
		this.cbCameraSwitch = cbCameraSwitch;
		this.cbChildLock = cbChildLock;
		this.cbDrinkWaterMap = cbDrinkWaterMap;
		this.cbIndicatorLight = cbIndicatorLight;
		this.currencySettingLine = currencySettingLine;
		this.currencySettingLine1 = currencySettingLine1;
		this.currencySettingLine3 = currencySettingLine3;
		this.deodorationSetting = deodorationSetting;
		this.divider = divider;
		this.ibBack = ibBack;
		this.imgW7hIcon = imgW7hIcon;
		this.imgW7hNameEdit = imgW7hNameEdit;
		this.lineBaseSetting = lineBaseSetting;
		this.lineSettingLight = lineSettingLight;
		this.lineWorkingTime = lineWorkingTime;
		this.llCameraSetting = llCameraSetting;
		this.llCloudService = llCloudService;
		this.llDeviceLanguage = llDeviceLanguage;
		this.llFilter = llFilter;
		this.llGeneralSettings = llGeneralSettings;
		this.llLock = llLock;
		this.llName = llName;
		this.llNotDisturb = llNotDisturb;
		this.llOtherSetting = llOtherSetting;
		this.llSettingOta = llSettingOta;
		this.llWorkingTime = llWorkingTime;
		this.otherSettingLine1 = otherSettingLine1;
		this.otherSettingLine3 = otherSettingLine3;
		this.otherSettingLine4 = otherSettingLine4;
		this.rlTopCard = rlTopCard;
		this.scrollW7h = scrollW7h;
		this.t3WeightDes = t3WeightDes;
		this.toolbar = toolbar;
		this.toolbarTitle = toolbarTitle;
		this.tvAutoRefillSetting = tvAutoRefillSetting;
		this.tvBaseSetting = tvBaseSetting;
		this.tvCameraSettingTitle = tvCameraSettingTitle;
		this.tvClearGuide = tvClearGuide;
		this.tvCloudService = tvCloudService;
		this.tvCloudTitle = tvCloudTitle;
		this.tvDeleteDevice = tvDeleteDevice;
		this.tvDeviceLanguage = tvDeviceLanguage;
		this.tvDrankWaterSetting = tvDrankWaterSetting;
		this.tvEdit = tvEdit;
		this.tvFilter = tvFilter;
		this.tvFlushSetting = tvFlushSetting;
		this.tvGeneralSettings = tvGeneralSettings;
		this.tvIntelligentDetection = tvIntelligentDetection;
		this.tvLightTime = tvLightTime;
		this.tvOtherSetting = tvOtherSetting;
		this.tvTordaviaCareTag = tvTordaviaCareTag;
		this.tvSettingPrivacy = tvSettingPrivacy;
		this.tvUpdateTop = tvUpdateTop;
		this.tvVoiceSetting = tvVoiceSetting;
		this.tvW7hMac = tvW7hMac;
		this.tvW7hMacCopy = tvW7hMacCopy;
		this.tvW7hName = tvW7hName;
		this.tvW7hSn = tvW7hSn;
		this.tvW7hSnCopy = tvW7hSnCopy;
		this.tvW7hState = tvW7hState;
		this.tvW7hVersion = tvW7hVersion;
		this.w7hChildLock = w7hChildLock;
		this.w7hChildLockDes = w7hChildLockDes;
		this.w7hIntro = w7hIntro;
		this.w7hNotification = w7hNotification;
		this.w7hPetWeight = w7hPetWeight;
		this.w7hSettingCardOption = w7hSettingCardOption;
		this.w7hSettingLightTime = w7hSettingLightTime;
		this.w7hSettingLightTimePrompt = w7hSettingLightTimePrompt;
		this.w7hSettingLightTimeView = w7hSettingLightTimeView;
		this.w7hSettingNotification = w7hSettingNotification;
		this.w7hSettingOta = w7hSettingOta;
		this.w7hSettingPet = w7hSettingPet;
		this.w7hSettingPrivacy = w7hSettingPrivacy;
		this.w7hSettingWifi = w7hSettingWifi;
		this.w7hShareState = w7hShareState;
		this.w7hShareView = w7hShareView;
		this.w7hUpdate = w7hUpdate;
		this.w7hWeight = w7hWeight;
		this.w7hWifiName = w7hWifiName;
		this.workingTimeArrow = workingTimeArrow;
		this.workingTimePrompt = workingTimePrompt;
		this.workingTimeTitle = workingTimeTitle;
	}

	/**
	 * attachToRoot follows LayoutInflater rules. With a non-null root and true, the inflated tree
	 * is added to root; with false, root only supplies the layout parameters.
	 */
	@NonNull
	public static ActivityW7hSettingBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// This delegates to the four-argument overload with the app-wide default component, which
		// stays null unless one was set on DataBindingUtil.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type, Object for
	 * backward compatibility
	 * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
	 */
	@Deprecated
	@NonNull
	public static ActivityW7hSettingBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// Passing R.layout.activity_w7h_setting here is what ties this class to that layout. The
		// component is handed on as an Object and may be null.
		return ViewDataBinding.<ActivityW7hSettingBinding>inflateInternal(inflater, R.layout.activity_w7h_setting, root, attachToRoot, component);
	}

	@NonNull
	public static ActivityW7hSettingBinding inflate(@NonNull LayoutInflater inflater) {
		// This works like the three-argument form but has no parent, so the result comes back
		// unattached.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type, Object for
	 * backward compatibility
	 * @deprecated Use {@link #inflate(LayoutInflater)}
	 */
	@Deprecated
	@NonNull
	public static ActivityW7hSettingBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// A null root and false mean the root view comes back detached and without parent-derived
		// layout parameters. The caller must attach it, for example through
		// setContentView(binding.getRoot()).
		return ViewDataBinding.<ActivityW7hSettingBinding>inflateInternal(inflater, R.layout.activity_w7h_setting, null, false, component);
	}

	/**
	 * Use this when the view tree already exists instead of inflating a new one. It delegates with
	 * the default component, as the inflate overloads do.
	 */
	public static ActivityW7hSettingBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type, Object for
	 * backward compatibility
	 * @deprecated Use {@link #bind(View)}
	 */
	@Deprecated
	public static ActivityW7hSettingBinding bind(@NonNull View view, @Nullable Object component) {
		// The int-taking ViewDataBinding.bind looks up a binding for this layout id, and the cast
		// assumes that lookup yields this class. Because of that, view should be the root of an
		// activity_w7h_setting tree.
		return (ActivityW7hSettingBinding)bind(component, view, R.layout.activity_w7h_setting);
	}
}
