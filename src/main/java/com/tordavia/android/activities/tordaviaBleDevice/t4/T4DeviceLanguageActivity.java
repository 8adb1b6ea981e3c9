/*
 * Lets the user choose the display language of a T4 device, or make it follow another source,
 * through a checkbox. initData resolves the device id, hides the confirm button and asks the
 * presenter to load the device. setupView then receives a T4Record, shows or hides the language
 * panel and builds one row for each language that is both in the bundled language_config.txt asset
 * and supported by the device. Tapping a row moves the check mark, remembers its locale and shows
 * confirm. Confirm sends the "language" setting to the presenter, while a checkbox tap sends
 * "languageFollow" straight away.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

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
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4DeviceLanguageComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4DeviceLanguagePresenter;
import com.tordavia.android.activities.setting.LanguageSettingActivity;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4DeviceLanguageActivity extends BaseActivity<T4DeviceLanguagePresenter> implements T4DeviceLanguageContract.View, View.OnClickListener {


    TextView tvConfirm;
    CheckBox t4LanguageCheckbox;
    LinearLayout llLanguagePanel;
    private long deviceId;
    private T4Record t4Record;
    /**
     * Locale that confirm will send; set from the device's current language in setupView and
     * replaced whenever a row is tapped.
     */
    private String languageParam;
    /**
     * One select icon per built row, each tagged with its locale; row clicks walk this list to
     * move the check mark, so it must stay in step with the panel's rows.
     */
    private List<ImageView> languagePanelViews = new ArrayList<>();

    private void initViews() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        t4LanguageCheckbox = (CheckBox) findViewById(R.id.t4_language_checkbox);
        llLanguagePanel = (LinearLayout) findViewById(R.id.ll_language_panel);
        tvConfirm.setOnClickListener(this);
        t4LanguageCheckbox.setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT4DeviceLanguageComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t4_device_language;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Device_language_switch);
        tvConfirm.setVisibility(View.GONE);
        // Until the record arrives through setupView the panel has no rows, and confirm stays
        // hidden.
        mPresenter.initParams(deviceId);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4DeviceLanguageActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(T4Record t4Record) {
        // A null record leaves the screen as it is: the checkbox is untouched and the panel stays
        // empty.
        if (t4Record == null) {
            return;
        }
        languageParam = t4Record.getSettings().getLanguage();
        // languageFollow 0 means checked with the panel hidden; any other value unchecks it and
        // shows the panel.
        t4LanguageCheckbox.setChecked(t4Record.getSettings().getLanguageFollow() == 0);
        if (t4Record.getSettings().getLanguageFollow() == 0) {
            llLanguagePanel.setVisibility(View.GONE);
        } else {
            llLanguagePanel.setVisibility(View.VISIBLE);
        }
        String jsonStr = FileUtils.getFromAssets(CommonUtils.getAppContext(), "language_config.txt");
        // The TypeToken subclass carries the generic ArrayList type so Gson builds LanguageMode
        // objects instead of plain maps.
        ArrayList<LanguageSettingActivity.LanguageMode> list = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<LanguageSettingActivity.LanguageMode>>() {}.getType());
        ArrayList<LanguageSettingActivity.LanguageMode> showList = new ArrayList<>();
        List<String> locales = t4Record.getSettings().getLanguages();
        // The outer loop runs over the config, so rows follow the config file's order: config [en,
        // fr, de] with device [de, en] gives rows en then de; locales missing from the config get
        // no row.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < locales.size(); j++) {
                if (list.get(i).getLocale().equals(locales.get(j))) {
                    showList.add(list.get(i));
                }
            }
        }
        String currentLocale = t4Record.getSettings().getLanguage();
        // Clearing both the panel and the icon list before rebuilding keeps them aligned when
        // setupView is called again.
        llLanguagePanel.removeAllViews();
        languagePanelViews.clear();
        for (int i = 0; i < showList.size(); i++) {
            RelativeLayout layoutItem = (RelativeLayout) View.inflate(this, R.layout.t4_device_language_item_layout, null);
            ImageView iconLanguageSelect = (ImageView) layoutItem.findViewById(R.id.icon_language_select);
            TextView languageName = (TextView) layoutItem.findViewById(R.id.language_name);
            View viewLine = layoutItem.findViewById(R.id.view_line);
            // The divider is hidden only under the last row.
            if (i == showList.size() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            // Only the device's current locale is checked at first; INVISIBLE rather than GONE
            // keeps every row the same width.
            if (showList.get(i).getLocale().equals(currentLocale)) {
                iconLanguageSelect.setVisibility(View.VISIBLE);
            } else {
                iconLanguageSelect.setVisibility(View.INVISIBLE);
            }
            languageName.setText(showList.get(i).getName());
            // The tag holds the locale so the click handler can match the tapped row's icon
            // against the list by tag.
            iconLanguageSelect.setTag(showList.get(i).getLocale());
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row tap only changes local state; nothing is sent until confirm is
                    // pressed.
                    tvConfirm.setVisibility(View.VISIBLE);
                    for (int j = 0; j < languagePanelViews.size(); j++) {
                        if (iconLanguageSelect.getTag().equals(languagePanelViews.get(j).getTag())) {
                            languagePanelViews.get(j).setVisibility(View.VISIBLE);
                            languageParam = (String)languagePanelViews.get(j).getTag();
                        } else {
                            languagePanelViews.get(j).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            languagePanelViews.add(iconLanguageSelect);
            llLanguagePanel.addView(layoutItem);
        }
    }

    @Override
    public void setRlPanelVisibility(boolean isVisible) {
        // true hides the panel, the same way a checked follow box hides it in setupView.
        if (isVisible) {
            llLanguagePanel.setVisibility(View.GONE);
        } else {
            llLanguagePanel.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            mPresenter.updateDeviceSettings("language", languageParam);
        } else if (view.getId() == R.id.t4_language_checkbox) {
            // A CheckBox toggles before its click listener runs, so this sends the new state as
            // the string "true" or "false".
            mPresenter.updateDeviceSettings("languageFollow", String.valueOf(t4LanguageCheckbox.isChecked()));
        }
    }
}
