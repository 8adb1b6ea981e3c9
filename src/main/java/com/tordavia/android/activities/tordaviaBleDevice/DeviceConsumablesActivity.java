/*
 * Lists the consumables of the user's devices as one card per device. On every resume the activity
 * asks the presenter for data, and the presenter calls back either setupView with a list of
 * DeviceConsumable or setupEmptyView. setupView rebuilds the container from scratch. It inflates a
 * card template per device, sets its icon and name, and fills up to four item rows chosen by the
 * device's type string, hiding the rows that type does not use. A click on a row calls the
 * presenter's getRelatedProductsInfor with the type, the id and a row code. Rows whose state is
 * low or expired get red status text.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerDeviceConsumablesComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceConsumable;
import com.tordavia.android.activities.tordaviaBleDevice.module.DeviceConsumablesModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceConsumablesPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class DeviceConsumablesActivity extends BaseActivity<DeviceConsumablesPresenter> implements DeviceConsumablesContract.View {

    LinearLayout container;
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    AutoToolbar toolbar;
    LinearLayout rlEmptyView;
    
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceConsumablesComponent
                .builder()
                .appComponent(appComponent)
                .deviceConsumablesModule(new DeviceConsumablesModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_device_consumables;
    }

    /**
     * Cached once in initData and read only by the T3 and T4 branches of setupView, so initData
     * must run before the presenter's first setupView callback.
     */
    private String catLitter;
    private String left;
    private String cleaningFluid;

    private void initViews() {
        container = findViewById(R.id.container);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        toolbar = findViewById(R.id.toolbar);
        rlEmptyView = findViewById(R.id.rl_empty_view);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        setTitle(getString(R.string.Device_consumables));

        catLitter = getString(R.string.Toilet_cat_litter);
        left = getString(R.string.Left);
        cleaningFluid = getString(R.string.K2_deodorization);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume rather than initData refreshes the list each time the user comes
        // back to this screen, for example from a product page.
        mPresenter.getDeviceConsumables();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void setupView(List<DeviceConsumable> deviceConsumables) {
        // The empty view is hidden and all old cards are removed, so repeated resumes replace the
        // cards instead of appending duplicates.
        rlEmptyView.setVisibility(View.GONE);
        container.removeAllViews();

        for (int i = 0; i < deviceConsumables.size(); i++) {
            DeviceConsumable deviceConsumable = deviceConsumables.get(i);
            // Each card is freshly inflated, so rows that are never marked expired keep the
            // template's default text color.
            LinearLayout consumableLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_device_consumables, container, false);
            // The row views are found by child position: 0 is the title row and 2 to 5 are the
            // four item rows, with position 1 skipped, so the template layout must keep this child
            // order.
            LinearLayout titleLayout = (LinearLayout) consumableLayout.getChildAt(0);
            LinearLayout itemLayout0 = (LinearLayout) consumableLayout.getChildAt(2);
            LinearLayout itemLayout1 = (LinearLayout) consumableLayout.getChildAt(3);
            LinearLayout itemLayout2 = (LinearLayout) consumableLayout.getChildAt(4);
            LinearLayout itemLayout3 = (LinearLayout) consumableLayout.getChildAt(5);

            ImageView deviceIcon = (ImageView) titleLayout.getChildAt(0);
            TextView deviceNickName = (TextView) titleLayout.getChildAt(1);

            // The type must be non-null, since both the switch in getDeviceIconByType and the
            // equals chain below dereference it. A type matching no branch still gets a card, with
            // the default icon and with its item rows left untouched and without click listeners.
            int icon = getDeviceIconByType(deviceConsumable.getType());
            deviceIcon.setImageResource(icon);
            deviceNickName.setText(deviceConsumable.getName());

            // The last argument of getRelatedProductsInfor selects which consumable's products are looked up
            if (deviceConsumable.getType().equals("T4")) {
                // For T4, row 0 is shown only when the T4 record for this device id has a K3
                // record; otherwise the row is hidden.
                if (T4Utils.getOrCreateT4RecordByDeviceId(deviceConsumable.getId()).getK3Record() == null) {
                    itemLayout0.setVisibility(View.GONE);
                } else {
                    setItemContent(itemLayout0, cleaningFluid, CommonUtils.getApplicationString(deviceConsumable.isIsLiquidLack() ? R.string.T4_sand_insufficient : R.string.T4_sand_adequate), deviceConsumable.isIsLiquidLack(), v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 3));
                }
                // Here the deodorant count turns red only when it is exactly 0, while the T5
                // branch uses <= 0.
                setItemContent(itemLayout1, getString(R.string.Deodoration_block), getString(R.string.Desiccant_left_time_format, String.valueOf(deviceConsumable.getDeodorant())), deviceConsumable.getDeodorant() == 0, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 4));
                // Garbage bags uses the overload without an expired flag, so this row's text is
                // never colored red.
                setItemContent(itemLayout2, getString(R.string.Garbage_bags), "", v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 2));

                itemLayout3.setVisibility(View.GONE);
            } else if (deviceConsumable.getType().equals("T3")) {
                // Row 0 text is the cached left string followed by the percent, e.g. a sandPercent
                // of 35 shows the left text then "35%".
                setItemContent(itemLayout0, catLitter, left + deviceConsumable.getSandPercent() + "%", deviceConsumable.isSandLack(), v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 1));
                setItemContent(itemLayout1, cleaningFluid, CommonUtils.getApplicationString(deviceConsumable.isIsLiquidLack() ? R.string.T4_sand_insufficient : R.string.T4_sand_adequate), deviceConsumable.isIsLiquidLack(), v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 3));
                setItemContent(itemLayout2, getString(R.string.Garbage_bags), "", v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 2));

                itemLayout3.setVisibility(View.GONE);
            } else if (deviceConsumable.getType().equals("D4SH") ||
                    deviceConsumable.getType().equals("D4H") ||
                    deviceConsumable.getType().equals("D4sh") ||
                    deviceConsumable.getType().equals("D4h") ||
                    deviceConsumable.getType().equals("D3") ||
                    deviceConsumable.getType().equals("D4") ||
                    deviceConsumable.getType().equals("D4S") ||
                    deviceConsumable.getType().equals("D4s") ||
                    deviceConsumable.getType().equals("Feeder") ||
                    deviceConsumable.getType().equals("FEEDER") ||
                    deviceConsumable.getType().equals("FeederMini") ||
                    deviceConsumable.getType().equals("FEEDERMINI")) {

                // A non-positive desiccant count shows 0 days; e.g. -3 is shown as 0 and is also
                // marked red by the <= 0 test below.
                String desiccantLeftTimeStr = (deviceConsumable.getDesiccant() <= 0 ) ? getString(R.string.Desiccant_left_time_format, 0) : getString(R.string.Desiccant_left_time_format, String.valueOf(deviceConsumable.getDesiccant()));
                setItemContent(itemLayout0, getString(R.string.Desiccant), desiccantLeftTimeStr, deviceConsumable.getDesiccant() <= 0, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 0));

                itemLayout1.setVisibility(View.GONE);
                itemLayout2.setVisibility(View.GONE);
                itemLayout3.setVisibility(View.GONE);
            } else if (deviceConsumable.getType().equals("W5")) {
                // The text shows filterExpectedDays, but the red state comes from filterPercent:
                // 10 or below is red, 11 is not.
                setItemContent(itemLayout0, getString(R.string.Filter), getString(R.string.Desiccant_left_time_format, String.valueOf(deviceConsumable.getFilterExpectedDays())), deviceConsumable.getFilterPercent() <= 10, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 0));

                itemLayout1.setVisibility(View.GONE);
                itemLayout2.setVisibility(View.GONE);
                itemLayout3.setVisibility(View.GONE);
            } else if (deviceConsumable.getType().equals("K2")) {
                // The threshold is strict: a liquid value of 9 shows insufficient in red, while 10
                // shows adequate.
                setItemContent(itemLayout0, getString(R.string.Concentrated_purifying_solution), CommonUtils.getApplicationString(deviceConsumable.getLiquid() < 10 ? R.string.T4_sand_insufficient : R.string.T4_sand_adequate), deviceConsumable.getLiquid() < 10, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 0));

                itemLayout1.setVisibility(View.GONE);
                itemLayout2.setVisibility(View.GONE);
                itemLayout3.setVisibility(View.GONE);
            } else if (deviceConsumable.getType().equals("Ctw3") ||
                    deviceConsumable.getType().equals("CTW3")) {
                // Both spellings accepted by the icon switch, "Ctw3" and "CTW3", reach this
                // branch.
                setItemContent(itemLayout0, getString(R.string.Filter), getString(R.string.Desiccant_left_time_format, String.valueOf(deviceConsumable.getFilterExpectedDays())), deviceConsumable.getFilterExpectedDays() <= 0, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 0));

                itemLayout1.setVisibility(View.GONE);
                itemLayout2.setVisibility(View.GONE);
                itemLayout3.setVisibility(View.GONE);
            } else if (deviceConsumable.getType().equals("T6")) {
                // Non-positive purification shows the expired text in red; any positive value
                // shows the normal text.
                setItemContent(itemLayout0, getString(R.string.T5_n60), deviceConsumable.getPurification() <= 0 ? getResources().getString(R.string.T6_box_expired) : getResources().getString(R.string.Pet_state_normal), deviceConsumable.getPurification() <= 0, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 4));

                String packageStatStr = "";
                // Package states 0 to 5 map to texts, with 3 and 4 sharing the expired text; any
                // other value leaves the text empty.
                switch (deviceConsumable.getPackageState()) {
                    case 0:
                        packageStatStr = getResources().getString(R.string.T4_sand_adequate);
                        break;
                    case 1:
                        packageStatStr = getResources().getString(R.string.Running_out);
                        break;
                    case 2:
                        packageStatStr = getResources().getString(R.string.Have_run_out);
                        break;
                    case 3:
                    case 4:
                        packageStatStr = getResources().getString(R.string.T6_box_expired);
                        break;
                    case 5:
                        packageStatStr = getResources().getString(R.string.T_Not_Install_Tips);
                        break;
                }
                // Every non-zero package state is red, including values the switch leaves without
                // text; only state 0 keeps the default color.
                setItemContent(itemLayout1, getString(R.string.Garbage_bags_box), packageStatStr, deviceConsumable.getPackageState() != 0, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 3));

                itemLayout2.setVisibility(View.GONE);
                itemLayout3.setVisibility(View.GONE);
            } else if (deviceConsumable.getType().equals("T5")) {
                // T5 row codes 5 and 6 differ from the other types' codes, so each type's
                // presenter lookup must match its own numbering.
                setItemContent(itemLayout0, getString(R.string.T5_n50), getString(R.string.Desiccant_left_time_format, String.valueOf(deviceConsumable.getDeodorant())), deviceConsumable.getDeodorant() <= 0, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 5));
                setItemContent(itemLayout1, getString(R.string.T5_n60), deviceConsumable.getSpray() <= 0 ? getResources().getString(R.string.T6_box_expired) : getResources().getString(R.string.Pet_state_normal), deviceConsumable.getSpray() <= 0, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 6));

                itemLayout2.setVisibility(View.GONE);
                itemLayout3.setVisibility(View.GONE);
            } else if (deviceConsumable.getType().equals("T7")) {
                String crystalSandDisc = "";
                int sandtrayState = deviceConsumable.getSandTrayState();
                // Tray states 1 and 2 show expired and 3 shows not installed; 0 and any other
                // value show normal.
                if (sandtrayState == 1 || sandtrayState == 2) {
                    crystalSandDisc = getResources().getString(R.string.T6_box_expired);
                } else if (sandtrayState == 3) {
                    crystalSandDisc = getResources().getString(R.string.T_Not_Install_Tips);
                } else {
                    crystalSandDisc = getResources().getString(R.string.Pet_state_normal);
                }
                // Red is chosen by sandtrayState > 0, so state 3 (not installed) is red too, while
                // a negative state shows normal and stays uncolored.
                setItemContent(itemLayout0, getString(R.string.Crystal_sand_disc), crystalSandDisc, sandtrayState > 0, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 1));

                setItemContent(itemLayout1, getString(R.string.T5_n60), deviceConsumable.getPurification() <= 0 ? getResources().getString(R.string.T6_box_expired) : getResources().getString(R.string.Pet_state_normal), deviceConsumable.getPurification() <= 0, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 2));

                itemLayout2.setVisibility(View.GONE);
                itemLayout3.setVisibility(View.GONE);
            } else if (deviceConsumable.getType().equals("T7Lite")) {
                // Same tray-state mapping as T7, but a T7Lite card has only this one row.
                String crystalSandDisc = "";
                int sandtrayState = deviceConsumable.getSandTrayState();
                if (sandtrayState == 1 || sandtrayState == 2) {
                    crystalSandDisc = getResources().getString(R.string.T6_box_expired);
                } else if (sandtrayState == 3) {
                    crystalSandDisc = getResources().getString(R.string.T_Not_Install_Tips);
                } else {
                    crystalSandDisc = getResources().getString(R.string.Pet_state_normal);
                }
                setItemContent(itemLayout0, getString(R.string.Crystal_sand_disc), crystalSandDisc, sandtrayState > 0, v -> mPresenter.getRelatedProductsInfor(deviceConsumable.getType(), deviceConsumable.getId(), 1));

                itemLayout1.setVisibility(View.GONE);
                itemLayout2.setVisibility(View.GONE);
                itemLayout3.setVisibility(View.GONE);
            }
            container.addView(consumableLayout);
        }
    }

    @Override
    public void setupEmptyView() {
        // Only shows the empty view; cards already in the container are left as they are.
        rlEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets title and status text and the click listener, leaving the text color as inflated.
     */
    private void setItemContent(LinearLayout layout, String title, String content, View.OnClickListener listener) {
        TextView tvTitle = (TextView) layout.getChildAt(0);
        TextView tvContent = (TextView) layout.getChildAt(1);

        tvTitle.setText(title);
        tvContent.setText(content);

        layout.setOnClickListener(listener);
    }

    /**
     * Only a true expired flag changes the color; false leaves it unchanged rather than resetting
     * it, which is enough because every card is newly inflated.
     */
    private void setItemContent(LinearLayout layout, String title, String content, boolean expired, View.OnClickListener listener) {
        TextView tvTitle = (TextView) layout.getChildAt(0);
        TextView tvContent = (TextView) layout.getChildAt(1);

        tvTitle.setText(title);
        tvContent.setText(content);

        if (expired) {
            tvContent.setTextColor(getResources().getColor(R.color.d4_desiccant_warn_red));
        }

        layout.setOnClickListener(listener);
    }

    /**
     * Matching is exact and case-sensitive, so only the listed spellings get their own icon; any
     * other string, T7Lite included, falls to the default T3 icon.
     */
    private int getDeviceIconByType(String type) {
        switch (type) {
            case "T3":
                return R.drawable.record_device_t3;
            case "T5":
                return R.drawable.record_device_t5;
            case "T7":
                return R.drawable.record_device_t7;
            case "T4":
                return R.drawable.record_device_t4;
            case "T6":
                return R.drawable.record_device_t6;
            case "D4":
                return R.drawable.record_device_d4;
            case "D4H":
            case "D4h":
                return R.drawable.record_device_d4h;
            case "D4S":
            case "D4s":
                return R.drawable.record_device_d4s;
            case "D4SH":
            case "D4sh":
                return R.drawable.record_device_d4sh;
            case "D3":
                return R.drawable.record_device_d3;
            case "Ctw3":
            case "CTW3":
                return R.drawable.record_device_ctw3;
            case "W5":
                return R.drawable.record_device_w5;
            case "Feeder":
            case "FEEDER":
                return R.drawable.record_device_d1;
            case "K2":
                return R.drawable.record_device_k2;
            case "FeederMini":
            case "FEEDERMINI":
                return R.drawable.record_device_d2;
            default:
                return R.drawable.record_device_t3;
        }
    }
}
