/*
 * Lists the user's collected posts through the base post-classify list fragment and keeps that
 * list in step with removals made elsewhere in the app. A local broadcast receiver is registered
 * in onCreate and unregistered in onDestroy. It drops the post whose id arrives with the
 * RemoveCollect action.
 */
package com.tordavia.android.activities.community.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.fragment.BasePostClassifyListFragment;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.oversea.R;

public class PostClassifyCollectListFragment extends BasePostClassifyListFragment {
    private BroadcastReceiver mBroadcastReceiver;
    @Override
    public String getApiString() {
        return ApiTools.SAMPLE_API_POST_USER_COLLECTIONS;
    }

    @Override
    public void setEmptyView() {
        setViewEmpty(R.drawable.icon_favor_empty_hint, R.string.Hint_empty_text_my_collected_post, 0);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Registering here means removals broadcast at any point during the fragment's life are
        // seen. The matching unregister is in onDestroy.
        registerBoradcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On the RemoveCollect action, the item with the broadcast post id is removed from
                // the adapter. When that leaves the list empty, the view switches to state 3 and
                // shows the empty hint.
                if (intent.getAction().equals("com.tordavia.android.RemoveCollect")) {
                    String postId = intent.getStringExtra("com.tordavia.android.EXTRA_POST_ID");
                    getCommunityListAdapter().removeItem(postId);
                    if (getCommunityListAdapter().getCount() == 0) {
                        setViewState(3);
                        setEmptyView();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.RemoveCollect");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }
}
