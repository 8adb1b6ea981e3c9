/*
 * Lets the user search for other users and invite one of them into a family. A typed query goes to
 * the injected ShareMyDevicePresenter, results come back through getSearchResult into a
 * FriendsListAdapter, and the adapter's invite callback sends a one-member invite for the current
 * family id. The family id and the selected-ids string arrive as intent extras and survive
 * recreation through the saved-state bundle under the same keys. The contract callback
 * shareSuccess shows a prompt window that is created once and then reused.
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
import com.tordavia.android.activities.family.mode.FamilyInviteMemberParam;
import com.tordavia.android.activities.family.mode.FamilyUserInfor;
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
public class SelectFamilyMemberActivity extends BaseActivity<ShareMyDevicePresenter> implements ShareMyDeviceContract.View {

    private ImageView ivBack;
    private EditText editText;
    private ImageView ivClearText;
    private TextView tvSearch;
    private SmartRefreshLayout srl;
    private RecyclerView rvSearch;
    private LinearLayout llNoContent;
    private NewIKnowWindow iKnowWindow;

    private FriendsListAdapter mListAdapter;
    private Long familyId;
    private String hasSelectedUserIdString;

    /**
     * Builds the Dagger component from the app component and this view and injects this activity.
     * That sets mPresenter, which both search and the invite callback depend on.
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

    /**
     * Passes 0L as the family id, the same value initData falls back to when the extra is missing.
     */
    public static Intent newIntent(Context context, String hasSelectedUserIdString){
        return newIntent(context, 0L, hasSelectedUserIdString);
    }

    public static Intent newIntent(Context context, Long familyId, String hasSelectedUserIdString){
        Intent intent = new Intent(context, SelectFamilyMemberActivity.class);
        // These keys must match the ones read in initData and written in onSaveInstanceState.
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_ID", familyId);
        intent.putExtra("selectedUserIds", hasSelectedUserIdString);
        return intent;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // familyId is auto-unboxed here. initData always assigns it from a primitive getter, so it
        // holds 0 or a real id rather than null.
        outState.putLong("com.tordavia.android.EXTRA_FAMILY_ID", familyId);
        outState.putString("selectedUserIds", hasSelectedUserIdString);
    }

    /**
     * Returns only the layout id, which is shared with SelectFriendsActivity. The views are bound
     * by the private no-argument initView.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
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
        // intent.
        if (savedInstanceState != null){
            familyId = savedInstanceState.getLong("com.tordavia.android.EXTRA_FAMILY_ID");
            hasSelectedUserIdString = savedInstanceState.getString("selectedUserIds");
        }else{
            familyId = getIntent().getLongExtra("com.tordavia.android.EXTRA_FAMILY_ID", 0L);
            hasSelectedUserIdString = getIntent().getStringExtra("selectedUserIds");
        }
        // Views must be bound before listeners and the adapter are attached, because both
        // dereference these fields.
        initView();
        initListener();
        // The mode 1 and the family id are passed through to the adapter, whereas
        // SelectFriendsActivity passes mode 2 and no id.
        mListAdapter = new FriendsListAdapter(this, new ArrayList<>(), 1, familyId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSearch.setLayoutManager(layoutManager);
        rvSearch.setAdapter(mListAdapter);

        mListAdapter.setInviteListener(userId -> {
            User user = UserInforUtils.getUser();
            // Inviting yourself is stopped with a warning toast before any request is sent.
            if (user != null && user.getId().equals(userId)){
                TordaviaToast.showTopToast(SelectFamilyMemberActivity.this, getResources().getString(R.string.Not_invite_self), R.drawable.top_toast_warn_icon, 0);
                return;
            }

            // A null or empty id sends nothing. Any other id goes through Long.parseLong, which
            // throws NumberFormatException on non-numeric text such as "abc".
            if (userId != null && !userId.isEmpty()){
                FamilyInviteMemberParam param = new FamilyInviteMemberParam();
                List<FamilyUserInfor> list = new ArrayList<>();
                FamilyUserInfor userInfor = new FamilyUserInfor();
                userInfor.setUserId(Long.parseLong(userId));
                list.add(userInfor);
                param.setUserList(list);
                mPresenter.inviteFamilyMember(familyId, param);
            }

        });
    }

    private void initListener() {
        // Back closes the screen through killMyself, not through finish.
        ivBack.setOnClickListener(v -> killMyself());
        tvSearch.setOnClickListener(v -> {
            // The search button hides the keyboard first; the Enter-key path below leaves it open.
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
            // Only ACTION_DOWN triggers a search, so one Enter press searches once instead of also
            // on key-up. Returning false lets the EditText still handle the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                search(editText.getText().toString());
            }
            return false;
        });
    }

    private void search(String searchText) {
        // An empty query shows a hint toast instead of calling the presenter.
        if (searchText.isEmpty()){
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Search_input_hint), R.drawable.top_toast_warn_icon, 0);
            return;
        }
        // Passes -1 and null where SelectFriendsActivity passes its device type and device id.
        mPresenter.searchUsers(searchText, -1, null);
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
        showShareWindow(this.getResources().getString(R.string.Invite_family_invite_prompt));
    }

    private void showShareWindow(String text){
        // The window is created lazily with the first prompt text and is then reused.
        if (null == iKnowWindow){
            iKnowWindow = new NewIKnowWindow(this, null, text, null);
        }

        // The isShowing check keeps a second success from stacking another popup.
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
}
