/*
 * Shows why binding failed, using a reason string that the launching intent supplies and that is
 * kept across recreation through saved state. The reason is displayed in the prompt view. Tapping
 * the reason link opens a web page whose URL is looked up by the "go_faq" key, and tapping retry
 * only finishes this screen.
 */
package com.tordavia.android.activities.go.bind;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.oversea.R;

public class GoBindFailedActivity extends BaseActivity
{
    private String mReason;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Saved state wins over the intent extra, and both use the same key. If neither one
        // carries the key, mReason stays null.
        if (savedInstanceState != null)
        {
            mReason = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING_ID");
        } else
        {
            mReason = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING_ID");
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_go_bind_failed);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // This writes under the key that onCreate reads back, so a recreated screen shows the same
        // reason.
        outState.putString("com.tordavia.android.EXTRA_STRING_ID", mReason);
    }

    @Override
    public void setupViews()
    {
        setTitleLeftButton(R.drawable.icon_back_white_normal);
        setTitle(R.string.Go_binding, R.color.white);
        setTitleBackgroundColor(Color.parseColor("#ff2e2e2e"));
        setDividerLineVisibility(View.GONE);

        ((TextView) findViewById(R.id.go_bind_failed_prompt)).setText(mReason);

        // Both views pass this activity as the listener, so their taps reach onClick below.
        findViewById(R.id.go_bind_failed_reason).setOnClickListener(this);
        findViewById(R.id.retry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.go_bind_failed_reason:
                // The page title is an empty string, and the address is resolved at tap time from
                // the "go_faq" key.
                startActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("go_faq")));
                break;

            case R.id.retry:
                finish();
                break;

            default:
                break;
        }
    }
}
