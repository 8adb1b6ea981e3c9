/*
 * Shows a paged list of doctor users fetched from the server, and opens a chat with a doctor when
 * one is tapped. startGet, onLoadMoreBegin and onRefreshBegin all lead to getDoctors, which posts
 * one page request carrying a paging key. Its handler creates the adapter on the first successful
 * response, replaces the rows when the request's key was empty, and appends them otherwise. It
 * then stores the server's next key in the lastKey field for the following request.
 * Pull-to-refresh sends null, so the first page is fetched again and replaces the rows on screen.
 */
package com.tordavia.android.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordavia.android.activities.chat.ChatActivity;
import com.tordavia.android.activities.community.PersonalListActivity;
import com.tordavia.android.activities.community.adapter.UsersListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.UserListRsp;
import com.tordavia.android.model.User;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class PersonalDoctorsListActivity extends PersonalListActivity {

    /**
     * Paging key sent with each request. Null or empty means the first page. Each successful
     * response sets it to the key of the page after it.
     */
    private String lastKey = null;

    /**
     * Resumes from the stored key; on the first load the field is still null, so the first page is
     * requested.
     */
    @Override
    public void startGet() {
        getDoctors(lastKey);
    }

    @Override
    public int getTitleResourceId() {
        return R.string.Title_find_doctor;
    }

    @Override
    public User getUserByItem(int position) {
        return (User) mListAdapter.getItem(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List header views occupy the first adapter positions, so they are subtracted to get an
        // adapter index; for example, with one header a tap at position 3 opens item 2, and taps
        // on a header give a negative index and are ignored.
        int pos = position - mListView.getHeaderViewsCount();
        if (pos >= 0) {
            User user = getUserByItem(pos);
            Intent intent = new Intent(PersonalDoctorsListActivity.this,
                    ChatActivity.class);
            // The chat screen receives the tapped doctor's user id under this extra key.
            intent.putExtra("com.tordavia.android.EXTRA_STRING_ID", user.getId());
            startActivity(intent);
        }
    }

    @Override
    public void dealWithBroadcast(Context context, Intent intent) {
        super.dealWithBroadcast(context, intent);
    }

    /**
     * The parameter shadows the field, so the isEmpty check in the handler sees the key this
     * request was sent with, even after the field has been updated.
     */
    private void getDoctors(final String lastKey) {
        Map<String, String> params = new HashMap<>();
        // Every request asks for a fixed page size of 20 users.
        params.put("limit", String.valueOf(20));
        params.put("lastKey", lastKey);
        post(ApiTools.SAMPLE_API_USER_DOCTORS, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs at the end of every request, so the refresh indicator is cleared whether
                // the request succeeded or failed.
                refreshComplete();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                UserListRsp rsp = gson.fromJson(responseResult, UserListRsp.class);
                // On a server-reported error the server's message is shown and lastKey is left
                // unchanged, so the next load asks for the same page again.
                if (rsp.getError() != null) {
                    setStateFailOrEmpty(R.drawable.default_list_empty_icon, rsp.getError().getMsg(), 0);
                } else {
                    setViewState(1);
                    // The first successful response creates the adapter, whatever key was sent;
                    // later responses reuse it.
                    if (mListAdapter == null) {
                        mListAdapter = new UsersListAdapter(PersonalDoctorsListActivity.this, rsp.getResult().getList());
                        ((UsersListAdapter) mListAdapter).setMyFollowers(true);
                        mListView.setAdapter(mListAdapter);
                    } else if (isEmpty(lastKey)) {
                        mListAdapter.setList(rsp.getResult().getList());
                    } else {
                        mListAdapter.addList(rsp.getResult().getList());
                    }
                    // The field is qualified because the parameter of the same name hides it; the
                    // next request continues from this key.
                    PersonalDoctorsListActivity.this.lastKey = rsp.getResult().getLastKey();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable
                    throwable) {
                super.onFailure(i, headers, bytes, throwable);
                // A failed load only changes the view state when no rows are on screen, so rows
                // already loaded stay visible after a failed load-more.
                if (mListAdapter == null || mListAdapter.getCount() == 0) {
                    setViewState(2);
                }
            }
        }, false);
    }

    @Override
    public void onLoadMoreBegin() {
        getDoctors(lastKey);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // Null forces the first page, and the response handler then replaces the existing rows.
        getDoctors(null);
    }

    @Override
    public void initAdapter() {  }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
