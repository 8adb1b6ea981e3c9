package com.tordavia.android.activities.base;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordavia.android.api.http.AsyncHttpRespHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Search screen over a list: a search field above the list; the search (and each next page) is
 * posted to getApiString() with the key ("key"), the page size ("limit") and the paging cursor
 * ("lastKey", the lastTime of the previous page), plus addExtraParams; the answer goes to
 * loadData. lastTime is null before the first page.
 */
public abstract class BaseSearchListActivity extends BaseListActivity {

    private static final int PAGE_SIZE = 20;

    protected String lastTime;
    protected EditText mSearchEditText;
    private String searchKey = "";
    private final Gson gson = new Gson();

    public abstract String getApiString();

    public abstract void loadData(Gson gson, String response);

    public abstract Map<String, String> addExtraParams(Map<String, String> params);

    @Override
    public void setupViews() {
        super.setupViews();
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) dip2px(12);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        mSearchEditText = new EditText(this);
        mSearchEditText.setSingleLine(true);
        mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEditText.setCompoundDrawablePadding(padding / 2);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        bar.addView(mSearchEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.setBackgroundColor(Color.WHITE);
        ((ViewGroup) mListView.getParent()).addView(bar, 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        disableRefresh();
        // Nothing loads before the first search.
        setViewState(1);
    }

    /** Icon shown at the start of the search field. */
    public void setSearchDrawable(int drawableId) {
        mSearchEditText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    public void setEditTextHint(int hintId) {
        mSearchEditText.setHint(hintId);
    }

    /** The text last searched for. */
    public String getSearchKey() {
        return searchKey;
    }

    /** Searches for key from its first page; an empty key does nothing. */
    public void search(String key) {
        if (isEmpty(key)) {
            return;
        }
        searchKey = key;
        lastTime = null;
        hideKeyboard();
        setViewState(0);
        request();
    }

    @Override
    public void onLoadMoreBegin() {
        request();
    }

    private void request() {
        Map<String, String> params = new HashMap<>();
        params.put("key", searchKey);
        params.put("limit", String.valueOf(PAGE_SIZE));
        if (!isEmpty(lastTime)) {
            params.put("lastKey", lastTime);
        }
        post(getApiString(), addExtraParams(params), new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                loadData(gson, responseResult);
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mSearchEditText != null) {
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        }
    }

    /** A tap on a row closes the keyboard; subclasses open the row's page. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideKeyboard();
    }
}
