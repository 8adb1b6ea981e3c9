/*
 * Maps layout resource IDs to the data binding classes that wrap inflated views. A layout ID first
 * becomes a small internal number from 1 to 66 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then checks the root view's tag and sends that number to one of two switch methods, which
 * compare the tag with the expected "layout/<name>_0" string and construct the binding.
 * InnerLayoutIdLookup turns tag strings back into layout IDs, and InnerBrLookup turns variable IDs
 * into names. All three tables are filled once in static initializers, and the shown code only
 * reads them after that.
 */
package com.tordavia.oversea;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.databinding.ActivityAddDeviceNewBindingImpl;
import com.tordavia.oversea.databinding.ActivityAddWaterSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityCaptchaWebViewBindingImpl;
import com.tordavia.oversea.databinding.ActivityCleanEventTimePointBindingImpl;
import com.tordavia.oversea.databinding.ActivityConsultationManagementBindingImpl;
import com.tordavia.oversea.databinding.ActivityDoctorInstructionBindingImpl;
import com.tordavia.oversea.databinding.ActivityDoctorSelectPetBindingImpl;
import com.tordavia.oversea.databinding.ActivityDrankWaterSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityFowModeSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityHeatDisinfectBindingImpl;
import com.tordavia.oversea.databinding.ActivityHeatModuleBindingImpl;
import com.tordavia.oversea.databinding.ActivityNearByDeviceBindingImpl;
import com.tordavia.oversea.databinding.ActivityOtherSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityPersonalInfoChecklistBindingImpl;
import com.tordavia.oversea.databinding.ActivityPetAiInstructionBindingImpl;
import com.tordavia.oversea.databinding.ActivityPetErrorListBindingImpl;
import com.tordavia.oversea.databinding.ActivitySearchDeviceBindingImpl;
import com.tordavia.oversea.databinding.ActivitySignUpBindingImpl;
import com.tordavia.oversea.databinding.ActivitySterilizationBindingImpl;
import com.tordavia.oversea.databinding.ActivityT7liteSimpleSettingsBindingImpl;
import com.tordavia.oversea.databinding.ActivityThemeSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hAbnormalListBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hAlarmLightsSettingsBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hBasicSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hCameraPeriodBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hCleaningInstructionBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hCleaningInstructionDetailBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hConsumablesBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hDeviceLanguageBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hDeviceShareSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hDrainAndRefillSettingsBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hFlushSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hFountainSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hHighLightSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hHomeBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hIntelligentDetectionBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hNightNotDisturbSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hNotificationSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hOatSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hPrivacySettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hReplaceRecordBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hScreenOnTimeSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hVlogBindingImpl;
import com.tordavia.oversea.databinding.ActivityW7hVoiceSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityWashingStrengthSettingBindingImpl;
import com.tordavia.oversea.databinding.ActivityWriteMessageBindingImpl;
import com.tordavia.oversea.databinding.CleanEventHeaderLayoutBindingImpl;
import com.tordavia.oversea.databinding.CleanEventItemLayoutBindingImpl;
import com.tordavia.oversea.databinding.FragmentHomeShopBindingImpl;
import com.tordavia.oversea.databinding.FragmentT6VideoPlayerBindingImpl;
import com.tordavia.oversea.databinding.FragmentW7hEventListBindingImpl;
import com.tordavia.oversea.databinding.FragmentW7hFullLiveListBindingImpl;
import com.tordavia.oversea.databinding.ItemFooterViewBindingImpl;
import com.tordavia.oversea.databinding.LayoutBannerServiceBindingImpl;
import com.tordavia.oversea.databinding.LayoutBottomSlectedDialogBindingImpl;
import com.tordavia.oversea.databinding.LayoutD4shLiveDeviceStateBindingImpl;
import com.tordavia.oversea.databinding.LayoutD4shLiveViewBindingImpl;
import com.tordavia.oversea.databinding.LayoutDeviceErrorItem2BindingImpl;
import com.tordavia.oversea.databinding.LayoutDeviceErrorItemBindingImpl;
import com.tordavia.oversea.databinding.LayoutDeviceLanguageItemBindingImpl;
import com.tordavia.oversea.databinding.LayoutW7hLiveDeviceStateBindingImpl;
import com.tordavia.oversea.databinding.LayoutW7hLiveVideoViewBindingImpl;
import com.tordavia.oversea.databinding.W7hBottomViewBindingImpl;
import com.tordavia.oversea.databinding.W7hItemViewBindingImpl;
import com.tordavia.oversea.databinding.WindowW7hSimpleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the DataBinderMapper for this module's layouts. Each layout is identified in three
 * forms: its R.layout resource ID, an internal number from 1 to 66 in the LAYOUT_ constants, and a
 * tag string of the form "layout/<name>_0". Adding a layout means keeping all three in step: a
 * constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the right switch method, and a put
 * into InnerLayoutIdLookup. If any one of these is missing, the lookup chain silently returns null
 * or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal numbers run from 1 to 66 with no gaps or repeats. 0 is never used, because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not this
   * module's layout". New numbers must stay above 0 and unique.
   */
  public static final int LAYOUT_ACTIVITYADDDEVICENEW = 1;

  public static final int LAYOUT_ACTIVITYADDWATERSETTING = 2;

  public static final int LAYOUT_ACTIVITYCAPTCHAWEBVIEW = 3;

  public static final int LAYOUT_ACTIVITYCLEANEVENTTIMEPOINT = 4;

  public static final int LAYOUT_ACTIVITYCONSULTATIONMANAGEMENT = 5;

  public static final int LAYOUT_ACTIVITYDOCTORINSTRUCTION = 6;

  public static final int LAYOUT_ACTIVITYDOCTORSELECTPET = 7;

  public static final int LAYOUT_ACTIVITYDRANKWATERSETTING = 8;

  public static final int LAYOUT_ACTIVITYFOWMODESETTING = 9;

  public static final int LAYOUT_ACTIVITYHEATDISINFECT = 10;

  public static final int LAYOUT_ACTIVITYHEATMODULE = 11;

  public static final int LAYOUT_ACTIVITYNEARBYDEVICE = 12;

  public static final int LAYOUT_ACTIVITYOTHERSETTING = 13;

  public static final int LAYOUT_ACTIVITYPERSONALINFOCHECKLIST = 14;

  public static final int LAYOUT_ACTIVITYPETAIINSTRUCTION = 15;

  public static final int LAYOUT_ACTIVITYPETERRORLIST = 16;

  public static final int LAYOUT_ACTIVITYSEARCHDEVICE = 17;

  public static final int LAYOUT_ACTIVITYSIGNUP = 18;

  public static final int LAYOUT_ACTIVITYSTERILIZATION = 19;

  public static final int LAYOUT_ACTIVITYT7LITESIMPLESETTINGS = 20;

  public static final int LAYOUT_ACTIVITYTHEMESETTING = 21;

  public static final int LAYOUT_ACTIVITYW7HABNORMALLIST = 22;

  public static final int LAYOUT_ACTIVITYW7HALARMLIGHTSSETTINGS = 23;

  public static final int LAYOUT_ACTIVITYW7HBASICSETTING = 24;

  public static final int LAYOUT_ACTIVITYW7HCAMERAPERIOD = 25;

  public static final int LAYOUT_ACTIVITYW7HCLEANINGINSTRUCTION = 26;

  public static final int LAYOUT_ACTIVITYW7HCLEANINGINSTRUCTIONDETAIL = 27;

  public static final int LAYOUT_ACTIVITYW7HCONSUMABLES = 28;

  public static final int LAYOUT_ACTIVITYW7HDEVICELANGUAGE = 29;

  public static final int LAYOUT_ACTIVITYW7HDEVICESHARESETTING = 30;

  public static final int LAYOUT_ACTIVITYW7HDRAINANDREFILLSETTINGS = 31;

  public static final int LAYOUT_ACTIVITYW7HFLUSHSETTING = 32;

  public static final int LAYOUT_ACTIVITYW7HFOUNTAINSETTING = 33;

  public static final int LAYOUT_ACTIVITYW7HHIGHLIGHTSETTING = 34;

  public static final int LAYOUT_ACTIVITYW7HHOME = 35;

  public static final int LAYOUT_ACTIVITYW7HINTELLIGENTDETECTION = 36;

  public static final int LAYOUT_ACTIVITYW7HNIGHTNOTDISTURBSETTING = 37;

  public static final int LAYOUT_ACTIVITYW7HNOTIFICATIONSETTING = 38;

  public static final int LAYOUT_ACTIVITYW7HOATSETTING = 39;

  public static final int LAYOUT_ACTIVITYW7HPRIVACYSETTING = 40;

  public static final int LAYOUT_ACTIVITYW7HREPLACERECORD = 41;

  public static final int LAYOUT_ACTIVITYW7HSCREENONTIMESETTING = 42;

  public static final int LAYOUT_ACTIVITYW7HSETTING = 43;

  public static final int LAYOUT_ACTIVITYW7HVLOG = 44;

  public static final int LAYOUT_ACTIVITYW7HVOICESETTING = 45;

  public static final int LAYOUT_ACTIVITYWASHINGSTRENGTHSETTING = 46;

  public static final int LAYOUT_ACTIVITYWRITEMESSAGE = 47;

  /**
   * From here on the numbers continue the same sequence for layouts whose names do not start with
   * activity_. Nothing in the code depends on the name prefix; only the number decides which
   * switch method handles the layout.
   */
  public static final int LAYOUT_CLEANEVENTHEADERLAYOUT = 48;

  public static final int LAYOUT_CLEANEVENTITEMLAYOUT = 49;

  /**
   * 50 is the highest number handled by internalGetViewDataBinding0, since (50 - 1) / 50 = 0 in
   * getDataBinder.
   */
  public static final int LAYOUT_FRAGMENTHOMESHOP = 50;

  /**
   * 51 is the first number routed to internalGetViewDataBinding1, since (51 - 1) / 50 = 1. Its
   * case therefore has to live in that method, not in method 0.
   */
  public static final int LAYOUT_FRAGMENTT6VIDEOPLAYER = 51;

  public static final int LAYOUT_FRAGMENTW7HEVENTLIST = 52;

  public static final int LAYOUT_FRAGMENTW7HFULLLIVELIST = 53;

  public static final int LAYOUT_ITEMFOOTERVIEW = 54;

  public static final int LAYOUT_LAYOUTBANNERSERVICE = 55;

  public static final int LAYOUT_LAYOUTBOTTOMSLECTEDDIALOG = 56;

  public static final int LAYOUT_LAYOUTD4SHLIVEDEVICESTATE = 57;

  public static final int LAYOUT_LAYOUTD4SHLIVEVIEW = 58;

  public static final int LAYOUT_LAYOUTDEVICEERRORITEM = 59;

  public static final int LAYOUT_LAYOUTDEVICEERRORITEM2 = 60;

  public static final int LAYOUT_LAYOUTDEVICELANGUAGEITEM = 61;

  public static final int LAYOUT_LAYOUTW7HLIVEDEVICESTATE = 62;

  public static final int LAYOUT_LAYOUTW7HLIVEVIDEOVIEW = 63;

  public static final int LAYOUT_W7HBOTTOMVIEW = 64;

  public static final int LAYOUT_W7HITEMVIEW = 65;

  /**
   * 66 is the highest internal number. It matches the capacities of 66 given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys, and (66 - 1) / 50 = 1 keeps it in the
   * second switch method.
   */
  public static final int LAYOUT_WINDOWW7HSIMPLE = 66;

  /**
   * Maps R.layout resource IDs to the internal numbers above. Lookups on an absent key return 0,
   * which is how unknown layouts get rejected. The capacity of 66 covers the 66 puts below without
   * the arrays having to grow.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(66);

  static {
    // Puts run once, when the class is initialized. SparseIntArray keeps its keys sorted for
    // binary search, so the order of these puts does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_new, LAYOUT_ACTIVITYADDDEVICENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_water_setting, LAYOUT_ACTIVITYADDWATERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_captcha_web_view, LAYOUT_ACTIVITYCAPTCHAWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clean_event_time_point, LAYOUT_ACTIVITYCLEANEVENTTIMEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consultation_management, LAYOUT_ACTIVITYCONSULTATIONMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_instruction, LAYOUT_ACTIVITYDOCTORINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_select_pet, LAYOUT_ACTIVITYDOCTORSELECTPET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_drank_water_setting, LAYOUT_ACTIVITYDRANKWATERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fow_mode_setting, LAYOUT_ACTIVITYFOWMODESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_heat_disinfect, LAYOUT_ACTIVITYHEATDISINFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_heat_module, LAYOUT_ACTIVITYHEATMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_near_by_device, LAYOUT_ACTIVITYNEARBYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_setting, LAYOUT_ACTIVITYOTHERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info_checklist, LAYOUT_ACTIVITYPERSONALINFOCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pet_ai_instruction, LAYOUT_ACTIVITYPETAIINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pet_error_list, LAYOUT_ACTIVITYPETERRORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_device, LAYOUT_ACTIVITYSEARCHDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sterilization, LAYOUT_ACTIVITYSTERILIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_t7lite_simple_settings, LAYOUT_ACTIVITYT7LITESIMPLESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_theme_setting, LAYOUT_ACTIVITYTHEMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_abnormal_list, LAYOUT_ACTIVITYW7HABNORMALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_alarm_lights_settings, LAYOUT_ACTIVITYW7HALARMLIGHTSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_basic_setting, LAYOUT_ACTIVITYW7HBASICSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_camera_period, LAYOUT_ACTIVITYW7HCAMERAPERIOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_cleaning_instruction, LAYOUT_ACTIVITYW7HCLEANINGINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_cleaning_instruction_detail, LAYOUT_ACTIVITYW7HCLEANINGINSTRUCTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_consumables, LAYOUT_ACTIVITYW7HCONSUMABLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_device_language, LAYOUT_ACTIVITYW7HDEVICELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_device_share_setting, LAYOUT_ACTIVITYW7HDEVICESHARESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_drain_and_refill_settings, LAYOUT_ACTIVITYW7HDRAINANDREFILLSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_flush_setting, LAYOUT_ACTIVITYW7HFLUSHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_fountain_setting, LAYOUT_ACTIVITYW7HFOUNTAINSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_high_light_setting, LAYOUT_ACTIVITYW7HHIGHLIGHTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_home, LAYOUT_ACTIVITYW7HHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_intelligent_detection, LAYOUT_ACTIVITYW7HINTELLIGENTDETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_night_not_disturb_setting, LAYOUT_ACTIVITYW7HNIGHTNOTDISTURBSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_notification_setting, LAYOUT_ACTIVITYW7HNOTIFICATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_oat_setting, LAYOUT_ACTIVITYW7HOATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_privacy_setting, LAYOUT_ACTIVITYW7HPRIVACYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_replace_record, LAYOUT_ACTIVITYW7HREPLACERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_screen_on_time_setting, LAYOUT_ACTIVITYW7HSCREENONTIMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_setting, LAYOUT_ACTIVITYW7HSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_vlog, LAYOUT_ACTIVITYW7HVLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_w7h_voice_setting, LAYOUT_ACTIVITYW7HVOICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_washing_strength_setting, LAYOUT_ACTIVITYWASHINGSTRENGTHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_write_message, LAYOUT_ACTIVITYWRITEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clean_event_header_layout, LAYOUT_CLEANEVENTHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clean_event_item_layout, LAYOUT_CLEANEVENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_shop, LAYOUT_FRAGMENTHOMESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_t6_video_player, LAYOUT_FRAGMENTT6VIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_w7h_event_list, LAYOUT_FRAGMENTW7HEVENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_w7h_full_live_list, LAYOUT_FRAGMENTW7HFULLLIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footer_view, LAYOUT_ITEMFOOTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner_service, LAYOUT_LAYOUTBANNERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_slected_dialog, LAYOUT_LAYOUTBOTTOMSLECTEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_d4sh_live_device_state, LAYOUT_LAYOUTD4SHLIVEDEVICESTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_d4sh_live_view, LAYOUT_LAYOUTD4SHLIVEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_device_error_item, LAYOUT_LAYOUTDEVICEERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_device_error_item2, LAYOUT_LAYOUTDEVICEERRORITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_device_language_item, LAYOUT_LAYOUTDEVICELANGUAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_w7h_live_device_state, LAYOUT_LAYOUTW7HLIVEDEVICESTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_w7h_live_video_view, LAYOUT_LAYOUTW7HLIVEVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.w7h_bottom_view, LAYOUT_W7HBOTTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.w7h_item_view, LAYOUT_W7HITEMVIEW);
    // Last of the 66 entries. Any layout number that is missing here never reaches a switch case,
    // even if a case for it exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_w7h_simple, LAYOUT_WINDOWW7HSIMPLE);
  }

  /**
   * Handles internal numbers 1 to 50. Each case accepts exactly one tag string and builds the
   * matching binding from the component and the root view. A mismatched tag throws
   * IllegalArgumentException, and a number without a case falls through to null. getDataBinder
   * guarantees the tag is non-null before calling this.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch works on the internal number, not the R.layout ID. R.layout values are not
    // compile-time constants here, so they could not be used as case labels anyway.
    switch(internalId) {
      // Every case has the same shape. Take this one as the pattern: compare the tag, construct on
      // a match, and otherwise throw with the received tag in the message.
      case  LAYOUT_ACTIVITYADDDEVICENEW: {
        // Calling equals on the literal rather than on the tag means a tag of any type, including
        // a non-String, just fails the comparison. It never causes a cast or a null dereference.
        if ("layout/activity_add_device_new_0".equals(tag)) {
          // The binding constructor receives the view that carries the tag. The view and the tag
          // must come from the same inflated layout for the binding to find its child views.
          return new ActivityAddDeviceNewBindingImpl(component, view);
        }
        // Reached when the view was inflated from a layout whose tag string differs. For example,
        // a tag of "layout/activity_sign_up_0" arriving with number 1 ends up here instead of
        // building the wrong binding class.
        throw new IllegalArgumentException("The tag for activity_add_device_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDWATERSETTING: {
        if ("layout/activity_add_water_setting_0".equals(tag)) {
          return new ActivityAddWaterSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_water_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCAPTCHAWEBVIEW: {
        if ("layout/activity_captcha_web_view_0".equals(tag)) {
          return new ActivityCaptchaWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_captcha_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLEANEVENTTIMEPOINT: {
        if ("layout/activity_clean_event_time_point_0".equals(tag)) {
          return new ActivityCleanEventTimePointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_clean_event_time_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONSULTATIONMANAGEMENT: {
        if ("layout/activity_consultation_management_0".equals(tag)) {
          return new ActivityConsultationManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_consultation_management is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCTORINSTRUCTION: {
        if ("layout/activity_doctor_instruction_0".equals(tag)) {
          return new ActivityDoctorInstructionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_doctor_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCTORSELECTPET: {
        if ("layout/activity_doctor_select_pet_0".equals(tag)) {
          return new ActivityDoctorSelectPetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_doctor_select_pet is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDRANKWATERSETTING: {
        if ("layout/activity_drank_water_setting_0".equals(tag)) {
          return new ActivityDrankWaterSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_drank_water_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFOWMODESETTING: {
        if ("layout/activity_fow_mode_setting_0".equals(tag)) {
          return new ActivityFowModeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fow_mode_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEATDISINFECT: {
        if ("layout/activity_heat_disinfect_0".equals(tag)) {
          return new ActivityHeatDisinfectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_heat_disinfect is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEATMODULE: {
        if ("layout/activity_heat_module_0".equals(tag)) {
          return new ActivityHeatModuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_heat_module is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEARBYDEVICE: {
        if ("layout/activity_near_by_device_0".equals(tag)) {
          return new ActivityNearByDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_near_by_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHERSETTING: {
        if ("layout/activity_other_setting_0".equals(tag)) {
          return new ActivityOtherSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALINFOCHECKLIST: {
        if ("layout/activity_personal_info_checklist_0".equals(tag)) {
          return new ActivityPersonalInfoChecklistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_info_checklist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPETAIINSTRUCTION: {
        if ("layout/activity_pet_ai_instruction_0".equals(tag)) {
          return new ActivityPetAiInstructionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pet_ai_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPETERRORLIST: {
        if ("layout/activity_pet_error_list_0".equals(tag)) {
          return new ActivityPetErrorListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pet_error_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHDEVICE: {
        if ("layout/activity_search_device_0".equals(tag)) {
          return new ActivitySearchDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNUP: {
        if ("layout/activity_sign_up_0".equals(tag)) {
          return new ActivitySignUpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTERILIZATION: {
        if ("layout/activity_sterilization_0".equals(tag)) {
          return new ActivitySterilizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sterilization is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYT7LITESIMPLESETTINGS: {
        if ("layout/activity_t7lite_simple_settings_0".equals(tag)) {
          return new ActivityT7liteSimpleSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_t7lite_simple_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTHEMESETTING: {
        if ("layout/activity_theme_setting_0".equals(tag)) {
          return new ActivityThemeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_theme_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HABNORMALLIST: {
        if ("layout/activity_w7h_abnormal_list_0".equals(tag)) {
          return new ActivityW7hAbnormalListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_abnormal_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HALARMLIGHTSSETTINGS: {
        if ("layout/activity_w7h_alarm_lights_settings_0".equals(tag)) {
          return new ActivityW7hAlarmLightsSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_alarm_lights_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HBASICSETTING: {
        if ("layout/activity_w7h_basic_setting_0".equals(tag)) {
          return new ActivityW7hBasicSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_basic_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HCAMERAPERIOD: {
        if ("layout/activity_w7h_camera_period_0".equals(tag)) {
          return new ActivityW7hCameraPeriodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_camera_period is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HCLEANINGINSTRUCTION: {
        if ("layout/activity_w7h_cleaning_instruction_0".equals(tag)) {
          return new ActivityW7hCleaningInstructionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_cleaning_instruction is invalid. Received: " + tag);
      }
      // The exact comparison is what separates this layout from activity_w7h_cleaning_instruction,
      // whose tag string is a prefix of this name. A prefix or contains test would match the wrong
      // case.
      case  LAYOUT_ACTIVITYW7HCLEANINGINSTRUCTIONDETAIL: {
        if ("layout/activity_w7h_cleaning_instruction_detail_0".equals(tag)) {
          return new ActivityW7hCleaningInstructionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_cleaning_instruction_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HCONSUMABLES: {
        if ("layout/activity_w7h_consumables_0".equals(tag)) {
          return new ActivityW7hConsumablesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_consumables is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HDEVICELANGUAGE: {
        if ("layout/activity_w7h_device_language_0".equals(tag)) {
          return new ActivityW7hDeviceLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_device_language is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HDEVICESHARESETTING: {
        if ("layout/activity_w7h_device_share_setting_0".equals(tag)) {
          return new ActivityW7hDeviceShareSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_device_share_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HDRAINANDREFILLSETTINGS: {
        if ("layout/activity_w7h_drain_and_refill_settings_0".equals(tag)) {
          return new ActivityW7hDrainAndRefillSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_drain_and_refill_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HFLUSHSETTING: {
        if ("layout/activity_w7h_flush_setting_0".equals(tag)) {
          return new ActivityW7hFlushSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_flush_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HFOUNTAINSETTING: {
        if ("layout/activity_w7h_fountain_setting_0".equals(tag)) {
          return new ActivityW7hFountainSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_fountain_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HHIGHLIGHTSETTING: {
        if ("layout/activity_w7h_high_light_setting_0".equals(tag)) {
          return new ActivityW7hHighLightSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_high_light_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HHOME: {
        if ("layout/activity_w7h_home_0".equals(tag)) {
          return new ActivityW7hHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HINTELLIGENTDETECTION: {
        if ("layout/activity_w7h_intelligent_detection_0".equals(tag)) {
          return new ActivityW7hIntelligentDetectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_intelligent_detection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HNIGHTNOTDISTURBSETTING: {
        if ("layout/activity_w7h_night_not_disturb_setting_0".equals(tag)) {
          return new ActivityW7hNightNotDisturbSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_night_not_disturb_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HNOTIFICATIONSETTING: {
        if ("layout/activity_w7h_notification_setting_0".equals(tag)) {
          return new ActivityW7hNotificationSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_notification_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HOATSETTING: {
        if ("layout/activity_w7h_oat_setting_0".equals(tag)) {
          return new ActivityW7hOatSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_oat_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HPRIVACYSETTING: {
        if ("layout/activity_w7h_privacy_setting_0".equals(tag)) {
          return new ActivityW7hPrivacySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_privacy_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HREPLACERECORD: {
        if ("layout/activity_w7h_replace_record_0".equals(tag)) {
          return new ActivityW7hReplaceRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_replace_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HSCREENONTIMESETTING: {
        if ("layout/activity_w7h_screen_on_time_setting_0".equals(tag)) {
          return new ActivityW7hScreenOnTimeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_screen_on_time_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HSETTING: {
        if ("layout/activity_w7h_setting_0".equals(tag)) {
          return new ActivityW7hSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HVLOG: {
        if ("layout/activity_w7h_vlog_0".equals(tag)) {
          return new ActivityW7hVlogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_vlog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYW7HVOICESETTING: {
        if ("layout/activity_w7h_voice_setting_0".equals(tag)) {
          return new ActivityW7hVoiceSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_w7h_voice_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWASHINGSTRENGTHSETTING: {
        if ("layout/activity_washing_strength_setting_0".equals(tag)) {
          return new ActivityWashingStrengthSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_washing_strength_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWRITEMESSAGE: {
        if ("layout/activity_write_message_0".equals(tag)) {
          return new ActivityWriteMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_write_message is invalid. Received: " + tag);
      }
      case  LAYOUT_CLEANEVENTHEADERLAYOUT: {
        if ("layout/clean_event_header_layout_0".equals(tag)) {
          return new CleanEventHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for clean_event_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CLEANEVENTITEMLAYOUT: {
        if ("layout/clean_event_item_layout_0".equals(tag)) {
          return new CleanEventItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for clean_event_item_layout is invalid. Received: " + tag);
      }
      // Number 50 is the last case in this method. Any later layout must go into
      // internalGetViewDataBinding1 or a further method, or getDataBinder will not reach it.
      case  LAYOUT_FRAGMENTHOMESHOP: {
        if ("layout/fragment_home_shop_0".equals(tag)) {
          return new FragmentHomeShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_shop is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers with no case here. Through getDataBinder that happens only if a
    // number from 1 to 50 was registered in the lookup without a matching case.
    return null;
  }

  /**
   * Handles internal numbers 51 to 66, in the same way as internalGetViewDataBinding0.
   * getDataBinder only calls it when (number - 1) / 50 equals 1.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // The first case of the second group. Its number, 51, is what routes it here rather than
      // into method 0.
      case  LAYOUT_FRAGMENTT6VIDEOPLAYER: {
        if ("layout/fragment_t6_video_player_0".equals(tag)) {
          return new FragmentT6VideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_t6_video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTW7HEVENTLIST: {
        if ("layout/fragment_w7h_event_list_0".equals(tag)) {
          return new FragmentW7hEventListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_w7h_event_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTW7HFULLLIVELIST: {
        if ("layout/fragment_w7h_full_live_list_0".equals(tag)) {
          return new FragmentW7hFullLiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_w7h_full_live_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOOTERVIEW: {
        if ("layout/item_footer_view_0".equals(tag)) {
          return new ItemFooterViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_footer_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBANNERSERVICE: {
        if ("layout/layout_banner_service_0".equals(tag)) {
          return new LayoutBannerServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_banner_service is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBOTTOMSLECTEDDIALOG: {
        if ("layout/layout_bottom_slected_dialog_0".equals(tag)) {
          return new LayoutBottomSlectedDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_slected_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTD4SHLIVEDEVICESTATE: {
        if ("layout/layout_d4sh_live_device_state_0".equals(tag)) {
          return new LayoutD4shLiveDeviceStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_d4sh_live_device_state is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTD4SHLIVEVIEW: {
        if ("layout/layout_d4sh_live_view_0".equals(tag)) {
          return new LayoutD4shLiveViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_d4sh_live_view is invalid. Received: " + tag);
      }
      // This layout and layout_device_error_item2 have separate numbers (59 and 60) and separate
      // tags. The exact tag comparison keeps one binding class from being built for the other's
      // view.
      case  LAYOUT_LAYOUTDEVICEERRORITEM: {
        if ("layout/layout_device_error_item_0".equals(tag)) {
          return new LayoutDeviceErrorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_device_error_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEVICEERRORITEM2: {
        if ("layout/layout_device_error_item2_0".equals(tag)) {
          return new LayoutDeviceErrorItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_device_error_item2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEVICELANGUAGEITEM: {
        if ("layout/layout_device_language_item_0".equals(tag)) {
          return new LayoutDeviceLanguageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_device_language_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTW7HLIVEDEVICESTATE: {
        if ("layout/layout_w7h_live_device_state_0".equals(tag)) {
          return new LayoutW7hLiveDeviceStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_w7h_live_device_state is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTW7HLIVEVIDEOVIEW: {
        if ("layout/layout_w7h_live_video_view_0".equals(tag)) {
          return new LayoutW7hLiveVideoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_w7h_live_video_view is invalid. Received: " + tag);
      }
      case  LAYOUT_W7HBOTTOMVIEW: {
        if ("layout/w7h_bottom_view_0".equals(tag)) {
          return new W7hBottomViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for w7h_bottom_view is invalid. Received: " + tag);
      }
      case  LAYOUT_W7HITEMVIEW: {
        if ("layout/w7h_item_view_0".equals(tag)) {
          return new W7hItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for w7h_item_view is invalid. Received: " + tag);
      }
      // Number 66 is the last case. A 67th layout would still land in this method, since (67 - 1)
      // / 50 = 1, but only up to number 100.
      case  LAYOUT_WINDOWW7HSIMPLE: {
        if ("layout/window_w7h_simple_0".equals(tag)) {
          return new WindowW7hSimpleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for window_w7h_simple is invalid. Received: " + tag);
      }
    }
    // Reached for numbers outside 51 to 66 that still computed to method index 1, that is, numbers
    // without a case here.
    return null;
  }

  /**
   * Builds a binding for a single root view. Unknown layout IDs return null so that other mappers
   * can be tried for them. A known layout on a view with no tag throws. The view must be non-null,
   * because getTag is called on it directly.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the resource ID into the internal number. For example,
    // R.layout.fragment_t6_video_player becomes 51, and an ID from another module becomes 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The test against 0 is what separates this module's layouts from everything else, because
    // absent keys read as 0.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before any switch runs, so the switch methods never see a null tag when called
        // through this path.
        throw new RuntimeException("view must have a tag");
      }
      // bindings are split into groups of 50 layouts per method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Index 0 covers internal numbers 1 to 50, for example 50 gives (50 - 1) / 50 = 0. The minus
      // one keeps 50 in this group and moves 51 into the next.
      if(methodIndex == 0) {
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // Index 1 covers numbers 51 to 100, of which 51 to 66 are used. Any index of 2 or more would
      // fall through to null.
      if(methodIndex == 1) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for layouts this module does not map. It is also reached when the method index has
    // no branch, which the shown numbers never produce.
    return null;
  }

  /**
   * The multi-root form. It returns null for every input. Along the way, it throws when the layout
   * is known and the first view in the array carries no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index or
    // null-pointer failure.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup and the same "0 means unknown" rule as the single-view getDataBinder.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both known and unknown layouts end here, so no binding is ever constructed from an array of
    // views.
    return null;
  }

  /**
   * Turns a tag string such as "layout/activity_w7h_home_0" back into its R.layout ID. A null or
   * unknown tag returns 0, the same "not found" value that the internal lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns early on null, so the HashMap is never queried with a null key.
    if (tag == null) {
      return 0;
    }
    // The map is declared in the nested class, so it is filled the first time this line runs, not
    // when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is turned into 0 instead of being unboxed and causing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable ID. Only ID 0 is registered, giving "_all";
   * any other ID returns null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers that cover layouts outside this module: the androidx base adapters mapper
   * first and a second module's mapper after it. Each call builds new instances and a new list,
   * sized exactly for these two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper for the androidx data binding base adapters library, listed first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from another module's package. Its layouts are resolved by that mapper, not by the
    // tables in this class.
    result.add(new com.ixvalor.videocroplibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table that convertBrIdToString reads. It is a nested class, so it is initialized on
   * first use.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry that is put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 is tied to the name "_all". No other binding variable IDs are registered in this
      // module's table.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the reverse table for getLayoutId. Keys are the same tag strings that the switch cases
   * compare against, so the two sets must be edited together.
   */
  public static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 66, HashMap rounds the table to 128 buckets, and its default
     * load factor of 0.75 puts the resize threshold at 96. So the 66 puts below never trigger a
     * resize.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(66);

    static {
      // Each key is the exact string the matching switch case expects, ending in "_0". A typo here
      // breaks getLayoutId silently, because it just returns 0, while the binding path keeps
      // working.
      sKeys.put("layout/activity_add_device_new_0", R.layout.activity_add_device_new);
      sKeys.put("layout/activity_add_water_setting_0", R.layout.activity_add_water_setting);
      sKeys.put("layout/activity_captcha_web_view_0", R.layout.activity_captcha_web_view);
      sKeys.put("layout/activity_clean_event_time_point_0", R.layout.activity_clean_event_time_point);
      sKeys.put("layout/activity_consultation_management_0", R.layout.activity_consultation_management);
      sKeys.put("layout/activity_doctor_instruction_0", R.layout.activity_doctor_instruction);
      sKeys.put("layout/activity_doctor_select_pet_0", R.layout.activity_doctor_select_pet);
      sKeys.put("layout/activity_drank_water_setting_0", R.layout.activity_drank_water_setting);
      sKeys.put("layout/activity_fow_mode_setting_0", R.layout.activity_fow_mode_setting);
      sKeys.put("layout/activity_heat_disinfect_0", R.layout.activity_heat_disinfect);
      sKeys.put("layout/activity_heat_module_0", R.layout.activity_heat_module);
      sKeys.put("layout/activity_near_by_device_0", R.layout.activity_near_by_device);
      sKeys.put("layout/activity_other_setting_0", R.layout.activity_other_setting);
      sKeys.put("layout/activity_personal_info_checklist_0", R.layout.activity_personal_info_checklist);
      sKeys.put("layout/activity_pet_ai_instruction_0", R.layout.activity_pet_ai_instruction);
      sKeys.put("layout/activity_pet_error_list_0", R.layout.activity_pet_error_list);
      sKeys.put("layout/activity_search_device_0", R.layout.activity_search_device);
      sKeys.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      sKeys.put("layout/activity_sterilization_0", R.layout.activity_sterilization);
      sKeys.put("layout/activity_t7lite_simple_settings_0", R.layout.activity_t7lite_simple_settings);
      sKeys.put("layout/activity_theme_setting_0", R.layout.activity_theme_setting);
      sKeys.put("layout/activity_w7h_abnormal_list_0", R.layout.activity_w7h_abnormal_list);
      sKeys.put("layout/activity_w7h_alarm_lights_settings_0", R.layout.activity_w7h_alarm_lights_settings);
      sKeys.put("layout/activity_w7h_basic_setting_0", R.layout.activity_w7h_basic_setting);
      sKeys.put("layout/activity_w7h_camera_period_0", R.layout.activity_w7h_camera_period);
      sKeys.put("layout/activity_w7h_cleaning_instruction_0", R.layout.activity_w7h_cleaning_instruction);
      sKeys.put("layout/activity_w7h_cleaning_instruction_detail_0", R.layout.activity_w7h_cleaning_instruction_detail);
      sKeys.put("layout/activity_w7h_consumables_0", R.layout.activity_w7h_consumables);
      sKeys.put("layout/activity_w7h_device_language_0", R.layout.activity_w7h_device_language);
      sKeys.put("layout/activity_w7h_device_share_setting_0", R.layout.activity_w7h_device_share_setting);
      sKeys.put("layout/activity_w7h_drain_and_refill_settings_0", R.layout.activity_w7h_drain_and_refill_settings);
      sKeys.put("layout/activity_w7h_flush_setting_0", R.layout.activity_w7h_flush_setting);
      sKeys.put("layout/activity_w7h_fountain_setting_0", R.layout.activity_w7h_fountain_setting);
      sKeys.put("layout/activity_w7h_high_light_setting_0", R.layout.activity_w7h_high_light_setting);
      sKeys.put("layout/activity_w7h_home_0", R.layout.activity_w7h_home);
      sKeys.put("layout/activity_w7h_intelligent_detection_0", R.layout.activity_w7h_intelligent_detection);
      sKeys.put("layout/activity_w7h_night_not_disturb_setting_0", R.layout.activity_w7h_night_not_disturb_setting);
      sKeys.put("layout/activity_w7h_notification_setting_0", R.layout.activity_w7h_notification_setting);
      sKeys.put("layout/activity_w7h_oat_setting_0", R.layout.activity_w7h_oat_setting);
      sKeys.put("layout/activity_w7h_privacy_setting_0", R.layout.activity_w7h_privacy_setting);
      sKeys.put("layout/activity_w7h_replace_record_0", R.layout.activity_w7h_replace_record);
      sKeys.put("layout/activity_w7h_screen_on_time_setting_0", R.layout.activity_w7h_screen_on_time_setting);
      sKeys.put("layout/activity_w7h_setting_0", R.layout.activity_w7h_setting);
      sKeys.put("layout/activity_w7h_vlog_0", R.layout.activity_w7h_vlog);
      sKeys.put("layout/activity_w7h_voice_setting_0", R.layout.activity_w7h_voice_setting);
      sKeys.put("layout/activity_washing_strength_setting_0", R.layout.activity_washing_strength_setting);
      sKeys.put("layout/activity_write_message_0", R.layout.activity_write_message);
      sKeys.put("layout/clean_event_header_layout_0", R.layout.clean_event_header_layout);
      sKeys.put("layout/clean_event_item_layout_0", R.layout.clean_event_item_layout);
      sKeys.put("layout/fragment_home_shop_0", R.layout.fragment_home_shop);
      sKeys.put("layout/fragment_t6_video_player_0", R.layout.fragment_t6_video_player);
      sKeys.put("layout/fragment_w7h_event_list_0", R.layout.fragment_w7h_event_list);
      sKeys.put("layout/fragment_w7h_full_live_list_0", R.layout.fragment_w7h_full_live_list);
      sKeys.put("layout/item_footer_view_0", R.layout.item_footer_view);
      sKeys.put("layout/layout_banner_service_0", R.layout.layout_banner_service);
      sKeys.put("layout/layout_bottom_slected_dialog_0", R.layout.layout_bottom_slected_dialog);
      sKeys.put("layout/layout_d4sh_live_device_state_0", R.layout.layout_d4sh_live_device_state);
      sKeys.put("layout/layout_d4sh_live_view_0", R.layout.layout_d4sh_live_view);
      sKeys.put("layout/layout_device_error_item_0", R.layout.layout_device_error_item);
      sKeys.put("layout/layout_device_error_item2_0", R.layout.layout_device_error_item2);
      sKeys.put("layout/layout_device_language_item_0", R.layout.layout_device_language_item);
      sKeys.put("layout/layout_w7h_live_device_state_0", R.layout.layout_w7h_live_device_state);
      sKeys.put("layout/layout_w7h_live_video_view_0", R.layout.layout_w7h_live_video_view);
      sKeys.put("layout/w7h_bottom_view_0", R.layout.w7h_bottom_view);
      sKeys.put("layout/w7h_item_view_0", R.layout.w7h_item_view);
      // Last of the 66 entries. It mirrors the final put in INTERNAL_LAYOUT_ID_LOOKUP and the
      // final case in internalGetViewDataBinding1.
      sKeys.put("layout/window_w7h_simple_0", R.layout.window_w7h_simple);
    }
  }
}
