package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.oversea.R;

/**
 * The popup that explains a device error: a title, the animation or picture of what to do, its
 * text, and a button (e.g. "learn more" or "buy") whose tap goes to the OnClickListener and closes
 * the popup.
 */
public class DeviceErrorWarnWindow extends BaseWarnWindow {

    /** Told when the popup's button was tapped. */
    public interface OnClickListener {

        void onClickLearnMore();
    }

    private final TextView tvDesc;
    /** The link to customer service, under the text. */
    private final TextView tvContactService;
    private OnClickListener onClickListener;
    private boolean needContactService = true;

    /** With a button text (e.g. "go to buy"). */
    public DeviceErrorWarnWindow(Activity activity, int deviceType, String title, String desc, String imageUrl, String tip,
                                 String btnText) {
        this(activity, deviceType, title, desc, imageUrl, tip);
        setBtnText(btnText);
    }

    /** The error's title, what to do (text and picture), and an extra tip under it (may be empty). */
    public DeviceErrorWarnWindow(Activity activity, int deviceType, String title, String desc, String imageUrl, String tip) {
        super(activity, true);
        initContentView(R.layout.t4_empty_cat_litter_warn_window);
        setTitle(title);
        ImageView imageView = getContentView().findViewById(R.id.imageview);
        tvDesc = getContentView().findViewById(R.id.tv_desc);
        getContentView().findViewById(R.id.iv_loading).setVisibility(View.GONE);
        tvDesc.setText(TextUtils.isEmpty(tip) ? desc : desc + "\n" + tip);
        setBtnText(activity.getString(R.string.Know_more));
        tvContactService = getContentView().findViewById(R.id.tv_contact_customer_service);
        tvContactService.setText(activity.getString(R.string.Contact_tordavia_service) + ">");
        tvContactService.setVisibility(needContactService ? View.VISIBLE : View.GONE);
        tvContactService.setOnClickListener(v -> {
            ServiceUtils.startToEmail(activity);
            dismiss();
        });
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(activity).load(imageUrl).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setBtnText(String text) {
        setActionString(text);
    }

    public void setTitleVisible(boolean visible) {
        title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Horizontal padding of the text, in dp. */
    public void setContentPadding(int paddingDp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, tvDesc.getResources().getDisplayMetrics());
        tvDesc.setPadding(px, tvDesc.getPaddingTop(), px, tvDesc.getPaddingBottom());
    }

    /** Whether the popup offers to contact customer service; the T6 pages turn it off. */
    public void setNeedContactService(boolean needContactService) {
        this.needContactService = needContactService;
        tvContactService.setVisibility(needContactService ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActionClick() {
        if (onClickListener != null) {
            onClickListener.onClickLearnMore();
        }
        dismiss();
    }
}
