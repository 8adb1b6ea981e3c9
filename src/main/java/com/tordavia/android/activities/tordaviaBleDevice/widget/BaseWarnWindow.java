/*
 * Acts as an abstract base for warning popups with a title, an action button, a close icon and a
 * body inflated through initContentView. The action button calls the subclass's onActionClick, and
 * the close icon only dismisses. Setters change the title and action text and the visibility of
 * the action, close and divider views.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public abstract class BaseWarnWindow extends BaseTordaviaWindow implements View.OnClickListener {
    public BaseWarnWindow(Activity activity, boolean focusable) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.pop_base_warn_window, null), focusable);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    private void initView() {
        lineGapView = getContentView().findViewById(R.id.pop_gap_line);
        title = getContentView().findViewById(R.id.pop_title);
        action = getContentView().findViewById(R.id.pop_action);
        close = getContentView().findViewById(R.id.pop_close);
        close.setOnClickListener(this);
        action.setOnClickListener(this);
    }


    public void setTitle(String value) {
        title.setText(value);
    }
    public void setActionString(String ac) {
        action.setText(ac);
    }

    public void setNoTitleGapLine() {
        // INVISIBLE keeps the divider's space in the layout, so the title's position does not
        // move.
        getContentView().findViewById(R.id.pop_gap_line).setVisibility(View.INVISIBLE);

    }

    public void setActionViewVisbility(int visbility) {
        action.setVisibility(visbility);
    }

    /**
     * Call this once per window, because a ViewStub cannot be inflated twice. The action button is
     * then placed below pop_content_id, which the inflated body has to supply.
     */
    public void initContentView(int layoutId) {
        ViewStub stubContent = getContentView().findViewById(R.id.pop_content);
        stubContent.setLayoutResource(layoutId);
        stubContent.inflate();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) action.getLayoutParams();
        lp.addRule(RelativeLayout.BELOW, R.id.pop_content_id);
    }

    protected TextView title;
    protected TextView action;
    protected ImageView close;
    protected View lineGapView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_action:
                // The action does not dismiss the window, so closing it is up to the subclass.
                onActionClick();
                break;
            case R.id.pop_close:
                dismiss();
                break;
        }
    }

    public void setCloseVisibility(int visbility) {
        close.setVisibility(visbility);
    }

    public abstract void onActionClick();
}
