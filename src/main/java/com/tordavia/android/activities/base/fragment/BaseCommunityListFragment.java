/*
 * Shows a paged community feed from an endpoint chosen by the subclass, in a list with a search
 * header above it. setupViews, onRefresh and onRefreshBegin clear the paging key and fetch the
 * first page, while onLoadMoreBegin keeps the key so the lastKey from the previous response
 * selects the next page. Each response is parsed item by item into posts or nested lists, which
 * either replace or extend the CommunityListAdapter's rows, and the view state moves among values
 * 0 to 3. A local broadcast receiver lives from onCreate to onDestroy. Scrolling clears the
 * adapter's playing position once that row leaves the screen.
 */
package com.tordavia.android.activities.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.common.fragment.FailureFragment;
import com.tordavia.android.activities.community.GlobalSearchModeActivity;
import com.tordavia.android.activities.community.PostDetailActivity;
import com.tordavia.android.activities.community.adapter.CommunityListAdapter;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.model.Dynamic;
import com.tordavia.android.model.NearbyUser;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.Topic;
import com.tordavia.android.model.UserBanner;
import com.tordavia.android.model.UserDetail;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCommunityListFragment extends BaseListFragment implements FailureFragment.FailureOnClickListener {

    /**
     * Paging key taken from the last response's lastKey. Null means the next request asks for the
     * first page.
     */
    private String lastTime;
    /**
     * Kept so that onDestroy unregisters the same receiver that onCreate registered.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Argument key whose int value becomes communityListType.
     */
    public static final String TYPE = "type";

    /**
     * 1:关注
     */
    int communityListType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so the receiver outlives any single view of
        // the fragment.
        registerBoradcastReceiver();
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the adapter's own receiver is released with the view; the fragment's receiver stays
        // registered until onDestroy.
        getCommunityListAdapter().unRegisterBroadcastReceiver();
    }

    @Override
    public void setupViews(final LayoutInflater inflater) {
        // Arguments are read first so communityListType is set before the later steps. The key is
        // then cleared and a refresh-mode load of the first page starts.
        getArgs();
        super.setupViews(inflater);
        setViewState(0);
        setNoTitle();
        lastTime = null;
        getNormalList(true);
    }

    @Override
    public void initAdatper() {
        // The adapter starts with no data; rows arrive later through setList or addList.
        mListAdapter = new CommunityListAdapter(getActivity(), null,communityListType);
        // The header sits at list position 0, so the click and scroll handlers subtract
        // getHeaderViewsCount to get adapter indexes.
        mListView.addHeaderView(initHeader());
        mListView.setAdapter(mListAdapter);
    }

    private View initHeader() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.community_search_header, null);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Intent intent = new Intent(getActivity(), GlobalSearchModeActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.search_fade_in,0);
                Map<String, String> map = new HashMap<>();
                map.put("all","1");
            }
        });
        return headView;
    }

    private void getArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so the type stays 0 in that case too.
            communityListType = bundle.getInt(TYPE);
        }
    }

    public void refreshListIfNeed() {
        TordaviaLog.d("refreshListIfNeed isStayOnTop->" + isStayOnTop);
        // Refreshes only while the base class's isStayOnTop flag is set.
        if (isStayOnTop) {
            TordaviaLog.d("refreshListIfNeed refresh...");
            refreshList();
        }
    }

    public void refreshList() {
        // A missing or empty adapter gets a direct first-page reload. Otherwise startRefresh is
        // called and the list jumps to its first row.
        if (mListAdapter == null || mListAdapter.getCount() == 0) {
            onRefresh(false);
        } else {
            startRefresh();
            mListView.setSelection(0);
        }
    }

    public void notifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (mListAdapter != null) {
            // The visible range is turned into adapter indexes by removing the header. For
            // example, with one header and rows 3 to 9 on screen, indexes 2 to 8 are visible, so a
            // playing position of 10 is reset to -1.
            int playingPosition = getCommunityListAdapter().getPlayingPosition();
            int startIndex = firstVisibleItem - mListView.getHeaderViewsCount();
            int endIndex = view.getLastVisiblePosition() - mListView.getHeaderViewsCount();
            if (playingPosition != -1 && (playingPosition < startIndex || playingPosition > endIndex)) {
                getCommunityListAdapter().setPlayingPosition(-1);
            }
        }
    }

    public void reviewBackRefresh(){
        // The Handler is bound to the calling thread's looper and runs onListViewScrollStop after
        // 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onListViewScrollStop();
            }
        },1000);

    }

    /*
     * Overriding methods in the interface class.
     */
    @Override
    public void onRefresh(boolean needDelay) {
        // needDelay is not used; clearing the key makes the load start from the first page.
        lastTime = null;
        setViewState(0);
        getNormalList(true);
    }

    public abstract String getApiString();

    public abstract String getTitleByType();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count gives the adapter index, so a tap on the single header
        // added in initAdatper gives -1 and is skipped.
        int itemPosition = position - mListView.getHeaderViewsCount();
        if (itemPosition > -1 && itemPosition <= mListAdapter.getCount()) {
            final Object object = mListAdapter.getItem(itemPosition);
            if (object instanceof PostItem) {
                // A playing item is stopped and the list redrawn before leaving for the detail
                // screen.
                if (getCommunityListAdapter().isPlaying()) {
                    getCommunityListAdapter().setPlaying(false);
                    getCommunityListAdapter().setPlayingPosition(-1);
                    mListAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", (PostItem)mListAdapter.getItem(itemPosition));
                // Started through the host activity with request code 255, so the result is
                // delivered to that activity's onActivityResult.
                getActivity().startActivityForResult(intent, 255);
            }
        }
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
    	Map<String, String> dataMap = new HashMap<>();
        dataMap.put("fromWhere", getTitleByType());
        // Pull-to-refresh clears the key and reloads the first page.
        lastTime = null;
        getNormalList(true);
    }

    @Override
    public void onLoadMoreBegin() {
        // lastTime is kept, so the request carries lastKey and asks for the following page.
        getNormalList(false);
    }

    /**
     * 加载数据(通用)
     */
    public void getNormalList(final boolean isRefresh) {
        // Each request asks for 20 rows and 8 favor snapshots. lastKey is sent only after an
        // earlier response has set it.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("limit", "20");
        paramsMap.put("favorSnapshotLimit", String.valueOf(8));
        if (lastTime != null) {
            paramsMap.put("lastKey", lastTime);
        }
        post(getApiString(), paramsMap, new AsyncHttpRespHandler(getActivity()) {

            // Set when the first page returns no rows, so that onFinish chooses state 3 instead of
            // 2 for the empty list.
            private boolean emptyFirstPage;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                super.onSuccess(statusCode, headers, responseBytes);
                // Responses that arrive after the activity is gone or finishing are dropped.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        JSONObject json = JSONUtils.getJSONObject(responseResult);
                        JSONObject error = JSONUtils.getJSONObject(json, "error");
                        JSONObject result = JSONUtils.getJSONObject(json, "result");
                        // An error object takes priority over a result. A first-page request then
                        // moves to state 2, while a failed later page keeps the rows already
                        // shown.
                        if (error != null) {// 失败
                            showShortToast(JSONUtils.getValue(error, "msg"), R.drawable.toast_failed);
                            if (lastTime == null) {
                                setViewState(2);
                            }
                        } else if (result != null) {
                            setViewState(1);
                            // A status of 65535 is not applied while the adapter already has rows,
                            // so the existing data stays in place.
                            if (mListAdapter != null && mListAdapter.getCount() != 0 && statusCode == 65535)
                                return;
                            JSONArray listArray = JSONUtils.getJSONArray(result, "list");

                            // An empty list ends the handler early. Only on a first page does it
                            // set state 3 and mark emptyFirstPage, and a later empty page leaves
                            // lastTime unchanged.
                            if (listArray == null || listArray.length() == 0) {
                                if (lastTime == null) {
                                    emptyFirstPage = true;
                                    setViewState(3);
                                }
                                return;
                            }

                            List list = null;
                            if (listArray.length() > 0) {
                                list = new ArrayList<>();
                                // On the first page of list type 1, only the first post's id and
                                // creation time are stored and the flag-clear broadcast sent,
                                // because the flag is then turned off.
                                boolean isFollowFirstPage = communityListType == 1 && lastTime == null;
                                for (int i = 0; i < listArray.length(); i++) {
                                    try {
                                        JSONObject itemJSON = listArray.getJSONObject(i);
                                        int type = itemJSON.getInt("type");
                                        String dataJSON = itemJSON.getString("data");
                                        // Type 1 adds one PostItem, and types 2 to 6 each add a
                                        // whole list as a single row, so the adapter holds mixed
                                        // object types. Unknown types are skipped.
                                        switch (type) {
                                            case 1:
                                                PostItem item = gson.fromJson(dataJSON, PostItem.class);

                                                // hideTime is optional, and only a value of 1 makes
                                                // the post's hide-time flag true.
                                                if (!itemJSON.isNull("hideTime")) {
                                                    item.setHideTime(itemJSON.getInt("hideTime") == 1);
                                                }
                                                list.add(item);
                                                if (isFollowFirstPage) { //记录关注类第一页最新发布的帖子id
                                                    CommonUtils.addSysMap("com.tordavia.android.SHARED_LASTEST_FOLLOW_POST_ID", item.getId());
                                                    CommonUtils.addSysMap("com.tordavia.android.SHARED_LASTEST_FOLLOW_POST_DATE", item.getCreatedAt());
                                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_CIRCLE_NEW_FLAG_CLEAR"));
                                                    isFollowFirstPage = false;
                                                }
                                                break;
                                            case 2:
                                                // Parsing of type 2 is left to the subclass's
                                                // getListByType.
                                                list.add(getListByType(gson, dataJSON));
                                                break;
                                            case 3:
                                                List<Topic> listTopic = gson.fromJson(dataJSON, new TypeToken<List<Topic>>() {
                                                }.getType());
                                                list.add(listTopic);
                                                break;
                                            case 4:
                                                List<UserDetail> listUser = gson.fromJson(dataJSON, new TypeToken<List<UserDetail>>() {
                                                }.getType());
                                                list.add(listUser);
                                                break;
                                            case 5:
                                                List<UserBanner> listBanner = gson.fromJson(dataJSON, new TypeToken<List<UserBanner>>() {
                                                }.getType());
                                                list.add(listBanner);
                                                break;
                                            case 6: //小区的人
                                                List<NearbyUser> nearbyUserList = gson.fromJson(dataJSON, new TypeToken<List<NearbyUser>>() {
                                                }.getType());
                                                list.add(nearbyUserList);
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        // A malformed item is skipped and the rest of the page is
                                        // still parsed.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Rows are appended only when a real key was held and the server
                            // returned a different one. An empty or ':' key, or a repeated key,
                            // replaces the whole list. For example, holding k1 and receiving k2
                            // appends, while receiving k1 again replaces.
                            if (!isEmpty(lastTime) && !lastTime.equals(":") && !lastTime.equals(JSONUtils.getValue(result, "lastKey"))) {
                                mListAdapter.addList(list);
                            } else {
                                mListAdapter.setList(list);
                            }

                            // The new key is stored after the rows are applied, so the comparison
                            // above sees the previous key.
                            lastTime = JSONUtils.getValue(result, "lastKey");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // refreshComplete runs whatever the response was; the empty-list state is
                    // settled after it.
                    refreshComplete();
                    // If the list is still empty, state 2 is shown when no key is held and the
                    // first page was not returned empty, and state 3 otherwise.
                    if (mListAdapter.getCount() == 0) {
                        // For example, a first request that never reached onSuccess leaves
                        // lastTime null and emptyFirstPage false, which gives state 2.
                        if (lastTime == null && !emptyFirstPage) {
                            setViewState(2);
                        } else {
                            setViewState(3);
                        }
                    }
                }
            }
        }, isRefresh);
    }


    /**
     * Subclasses turn the data string of a type-2 item into the Dynamic list that is added as one
     * row.
     */
    public abstract List<Dynamic> getListByType(Gson gson, String dataJSON);

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                // Only the RemoveCollect action is registered; it sets that post's collect value
                // to 0 in the adapter.
                if (action.equals("com.tordavia.android.RemoveCollect")) {//取消收藏
                    String postId = intent.getStringExtra("com.tordavia.android.EXTRA_POST_ID");
                    getCommunityListAdapter().updateItemCollect(postId, 0);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.RemoveCollect");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, filter);
    }

    private CommunityListAdapter getCommunityListAdapter() {
        // The cast relies on mListAdapter having been built in initAdatper as a
        // CommunityListAdapter.
        return (CommunityListAdapter) mListAdapter;
    }

}
