/*
 * Shows a banner that follows the post being sent, using the state held by PublishPostUtils. A
 * local broadcast receiver is registered for the activity's lifetime. Each broadcast redraws the
 * banner, and setupViews draws it once. Retry opens the publish screen by class name and cancel
 * calls PublishPostUtils.cancel. After a success the banner hides 2 seconds later, unless another
 * post is sending or has failed by then.
 */
package com.tordavia.android.activities.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.PublishPostUtils;
import com.tordavia.oversea.R;

/**
 * Screen from which posts are published: a banner (publish_state_view) follows the post being
 * sent by PublishPostUtils (1 sending, 2 failed with retry and cancel, 3 sent, 0 none), and
 * onPublishComplete runs once a post has been sent.
 */
public abstract class BasePublishActivity extends BaseActivity {

    /**
     * Senders must post this exact action through LocalBroadcastManager, since the receiver is
     * registered only there.
     */
    private static final String BROADCAST_PUBLISH_STATE = "com.tordavia.android.BROADCAST_MSG_POST_PUBLISH_STATE_CHANGED";

    private View publishStateView;
    private TextView publishStateTextView;

    private final BroadcastReceiver publishStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redrawing first means the banner already reads as sent when onPublishComplete runs.
            // A broadcast that arrives before setupViews draws nothing but still triggers
            // onPublishComplete.
            refreshPublishState();
            if (PublishPostUtils.getInstance().getPublishState() == 3) {
                onPublishComplete();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base onCreate finished the activity, no receiver is registered and no layout is
        // set.
        if (isFinishing()) {
            return;
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(publishStateReceiver, new IntentFilter(BROADCAST_PUBLISH_STATE));
        setContentView(R.layout.layout_publish_state_view);
    }

    @Override
    public void onDestroy() {
        // Unregistering is paired with the registration in onCreate, so no broadcast reaches a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(publishStateReceiver);
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        publishStateView = findViewById(R.id.publish_state_view);
        publishStateTextView = (TextView) findViewById(R.id.publish_state);
        View retry = findViewById(R.id.publish_restry);
        // A layout may lack either button; the null checks let setupViews run without them.
        if (retry != null) {
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is named by a string, so a wrong class name fails only at run
                    // time with ActivityNotFoundException.
                    startActivity(new Intent().setClassName(BasePublishActivity.this,
                            "com.tordavia.android.activities.community.PublishActivity"));
                }
            });
        }
        View cancel = findViewById(R.id.publish_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner is not redrawn here; it changes with the next state broadcast or
                    // refresh.
                    PublishPostUtils.getInstance().cancel();
                }
            });
        }
        refreshPublishState();
    }

    /** A post has been sent; subclasses refresh their lists. */
    public void onPublishComplete() {
    }

    private void refreshPublishState() {
        // Both views are assigned in setupViews, and until then nothing is drawn.
        if (publishStateView == null || publishStateTextView == null) {
            return;
        }
        int state = PublishPostUtils.getInstance().getPublishState();
        // Only state 0 hides the banner. An unknown value shows it with the buttons hidden and the
        // text left unchanged.
        publishStateView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        boolean failed = state == 2;
        View retry = publishStateView.findViewById(R.id.publish_restry);
        View cancel = publishStateView.findViewById(R.id.publish_cancel);
        if (retry != null) {
            // For example, state 2 shows both buttons with red failure text, while states 1 and 3
            // hide them.
            retry.setVisibility(failed ? View.VISIBLE : View.GONE);
        }
        if (cancel != null) {
            cancel.setVisibility(failed ? View.VISIBLE : View.GONE);
        }
        if (state == 1) {
            publishStateTextView.setText(R.string.Sending);
            publishStateTextView.setTextColor(CommonUtils.getColorById(R.color.black));
        } else if (failed) {
            publishStateTextView.setText(R.string.Publish_post_failed);
            publishStateTextView.setTextColor(CommonUtils.getColorById(R.color.red));
        } else if (state == 3) {
            publishStateTextView.setText(R.string.Publish_post_success);
            publishStateTextView.setTextColor(CommonUtils.getColorById(R.color.black));
            // The state is read again after 2000 ms, so a post that started sending or failed
            // within that time keeps the banner shown.
            publishStateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PublishPostUtils.getInstance().getPublishState() != 1
                            && PublishPostUtils.getInstance().getPublishState() != 2) {
                        publishStateView.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }
}
