/*
 * An abstract vertical layout that inflates the shared vlog introduction views and then lets a
 * subclass add its own device-specific views through initOtherView. The demo container and image
 * are protected so subclasses can reach them. The public setters attach click listeners or change
 * the visibility of the "experience now" text. A null argument to any of these setters changes
 * nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public abstract class BaseTordaviaDailyHighLightIntroductionView extends LinearLayout {

    private TextView vlogImmediateExperienceTextView;

    protected RelativeLayout rlVlogDemo;
    protected ImageView ivVlogDemo;

    public BaseTordaviaDailyHighLightIntroductionView(Context context) {
        this(context,null);
    }

    public BaseTordaviaDailyHighLightIntroductionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseTordaviaDailyHighLightIntroductionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors chain here, so inflation runs once whichever one the framework
        // calls.
        initAll(context);
    }

    /**
     * The shared layout must be inflated before initOtherView, so subclasses can use rlVlogDemo
     * and ivVlogDemo there. The call runs inside the superclass constructor, before any subclass
     * field initializers.
     */
    private void initAll(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        //加载View
        initView(context);
        //加载不同机型的差异化界面部分
        initOtherView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the views straight to this layout.
        LayoutInflater.from(context).inflate(R.layout.base_tordavia_daily_high_light_introduction_view,this);
        vlogImmediateExperienceTextView = findViewById(R.id.vlog_immediate_experience_text_view);
        rlVlogDemo = findViewById(R.id.rl_vlog_demo);
        ivVlogDemo = findViewById(R.id.iv_vlog_demo);
    }
    /**
     * 初始化其他差异进页面
     * @param context
     */
    public abstract void initOtherView(Context context);

    public void setVlogImmediateExperienceTextViewClickListener(View.OnClickListener listener){
        // A null listener leaves any earlier listener in place rather than clearing it.
        if (listener != null) vlogImmediateExperienceTextView.setOnClickListener(listener);
    }
    public void setGotoVlogDemoPlayPageListenerListener(View.OnClickListener listener){
        if (listener != null) rlVlogDemo.setOnClickListener(listener);
    }


    public void setVlogImmediateExperienceTextViewVisible(Boolean visible){
        // A null Boolean leaves visibility unchanged. False uses GONE, so the text takes no space.
        if (visible != null) vlogImmediateExperienceTextView.setVisibility(visible ? VISIBLE : GONE);
    }

}
