/*
 * Builds its form in code in initData: a single-line code field and a submit button, below the
 * toolbar that addToolbar adds. Submit trims the field and passes a non-empty code to the
 * presenter's addCard. addSuccess shows a success toast, posts RefreshCardListEvent named after
 * this class and closes the screen; showErrorToast shows a warning toast and leaves the form open
 * for another try.
 */
package com.tordavia.android.activities.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.card.component.DaggerExchangeCardComponent;
import com.tordavia.android.activities.card.contract.ExchangeCardContract;
import com.tordavia.android.activities.card.mode.RefreshCardListEvent;
import com.tordavia.android.activities.card.presenter.ExchangeCardPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

/**
 * Adds a card to the user's cards by its code. On success the card list reloads
 * (RefreshCardListEvent) and the screen closes.
 */
public class ExchangeCardActivity extends BaseActivity<ExchangeCardPresenter> implements ExchangeCardContract.View {

    private EditText etCode;

    public static Intent newIntent(Context context) {
        return new Intent(context, ExchangeCardActivity.class);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The Dagger builder binds this activity as the contract's View before inject fills
        // mPresenter, which the submit button calls.
        DaggerExchangeCardComponent //如找不到该类,请编译一下项目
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
        setTitle(R.string.My_card_coupon);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addToolbar(layout);
        int padding = ArmsUtils.dip2px(this, 20);
        // Padding applies to every child, so the toolbar also sits inside the 20 dp sides and the
        // 40 dp top.
        layout.setPadding(padding, padding * 2, padding, padding);
        layout.setBackgroundColor(CommonUtils.getColorById(R.color.white));
        etCode = new EditText(this);
        etCode.setHint(R.string.Title_fill_code);
        etCode.setSingleLine(true);
        // Asks the keyboard for capital letters; the typed text itself is not converted.
        etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        layout.addView(etCode, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView submit = new TextView(this);
        submit.setText(R.string.Submit);
        submit.setGravity(Gravity.CENTER);
        submit.setTextColor(CommonUtils.getColorById(R.color.white));
        submit.setBackgroundColor(CommonUtils.getColorById(R.color.blue));
        submit.setPadding(0, padding / 2, 0, padding / 2);
        submit.setOnClickListener(v -> {
            // Trimming drops surrounding spaces, so " AB12 " is sent as "AB12" and a field of
            // spaces counts as empty.
            String code = etCode.getText().toString().trim();
            // An empty code is not sent.
            if (!TextUtils.isEmpty(code)) {
                mPresenter.addCard(code);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = padding * 2;
        layout.addView(submit, lp);
        setContentView(layout);
    }

    @Override
    public void addSuccess() {
        TordaviaToast.showTopToast(this, getString(R.string.Submit_success), R.drawable.top_toast_success_icon, 0);
        RefreshCardListEvent event = new RefreshCardListEvent();
        // from carries this class's simple name, ExchangeCardActivity, so the event names the
        // screen that posted it.
        event.setFrom(ExchangeCardActivity.class.getSimpleName());
        EventBus.getDefault().post(event);
        killMyself();
    }

    @Override
    public void showErrorToast(String msg) {
        TordaviaToast.showTopToast(this, msg, R.drawable.top_toast_warn_icon, 0);
    }
}
