/*
 * Shows one community topic as a header view above a paged list of its posts, which it fetches
 * from the topic-posts API. setupViews reads the topic id from the arguments and requests the
 * first page. Refresh paths clear lastTime so the request carries fetchTopic, while load-more
 * keeps it so the server's lastKey pages onward. The success handler creates the
 * CommunityListAdapter on the first result, builds or rebinds the header from the returned topic,
 * and then appends or replaces posts. Playback state lives in the adapter and is reset on
 * scroll-out and on item click. A host activity that implements ITopicLoadListener receives the
 * topic each time the header is bound.
 */
package com.tordavia.android.activities.community.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.community.PostDetailActivity;
import com.tordavia.android.activities.community.adapter.CommunityListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.TopicDetailListRsp;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.Topic;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.TextViewFixTouchConsume;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopicDetailListFragment extends BaseListFragment {

    private static final boolean isStayOnTop = true;
    private String topicId;
    public final static String TOPICID = "topicId";
    /**
     * Paging cursor: null means the next request is a first page that sends fetchTopic; otherwise
     * it is sent as lastKey and replaced by each successful page's lastKey.
     */
    private String lastTime = null;
    private Topic mCurTopic;
    /**
     * Stays null until the first topic arrives; once set, onFinish and onSuccess no longer switch
     * to the empty or failure view states.
     */
    private View headerView;
    /**
     * Any value other than 0 is sent as orderBy favor.
     */
    private int sortType = 0;   //0 : time   1 : favor

    public TopicDetailListFragment() {

    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // reset the playing item once it scrolls out of the visible range
        if (mListAdapter != null) {
            int playingPosition = getCommunityListAdapter().getPlayingPosition();
            // Convert ListView positions to adapter positions, e.g. with 1 header,
            // firstVisibleItem 3 and last visible 7 give adapter range 2..6, so a playing position
            // of 8 is cleared.
            int firstVisiblePosition = firstVisibleItem - mListView.getHeaderViewsCount();
            int lastVisiblePosition = view.getLastVisiblePosition() - mListView.getHeaderViewsCount();
            if (playingPosition != -1 && (playingPosition < firstVisiblePosition || playingPosition > lastVisiblePosition)) {
                getCommunityListAdapter().setPlayingPosition(-1);
            }
        }
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
        setViewState(0);
        setNoTitle();
        // Must run before getTopicPosts, because topicId goes into the request parameters.
        getArgs();
        getTopicPosts(false);
    }

    private void getArgs() {
        BaseBundle bundle = this.getArguments();
        if (bundle != null) {
            topicId = bundle.getString(TOPICID);
        }
    }

    /**
     * Left empty because the adapter is created lazily on the first successful response, so
     * mListAdapter is null until then; this is why the scroll and destroy paths check it.
     */
    @Override
    public void initAdatper() {
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        refreshList();
        // Clearing the cursor makes later requests send fetchTopic instead of lastKey, so the new
        // order starts from its first page.
        lastTime = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListAdapter != null) {
            getCommunityListAdapter().unRegisterBroadcastReceiver();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views take the first list positions, so a tap on the header gives a negative
        // realPos and is ignored.
        int realPos = position - mListView.getHeaderViewsCount();
        if (realPos >= 0 && realPos < mListAdapter.getCount()) {
            Map<String, String> parames = new HashMap<>();
            parames.put("fromWhere", "topic");
            if (mListAdapter.getItem(realPos) instanceof PostItem) {
                // Stop inline playback and redraw before leaving, so the list no longer shows a
                // playing item.
                if (getCommunityListAdapter().isPlaying()) {
                    getCommunityListAdapter().setPlaying(false);
                    getCommunityListAdapter().setPlayingPosition(-1);
                    mListAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_TAG_ID", topicId);
                intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", (PostItem) mListAdapter.getItem(realPos));
                // Started through the host activity, so the 0x00ff result is delivered to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 0x00ff);
            }
        }
    }

    /**
     * Builds a page request of 20 posts for topicId. A null lastTime marks a first page that also
     * asks for the topic, and a set lastTime continues from that key. The handler below updates
     * the header, the adapter and the cursor.
     */
    private void getTopicPosts(final boolean beforLogin) {
        Map<String, String> parames = new HashMap<String, String>();
        parames.put("limit", "20");
        parames.put("topicId", topicId);
        parames.put("orderBy", sortType == 0 ? "createdAt" : "favor");
        parames.put("favorSnapshotLimit", String.valueOf(8));
        if (lastTime != null) {
            parames.put("lastKey", lastTime);
        } else {
            parames.put("fetchTopic", "true");
        }
        post(ApiTools.SAMPLE_API_POST_TOPIC_POSTS, parames, new AsyncHttpRespHandler(getActivity()) {
            // Set only when the response carries a result, so onFinish can tell a failed first
            // load from an empty one.
            private boolean hasResult = false;

            @Override
            public void onFinish() {
                super.onFinish();
                refreshComplete();
                if (headerView == null) {
                    // Without a header, a first page with no result moves to state 2, and an empty
                    // adapter otherwise moves to state 3.
                    if (lastTime == null && !hasResult) {
                        setViewState(2);
                    } else if (mListAdapter.getCount() == 0) {
                        setViewState(3);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bt) {
                super.onSuccess(statusCode, headers, bt);
                TopicDetailListRsp rsp = gson.fromJson(responseResult, TopicDetailListRsp.class);
                // A failed first page switches to state 2, while a failed later page keeps the
                // list and shows a toast.
                if (rsp.getError() != null) {
                    if (lastTime == null) {
                        setViewState(2);
                    } else {
                        showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                    }
                } else {
                    if (rsp.getResult() != null) {
                        hasResult = true;
                        setViewState(1);
                        if (rsp.getResult().getTopic() != null) {
                            mCurTopic = rsp.getResult().getTopic();
                            addActivityHeader();
                        }
                        // First result creates the adapter with an empty list and attaches it
                        // before any posts are added.
                        if (mListAdapter == null) {
                            mListAdapter = new CommunityListAdapter(getActivity(), new ArrayList<PostItem>(), 10);
                            mListView.setAdapter(mListAdapter);
                            checkLoadMoreListener();
                        }
                        if (rsp.getResult().getPosts() != null && rsp.getResult().getPosts().getList() != null &&
                                rsp.getResult().getPosts().getList().size() != 0) {
                            // Keys compare as strings: with cursor "200" and new lastKey "150" the
                            // page is appended, but with no cursor or a non-decreasing key the
                            // list is replaced, as on refresh.
                            if (lastTime != null && lastTime.compareTo(rsp.getResult().getPosts().getLastKey()) > 0) {

                                ArrayList<PostItem> listPostItems = new ArrayList<>();
                                for (int i = 0; i < rsp.getResult().getPosts().getList().size(); i++) {
                                    listPostItems.add(rsp.getResult().getPosts().getList().get(i));
                                }
                                mListAdapter.addList(listPostItems);
                            } else {
                                ArrayList<PostItem> listPostItems = new ArrayList<>();
                                for (int i = 0; i < rsp.getResult().getPosts().getList().size(); i++) {
                                    listPostItems.add(rsp.getResult().getPosts().getList().get(i));
                                }
                                mListAdapter.setList(listPostItems);

                            }
                            // Store the new cursor only after a non-empty page, so an empty page
                            // leaves it unchanged.
                            lastTime = rsp.getResult().getPosts().getLastKey();

                        } else {
                            if (mListAdapter.getCount() == 0 && headerView == null) {
                                setViewState(3);
                            }
                            mListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, beforLogin);
    }

    @SuppressLint("InflateParams") private void addActivityHeader() {
        // Inflate and add the header only once; later topic updates rebind the same view.
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_activity_detail, null);
            mListView.addHeaderView(headerView);
        }

        ImageView header = (ImageView) headerView.findViewById(R.id.topic_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
        // The image is half the screen width high, e.g. 540 px on a 1080 px wide display.
        params.height = BaseApplication.displayMetrics.widthPixels / 2;
        header.setLayoutParams(params);
        ((BaseApplication) getActivity().getApplication()).getAppComponent().imageLoader().loadImage(getContext(),
                GlideImageConfig.builder()
                        .url(mCurTopic.getImgs())
                        .imageView(header)
                        .errorPic(R.drawable.default_topic_image_large)
                        .build());
        header.setOnClickListener(this);
        ((TextView) headerView.findViewById(R.id.topic_name)).setText(mCurTopic.getTopicname());
        ((TextView) headerView.findViewById(R.id.topic_visit_count)).setText(String.valueOf(mCurTopic.getVisitCount()));
        ((TextView) headerView.findViewById(R.id.topic_join_count)).setText(String.valueOf(mCurTopic.getJoinCount()));
        // The description block shows only when the topic has non-empty text; otherwise it is
        // hidden entirely.
        if (!TextUtils.isEmpty(mCurTopic.getDescribe())) {

            headerView.findViewById(R.id.topic_detail_view).setVisibility(View.VISIBLE);
            TextViewFixTouchConsume topic_desc = (TextViewFixTouchConsume) headerView.findViewById(R.id.topic_desc);
            topic_desc.setText(mCurTopic.getDescribe());
            topic_desc.checkSpannableText(topic_desc, CommonUtils.getColorById(R.color.topic_text_color), false);
            headerView.findViewById(R.id.activity_arrow_paraent).setOnClickListener(TopicDetailListFragment.this);
        } else {
            headerView.findViewById(R.id.topic_detail_view).setVisibility(View.GONE);
        }
        headerView.findViewById(R.id.activity_arrow_paraent).setVisibility(View.GONE);
        // Notify the host on every header bind, including refreshes, so it can show the current
        // topic.
        if (mLoadListener != null) {
            mLoadListener.onTopic(mCurTopic);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_detail:
            case R.id.activity_arrow_paraent:
            case R.id.activity_time:
                // Expands the description and hides the arrow; headerView is set, because these
                // listeners are attached only in addActivityHeader.
                TextView topic_desc = (TextView) headerView.findViewById(R.id.topic_desc);
                topic_desc.setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.activity_arrow).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh(final boolean beforeLogin) {
        // Unlike onRefreshBegin, this also resets the view to state 0 before reloading from the
        // first page.
        lastTime = null;
        setViewState(0);
        getTopicPosts(false);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        lastTime = null;
        getTopicPosts(false);
    }

    @Override
    public void onLoadMoreBegin() {
        // lastTime is kept, so the request continues from the last page's key.
        getTopicPosts(false);
    }

    public void refreshListIfNeed() {
        refreshList();
    }

    public void setChangedTopic(Topic curTag) {
        this.mCurTopic = curTag;
    }

    public Topic getCurrentTag() {
        return mCurTopic;
    }

    private CommunityListAdapter getCommunityListAdapter() {
        return (CommunityListAdapter) mListAdapter;
    }

    public void refreshList() {
        if (mListView != null) {
            startRefresh();
            mListView.setSelection(0);
        }
    }

    private TopicDetailListFragment.ITopicLoadListener mLoadListener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Only a host implementing ITopicLoadListener is notified; the reference is dropped in
        // onDetach so the fragment does not keep the activity.
        if (activity instanceof TopicDetailListFragment.ITopicLoadListener) {
            mLoadListener = (TopicDetailListFragment.ITopicLoadListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mLoadListener != null) {
            mLoadListener = null;
        }
    }

    public interface ITopicLoadListener {
        void onTopic(Topic topic);
    }
}
