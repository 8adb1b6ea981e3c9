/*
 * Hosts a tabbed pager of topic lists, either for all topics or for one user's topics, depending
 * on the type passed in the intent. The type and user id come from the intent on first launch and
 * from the saved bundle after recreation. They are written back in onSaveInstanceState. Tab
 * reselection scrolls that tab's fragment to the top. Page changes update currentPage, so
 * onRefresh refreshes only the visible fragment.
 */
package com.tordavia.android.activities.community;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tordavia.android.activities.base.BaseTabActivity;
import com.tordavia.android.activities.base.fragment.BaseTopicsListFragment;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TopicsListActivity extends BaseTabActivity {

	private int listType;
	private String userId;
	private int currentPage = 0;
	public static final int TOPICS_LIST_TYPE_ALL = 0;
	public static final int TOPICS_LIST_TYPE_USER = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Both fields are filled before super.onCreate, so they are set before the base tab setup
		// runs.
		if (savedInstanceState == null) {
			listType = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE", 0);
			userId = getIntent().getStringExtra(
					"com.tordavia.android.EXTRA_USER_ID");

		} else {
			listType = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE");
			userId = savedInstanceState.getString("com.tordavia.android.EXTRA_USER_ID");
		}

		super.onCreate(savedInstanceState);

	}


	@Override
	public void onClick(View v) {
		// The right title button opens a new instance of this screen in user mode for the same
		// userId.
		if (v.getId() == R.id.title_right_btn) {
			Bundle mBundle = new Bundle();
			mBundle.putInt("com.tordavia.android.EXTRA_TYPE",
					TOPICS_LIST_TYPE_USER);
			mBundle.putString("com.tordavia.android.EXTRA_USER_ID", userId);
			startActivityWithData(TopicsListActivity.class, mBundle, false);
		}
	}

	@Override
	public void initAdapter() {
		mViewPager.setOffscreenPageLimit(2);
		pagerAdapter = new TopicsPagerAdapter(getSupportFragmentManager());
		// Type 0 shows the hot-topics title, and any other value shows the user's topics title.
		setTitle(listType == TOPICS_LIST_TYPE_ALL ? R.string.Topic_hot
				: R.string.My_topics);

		indicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {

			@Override
			public void onTabReselected(int position) {
				((TopicsPagerAdapter) pagerAdapter).moveToTop(position);

			}
		});

		indicator.setOnPageChangeListener(new OnPageChangeListenerAdapter() {

			@Override
			public void onPageSelected(int position) {
				// Stores the visible page index that onRefresh uses to pick the fragment to
				// refresh.
				currentPage = position;

			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle data) {
		super.onSaveInstanceState(data);
		data.putInt("com.tordavia.android.EXTRA_TYPE", listType);
		data.putString("com.tordavia.android.EXTRA_USER_ID", userId);
	}

	@Override
	public void onRefresh(boolean isAutoRefresh) {
		// Only the currently shown tab's fragment is refreshed, not every page.
		super.onRefresh(isAutoRefresh);
		((TopicsPagerAdapter) pagerAdapter).refreshFragment(currentPage,
				isAutoRefresh);

	}

	/**
	 * 分类信息标签栏的ViewPager适配器
	 */
	public class TopicsPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Titles are indexed by the same position as fragments. With the region check passing,
		 * there are three titles for three fragments. Without it, there are two titles for two
		 * fragments.
		 */
		public int[] allTitles;

		/**
		 * Holds the fragment at each pager position. moveToTop and refreshFragment look it up by
		 * index.
		 */
		public List<BaseTopicsListFragment> fragments = new ArrayList<BaseTopicsListFragment>();

		public TopicsPagerAdapter(FragmentManager fm) {
			super(fm);
			init();
		}

		public void moveToTop(int position) {
			fragments.get(position).moveToTop();

		}

		public void refreshFragment(int position, boolean isAutoRefresh) {
			fragments.get(position).onRefresh(isAutoRefresh);

		}

		public final void init() {
			if(UserInforUtils.checkRegionFunctionVisibility("topic")) {
				BaseTopicsListFragment hottestFragment = new BaseTopicsListFragment();
				Bundle bundle = new Bundle();
				// Only the hottest tab follows the activity's listType. The other two tabs use
				// fixed types 0 and 1 with subType 1.
				bundle.putInt("listType", listType);
				bundle.putInt("subType", 0);
				hottestFragment.setArguments(bundle);
				fragments.add(hottestFragment);
				allTitles = new int[]{R.string.Hottest, R.string.Latest,
						R.string.My_joined};
			}else{
				allTitles = new int[]{R.string.Latest, R.string.My_joined};
			}

			BaseTopicsListFragment latestFragment = new BaseTopicsListFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("listType", 0);
			bundle2.putInt("subType", 1);
			latestFragment.setArguments(bundle2);
			fragments.add(latestFragment);

			BaseTopicsListFragment myFragment = new BaseTopicsListFragment();
			Bundle bundle3 = new Bundle();
			bundle3.putInt("listType", 1);
			bundle3.putInt("subType", 1);
			myFragment.setArguments(bundle3);
			fragments.add(myFragment);

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getString(allTitles[position]);
		}

		@Override
		public Fragment getItem(int position) {

			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BaseTopicsListFragment fragment = (BaseTopicsListFragment) super
					.instantiateItem(container, position);
			// FragmentPagerAdapter can return a fragment the FragmentManager already holds, such
			// as one restored after recreation. Putting it into the list keeps moveToTop and
			// refreshFragment pointed at the attached instance rather than the one built in init.
			fragments.set(position, fragment);
			return fragment;
		}
	}
}
