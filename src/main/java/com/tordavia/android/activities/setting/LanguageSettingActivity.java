/*
 * Lets the user pick an app language from a list read as JSON from the asset
 * "language_config.txt", tick one entry, and save it to the server. initData loads the list and
 * the locale in use, and initView builds one row per entry with its locale stored as a view tag;
 * taps on rows and on the save button both pass through onClick. The fields currentLanguage and
 * defaultLanguage are compared to decide whether the save button is shown and whether saving does
 * anything. On server success the locale is stored locally, set as a request header, announced by
 * broadcasts and the app restarted; on failure the dialogs are closed and the error shown.
 */
package com.tordavia.android.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择语言页面
 */

public class LanguageSettingActivity extends BaseActivity {


    /**
     * Action of the app-wide broadcast sent after a successful save, which carries the new locale
     * under the extra "SHARED_SETTING_LANGUAGE".
     */
    public static final String BROADCAST_MSG_CHANGE_LANGUAGE = "com.tordavia.android.language";
    private LanguageDialog languageDialog;
    private ArrayList<LanguageMode> mLanguageModes;
    /**
     * Locale in effect when the page opened; it is not changed here, so it stays the baseline for
     * hiding the save button.
     */
    private String defaultLanguage;
    /**
     * Locale that is currently ticked; only refreshSelectView changes it after initData.
     */
    private String currentLanguage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
    }

    @Override
    public void setupViews() {
        // initData must run first because initView loops over mLanguageModes and passes
        // currentLanguage to refreshSelectView.
        initData();
        initView();
    }

    private void initData() {
        String result = FileUtils.getFromAssets(CommonUtils.getAppContext(), "language_config.txt");
        Gson gson = new Gson();
        // Gson fills each LanguageMode by matching the JSON keys "name" and "locale" to the field
        // names.
        mLanguageModes = gson.fromJson(result, new TypeToken<ArrayList<LanguageMode>>(){}.getType());

        defaultLanguage = UserInforUtils.getLanguageLocaleString(this);
        currentLanguage = defaultLanguage;
    }

    private void initView() {
        setTitle(R.string.Language_set);
        setTitleLineVisibility(View.GONE);
        findViewById(R.id.tv_save).setOnClickListener(this);

        ViewGroup languageContainer = findViewById(R.id.language_container);
        for (int i = 0; i < mLanguageModes.size(); i++) {
            // A gap line is added before every row except the first, so separators appear only
            // between rows; these separators carry no locale tag.
            if (i > 0) {
                LayoutInflater.from(this).inflate(R.layout.layout_menu_gap_line, languageContainer);
            }
            LanguageMode languageMode = mLanguageModes.get(i);
            // The row is inflated without a parent and then added to the container explicitly
            // below.
            View languageItem = LayoutInflater.from(this).inflate(R.layout.layout_language_setting_cell, null);
            TextView languageName = languageItem.findViewById(R.id.language_name);
            // The text direction follows the app-wide check, not the language shown on this row.
            if(CommonUtils.isLanguageIsIw()){
                languageName.setTextDirection(TextView.TEXT_DIRECTION_RTL);
            }else{
                languageName.setTextDirection(TextView.TEXT_DIRECTION_LTR);
            }
            languageName.setText(languageMode.getName());
            languageItem.setOnClickListener(this);
            // The locale tag marks a view as a language row and tells onClick which locale was
            // tapped.
            languageItem.setTag(R.id.id__locale_tag, languageMode.getLocale());
            languageContainer.addView(languageItem);
        }

        refreshSelectView(currentLanguage);
    }


    /**
     * Shows the tick only on the row whose tag equals languageLocale and skips untagged gap lines;
     * with rows tagged "en" and "iw" and languageLocale "iw", only the second row is ticked. It
     * then records the choice and shows the save button only while the choice differs from
     * defaultLanguage.
     */
    private void refreshSelectView(String languageLocale) {
        ViewGroup languageContainer = findViewById(R.id.language_container);
        for(int i = 0; i < languageContainer.getChildCount(); i++) {
            View languageItem = languageContainer.getChildAt(i);
            if (languageItem.getTag(R.id.id__locale_tag) != null) {
                String tag = (String) languageItem.getTag(R.id.id__locale_tag);
                View iconSelect = languageItem.findViewById(R.id.icon_language_select);
                // INVISIBLE, unlike GONE, keeps the icon's space, so the row does not shift when
                // it is unticked.
                iconSelect.setVisibility(languageLocale.equals(tag) ? View.VISIBLE : View.INVISIBLE);
            }
        }
        this.currentLanguage = languageLocale;
        findViewById(R.id.tv_save).setVisibility(currentLanguage.equals(defaultLanguage) ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_save){
            setLanguage();
        }
        // The save button has no locale tag, so a single click triggers at most one of these two
        // branches.
        if (v.getTag(R.id.id__locale_tag) != null) {
            refreshSelectView((String) v.getTag(R.id.id__locale_tag));
        }
    }

    private void setLanguage() {
        // Saving the locale already in use is skipped, matching the hidden save button.
        if (currentLanguage.equals(defaultLanguage)) {
            return;
        }
        showLanguageDialog();
        HashMap<String, String> bodyParams = new HashMap<>(1);
        bodyParams.put("language", currentLanguage);
        // All local updates wait for the server to accept the new language.
        WebModelRepository.getInstance().saveLanguage(this, bodyParams, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String data) {
                UserInforUtils.setLanguageLocale(LanguageSettingActivity.this, currentLanguage);
                // Later HTTP requests send the new locale in the "X-Locale" header.
                AsyncHttpUtil.addHttpHeader("X-Locale", currentLanguage);
                DataHelper.setStringSF(LanguageSettingActivity.this, "finishTime", "");
                DataHelper.setStringSF(LanguageSettingActivity.this, "SHARED_SETTING_LANGUAGE", currentLanguage);
                sendChangeLanguageReceiver();
                // 退出所有已启动的页面，并重新启动app
                ((BaseApplication)getApplication()).getAppComponent().appManager().restartApp();
                Intent intent = new Intent();
                intent.setAction(BROADCAST_MSG_CHANGE_LANGUAGE);
                intent.putExtra("SHARED_SETTING_LANGUAGE", currentLanguage);
                sendBroadcast(intent);
                // The page closes 500 ms after the restart is requested, not at once.
                new Handler().postDelayed(()-> LanguageSettingActivity.this.finish(), 500);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LoadDialog.dismissDialog();
                hideLanguageDialog();
                showShortToast(error.getMsg());
            }
        });
    }

    /**
     * 语言改变的receiver
     */
    private void sendChangeLanguageReceiver() {
        // A local broadcast reaches only receivers inside this app's process, unlike the
        // sendBroadcast call above.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(LanguageSettingActivity.this);
        Intent localIntent = new Intent("CHANGE_APP_LANGUAGE");
        localBroadcastManager.sendBroadcast(localIntent);
    }


    private void showLanguageDialog() {
        // The dialog is created once and reused; the isAdded check stops it from being shown twice
        // if save is tapped again during a request.
        if (languageDialog == null) {
            languageDialog = new LanguageDialog();
        }
        if (!languageDialog.isAdded()) {
            languageDialog.show(getSupportFragmentManager(),
                    "languageDialog");
        }
    }

    private void hideLanguageDialog() {
        if (languageDialog != null && languageDialog.isAdded()) {
            languageDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLanguageDialog();
    }

    /**
     * Gson target for one entry of the language list: a display name and the locale string that is
     * saved.
     */
    public class LanguageMode {
        public String name;
        public String locale;

        public LanguageMode() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }
    }
}
