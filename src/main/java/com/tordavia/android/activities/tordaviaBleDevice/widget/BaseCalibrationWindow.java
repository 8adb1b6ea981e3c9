/*
 * Acts as an abstract base for calibration popups that show a title, a prompt, a confirm button
 * and a customer-service button. A subclass supplies the body by passing a layout to
 * initContentView, which inflates it into a ViewStub, and it handles confirm through
 * onActionClick. The customer-service button closes the popup and then opens the contact flow
 * through CommonUtils.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public abstract class BaseCalibrationWindow extends BaseTordaviaWindow implements View.OnClickListener {
    protected TextView tvCustomerService;

    public BaseCalibrationWindow(Activity activity, boolean focusable) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.pop_base_calibration_window, null), focusable);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initView runs in the constructor, so the setters below can be used as soon as the window
        // is built.
        initView();
    }

    private void initView() {
        title = getContentView().findViewById(R.id.pop_title);
        prompt = getContentView().findViewById(R.id.pop_prompt);
        tvConfirm = getContentView().findViewById(R.id.tv_confirm);
        tvCustomerService = getContentView().findViewById(R.id.tv_customer_service);
        tvCustomerService.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    public void setTitle(String value) {
        title.setText(value);
    }
    public void setPrompt(String value) {
        prompt.setText(value);
    }

    public void setCustomerServiceText(String value) {
        tvCustomerService.setText(value);
    }

    public void setTitleVisibility(int visibility) {
        title.setVisibility(visibility);
    }

    public void setPromptVisibility(int visibility) {
        prompt.setVisibility(visibility);
    }

    public void setCustomerServiceVisibility(int visibility) {
        tvCustomerService.setVisibility(visibility);
    }

    /**
     * A ViewStub can be inflated only once, so call this once per window. Afterwards the confirm
     * button is placed below the view with id pop_content_id, which must come from the inflated
     * body.
     */
    public void initContentView(int layoutId) {
        ViewStub stubContent = getContentView().findViewById(R.id.pop_content);
        stubContent.setLayoutResource(layoutId);
        stubContent.inflate();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)tvConfirm.getLayoutParams();
        lp.addRule(RelativeLayout.BELOW,R.id.pop_content_id);
    }

    protected TextView title;
    protected TextView prompt;
    protected TextView tvConfirm;

    @Override
    public void onClick(View v) {
        // Confirm does not dismiss the window, so whether to close it is left to onActionClick.
        switch (v.getId()) {
            case R.id.tv_confirm:
                onActionClick();
                break;
            case R.id.tv_customer_service:
                // The popup is dismissed before the contact screen opens, so it does not stay on
                // top of it.
                dismiss();
                CommonUtils.enterContactCs(context);
                break;
        }
    }


    public abstract void onActionClick();
}
