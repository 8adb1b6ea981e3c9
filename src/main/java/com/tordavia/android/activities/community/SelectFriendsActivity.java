/*
 * Lets the user search for users and invite one of them to share a device. The query goes to the
 * injected ShareMyDevicePresenter together with the device type and id, results return through
 * getSearchResult into a FriendsListAdapter, and tapping invite sends the user id, device id, type
 * and share style through inviteMember. Device id, type, share style, multi-select flag and
 * selected-ids string arrive as extras and are restored from the saved-state bundle on recreation.
 * After a reported successful share, a prompt is shown and finish returns RESULT_OK to the caller.
 */
package com.tordavia.android.activities.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.home.adapter.FriendsListAdapter;
import com.tordavia.android.activities.home.component.DaggerShareMyDeviceComponent;
import com.tordavia.android.activities.home.contract.ShareMyDeviceContract;
import com.tordavia.android.activities.home.mode.SearchResultInfo;
import com.tordavia.android.activities.home.presenter.ShareMyDevicePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.model.User;
import com.tordavia.android.model.mateShareAwareUser;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SelectFriendsActivity extends BaseActivity<ShareMyDevicePresenter> implements ShareMyDeviceContract.View {

    private ImageView ivBack;
    private EditText editText;
    private ImageView ivClearText;
    private TextView tvSearch;
    private SmartRefreshLayout srl;
    private RecyclerView rvSearch;
    private LinearLayout llNoContent;
    private NewIKnowWindow iKnowWindow;

    private FriendsListAdapter mListAdapter;
    /**
     * Set by shareSuccess and read in finish; nothing in this class resets it to false.
     */
    private boolean finishRefresh;
    /**
     * -1 matches the default used when the intent carries no share style.
     */
    private int shareStyle = -1;
    private boolean isMultiSelect = true;
    private int deviceType;
    private String deviceId;
    private String hasSelectedUserIdString;

    /**
     * Injection sets mPresenter, which search and the invite callback use.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerShareMyDeviceComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Same layout as SelectFamilyMemberActivity; the views are bound in the private
        // no-argument initView.
        return R.layout.activity_share_my_device;
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        editText = findViewById(R.id.et_text);
        ivClearText = findViewById(R.id.iv_clear_text);
        tvSearch = findViewById(R.id.tv_search);
        srl = findViewById(R.id.srl);
        rvSearch = findViewById(R.id.rv_search);
        llNoContent = findViewById(R.id.ll_no_content);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A recreated activity reads the saved bundle, and a fresh start reads the launching
        // intent with the defaults 0, true and -1.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getString("deviceId");
            deviceType = savedInstanceState.getInt("deviceType");
            isMultiSelect = savedInstanceState.getBoolean("multiSelect");
            shareStyle = savedInstanceState.getInt("deviceShareStyle");
            hasSelectedUserIdString = savedInstanceState.getString("selectedUserIds");
        }else{
            deviceId = getIntent().getStringExtra("deviceId");
            deviceType = getIntent().getIntExtra("deviceType", 0);
            isMultiSelect = getIntent().getBooleanExtra("multiSelect", true);
            shareStyle = getIntent().getIntExtra("deviceShareStyle", -1);
            hasSelectedUserIdString = getIntent().getStringExtra("selectedUserIds");
        }
        // Views must be bound before listeners and the adapter are attached, because both
        // dereference these fields.
        initView();
        initListener();
        // Mode 2 with no family id, unlike the family screen's mode 1.
        mListAdapter = new FriendsListAdapter(this, new ArrayList<>(), 2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSearch.setLayoutManager(layoutManager);
        rvSearch.setAdapter(mListAdapter);

        mListAdapter.setInviteListener(userId -> {
            User user = UserInforUtils.getUser();
            // Inviting yourself is stopped with a warning toast before any request is sent.
            if (user != null && user.getId().equals(userId)){
                TordaviaToast.showTopToast(SelectFriendsActivity.this, getResources().getString(R.string.Not_invite_self), R.drawable.top_toast_warn_icon, 0);
                return;
            }
            // The share style goes as decimal text, so -1 becomes "-1". The userId is passed on as
            // received.
            mPresenter.inviteMember(userId, deviceId, deviceType, String.valueOf(shareStyle));
        });
    }

    private void initListener() {
        // Back calls finish, so it goes through the override below and reports RESULT_OK after a
        // successful share.
        ivBack.setOnClickListener(v -> finish());
        tvSearch.setOnClickListener(v -> {
            // The search button hides the keyboard first; the Enter-key path leaves it open.
            collapseSoftInputMethod();
            search(editText.getText().toString());
        });
        ivClearText.setOnClickListener(v -> editText.getText().clear());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text.
                ivClearText.setVisibility(s.toString().equals("") ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN triggers a search, so one Enter press searches once. Returning
            // false lets the EditText still handle the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                search(editText.getText().toString());
            }
            return false;
        });
    }

    public static Intent newIntent(Context context, String hasSelectedUserIdString){
        // Passes a null device id, type 0, style 0 and multi-select false. A style of 0 is stored,
        // so the -1 default is not used in this case.
        return newIntent(context, null, 0, 0, false, hasSelectedUserIdString);
    }

    /**
     * These keys must match the ones read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, String deviceId, int deviceType,int shareStyle, boolean multiSelect, String hasSelectedUserIdString){
        Intent intent = new Intent(context, SelectFriendsActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceShareStyle", shareStyle);
        intent.putExtra("multiSelect", multiSelect);
        intent.putExtra("selectedUserIds", hasSelectedUserIdString);
        return intent;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("deviceId", deviceId);
        outState.putBoolean("multiSelect", isMultiSelect);
        outState.putInt("deviceShareStyle", shareStyle);
        outState.putString("selectedUserIds", hasSelectedUserIdString);
        outState.putInt("deviceType", deviceType);
    }

    private void search(String searchText) {
        // An empty query shows a hint toast instead of calling the presenter.
        if (searchText.isEmpty()){
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Search_input_hint), R.drawable.top_toast_warn_icon, 0);
            return;
        }
        // The device type and id from the extras travel with every search.
        mPresenter.searchUsers(searchText, deviceType, deviceId);
    }

    @Override
    public void getSearchResult(SearchResultInfo resultInfo, String searchText) {
        // An empty result list swaps the list for the no-content view, and the adapter still
        // receives the empty list.
        List<mateShareAwareUser> list = resultInfo.getData().getList();
        showEmptyView(list.size() == 0);

        if (mListAdapter != null){
            mListAdapter.setList(list, searchText, resultInfo.getType());
        }
    }

    @Override
    public void shareSuccess() {
        // Shows the device-invite prompt and marks that finish must report success.
        showShareWindow(this.getResources().getString(R.string.Invite_device_invite_prompt));
        finishRefresh = true;
    }

    private void showShareWindow(String text){
        // The window is created lazily with the first prompt text and is then reused; the
        // isShowing check avoids stacking popups.
        if (null == iKnowWindow){
            iKnowWindow = new NewIKnowWindow(this, null, text, null);
        }

        if (!iKnowWindow.isShowing()){
            iKnowWindow.show(getWindow().getDecorView());
        }
    }

    private void showEmptyView(boolean isEmpty) {
        srl.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        llNoContent.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     *  杀掉输入法
     */
    public void collapseSoftInputMethod() {
        // The keyboard is hidden through the edit text's window token, so the field must already
        // be bound.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void finish() {
        // Without a successful share no result is set, so the caller gets the default
        // RESULT_CANCELED. After one, it gets RESULT_OK with an empty intent.
        if (finishRefresh){
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }
}
