/*
 * A centred popup for entering a fish type name, built on BaseTordaviaWindow with a title, a tip
 * line, an input field and cancel and OK buttons. The constructor inflates the layout, finds the
 * views and registers the window itself as the click handler for both buttons. Cancel dismisses
 * the popup. OK hands the current text to OnClickOk and leaves the popup open, so the caller
 * decides when to close it. The setters and clearEditText let one instance be reused for adding
 * and for editing an entry.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class AddFishTypeWindow extends BaseTordaviaWindow implements View.OnClickListener {

    private TextView  tvCancle;
    private TextView  tvOk;
    private EditText  etFishType;
    private OnClickOk mListener;
    private TextView  tvTitle;
    private TextView  tvTip;

    public AddFishTypeWindow(Context context, OnClickOk listener) {
        super(context, LayoutInflater.from(context)
                        .inflate(R.layout.aqh1_add_fish, null),
                true);
        // The context field is not declared in this class. It is assigned here because
        // clearEditText reads it to load the hint string.
        this.context = context;
        mListener = listener;
        tvCancle = (TextView) getContentView().findViewById(R.id.tv_cancel);
        tvOk = (TextView) getContentView().findViewById(R.id.tv_ok);
        etFishType = (EditText) getContentView().findViewById(R.id.et_fish_type);
        tvTitle = getContentView().findViewById(R.id.tv_title);
        tvTip = getContentView().findViewById(R.id.tv_tip);
        tvOk.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            // The popup is not dismissed here, and the text is passed as typed, even when it is
            // empty.
            mListener.onOkCLick(etFishType.getText()
                    .toString());
        }
    }

    /**
     * Gravity.CENTER with zero offsets centres the popup in the window that contains the given
     * view.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setEditText(String title) {
        etFishType.setText(title);
    }

    public void setTvTip(String title) {
        tvTip.setText(title);
    }

    /**
     * Empties the field and restores the prompt hint, for reuse of the same instance for a new
     * entry.
     */
    public void clearEditText() {
        etFishType.setText("");
        etFishType.setHint(context.getResources()
                .getString(R.string.Aqh1_please_input));
    }

    public interface OnClickOk {
        void onOkCLick(String name);
    }


}
