package com.tordavia.android.activities.community;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.adapter.render.GlobalSearchUserRender;
import com.tordavia.android.activities.community.adapter.render.OnSearchMoreListener;
import com.tordavia.android.activities.community.fragment.GlobalSearchItemFragment;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.model.SearchResult;
import com.tordavia.android.model.SearchUser;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry of the community search: the menu of GlobalSearchItemFragment, each category opening its
 * own search screen (users, pets, posts, topics). A key typed in the search field asks
 * discovery/search, whose pet friends (result.users: list and totalCount) show through
 * GlobalSearchUserRender in place of the menu; its "more" opens the user search with the key.
 */
public class GlobalSearchModeActivity extends BaseActivity implements
        GlobalSearchItemFragment.OnSearchItemClickListener, OnSearchMoreListener {

    private String searchKey = "";
    private GlobalSearchUserRender mUserRender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
    }

    @Override
    public void setupViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.global_search_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.global_search_container, new GlobalSearchItemFragment()).commit();
        }
        EditText searchEditText = new EditText(this);
        searchEditText.setSingleLine(true);
        searchEditText.setHint(R.string.Search_input_hint);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(v.getText().toString().trim());
                return true;
            }
            return false;
        });
        View container = findViewById(R.id.global_search_container);
        ViewGroup parent = (ViewGroup) container.getParent();
        parent.addView(searchEditText, parent.indexOfChild(container), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void search(String key) {
        if (isEmpty(key)) {
            return;
        }
        searchKey = key;
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        post(ApiTools.SAMPLE_API_SEARCH_ALL, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                JsonObject rsp = JsonParser.parseString(responseResult).getAsJsonObject();
                if (rsp.has("error") && rsp.get("error").isJsonObject()) {
                    JsonObject error = rsp.getAsJsonObject("error");
                    showShortToast(error.has("msg") ? error.get("msg").getAsString() : "", R.drawable.toast_failed);
                    return;
                }
                JsonObject users = rsp.has("result") && rsp.get("result").isJsonObject()
                        && rsp.getAsJsonObject("result").has("users") ? rsp.getAsJsonObject("result").getAsJsonObject("users") : null;
                if (users == null) {
                    return;
                }
                SearchResult result = new SearchResult();
                List<SearchUser> list = gson.fromJson(users.get("list"), new TypeToken<List<SearchUser>>() {
                }.getType());
                result.setSearchList(list);
                result.setTotalCount(users.has("totalCount") ? users.get("totalCount").getAsInt() : 0);
                showUsers(result);
            }
        }, false);
    }

    /** The users found take the menu's place, through the render of the search's pet friends. */
    private void showUsers(SearchResult result) {
        ViewGroup container = findViewById(R.id.global_search_container);
        if (mUserRender != null) {
            container.removeView(mUserRender.getConvertView());
        }
        if (getSupportFragmentManager().findFragmentById(R.id.global_search_container) != null) {
            getSupportFragmentManager().beginTransaction()
                    .hide(getSupportFragmentManager().findFragmentById(R.id.global_search_container)).commitNow();
        }
        mUserRender = new GlobalSearchUserRender(this, result);
        mUserRender.fitEvents();
        mUserRender.fitDatas(0);
        container.addView(mUserRender.getConvertView());
    }

    @Override
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public void searchPetOwner() {
        startActivity(UserSearchModeActivity.class, false);
    }

    @Override
    public void searchPet() {
        startActivity(PetSearchModeActivity.class, false);
    }

    @Override
    public void searchPetPost() {
        startActivity(PostSearchModeActivity.class, false);
    }

    @Override
    public void searchPetTopic() {
        startActivity(TopicSearchModeActivity.class, false);
    }

    @Override
    public void onClick(View v) {
    }
}
