/*
 * Lets the user view and change a device's display language. initData reads the device id and asks
 * the presenter to load the settings. setupView then receives the loaded record and builds one
 * selectable row for each language that appears both in the bundled language_config.txt asset and
 * in the device's supported list, with a check on the current language. Tapping a row stores its
 * locale in languageParam and reveals the confirm button, which sends that locale through the
 * presenter. The checkbox sends the follow flag instead, and setRlPanelVisibility lets the list be
 * hidden while following is on.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3DeviceLanguageComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3DeviceLanguagePresenter;
import com.tordavia.android.activities.setting.LanguageSettingActivity;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T3DeviceLanguageActivity extends BaseActivity<T3DeviceLanguagePresenter> implements T3DeviceLanguageContract.View, View.OnClickListener {
    private long deviceId;
    TextView tvConfirm;
    private T3Record t3Record;
    CheckBox t3LanguageCheckbox;
    LinearLayout llLanguagePanel;
    /**
     * Locale sent on confirm. setupView first sets it to the device's current language, and each
     * row tap replaces it with that row's locale tag.
     */
    private String languageParam;
    /**
     * Holds the check icons of the rows now in the panel, in row order. Each icon's tag is its
     * row's locale, which is how a tap finds the icon to show.
     */
    private List<ImageView> languagePanelViews = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT3DeviceLanguageComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_device_language;
    }


    private void initViews() {
        tvConfirm = findViewById(R.id.tv_confirm);
        t3LanguageCheckbox = findViewById(R.id.t3_language_checkbox);
        llLanguagePanel = findViewById(R.id.ll_language_panel);
        tvConfirm.setOnClickListener(this);
        t3LanguageCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();

        // Saved state takes priority over the launch intent. A missing extra yields 0. Both reads
        // use the same key that newIntent and onSaveInstanceState write.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Device_language_switch);
        // Confirm stays hidden until a row is tapped, so the user can't confirm before making a
        // choice.
        tvConfirm.setVisibility(View.GONE);
        mPresenter.initParams(deviceId);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T3DeviceLanguageActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(T3Record t3Record) {
        List<String> languages = t3Record.getSettings().getLanguages();
        languageParam = t3Record.getSettings().getLanguage();
        // A languageFollow of 0 checks the box and hides the list. Any other value leaves the box
        // unchecked and the list visible.
        t3LanguageCheckbox.setChecked(t3Record.getSettings().getLanguageFollow() == 0);
        if (t3Record.getSettings().getLanguageFollow() == 0) {
            llLanguagePanel.setVisibility(View.GONE);
        } else {
            llLanguagePanel.setVisibility(View.VISIBLE);
        }
        String languageStr = FileUtils.getFromAssets(CommonUtils.getAppContext(), "language_config.txt");
        Gson gson = new Gson();
        //解析
        ArrayList<LanguageSettingActivity.LanguageMode> moduleList = gson.fromJson(languageStr, new TypeToken<ArrayList<LanguageSettingActivity.LanguageMode>>() {
        }.getType());
        if (languages != null) {
            // Walks backwards so a removal never shifts an entry that hasn't been checked yet. For
            // example, asset entries [en_US, de_DE, fr_FR] with device languages [en_US, fr_FR]
            // keep index 2, drop index 1 and keep index 0, leaving [en_US, fr_FR].
            for (int i = moduleList.size() - 1; i >= 0; i--) {
                if (!languages.contains(moduleList.get(i).getLocale())) {
                    moduleList.remove(i);
                }
            }
        } else {
            // If the device sends no supported list, no rows are built and the panel stays empty.
            moduleList.clear();
        }
        String languageLocal = t3Record.getSettings().getLanguage();
        // Only the check mark uses this fallback, and languageParam keeps the device's raw value.
        // If en_US was trimmed out of the list, no row is marked.
        if (languages == null || !languages.contains(languageLocal)) {//如果服务器返回的语言列表没有本地选择的语言，则默认使用英文
            languageLocal = "en_US";
        }
        // Clears both the panel and the icon list so that calling setupView again leaves no stale
        // rows, or stale icons that taps would still toggle.
        llLanguagePanel.removeAllViews();
        languagePanelViews.clear();
        for (int i = 0; i < moduleList.size(); i++) {
            RelativeLayout languageItemLayout = (RelativeLayout) View.inflate(this, R.layout.t3_device_language_item_layout, null);
            ImageView iconLanguageSelect = languageItemLayout.findViewById(R.id.icon_language_select);
            TextView languageName = languageItemLayout.findViewById(R.id.language_name);
            View viewLine = languageItemLayout.findViewById(R.id.view_line);
            // The divider is hidden only under the last row.
            if (i == moduleList.size() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            if (moduleList.get(i).getLocale().equals(languageLocal)) {
                iconLanguageSelect.setVisibility(View.VISIBLE);
            } else {
                iconLanguageSelect.setVisibility(View.INVISIBLE);
            }
            languageName.setText(moduleList.get(i).getName());
            // The row's locale is stored on its icon. The click handler matches on this tag and
            // copies it into languageParam.
            iconLanguageSelect.setTag(moduleList.get(i).getLocale());
            languageItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvConfirm.setVisibility(View.VISIBLE);
                    // Shows every icon whose tag equals the tapped row's locale and hides the
                    // rest. This leaves exactly one check unless the asset lists the same locale
                    // twice.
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
            // The listener reads languagePanelViews only when a row is tapped, and by then every
            // row's icon has been added.
            languagePanelViews.add(iconLanguageSelect);
            llLanguagePanel.addView(languageItemLayout);

        }

    }

    @Override
    public void setRlPanelVisibility(boolean isFollow) {
        if (isFollow) {
            llLanguagePanel.setVisibility(View.GONE);
        } else {
            llLanguagePanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // Confirm only becomes visible after a row tap, so at that point languageParam holds
            // the tapped row's locale.
            mPresenter.updateDeviceSettings("language", languageParam);
        } else if (view.getId() == R.id.t3_language_checkbox) {
            // The checkbox has already toggled by the time its click listener runs, so this sends
            // the new state as the text true or false.
            mPresenter.updateDeviceSettings("languageFollow", String.valueOf(t3LanguageCheckbox.isChecked()));
        }
    }
}
