/*
 * Builds a popup frame for feeder dialogs on top of BaseTordaviaWindow, with a title, an action
 * button and a close icon. The constructor inflates the frame and wires both buttons to one click
 * handler, and subclasses plug their own body layout into a ViewStub. A click on the close icon
 * dismisses the window, and a click on the action button goes to the abstract onActionClick. Each
 * subclass therefore supplies only its body and what its action does.
 */
package com.tordavia.android.activities.feeder.widget;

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

public abstract class BaseFeederWindow extends BaseTordaviaWindow
        implements View.OnClickListener {
    protected TextView action;
    protected ImageView close;
    protected TextView title;

    public BaseFeederWindow(Activity ctx, boolean cancelable) {
        super(ctx, LayoutInflater.from(ctx).inflate(
                R.layout.pop_base_feeder_window, null), cancelable);
        // Resizes the window when the soft keyboard appears, so the keyboard does not cover the
        // content.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    private void initView() {
        title = (TextView) this.getContentView().findViewById(R.id.pop_title);
        action = (TextView) this.getContentView()
                .findViewById(R.id.pop_action);
        close = (ImageView) this.getContentView().findViewById(R.id.pop_close);
        close.setOnClickListener(this);
        action.setOnClickListener(this);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setActionString(String action) {
        this.action.setText(action);
    }

    public void setNoTitleGapLine() {
        getContentView().findViewById(R.id.pop_gap_line)
                .setVisibility(View.INVISIBLE);
    }

    public void setActionViewVisbility(int visibility) {
        action.setVisibility(visibility);
    }

    /**
     * Call at most once per window: inflating replaces the ViewStub in the hierarchy, so a second
     * lookup of pop_content would find no stub. Afterwards the action button is anchored below
     * pop_content_id so it sits under the injected body.
     */
    public void initContentView(int layoutId) {
        ViewStub viewStub = (ViewStub) getContentView().findViewById(
                R.id.pop_content);
        viewStub.setLayoutResource(layoutId);
        viewStub.inflate();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) action
                .getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.pop_content_id);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pop_action) {
            onActionClick();
        } else if (id == R.id.pop_close) {
            this.dismiss();
        }

    }

    public void setCloseVisibility(int visibility) {
        close.setVisibility(visibility);
    }

    public abstract void onActionClick();

}
