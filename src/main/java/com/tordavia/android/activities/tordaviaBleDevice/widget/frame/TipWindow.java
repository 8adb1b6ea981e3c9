/*
 * A centered popup that shows a message, an optional second line and confirm and cancel buttons.
 * The constructor inflates the layout, looks up the views, sets the main text and wires both
 * buttons to this class. The setters change labels, colors, sizes and visibility. They can be
 * called before or after show. Tapping either button first calls the matching TipClickListener
 * method, if a listener is set, and then dismisses the window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.frame;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class TipWindow extends BaseTordaviaWindow implements View.OnClickListener {
    private final TextView tvSubContent;
    private Context context;
    private TextView tvContent;
    private View vTitleLine;
    private View vBtnLine;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TipClickListener tipClickListener;
    private RelativeLayout menuLayout;
    public TipWindow(Context context,String title,TipClickListener listener){
        // The layout is inflated with no parent and passed to the base window class as its content
        // view, so all the lookups below go through getContentView().
        super(context,LayoutInflater.from(context).inflate(R.layout.pop_app_tip,null),true);
        this.context = context;
        this.tipClickListener = listener;
        // ADJUST_PAN makes the window pan rather than resize when the soft keyboard opens.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tvSubContent = this.getContentView().findViewById(R.id.tv_sub_content);
        tvContent = this.getContentView().findViewById(R.id.tv_content);
        vTitleLine = this.getContentView().findViewById(R.id.v_title_line);
        vBtnLine = this.getContentView().findViewById(R.id.v_btn_line);
        tvCancel = this.getContentView().findViewById(R.id.tv_cancel);
        tvConfirm = this.getContentView().findViewById(R.id.tv_confirm);
        menuLayout = (RelativeLayout) this.getContentView().findViewById(R.id.menu_layout);

        // The constructor's title argument goes into the main content text, not a separate title
        // view.
        tvContent.setText(title);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Both callbacks run before the window dismisses itself.
     */
    public interface TipClickListener{
        void onConfirmClick();
        void onCancelClick();
    }

    public void setContextText(String title){
        tvContent.setText(title);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one removes the sub line from the
     * layout (GONE). Any other text shows it.
     */
    public void setSubContextText(String subTitle){
        if(TextUtils.isEmpty(subTitle)){
            tvSubContent.setVisibility(View.GONE);
        }else{
            tvSubContent.setText(subTitle);
            tvSubContent.setVisibility(View.VISIBLE);
        }
    }

    public void setCancelColor(int color){
        tvCancel.setTextColor(color);
    }
    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE). The divider between the
     * buttons gets the same value, so hiding cancel leaves no stray line next to confirm.
     */
    public void setCancelVisible(int visible){
        tvCancel.setVisibility(visible);
        vBtnLine.setVisibility(visible);
    }

    public void setTvConfirmText(String confirmText){
        tvConfirm.setText(confirmText);
    }

    /**
     * The plain float overload of setTextSize reads the value as scaled pixels (sp).
     */
    public void setContentTextSize(float textSize){
        tvContent.setTextSize(textSize);
    }

    public void setConfirmColor(int color){
        tvConfirm.setTextColor(color);
    }

    public void setConfirmColor(int color, boolean isBold){
        tvConfirm.setTextColor(color);
        // Fake bold is drawn by the paint, so no bold typeface is needed.
        tvConfirm.getPaint().setFakeBoldText(isBold);
    }

    /**
     * A null cancelText keeps the current cancel label. The confirm label is always replaced.
     */
    public void setActionText(String confirmText,String cancelText){
        tvConfirm.setText(confirmText);
        if(cancelText != null) {
            tvCancel.setText(cancelText);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and clicks from any other view are ignored. Dismissal does not
        // depend on a listener being set.
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if(tipClickListener != null){
                tipClickListener.onConfirmClick();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            if(tipClickListener != null){
                tipClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    public void show(View parent){
        // The parent view is only used to anchor the popup; zero offsets keep it centered on the
        // screen.
        this.showAtLocation(parent, Gravity.CENTER,0,0);
    }
}
