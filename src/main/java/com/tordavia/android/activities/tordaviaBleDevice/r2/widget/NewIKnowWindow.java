/*
 * Builds a centred confirmation popup from the pop_r2_warning layout. It shows an optional title,
 * a main message given as plain or spanned text, an optional second line and a confirm button.
 * Each constructor inflates the layout, looks up the views and decides their visibility; setIcon
 * and setImage then reveal the icon or image on demand. Tapping confirm dismisses the window first
 * and only then notifies the optional listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class NewIKnowWindow extends BaseTordaviaWindow implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent1;
    private TextView tvContent2;
    private TextView tvConfirm;
    private ImageView ivIcon;
    /**
     * Optional; while it is null, confirm just closes the window.
     */
    private onClickIKnowListener onClickIKnowListener;

    public NewIKnowWindow(Context context,String title, String content1,
                          String content2,
                          String confirmString) {
        // Title and second line are shown only when non-null and non-empty, otherwise set GONE so
        // they take no space. The confirm label is replaced only for a non-empty string; otherwise
        // the layout's own text stays.
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_r2_warning, null),
                true);
        this.context = context;
        tvTitle = getContentView().findViewById(R.id.tv_title);
        tvContent1 = getContentView().findViewById(R.id.tv_content1);
        tvContent2 = getContentView().findViewById(R.id.tv_content2);
        tvConfirm = getContentView().findViewById(R.id.tv_confirm);
        // Stored for setImage; its visibility is left as the layout sets it until setImage is
        // called.
        imageView = getContentView().findViewById(R.id.iv_image);
        // ADJUST_PAN makes the window pan rather than resize when the soft keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if(title!=null && !title.equals("")){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvContent1.setText(content1);
        if(content2!=null && !content2.equals("")){
            tvContent2.setVisibility(View.VISIBLE);
            tvContent2.setText(content2);
        } else {
            tvContent2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(confirmString)) {
            tvConfirm.setText(confirmString);
        }
        tvConfirm.setOnClickListener(this);
    }


    /**
     * Same visibility rules as the constructor above, but the confirm label is never touched, so
     * the layout's text is shown.
     */
    public NewIKnowWindow(Context context,String title, String content1,
                             String content2) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_r2_warning, null),
                true);
        this.context = context;
        tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
        tvContent1 = (TextView) getContentView().findViewById(R.id.tv_content1);
        tvContent2 = (TextView) getContentView().findViewById(R.id.tv_content2);
        tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        imageView = (ImageView)getContentView().findViewById(R.id.iv_image);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if(title!=null && !title.equals("")){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvContent1.setText(content1);
        if(content2!=null && !content2.equals("")){
            tvContent2.setVisibility(View.VISIBLE);
            tvContent2.setText(content2);
        } else {
            tvContent2.setVisibility(View.GONE);
        }
        tvConfirm.setOnClickListener(this);

    }

    /**
     * Takes android.view.Gravity flags, for example Gravity.CENTER, and applies them only to the
     * main message.
     */
    public void setTvContent1Gravity(int gravity){
        tvContent1.setGravity(gravity);
    }

    /**
     * Accepts a SpannableString so the main message keeps its styling spans. The confirm label is
     * always set to the I_know string resource.
     */
    public NewIKnowWindow(Context context, String title, SpannableString spanned1,
                          String content2) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_r2_warning, null),
                true);
        this.context = context;
        tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
        tvContent1 = (TextView) getContentView().findViewById(R.id.tv_content1);
        tvContent2 = (TextView) getContentView().findViewById(R.id.tv_content2);
        tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        imageView = (ImageView)getContentView().findViewById(R.id.iv_image);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if(title!=null && !title.equals("")){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvContent1.setText(spanned1);

        if(content2!=null && !content2.equals("")){
            tvContent2.setVisibility(View.VISIBLE);
            tvContent2.setText(content2);
        } else {
            tvContent2.setVisibility(View.GONE);
        }
        tvConfirm.setOnClickListener(this);
        tvConfirm.setText(context.getResources().getString(R.string.I_know));
    }

    /**
     * Visibility here checks only for null: an empty title or second line stays VISIBLE with blank
     * text. A non-null confirmString, even an empty one, replaces the button label.
     */
    public NewIKnowWindow(Context context, String title, SpannableString spanned1,
                          String content2,String confirmString) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_r2_warning, null),
                true);
        this.context = context;
        tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
        tvContent1 = (TextView) getContentView().findViewById(R.id.tv_content1);
        tvContent2 = (TextView) getContentView().findViewById(R.id.tv_content2);
        tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        imageView = (ImageView)getContentView().findViewById(R.id.iv_image);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if(title==null){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvContent1.setText(spanned1);

        if(content2==null){
            tvContent2.setVisibility(View.GONE);
        }else {
            tvContent2.setVisibility(View.VISIBLE);
            tvContent2.setText(content2);
        }
        if (confirmString != null) {
            tvConfirm.setText(confirmString);
        }
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            dismiss();
            if (onClickIKnowListener != null) {
                onClickIKnowListener.onClickIKnow();
            }
        }
    }


    /**
     * Callback fired once per confirm tap, after dismiss().
     */
    public interface onClickIKnowListener {
        void onClickIKnow();
    }

    /**
     * Assigned from iv_image in each of the four constructors, so setImage can use it without a
     * lookup.
     */
    private ImageView imageView;
    /**
     * Looks up iv_icon on every call rather than caching it in a constructor, then makes it
     * visible with the given drawable resource id.
     */
    public void setIcon(int imgId){
        ivIcon = (ImageView) getContentView().findViewById(R.id.iv_icon);
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(imgId);
    }

    /**
     * Centres the window with zero offset; parentView supplies the window it is attached to.
     */
    public void show(View parentView) {
        this.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    public void setOnClickIKnowListener(NewIKnowWindow.onClickIKnowListener listener){
        this.onClickIKnowListener = listener;
    }

    public void setImage(int id){
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(id);
    }

}
