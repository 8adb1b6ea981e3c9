/*
 * Reads the extras set by newIntent and parses data as exchange details when it looks like a JSON
 * object; any other non-empty data is handed to WebviewActivity and the screen closes. With
 * details, it builds its layout in code: the device name, the package, its expiry date when set,
 * and a confirm button that shows the loading indicator and asks the presenter to exchange the
 * card. Each result callback hides that indicator; success also posts RefreshCardListEvent and
 * closes the screen, while errors show as a message, a top toast or a popup.
 */
package com.tordavia.android.activities.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.card.component.DaggerCardCenterComponent;
import com.tordavia.android.activities.card.contract.CardCenterContract;
import com.tordavia.android.activities.card.mode.ExchangeInfo;
import com.tordavia.android.activities.card.mode.RefreshCardListEvent;
import com.tordavia.android.activities.card.presenter.CardCenterPresenter;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Card exchange: uses the card (cardNo) for the device and package described by data, an
 * ExchangeInfo as JSON, after the user confirms. data may instead be the address of the exchange
 * center page, which then opens in the web view.
 */
public class CardCenterActivity extends BaseActivity<CardCenterPresenter> implements CardCenterContract.View {

    /**
     * Null unless data parsed as an ExchangeInfo; once initData builds the content, it is set.
     */
    private ExchangeInfo exchangeInfo;
    private String cardNo;

    public static Intent newIntent(Context context, String data, String cardNo) {
        Intent intent = new Intent(context, CardCenterActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", data);
        intent.putExtra("com.tordavia.android.EXTRA_CARD_NO", cardNo);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The Dagger builder binds this activity as the contract's View, together with the app
        // component, before inject fills mPresenter, which the confirm button calls.
        DaggerCardCenterComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The content is built in initData.
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String data = getIntent().getStringExtra("com.tordavia.android.EXTRA_DATA");
        cardNo = getIntent().getStringExtra("com.tordavia.android.EXTRA_CARD_NO");
        // Only text that starts with '{' after trimming goes to Gson; anything else, such as a
        // page address, skips parsing.
        if (data != null && data.trim().startsWith("{")) {
            try {
                exchangeInfo = new Gson().fromJson(data, ExchangeInfo.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON is then treated like any data that is not JSON.
                exchangeInfo = null;
            }
        }
        if (exchangeInfo == null) {
            // Not an exchange request: the address of the exchange center page, if any.
            if (!TextUtils.isEmpty(data)) {
                Intent intent = WebviewActivity.newIntent(this, "", data);
                if (intent != null) {
                    startActivity(intent);
                }
            }
            // Closes in both cases, so nothing is shown when data is empty or null.
            finish();
            return;
        }
        setContentView(buildContent());
    }

    private LinearLayout buildContent() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ArmsUtils.dip2px(this, 20);
        layout.setPadding(padding, padding * 2, padding, padding);
        layout.setBackgroundColor(CommonUtils.getColorById(R.color.white));
        addLine(layout, exchangeInfo.getDeviceName(), 20);
        // A missing package name shows as an empty value after the label.
        addLine(layout, getString(R.string.Package) + ": " + (exchangeInfo.getPackageName() == null ? "" : exchangeInfo.getPackageName()), 15);
        // The expiry is read as milliseconds since the epoch and formatted in the device's time
        // zone and locale; 0 or less hides the line.
        if (exchangeInfo.getPackageExpirationTime() > 0) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(exchangeInfo.getPackageExpirationTime()));
            addLine(layout, getString(R.string.Package_time) + ": " + date, 15);
        }
        TextView confirm = new TextView(this);
        confirm.setText(R.string.Confirm);
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(CommonUtils.getColorById(R.color.white));
        confirm.setBackgroundColor(CommonUtils.getColorById(R.color.blue));
        confirm.setPadding(0, padding / 2, 0, padding / 2);
        // Sends the card number from the intent with the device id and type; the loading shown
        // here stays until one of the callbacks below hides it.
        confirm.setOnClickListener(v -> {
            showLoading();
            mPresenter.exchangeCard(cardNo, exchangeInfo.getDeviceId(), exchangeInfo.getDeviceType());
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = padding * 2;
        layout.addView(confirm, lp);
        return layout;
    }

    private void addLine(LinearLayout layout, String text, int sizeSp) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(CommonUtils.getColorById(R.color.black));
        textView.setPadding(0, 0, 0, ArmsUtils.dip2px(this, 8));
        layout.addView(textView);
    }

    /**
     * The card list reloads on RefreshCardListEvent.
     */
    @Override
    public void exchangeSuccess() {
        hideLoading();
        TordaviaToast.showTopToast(this, getString(R.string.Submit_success), R.drawable.top_toast_success_icon, 0);
        RefreshCardListEvent event = new RefreshCardListEvent();
        // from carries this class's simple name, CardCenterActivity, so the event names the screen
        // that posted it.
        event.setFrom(CardCenterActivity.class.getSimpleName());
        EventBus.getDefault().post(event);
        killMyself();
    }

    /**
     * Any other error of the exchange ends its loading too.
     */
    @Override
    public void showMessage(@NonNull String message) {
        hideLoading();
        super.showMessage(message);
    }

    @Override
    public void showErrorToast(String msg) {
        hideLoading();
        TordaviaToast.showTopToast(this, msg, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void showErrorPop(String msg) {
        hideLoading();
        // The popup is shown over the window's decor view.
        new NewIKnowWindow(this, null, msg, null).show(getWindow().getDecorView());
    }
}
