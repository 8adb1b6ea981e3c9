/*
 * Shows a full-screen, transparent-background dialog whose example-photo layout is chosen by the
 * type given to the constructor; for type 3 the upload guide also picks its image from the device
 * type and the stored language setting. onCreate sets the content view first and only then looks
 * up tv_bottom and sizes the window, since findViewById only finds views after setContentView. The
 * bottom button dismisses and reports onDismiss, and the right button, which only the type 3
 * layout wires, dismisses and reports onClick to the optional ExampleListener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.DataHelper;
import com.tordavia.oversea.R;

import iknow.android.utils.DeviceUtil;

public class ExamplePhotoDialog extends Dialog {

    private final Activity context;
    private final int type;

    /**
     * Has to be set before the dialog is shown, because onCreate reads it; the default 0 matches
     * no case and leaves the layout's own image.
     */
    private int deviceType;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public ExamplePhotoDialog(Activity context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 1 gives the dog photo layout, type 2 gives pop_example_photo through showPetFace,
        // type 3 gives the upload layout, and any other value, such as 0 or 4, gets
        // pop_example_photo through showOther.
        if (type == 1 || type == 2) {
            showPetFace();
        } else {
            showOther();
        }

        // Each layout chosen above needs a tv_bottom view, otherwise findViewById returns null and
        // this call throws.
        findViewById(R.id.tv_bottom).setOnClickListener(view -> {
            dismiss();
            if (exampleListener != null) {
                exampleListener.onDismiss();
            }
        });
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Sizing the window to the full device width and height, with a transparent background,
        // lets the layout cover the whole screen.
        p.width = DeviceUtil.getDeviceWidth();
        p.height = DeviceUtil.getDeviceHeight();
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawableResource(com.tordavia.oversea.R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
    }


    private void showPetFace() {
        if (type == 2) {
            setContentView(com.tordavia.oversea.R.layout.pop_example_photo);
        } else {
            setContentView(com.tordavia.oversea.R.layout.pop_example_dog_photo);
        }
    }

    private void showOther() {

        if (type == 2) {
            setContentView(com.tordavia.oversea.R.layout.pop_body_example_photo);
        } else if (type == 3) {
            setContentView(com.tordavia.oversea.R.layout.pop_upload_pet_photo);
            ImageView iv = findViewById(com.tordavia.oversea.R.id.iv_pet_face);
            TextView tvRight = findViewById(R.id.tv_bottom_right);
            // Only the exact value "zh_CN" picks the Chinese image; null or any other language
            // gets the English one.
            String language = DataHelper.getStringSF(context, "SHARED_SETTING_LANGUAGE");
            // Only device types 21 and 27 replace the image; any other value keeps the image the
            // layout defines.
            switch (deviceType) {
                case 21:
                    if (language != null && language.equals("zh_CN")) {
                        iv.setImageResource(com.tordavia.oversea.R.drawable.img_t5_pet_upload_photo_zn);
                    } else {
                        iv.setImageResource(com.tordavia.oversea.R.drawable.img_t5_pet_upload_photo_en);
                    }
                    break;
                case 27:
                    if (language != null && language.equals("zh_CN")) {
                        iv.setImageResource(com.tordavia.oversea.R.drawable.img_pet_upload_photo_zn);
                    } else {
                        iv.setImageResource(com.tordavia.oversea.R.drawable.img_pet_upload_photo_en);
                    }
                    break;
            }
            // Dismisses first and then calls onClick, the same order the bottom button uses for
            // onDismiss.
            tvRight.setOnClickListener(view -> {
                dismiss();
                if (exampleListener != null) {
                    exampleListener.onClick();
                }
            });
        } else {
            setContentView(com.tordavia.oversea.R.layout.pop_example_photo);
        }
    }

    private ExampleListener exampleListener;

    public void setExampleListener(ExampleListener exampleListener) {
        this.exampleListener = exampleListener;
    }

    public interface ExampleListener {
        void onDismiss();

        void onClick();
    }
}
