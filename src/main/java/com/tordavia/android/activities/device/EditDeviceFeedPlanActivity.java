/*
 * Lets the user add, edit or delete one entry of a device's feeding plan. The caller passes the
 * whole plan as JSON through newIntent; initData rebuilds the list, loads the record for the
 * device type and fills the form, and the picker windows report back through onTimeSelect,
 * onFeederScaleResult and onScaleResult, which write straight into the shared feederPlanItem.
 * Clicking the remove view validates and saves the list, clicking tv_save asks before deleting,
 * and for types 9 and 11 both pass the list and planRepeats to the presenter; saveFail takes back
 * an add that did not save.
 */
package com.tordavia.android.activities.device;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.d2.widget.D2ScaleSelectWindow;
import com.tordavia.android.activities.device.component.DaggerEditDeviceFeedPlanComponent;
import com.tordavia.android.activities.device.contract.EditDeviceFeedPlanContract;
import com.tordavia.android.activities.device.presenter.EditDeviceFeedPlanPresenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feed.widget.ScaleSelectGramWindow;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.widget.FeederScaleSelectWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3ScaleSelectGramWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4ScaleSelectWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.TimePickerWindow;
import com.tordavia.oversea.R;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

public class EditDeviceFeedPlanActivity extends BaseActivity<EditDeviceFeedPlanPresenter>
        implements EditDeviceFeedPlanContract.View, TimePickerWindow.onTimeSelectListener,
        D2ScaleSelectWindow.onFeederScaleResultListener, FeederScaleSelectWindow.onFeederScaleResultListener,
        ScaleSelectGramWindow.onScaleResultListener,
        D3ScaleSelectGramWindow.onScaleResultListener,
        D4ScaleSelectWindow.onFeederScaleResultListener,
        View.OnClickListener{
    /**
     * Minimum gap between two plan times of the same device, in seconds: 5 * 60 = 300, five
     * minutes.
     */
    private final int INTERVAL_TIME = 5 * 60;
    /**
     * Plan list as JSON, kept exactly as received; onSaveInstanceState stores this string, so a
     * recreated screen starts again from the list the caller passed, not from changes made here.
     */
    private String feederPlanItemsStr;
    /**
     * Index of the edited entry in feederPlanItems, or -1 when adding a new one.
     */
    private int position;
    /**
     * Entry being edited; when editing it is the list's own element, so setting fields on it
     * changes the list in place.
     */
    private FeederPlanItem feederPlanItem;
    private TextView feederPlanItemTime;
    private LinearLayout feederPlanItemTimeView;
    private EditText feederPlanItemTag;
    private TextView feederPlanItemAmount;
    private LinearLayout feederPlanItemAmountView;
    private TextView feederPlanItemRemove;
    private TextView feederPlanItemTimeTitle;
    private TextView feederPlanItemTagTitle;
    private TextView feederPlanItemAmountTitle;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvTimeZone;
    private LinearLayout llTimezoneWarn;
    /**
     * Device type from the launch; it selects the record, the pickers, the colours and the save
     * call, and is -1 when absent.
     */
    private int deviceType;
    private long deviceId;
    private FeederRecord feederRecord;
    /**
     * Working list, deserialized from feederPlanItemsStr; adds, deletes and saves all act on it.
     */
    private List<FeederPlanItem> feederPlanItems;
    private TextView tvSave;
    /**
     * Handed unchanged to the presenter with every save.
     */
    private String planRepeats;
    /**
     * Device records looked up by deviceId in initData; a null record makes the time zone code
     * fall back to the phone's zone.
     */
    private D2Record d2Record;
    private D3Record d3Record;
    private D4Record d4Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as its view and injects mPresenter, which
        // initData and the save paths call.
        DaggerEditDeviceFeedPlanComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_device_feed_plan;
    }

    /**
     * Binds the form views and sends the four clickable ones to onClick; initData calls it before
     * touching any view.
     */
    private void initViews() {
      toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
      toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
      tvSave = (TextView) findViewById(R.id.tv_save);
      tvTimeZone = (TextView) findViewById(R.id.tv_time_zone);
      llTimezoneWarn = (LinearLayout) findViewById(R.id.ll_timezone_warn);
      feederPlanItemTime = (TextView) findViewById(R.id.feeder_plan_item_time);
      feederPlanItemTimeView = (LinearLayout) findViewById(R.id.feeder_plan_item_time_view);
      feederPlanItemTag = (EditText) findViewById(R.id.feeder_plan_item_tag);
      feederPlanItemAmount = (TextView) findViewById(R.id.feeder_plan_item_amount);
      feederPlanItemAmountView = (LinearLayout) findViewById(R.id.feeder_plan_item_amount_view);
      feederPlanItemRemove = (TextView) findViewById(R.id.feeder_plan_item_remove);
      feederPlanItemTimeTitle = (TextView) findViewById(R.id.feeder_plan_item_time_title);
      feederPlanItemTagTitle = (TextView) findViewById(R.id.feeder_plan_item_tag_title);
      feederPlanItemAmountTitle = (TextView) findViewById(R.id.feeder_plan_item_amount_title);
      feederPlanItemTimeView.setOnClickListener(this);
      feederPlanItemAmountView.setOnClickListener(this);
      feederPlanItemRemove.setOnClickListener(this);
      tvSave.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
      // Saved state wins so a recreated screen keeps its arguments; otherwise the launch extras
      // are read, where -1 marks a missing id, type or position.
      if (savedInstanceState != null) {
        deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        position = savedInstanceState.getInt("EXTRA_FEEDER_POSITION");
        feederPlanItemsStr = savedInstanceState.getString("EXTRA_FEEDER_LIST");
        planRepeats = savedInstanceState.getString("com.tordavia.android.EXTRA_PLAN_REPEATS");
      } else {
        deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", -1);
        deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", -1);
        position = getIntent().getIntExtra("EXTRA_FEEDER_POSITION", -1);
        feederPlanItemsStr = getIntent().getStringExtra("EXTRA_FEEDER_LIST");
        planRepeats = getIntent().getStringExtra("com.tordavia.android.EXTRA_PLAN_REPEATS");
      }
      initViews();
      // A separate list object from the caller's, so nothing outside changes until the presenter
      // saves.
      feederPlanItems = new Gson().fromJson(feederPlanItemsStr, new TypeToken<List<FeederPlanItem>>() {
      }.getType());
      setTitle(position == -1 ? R.string.Feeder_plan_item_add : R.string.Feeder_plan_item_edit);
      // Loads the record for this type only: 6 reads D2, 4 the feeder, 9 D3 and 11 D4.
      if (deviceType == 6) {
        d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
      } else if (deviceType == 4) {
        feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceId);
      } else if (deviceType == 9) {
      d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
    } else if (deviceType == 11) {
      d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
    }
    // Adding starts from a blank entry, with type 9 preset to an amount of 15; tv_save is hidden
    // because there is nothing saved to delete yet.
    if(position == -1){
        feederPlanItem = new FeederPlanItem();
        if (9 == deviceType) {
          feederPlanItem.setAmount(15);
        }
        tvSave.setVisibility(View.GONE);
      } else {
        // Editing fills the form from the stored entry; type 9 shows the amount as plain grams and
        // type 11 formats it with the D4 settings factor.
        feederPlanItem = feederPlanItems.get(position);
        tvSave.setVisibility(View.VISIBLE);
        feederPlanItemTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this, feederPlanItem.getTime()));
        feederPlanItemTag.setText(feederPlanItem.getName());
        if (deviceType == 9) {
          feederPlanItemAmount.setText(feederPlanItem.getAmount() + "g");
        } else if (deviceType == 11) {
        feederPlanItemAmount.setText(DeviceUtils.getAmountFormatDesc(d4Record.getSettings().getFactor(), feederPlanItem.getAmount(), deviceType, this));
      } else {
          feederPlanItemAmount.setText(DeviceUtils.getAmountFormatDesc(feederPlanItem.getAmount(), deviceType, this));
        }
      }
      // Types 9 and 11 share the D3 colours and icons; every other type uses the feeder set.
      if (deviceType != 9 && deviceType != 11) {
        feederPlanItemRemove.setBackgroundResource(R.drawable.solid_feeder_main_color);
        feederPlanItemTimeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feeder_plan_item_time), null, null, null);
        feederPlanItemTagTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feeder_plan_item_tag), null, null, null);
        feederPlanItemAmountTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feeder_plan_item_amount), null, null, null);
      } else {
        feederPlanItemRemove.setBackgroundResource(R.drawable.solid_d3_main_color);
        feederPlanItemTimeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_plan_item_time), null, null, null);
        feederPlanItemTagTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_plan_item_tag), null, null, null);
        feederPlanItemAmountTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_plan_item_amount), null, null, null);
        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
      }
      tvSave.setTextColor(getResources().getColor(R.color.red));
      // The warning is hidden for type -1 and for types 6, 4, 9 and 11 when their record is
      // missing or in the phone's time zone; any other case shows it. Types 6 and 4 return early,
      // but every path ends with initParams(deviceId) once.
      if (deviceType == -1) {
        llTimezoneWarn.setVisibility(View.GONE);
      } else if (deviceType == 6 && (d2Record == null || CommonUtils.isSameTimeZoneAsLocal(d2Record.getLocale(), d2Record.getTimezone()))) {
        llTimezoneWarn.setVisibility(View.GONE);
        mPresenter.initParams(deviceId);
        return;
      } else if (deviceType == 4 && (feederRecord == null || CommonUtils.isSameTimeZoneAsLocal(feederRecord.getLocale(), feederRecord.getTimezone()))) {
        llTimezoneWarn.setVisibility(View.GONE);
        mPresenter.initParams(deviceId);
        return;
      } else if (deviceType == 9 && (d3Record == null || CommonUtils.isSameTimeZoneAsLocal(d3Record.getLocale(), d3Record.getTimezone()))) {
        llTimezoneWarn.setVisibility(View.GONE);
      } else if (deviceType == 11 && (d4Record == null || CommonUtils.isSameTimeZoneAsLocal(d4Record.getLocale(), d4Record.getTimezone()))) {
        llTimezoneWarn.setVisibility(View.GONE);
      } else {
        llTimezoneWarn.setVisibility(View.VISIBLE);
      }
      mPresenter.initParams(deviceId);
    }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.feeder_plan_item_time_view) {
      // When editing, the picker opens at the stored time read in the device's actual time zone,
      // or the phone's zone if the record is missing; a new entry opens at the picker's default.
      TimePickerWindow timePickerWindow = new TimePickerWindow(EditDeviceFeedPlanActivity.this, true, this);
      if (position != -1) {
        if (deviceType == 6) {
          timePickerWindow.setTime(feederPlanItem.getTime(), d2Record == null ? Calendar.getInstance().getTimeZone() : d2Record.getActualTimeZone());
        } else if (deviceType == 4) {
          timePickerWindow.setTime(feederPlanItem.getTime(), feederRecord == null ? Calendar.getInstance().getTimeZone() : feederRecord.getActualTimeZone());
        } else if (deviceType == 9) {
          timePickerWindow.setTime(feederPlanItem.getTime(), d3Record == null ? Calendar.getInstance().getTimeZone() : d3Record.getActualTimeZone());
        } else if (deviceType == 11) {
          timePickerWindow.setTime(feederPlanItem.getTime(), d4Record == null ? Calendar.getInstance().getTimeZone() : d4Record.getActualTimeZone());
        }
      }
      if (deviceType != 9 && deviceType != 11) {
        timePickerWindow.setTextColor(R.color.d2_main_color);
      } else {
        timePickerWindow.setTextColor(R.color.d3_main_green);
      }
      timePickerWindow.show(getWindow().getDecorView());
    } else if (id == R.id.feeder_plan_item_amount_view) {
      // Each type has its own amount picker. The D2 and feeder windows take a scale index, amount
      // / 5 and amount / 20, so an amount of 40 opens at 8 or 2; D4 divides by its settings
      // factor, while D3 and the fallback take the amount directly.
      if (deviceType == 6) {
        D2ScaleSelectWindow d2ScaleSelectWindow = new D2ScaleSelectWindow(this, true, R.color.d3_main_green, EditDeviceFeedPlanActivity.this);
        d2ScaleSelectWindow.setBackgroundDrawable(new BitmapDrawable());
        d2ScaleSelectWindow.setDefaultScale(feederPlanItem.getAmount() / 5);
        d2ScaleSelectWindow.show(getWindow().getDecorView());
      } else if (deviceType == 4) {
        FeederScaleSelectWindow feederScaleSelectWindow = new FeederScaleSelectWindow(this, true, R.color.d3_main_green, EditDeviceFeedPlanActivity.this);
        feederScaleSelectWindow.setBackgroundDrawable(new BitmapDrawable());
        feederScaleSelectWindow.setDefaultScale(feederPlanItem.getAmount() / 20);
        feederScaleSelectWindow.show(getWindow().getDecorView());
      } else if (deviceType == 9) {
        D3ScaleSelectGramWindow scaleSelectGramWindow = new D3ScaleSelectGramWindow(this, true, R.color.d3_main_green, EditDeviceFeedPlanActivity.this);
        scaleSelectGramWindow.setDefaultScale(feederPlanItem.getAmount());
        scaleSelectGramWindow.show(getWindow().getDecorView());
      } else if (deviceType == 11) {
        D4ScaleSelectWindow scaleSelectWindow = new D4ScaleSelectWindow(this, true, R.color.d3_main_green, d4Record.getSettings().getFactor(), EditDeviceFeedPlanActivity.this);
        scaleSelectWindow.setBackgroundDrawable(new BitmapDrawable());
        scaleSelectWindow.setDefaultScale(feederPlanItem.getAmount() / d4Record.getSettings().getFactor());
        scaleSelectWindow.show(getWindow().getDecorView());
      } else {
        ScaleSelectGramWindow scaleSelectGramWindow = new ScaleSelectGramWindow(this, true, R.color.d3_main_green, EditDeviceFeedPlanActivity.this);
        scaleSelectGramWindow.setDefaultScale(feederPlanItem.getAmount());
        scaleSelectGramWindow.show(getWindow().getDecorView());
      }

    } else if (id == R.id.feeder_plan_item_remove) {
      // This view saves rather than removes: amount, tag and time are checked in that order,
      // stopping at the first failure with a message.
      if (feederPlanItem.getAmount() <= 0) {
        showMessage(getString(R.string.Hint_set_feeder_plan_amount_null));
        return;
      }

      // The tag is read from the field here, so typed text is taken even if no picker was used.
      String tag = ((EditText) findViewById(R.id.feeder_plan_item_tag)).getEditableText().toString();
      if (CommonUtils.isEmpty(tag)) {
        showMessage(getString(R.string.Hint_set_feeder_plan_tag_null));
        return;
      }
      feederPlanItem.setName(tag);

      if (feederPlanItem.getTime() < 0) {
        showMessage(getString(R.string.Hint_set_feeder_plan_time_null));
        return;
      }

      //计划表内时间不能重复
      if (!BleDeviceUtils.checkPlanItemSameTime(feederPlanItems, feederPlanItem)) {
        showMessage(getString(R.string.Hint_set_feeder_plan_time_invalid));
        return;
      }

      //计划之间的间隔不能太短
      if (!BleDeviceUtils.checkPlanItemTimeBreak(feederPlanItems, feederPlanItem)) {
        showMessage(getString(R.string.Hint_set_d2_plan_time_break));
        return;
      }
      // Stamped before the loop below, which matches entries by device id and type.
      feederPlanItem.setDeviceId(deviceId);
      feederPlanItem.setDeviceType(deviceType);

      // Rejects any other entry of the same device within 300 seconds; 08:00 (28800) and 08:04
      // (29040) differ by 240 and fail. position != i skips the entry being edited, which would
      // match itself at a difference of 0; when adding, position is -1 so every entry is checked.
      if (feederPlanItems != null) {
        int time;
        boolean isTime;
        for (int i = 0; i < feederPlanItems.size(); i++) {
          time = feederPlanItem.getTime();
          isTime = Math.abs(feederPlanItems.get(i).getTime() - time) < INTERVAL_TIME;
          if (feederPlanItems.get(i).getDeviceId() == feederPlanItem.getDeviceId()
                  && feederPlanItems.get(i).getDeviceType() == feederPlanItem.getDeviceType() && isTime && position != i) {
            TordaviaToast.showToast(getString(R.string.Hint_set_d2_plan_time_break));
            return;
          }
        }
      }

      // When editing, the entry is already in the list and was changed in place, so only an add
      // appends.
      if (-1 == position) {
        //位置为-1表示是添加
        feederPlanItems.add(feederPlanItem);
      }

      // At most 10 entries; an add that makes 11 is taken back out so the list is as it was before
      // the click.
      if (feederPlanItems.size() > 10) {
        showMessage(getResources().getString(R.string.Feed_max_tip));
        if (-1 == position) {
          feederPlanItems.remove(feederPlanItems.size() - 1);
        }
        return;
      }
      // Sends the whole list, not just this entry, to the D3 or D4 save.
      if (deviceType == 9) {
        mPresenter.saveD3Feed(feederPlanItems,planRepeats);
      } else if (deviceType == 11) {
        mPresenter.saveD4Feed(feederPlanItems, planRepeats);
      }
    } else if (id == R.id.tv_save) {
      showDeleteDialog();
    }
  }

  /**
   * Serializes the list to JSON for the extra, so the screen works on its own copy; position -1
   * opens it in add mode.
   */
  public static Intent newIntent(Context context, long deviceId, int deviceType, int position, String planRepeats, List<FeederPlanItem> feederPlanItems) {
    Intent intent = new Intent(context, EditDeviceFeedPlanActivity.class);
    Type type = new TypeToken<List<FeederPlanItem>>() {
    }.getType();
    String feederPlanItemsStr = new Gson().toJson(feederPlanItems, type);
    intent.putExtra("EXTRA_FEEDER_LIST", feederPlanItemsStr);
    intent.putExtra("EXTRA_FEEDER_POSITION", position);
    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    intent.putExtra("com.tordavia.android.EXTRA_PLAN_REPEATS", planRepeats);
    return intent;
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    // Writes the same keys initData reads back, with the list JSON as first received.
    super.onSaveInstanceState(outState);
    outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    outState.putInt("EXTRA_FEEDER_POSITION", position);
    outState.putString("EXTRA_FEEDER_LIST", feederPlanItemsStr);
    outState.putString("com.tordavia.android.EXTRA_PLAN_REPEATS", planRepeats);
  }

  @Override
  public void saveFail() {
    if (-1 == position) {
      //把添加的移除
      feederPlanItems.remove(feederPlanItems.size() - 1);
    }
  }

  @Override
  public void onTimeSelect(int time) {
    feederPlanItemTime.setText(String.format("%02d:%02d", time / 3600, (time % 3600) / 60));
    feederPlanItem.setTime(time);
    // Fills in a meal name only when the tag is empty, keeping any name typed already, and moves
    // the cursor to its end.
    if (CommonUtils.isEmpty(feederPlanItemTag.getEditableText().toString())) {
      feederPlanItemTag.setText(getDefaultFeederPlanItemNameByTime(time));
      feederPlanItemTag.setSelection(feederPlanItemTag.getEditableText().toString().length());
    }
  }

  /**
   * Picks a name by hour band, lower bound exclusive and upper inclusive: 10:00 (36000) is still
   * Breakfast and 10:00:01 is Lunch; times up to 04:00 and after 21:00 get Food_night.
   */
  private String getDefaultFeederPlanItemNameByTime(int time) {
    String name;
    if (time > (4 * 3600) && time <= (10 * 3600)) {
      name = getString(R.string.Breakfast);
    } else if (time > (10 * 3600) && time <= (14 * 3600)) {
      name = getString(R.string.Lunch);
    } else if (time > (14 * 3600) && time <= (17 * 3600)) {
      name = getString(R.string.Dim_sum);
    } else if (time > (17 * 3600) && time <= (21 * 3600)) {
      name = getString(R.string.Dinner);
    } else {
      name = getString(R.string.Food_night);
    }
    return name;
  }

  @Override
  public void onFeederScaleResult(int gram) {
    if (deviceType == 11) {
      feederPlanItemAmount.setText(DeviceUtils.getAmountFormatDesc(d4Record.getSettings().getFactor(), gram, deviceType, this));
    } else {
      feederPlanItemAmount.setText(DeviceUtils.getAmountFormatDesc(gram, deviceType, this));
    }
    feederPlanItem.setAmount(gram);
  }

  @Override
  public void onScaleResult(int gram) {
    feederPlanItemAmount.setText(gram+getResources().getString(R.string.Unit_g));
    feederPlanItem.setAmount(gram);
  }

  /**
   * Asks before deleting; setCancelable(false) means only OK or Cancel closes it, and Cancel
   * changes nothing.
   */
  private void showDeleteDialog() {
          new AlertDialog.Builder(EditDeviceFeedPlanActivity.this)
                  .setCancelable(false)
                  .setTitle(R.string.Prompt)
                  .setMessage(R.string.Hint_delete_feeder_plan_item)
                  .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                            // When editing, feederPlanItem is the list's own element, so remove
                            // finds it; the shortened list is then saved for types 9 and 11.
                            feederPlanItems.remove(feederPlanItem);
                            if (deviceType == 9) {
                                mPresenter.saveD3Feed(feederPlanItems,planRepeats);
                            } else if (deviceType == 11) {
                                mPresenter.saveD4Feed(feederPlanItems,planRepeats);
                            }
                      }
                  })
                  .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {

                      }
                  })
                  .show();
  }
}
