/*
 * Screen for a device's display language. After id and type go to the presenter, it calls
 * setupView with a T6Record. That sets the "follow" checkbox and builds one row per locale from
 * the JSON asset language_config.txt, with a check icon on the device's current locale. Tapping a
 * row moves the icon and records the locale in languageParam, and reveals the confirm button,
 * which sends that locale. The checkbox sends its own setting at once, and the presenter can
 * toggle the language panel through setRlPanelVisibility.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6DeviceLanguageComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DeviceLanguagePresenter;
import com.tordavia.android.activities.setting.LanguageSettingActivity;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备语言
 */
public class T6DeviceLanguageActivity extends BaseActivity<T6DeviceLanguagePresenter> implements T6DeviceLanguageContract.View
        , View.OnClickListener {

    private ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvConfirm;
    AutoToolbar toolbar;
    CheckBox t4LanguageCheckbox;
    LinearLayout llLanguagePanel;
    View titleDividerLine;

    private long deviceId;
    private int deviceType;
    /**
     * Locale string sent when confirm is tapped; it starts as the device's current language in
     * setupView and is replaced by each row tap.
     */
    private String languageParam;
    private T6Record t6Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6DeviceLanguageComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t6_device_language;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(R.string.Device_language_switch);
        // Confirm starts hidden and appears only after a language row is tapped, so a locale is
        // chosen before it can be sent.
        tvConfirm.setVisibility(View.GONE);
        mPresenter.initParams(deviceId, deviceType);
    }


    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        t4LanguageCheckbox = findViewById(R.id.t4_language_checkbox);
        llLanguagePanel = findViewById(R.id.ll_language_panel);
        tvConfirm.setOnClickListener(this);
        t4LanguageCheckbox.setOnClickListener(this);
    }

    /**
     * Extra keys here match the ones initData and onSaveInstanceState use for this screen.
     */
    public static Intent newIntent(Context context, long deviceId, int type) {
        Intent intent = new Intent(context, T6DeviceLanguageActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    /**
     * Holds one select icon per built row, in row order; the row click handler walks it to move
     * the check mark.
     */
    private List<ImageView> languagePanelViews = new ArrayList<>();

    @Override
    public void setupView(T6Record t6Record) {
        // A null record leaves the screen unchanged, so the panel stays empty and languageParam
        // keeps its prior value.
        if (t6Record == null) {
            return;
        }
        languageParam = t6Record.getSettings().getLanguage();
        // A languageFollow value of 0 both checks the box and hides the panel; any other value
        // unchecks it and shows the panel.
        t4LanguageCheckbox.setChecked(t6Record.getSettings().getLanguageFollow() == 0);
        if (t6Record.getSettings().getLanguageFollow() == 0) {
            llLanguagePanel.setVisibility(View.GONE);
        } else {
            llLanguagePanel.setVisibility(View.VISIBLE);
        }
        // The asset holds a JSON array that Gson parses into LanguageMode objects, each giving a
        // locale code and a display name.
        String str = FileUtils.getFromAssets(CommonUtils.getAppContext(), "language_config.txt");
        Gson gson = new Gson();
        List<LanguageSettingActivity.LanguageMode> languageModes = gson.fromJson(str, new TypeToken<ArrayList<LanguageSettingActivity.LanguageMode>>() {
        }.getType());
        String language = t6Record.getSettings().getLanguage();
        // Clearing both the views and the icon list first means repeated setupView calls rebuild
        // the rows instead of appending duplicates.
        llLanguagePanel.removeAllViews();
        languagePanelViews.clear();
        for (int i = 0; i < languageModes.size(); i++) {
            // These two locales get no row at all, so they never show up as choices on this
            // device.
            if (languageModes.get(i).getLocale().equals("ms_MY") || languageModes.get(i).getLocale().equals("nl_NL")) {
                continue;
            }
            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(this, R.layout.t4_device_language_item_layout, null);
            ImageView iconLanguageSelect = relativeLayout.findViewById(R.id.icon_language_select);
            TextView languageName = relativeLayout.findViewById(R.id.language_name);

            View line = relativeLayout.findViewById(R.id.view_line);
            // Compares against the last index of the full parsed list, and hides the divider under
            // the row built for that final entry.
            if (i == languageModes.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // A locale matches only by exact string equality with the device setting; INVISIBLE
            // keeps the icon's space so row text stays aligned.
            if (languageModes.get(i).getLocale().equals(language)) {
                iconLanguageSelect.setVisibility(View.VISIBLE);
            } else {
                iconLanguageSelect.setVisibility(View.INVISIBLE);
            }
            languageName.setText(languageModes.get(i).getName());
            // The icon's tag carries its locale; the click handler uses it to find the tapped row
            // and to read the chosen value.
            iconLanguageSelect.setTag(languageModes.get(i).getLocale());
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For rows tagged en, fr and de, tapping fr shows only the fr icon, hides the
                    // other two, and sets languageParam to fr.
                    tvConfirm.setVisibility(View.VISIBLE);
                    for (int j = 0; j < languagePanelViews.size(); j++) {
                        if (iconLanguageSelect.getTag().equals(languagePanelViews.get(j).getTag())) {
                            languagePanelViews.get(j).setVisibility(View.VISIBLE);
                            languageParam = (String) languagePanelViews.get(j).getTag();
                        } else {
                            languagePanelViews.get(j).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            languagePanelViews.add(iconLanguageSelect);
            llLanguagePanel.addView(relativeLayout);
        }
    }


    /**
     * Lets the presenter hide the language list when the device follows the system, matching the
     * rule setupView applies.
     */
    @Override
    public void setRlPanelVisibility(boolean followSystem) {
        if (followSystem) {
            llLanguagePanel.setVisibility(View.GONE);
        } else {
            llLanguagePanel.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sends whatever languageParam holds, which is the device's current language if no row was
        // tapped.
        if (id == R.id.tv_confirm) {
            //修改设备语言
            mPresenter.updateDeviceSettings("language", languageParam);
        } else if (id == R.id.t4_language_checkbox) {
            // The checked state is sent as the string true or false, and it already reflects the
            // toggle from this tap.
            mPresenter.updateDeviceSettings("languageFollow", String.valueOf(t4LanguageCheckbox.isChecked()));
        }
    }
}
