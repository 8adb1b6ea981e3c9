/*
 * Shows the outcome of a scale calibration in a warn window that a touch outside does not close.
 * Success or failure is chosen only by whether an image resource is given, with -1 meaning
 * failure. Success shows the picture and a Done action. Failure hides the image, offers Retry and
 * adds a tappable contact line under the description. The action button and the contact line both
 * dismiss the window before telling the listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.oversea.R;

/**
 * The result of a scale calibration: success (with its picture; the button ends the calibration)
 * or failure (title and advice; the button lets the user try again, or contact customer service).
 */
public class ScalesCalibrationResultWindow extends BaseWarnWindow {

    /** Told which of the window's actions was taken. */
    public interface ActionClickListener {

        /** The button was tapped; isFinish when the calibration succeeded. */
        void onActionClick(boolean isFinish);

        void onContactServiceClick();
    }

    private final boolean isSuccess;
    private final ActionClickListener listener;

    public ScalesCalibrationResultWindow(Activity activity, int deviceType, String title, String content, int imageResId,
                                         ActionClickListener listener) {
        super(activity, false);
        // The image id decides the case: -1 builds a failure window, and any other id builds a
        // success window.
        this.isSuccess = imageResId != -1;
        this.listener = listener;
        setOutsideTouchable(false);
        initContentView(R.layout.t4_empty_cat_litter_warn_window);
        setTitle(title);
        // A null or empty title hides the title view, so no blank row is left.
        this.title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ImageView image = getContentView().findViewById(R.id.imageview);
        // The shared layout's loading indicator has no role in a result, so it stays hidden.
        getContentView().findViewById(R.id.iv_loading).setVisibility(View.GONE);
        TextView desc = getContentView().findViewById(R.id.tv_desc);
        desc.setText(content);
        desc.setGravity(Gravity.CENTER);
        if (isSuccess) {
            image.setImageResource(imageResId);
            setActionString(activity.getString(R.string.Done));
        } else {
            image.setVisibility(View.GONE);
            setActionString(activity.getString(R.string.Retry));
            // The contact line is built in code and appended to the description's parent with
            // LinearLayout params, so it sits below the description.
            TextView contact = new TextView(activity);
            contact.setText(R.string.Contact_tordavia_service);
            contact.setGravity(Gravity.CENTER);
            contact.setOnClickListener(v -> {
                // Dismisses first, then notifies; with a null listener the tap only closes the
                // window.
                dismiss();
                if (listener != null) {
                    listener.onContactServiceClick();
                }
            });
            ((ViewGroup) desc.getParent()).addView(contact, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onActionClick() {
        // Passes isSuccess so the listener can tell Done (true) from Retry (false).
        dismiss();
        if (listener != null) {
            listener.onActionClick(isSuccess);
        }
    }
}
