/*
 * Help dialog on BaseWarnWindow that shows one instruction image, chosen by a device type code and
 * the app language. Both constructors restyle the close icon and title, pick the image, then hide
 * the action button, which leaves onActionClick empty. The five-argument constructor adds a
 * subType that chooses between two images for type 28. It also covers type 31, which the
 * four-argument one does not handle.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class T3CleanUpPromptWindow extends BaseWarnWindow {

    private ImageView ivPrompt;

    public T3CleanUpPromptWindow(Activity context, int type, boolean outsideTouchable, int source) {
        super(context, outsideTouchable);
        initContentView(R.layout.window_t3_clean_up_prompt);
        setTitle(context.getResources().getString(R.string.How_to_use_clean_up_now));
        close.setImageResource(R.drawable.clean_up_prompt_close);
        // The cast requires close to sit in a RelativeLayout; its top and right margins become 6
        // dp, converted to pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) close  .getLayoutParams();
        params.topMargin = ArmsUtils.dip2px(context, 6);
        params.rightMargin = ArmsUtils.dip2px(context, 6);
        close.setLayoutParams(params);
        title.setPadding(ArmsUtils.dip2px(context, 15), ArmsUtils.dip2px(context, 19), ArmsUtils.dip2px(context, 15), 0);
        ivPrompt = getContentView().findViewById(R.id.iv_prompt);

        // 按设备类型选择提示图片
        boolean isZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
        // Only the exact locale string zh_CN selects a Chinese image; any other, such as zh_TW,
        // gets the English one. For type 21, source 1 picks the first variant and any other source
        // the second: type 21, source 2 and an English locale give t5_2_open_kitten_protection_en.
        // An unlisted type sets no image and leaves the image view as inflated.
        if (type == 7) {
            ivPrompt.setImageResource(isZh ? R.drawable.open_kitten_protection : R.drawable.open_kitten_protection_en);
        } else if (type == 15) {
            ivPrompt.setImageResource(isZh ? R.drawable.t4_open_kitten_protection : R.drawable.t4_open_kitten_protection_en);
        } else if (type == 21) {
            if (source == 1) {
                ivPrompt.setImageResource(isZh ? R.drawable.t5_open_kitten_protection : R.drawable.t5_open_kitten_protection_en);
            } else {
                ivPrompt.setImageResource(isZh ? R.drawable.t5_2_open_kitten_protection : R.drawable.t5_2_open_kitten_protection_en);
            }
        } else if (type == 27) {
            ivPrompt.setImageResource(isZh ? R.drawable.t6_open_kitten_protection : R.drawable.t6_open_kitten_protection_en);
        } else if (type == 28) {
            // This constructor has no subType, so type 28 always gets the img_t7_g image.
            ivPrompt.setImageResource(isZh ? R.drawable.img_t7_g_protect_zn : R.drawable.img_t7_g_protect_en);
        }

        // With the action button hidden, the close icon is the visible control for leaving the
        // dialog.
        action.setVisibility(View.GONE);
        lineGapView.setVisibility(View.INVISIBLE);
    }

    public T3CleanUpPromptWindow(Activity context, int type, boolean outsideTouchable, int source, int subType) {
        super(context, outsideTouchable);
        initContentView(R.layout.window_t3_clean_up_prompt);
        setTitle(context.getResources().getString(R.string.How_to_use_clean_up_now));
        close.setImageResource(R.drawable.clean_up_prompt_close);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) close  .getLayoutParams();
        params.topMargin = ArmsUtils.dip2px(context, 6);
        params.rightMargin = ArmsUtils.dip2px(context, 6);
        close.setLayoutParams(params);
        title.setPadding(ArmsUtils.dip2px(context, 15), ArmsUtils.dip2px(context, 19), ArmsUtils.dip2px(context, 15), 0);
        ivPrompt = getContentView().findViewById(R.id.iv_prompt);

        // 按设备类型选择提示图片
        boolean isZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
        if (type == 7) {
            ivPrompt.setImageResource(isZh ? R.drawable.open_kitten_protection : R.drawable.open_kitten_protection_en);
        } else if (type == 15) {
            ivPrompt.setImageResource(isZh ? R.drawable.t4_open_kitten_protection : R.drawable.t4_open_kitten_protection_en);
        } else if (type == 21) {
            if (source == 1) {
                ivPrompt.setImageResource(isZh ? R.drawable.t5_open_kitten_protection : R.drawable.t5_open_kitten_protection_en);
            } else {
                ivPrompt.setImageResource(isZh ? R.drawable.t5_2_open_kitten_protection : R.drawable.t5_2_open_kitten_protection_en);
            }
        } else if (type == 27) {
            ivPrompt.setImageResource(isZh ? R.drawable.t6_open_kitten_protection : R.drawable.t6_open_kitten_protection_en);
        } else if (type == 28) {
            // Type 28 uses subType 1 for the img_t7_g image and any other value for img_t7; type
            // 31 follows the same rule with the t7lite images. Example: type 31, subType 0 and
            // zh_CN give img_t7lite_protect_zn.
            if (subType == 1) {
                ivPrompt.setImageResource(isZh ? R.drawable.img_t7_g_protect_zn : R.drawable.img_t7_g_protect_en);
            } else {
                ivPrompt.setImageResource(isZh ? R.drawable.img_t7_protect_zn : R.drawable.img_t7_protect_en);
            }
        }else if(type==31){
            if (subType == 1) {

                ivPrompt.setImageResource(isZh ? R.drawable.img_t7lite_g_protect_zn : R.drawable.img_t7lite_g_protect_en);
            }else {
                ivPrompt.setImageResource(isZh ? R.drawable.img_t7lite_protect_zn : R.drawable.img_t7lite_protect_en);
            }
        }

        action.setVisibility(View.GONE);
        lineGapView.setVisibility(View.INVISIBLE);
    }

    /**
     * Empty because both constructors hide the action button.
     */
    @Override
    public void onActionClick() {

    }
}
