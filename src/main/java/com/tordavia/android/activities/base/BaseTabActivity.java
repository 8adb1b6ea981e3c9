package com.tordavia.android.activities.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tordavia.oversea.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Screen of pages under a row of tabs (the pages' titles). Subclasses create pagerAdapter in
 * initAdapter; setupViews then puts it in mViewPager and ties the tabs (indicator) to it.
 */
public abstract class BaseTabActivity extends BaseActivity {

    protected ViewPager mViewPager;
    protected PagerAdapter pagerAdapter;
    protected TabPageIndicator indicator;
    /** 0 shows the row of tabs; 1 hides it, for screens that lead through their pages themselves. */
    protected int indicatorType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            setContentView(R.layout.tab_content_layout);
        }
    }

    public abstract void initAdapter();

    @Override
    public void setupViews() {
        ViewGroup root = (ViewGroup) contentView.getChildAt(0);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        if (indicator == null) {
            indicator = new TabPageIndicator(this);
            root.addView(indicator, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mViewPager = (ViewPager) findViewById(R.id.pager);
        if (mViewPager == null) {
            mViewPager = new ViewPager(this);
            mViewPager.setId(R.id.pager);
            root.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        initAdapter();
        mViewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(mViewPager);
        indicator.setVisibility(indicatorType == 1 ? View.GONE : View.VISIBLE);
    }
}
