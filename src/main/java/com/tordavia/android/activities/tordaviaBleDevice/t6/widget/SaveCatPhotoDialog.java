/*
 * Shows the result of saving a cat photo as a full-screen dialog with one or two buttons, and
 * reports the tapped button to an OnSaveListener. onCreate sets the layout from four inputs:
 * success and body from the constructor, savePhotoCount from its setter and, for a successful
 * non-body save, two per-pet checks. onCreate runs when the dialog is first shown, so
 * setSavePhotoCount must be called before show(). Both buttons dismiss the dialog before calling
 * the listener, and the right button also passes the jump flag.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import iknow.android.utils.DeviceUtil;

public class SaveCatPhotoDialog extends Dialog {

    private final Context context;
    /**
     * When this is false, the success icon and its label are hidden.
     */
    private final boolean success;
    /**
     * When this is true, the left button and the divider are hidden whether or not the save
     * succeeded.
     */
    private final boolean body;
    private final Pet pet;
    /**
     * This is read only in the successful non-body case. A value of 0, which is also the default
     * when the setter is never called, skips the upload prompt and leaves a single I_know button.
     */
    private int savePhotoCount;
    private OnSaveListener onSaveListener;
    /**
     * This becomes true only in the branch that offers the body-photo upload. clickRight receives
     * it, so the caller can tell an upload choice from a plain I_know.
     */
    private boolean jump = false;

    public SaveCatPhotoDialog(Context context, boolean success, boolean body, Pet pet) {
        super(context);
        this.context = context;
        this.success = success;
        this.body = body;
        this.pet = pet;
    }

    public int getSavePhotoCount() {
        return savePhotoCount;
    }

    public void setSavePhotoCount(int savePhotoCount) {
        this.savePhotoCount = savePhotoCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_cat_photo);

        ImageView iv_success = findViewById(R.id.iv_success);
        TextView tv_success = findViewById(R.id.tv_success);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_left_text = findViewById(R.id.tv_left_text);
        TextView tv_right_text = findViewById(R.id.tv_right_text);
        View v_center = findViewById(R.id.v_center);

        if (success) {
            iv_success.setVisibility(View.VISIBLE);
            tv_success.setVisibility(View.VISIBLE);
        } else {
            iv_success.setVisibility(View.GONE);
            tv_success.setVisibility(View.GONE);
        }
        // In the body case tv_content holds Detect_failed and is shown only when the save failed.
        if (body) {
            tv_content.setText(context.getResources().getString(R.string.Detect_failed));
            tv_left_text.setVisibility(View.GONE);
            v_center.setVisibility(View.GONE);
            if (success) {
                tv_content.setVisibility(View.GONE);
                tv_right_text.setText(context.getResources().getString(R.string.I_know));
            } else {
                tv_content.setVisibility(View.VISIBLE);
                tv_left_text.setText(context.getResources().getString(R.string.See_example));
                tv_right_text.setText(context.getResources().getString(R.string.I_know));
            }
        } else {
            tv_content.setText(context.getResources().getString(R.string.Detect_failed));
            tv_left_text.setVisibility(View.VISIBLE);
            v_center.setVisibility(View.VISIBLE);
            if (success) {
                // The flag stored under CAT_FACE_BODY_PHOTO plus the pet id defaults to false and
                // is set to true below. The prompt is shown only when both this flag and
                // uploadCatBody are false.
                boolean t6UploadImage = CommonUtils.getSysBoolMap(context, "CAT_FACE_BODY_PHOTO" + pet.getId(), false);
                boolean isPhotoShow = UserInforUtils.uploadCatBody(pet.getId());
                if(savePhotoCount == 0){
                    tv_content.setVisibility(View.GONE);
                    tv_left_text.setVisibility(View.GONE);
                    v_center.setVisibility(View.GONE);
                    tv_right_text.setText(context.getResources().getString(R.string.I_know));
                }else {
                    if(!t6UploadImage && !isPhotoShow){
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(context.getResources().getString(R.string.Upload_body_photo_tips));

                        tv_left_text.setText(context.getResources().getString(R.string.Not_upload_now));
                        tv_right_text.setText(context.getResources().getString(R.string.Upload_body_photo2));
                        // The flag is written as soon as the prompt is displayed, not when upload
                        // is tapped. Choosing Not_upload_now therefore still stops later dialogs
                        // from prompting for this pet.
                        CommonUtils.addSysBoolMap(context, "CAT_FACE_BODY_PHOTO" + pet.getId(), true);
                        jump = true;
                    }else{
                        tv_content.setVisibility(View.GONE);
                        tv_left_text.setVisibility(View.GONE);
                        v_center.setVisibility(View.GONE);
                        tv_right_text.setText(context.getResources().getString(R.string.I_know));
                    }
                }


            } else {
                tv_content.setVisibility(View.VISIBLE);
                tv_left_text.setText(context.getResources().getString(R.string.See_example));
                tv_right_text.setText(context.getResources().getString(R.string.I_know));
            }
        }
        // The listener is read at click time, so setOnSaveListener may be called after show().
        // With no listener, a tap only closes the dialog.
        tv_left_text.setOnClickListener(v -> {
            dismiss();
            if (onSaveListener != null) {
                onSaveListener.clickLeft();
            }
        });
        tv_right_text.setOnClickListener(v -> {
            dismiss();
            if (onSaveListener != null) {
                onSaveListener.clickRight(jump);
            }
        });


        // Sizes the window to the full device width and height with a transparent background and
        // centres it, as the other dialogs here do.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = DeviceUtil.getDeviceWidth();
        p.height = DeviceUtil.getDeviceHeight();
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    /**
     * These are callbacks for the two buttons. Both run after the dialog has been dismissed.
     */
    public interface OnSaveListener{
        void clickLeft();

        void clickRight(boolean jump);
    }


}
