/*
 * Fills one large home-screen card from a HomeDeviceData bean, using the name, icon, badge, status
 * text and progress views that the base holder provides. updateData is the entry point for each
 * bind. It looks up the device's record, sets the name and icon, builds the control button through
 * initControl and canClean, and counts the entries in getToiletTimes. It then picks one status
 * line by priority and fills the tray and prompt rows. Its steps run in a fixed order, because the
 * last block may overwrite the status text chosen earlier.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T7LiteHomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithControlViewHolder {

    public final ImageView ivControlDevice;
    public final TextView tvShare;

    public final Context context;
    /**
     * Looked up again by device id on every updateData call, so it always belongs to the bean
     * bound most recently.
     */
    public T7Record t7Record;
    public final TextView tvTimeUnit;

    public T7LiteHomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        ivControlDevice = itemView.findViewById(R.id.iv_control_device);
        tvShare = itemView.findViewById(R.id.tv_share);
        tvTimeUnit = itemView.findViewById(R.id.tv_time_unit);
    }

    /**
     * A control setting of exactly 1 swaps the device icon for the control area. The icon is gray
     * whenever canClean fails. When cleaning is allowed, a null work state shows the active icon,
     * work mode 0 shows the "cleaning" gray icon, and any other mode shows the plain gray icon.
     */
    public final void initControl(final HomeDeviceData bean, NewCardOnClickListener cardOnClickListener) {
        if (bean.getData().getControlSettings() != 1) {
            rlControl.setVisibility(View.GONE);
            ivDeviceIcon.setVisibility(View.VISIBLE);
        } else {
            rlControl.setVisibility(View.VISIBLE);
            ivDeviceIcon.setVisibility(View.GONE);
            boolean can = canClean(bean);
            if (can) {
                if (bean.getData().getStatus().getWorkState() != null) {
                    if (bean.getData().getStatus().getWorkState().getWorkMode() == 0) {
                        ivControlDevice.setImageResource(R.drawable.card_t6_cleaning_up_gray_icon);
                    } else {
                        ivControlDevice.setImageResource(R.drawable.card_t6_clean_up_gray_icon);
                    }
                } else {
                    ivControlDevice.setImageResource(R.drawable.card_t6_clean_up_icon);
                }
            } else {
                ivControlDevice.setImageResource(R.drawable.card_t6_clean_up_gray_icon);
            }
        }
        // The click handler reads the bean again at click time. It ignores the same cases that
        // drew a gray icon, and it skips the call when no listener is given.
        rlControl.setOnClickListener(v -> {
            if (bean.getData().getControlSettings() == 1) {
                if (!canClean(bean)) {
                    return;
                }
                // Work mode 0 is the case that drew the "cleaning" icon, and it swallows the click
                // as well.
                if (bean.getData().getStatus().getWorkState() != null && bean.getData().getStatus().getWorkState().getWorkMode() == 0) {
                    return;
                }
                if (cardOnClickListener != null) {
                    cardOnClickListener.onControlDeviceClick(bean);
                }
            } else {
                if (cardOnClickListener != null) {
                    cardOnClickListener.onControlDeviceClick(bean);
                }
            }
        });
    }

    @Override
    public void updateData(HomeDeviceData bean, int position, NewCardOnClickListener cardOnClickListener) {
        t7Record = T7LiteDataUtils.getInstance().getT7LiteRecordById(bean.getData().getId());

        checkDeviceNameSize(bean);
        // The same type key 31 is passed to getDeviceShared in checkDeviceNameSize.
        ivDeviceIcon.setImageResource(IconUtils.getInstance().getLargeCardIcon(31, bean.getData().getTypeCode()));
        tvShare.setVisibility(bean.getShared() == 1 ? View.VISIBLE : View.GONE);
        // This runs after checkDeviceNameSize, so the badge's final visibility always comes from
        // this OTA check.
        ivRedPoint.setVisibility(DeviceCenterUtils.isT7LiteNeedOtaById(bean.getData().getId()) ? View.VISIBLE : View.GONE);
        initControl(bean, cardOnClickListener);
        int times = getToiletTimes(bean.getData().getData());
        tvTime.setText(String.valueOf(times));
        // Only counts above 1 take the plural unit, so 0 and 1 both show the singular.
        String unitStr = times > 1 ? context.getResources().getString(R.string.Unit_times) : context.getResources().getString(R.string.Unit_time);
        tvTimeUnit.setText(unitStr);

        // state 2: offline
        if (2 == bean.getData().getState()) {
            tvDeviceState.setText(context.getString(R.string.Offline));
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            setUnconnectDeviceState();
        } else if (bean.getData().getStatus().getOta() == 1) {
            tvDeviceState.setText(context.getString(R.string.Card_device_up));
            setUpdatingDeviceState();
        } else if (bean.getData().getStatus().getPower() == 0) {
            tvDeviceState.setText(context.getString(R.string.Power_off));
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            setPowerDeviceState();
        } else {
            // Error codes are split three ways: "scoop_M" gets its own message, the three "liter_"
            // codes and an empty code hide the status row, and any other non-empty code shows the
            // generic error.
            if (isError(bean.getData().getStatus().getErrorCode())) {
                setWarnDeviceState();
                tvDeviceState.setText(context.getString(R.string.Cozy_error));
            } else if (isScoopError(bean.getData().getStatus().getErrorCode())) {
                setWarnDeviceState();
                tvDeviceState.setText(context.getString(R.string.T7_scoop_can_not_push));
            } else {
                rlDeviceState.setVisibility(View.GONE);
            }
        }
        // Holders are reused, so the warning drawable from an earlier bind is cleared before the
        // tray state decides whether to add it back.
        tvConsumableContentOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvConsumableContentOne.setVisibility(View.VISIBLE);
        // Tray states 0 to 3 each have a text, and only 0 shows no warning icon. Any other value
        // hides the row.
        if (bean.getData().getStatus().getSandTrayState() == 0) {
            tvConsumableContentOne.setText(context.getResources().getString(R.string.Pet_state_normal));
        } else if (bean.getData().getStatus().getSandTrayState() == 3) {
            tvConsumableContentOne.setText(context.getResources().getString(R.string.T_Not_Install_Tips));
            tvConsumableContentOne.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_home_card_yellow_warn), null);
        } else if (bean.getData().getStatus().getSandTrayState() == 1) {
            tvConsumableContentOne.setText(context.getResources().getString(R.string.T6_box_expired));
            tvConsumableContentOne.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_home_card_yellow_warn), null);
        } else if (bean.getData().getStatus().getSandTrayState() == 2) {
            tvConsumableContentOne.setText(context.getResources().getString(R.string.Not_avaliable));
            tvConsumableContentOne.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_home_card_yellow_warn), null);
        } else {
            tvConsumableContentOne.setVisibility(View.GONE);
        }

        // A non-zero pet time takes priority. With no work state and no refresh state, the
        // description is shown when present. Otherwise the prompt is hidden.
        if (bean.getData().getStatus().getPetInTime() != 0) {
            tvTimePrompt.setVisibility(View.VISIBLE);
            tvTimePrompt.setText(context.getString(R.string.Home_item_pet_into_prompt));
        } else if (bean.getData().getStatus().getWorkState() == null && bean.getData().getStatus().getRefreshState() == null) {
            if (bean.getData().getDesc() == null) {
                tvTimePrompt.setVisibility(View.GONE);
            } else {
                tvTimePrompt.setText(bean.getData().getDesc());
                tvTimePrompt.setVisibility(View.VISIBLE);
            }
        } else {
            tvTimePrompt.setVisibility(View.GONE);
            // This overrides the status chosen above only when the device is online, not updating
            // and powered. A powered device with an error code but a non-null work state therefore
            // ends up showing "working".
            if (2 != bean.getData().getState() && bean.getData().getStatus().getOta() != 1 && bean.getData().getStatus().getPower() != 0) {
                tvDeviceState.setText(context.getString(R.string.State_working));
                setWorkingDeviceState();
            }
        }
    }

    /**
     * Any of these blocks cleaning: a missing bean or data, offline state 2, power 0, an OTA in
     * progress, state 4 with an error code that T7Utils.bottomFilter rejects, a non-zero pet time,
     * or tray state 2 or 3. Tray state 1 still allows cleaning. Apart from the bean and its data,
     * each check expects getStatus() to be non-null.
     */
    public final boolean canClean(HomeDeviceData bean) {
        boolean canClean = false;
        if (bean == null || bean.getData() == null) {
            canClean = false;
        } else {
            int state = bean.getData().getState();
            if (state == 2) {
                canClean = false;
            } else if (bean.getData().getStatus().getPower() == 0) {
                canClean = false;
            } else if (bean.getData().getStatus().getOta() == 1) {
                canClean = false;
            } else if (state == 4 && !T7Utils.bottomFilter(bean.getData().getStatus().getErrorCode())) {
                canClean = false;
            } else {
                if (bean.getData().getStatus().getPetInTime() != 0) {
                    canClean = false;
                } else if (bean.getData().getStatus().getSandTrayState() == 2) {
                    canClean = false;
                } else if (bean.getData().getStatus().getSandTrayState() == 3) {
                    canClean = false;
                } else {
                    canClean = true;
                }
            }
        }
        return canClean;
    }

    /**
     * Falls back to the built-in name string when the name is null or empty. Shared devices are
     * also limited to a one-line name.
     */
    private void checkDeviceNameSize(HomeDeviceData bean) {
        String deviceName = bean.getData().getName();
        if (bean.getData().getDeviceShared(31) != null) {
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceName.setMaxLines(1);
        }
        if (!TextUtils.isEmpty(deviceName)) {
            tvDeviceName.setText(deviceName);
        } else {
            tvDeviceName.setText(context.getString(R.string.Device_t7_lite_name));
        }
    }

    /**
     * Returns false for an empty code and for the four listed codes, and true for any other code.
     * For example, "scoop_M" gives false here but true in isScoopError, so the two checks never
     * both match.
     */
    private boolean isError(String deviceError) {
        if (!TextUtils.isEmpty(deviceError)) {
            if (deviceError.equals("scoop_M")) {
                return false;
            } else if (deviceError.equals("liter_U")) {
                return false;
            } else if (deviceError.equals("liter_E")) {
                return false;
            } else if (deviceError.equals("liter_I")) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean isScoopError(String deviceError) {
        if (!TextUtils.isEmpty(deviceError)) {
            if (deviceError.equals("scoop_M")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the device is online, not updating, powered on, and has no error
     * code. A null bean, data or status returns false.
     */
    private boolean showEvent(HomeDeviceData bean) {
        if (bean == null || bean.getData() == null || bean.getData().getStatus() == null) {
            return false;
        } else {
            if (2 == bean.getData().getState()) {
                return false;
            } else if (bean.getData().getStatus().getOta() == 1) {
                return false;
            } else if (bean.getData().getStatus().getPower() == 0) {
                return false;
            } else if (!TextUtils.isEmpty(bean.getData().getStatus().getErrorCode())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A TimeViewResult is built from each entry divided by 60, but only the number of entries is
     * returned. A list of three values gives 3, and a null list gives 0.
     */
    public final int getToiletTimes(ArrayList<Integer> timeList) {
        List<TimeViewResult> timeViewResults = new ArrayList<>();

        if (timeList != null) {
            int size = timeList.size();
            for (int i = 0; i < size; i++) {
                TimeViewResult result = new TimeViewResult(timeList.get(i) / 60, timeList.get(i) / 60);
                timeViewResults.add(result);
            }
        }
        return timeViewResults.size();
    }
}
