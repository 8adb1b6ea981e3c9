/*
 * Lets the user enter a family name, either for a new family or to rename an existing one.
 * initData decides the mode from the family id and loads the current name in edit mode. A text
 * watcher keeps familyName in step with the field, and refreshView enables or greys the action
 * button. onClick checks the name: in create mode it starts FamilyAddDeviceActivity, and in edit
 * mode it hands the rename to the presenter. The screen closes itself when a FinishCreateFamilyMsg
 * arrives through the event bus.
 */
package com.tordavia.android.activities.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.family.component.DaggerSetFamilyNameComponent;
import com.tordavia.android.activities.family.contract.SetFamilyNameContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FinishCreateFamilyMsg;
import com.tordavia.android.activities.family.presenter.SetFamilyNamePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

public class SetFamilyNameActivity extends BaseActivity<SetFamilyNamePresenter> implements SetFamilyNameContract.View, View.OnClickListener {

    private ImageButton ibBack;
    private TextView tvCancel;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;

    private EditText etFamilyName;
    private TextView tvFamilyName;
    /**
     * True when the id is 0 or -1. It switches the button label between Next and Save and picks
     * which action onClick takes.
     */
    private boolean isCreateFamily;

    FamilyInfor familyInfor;
    long familyId;
    /**
     * Mirrors the edit field after each text change. It stays null in create mode until the user
     * types, which keeps the button greyed.
     */
    String familyName;
    private TextView tvNext;
    private RelativeLayout rlNext;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSetFamilyNameComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * 打开页面
     */
    public static Intent newIntent(Context from, long familyId) {
        // Pass 0 or -1 as familyId to open the screen in create mode; any other id opens it to
        // rename that family.
        Intent intent = new Intent(from, SetFamilyNameActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_ID", familyId);
        return intent;
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_set_family_name;
    }

    private void initViews() {
        ibBack =  findViewById(R.id.ib_back);
        tvCancel = findViewById(R.id.tv_cancel);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);

        etFamilyName = findViewById(R.id.et_family_name);
        tvFamilyName = findViewById(R.id.tv_family_name);
        tvNext = findViewById(R.id.tv_next);
        rlNext = findViewById(R.id.rl_next);
        rlNext.setOnClickListener(this);
        ibBack.setOnClickListener(this);

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before the id is read, because refreshView at the end writes to
        // tvNext and rlNext.
        initViews();

        // A saved-state id takes precedence over the launch intent. If the key is absent, the id
        // falls back to the launch intent, where a missing id of 0 selects create mode.
        if (savedInstanceState != null) {
            familyId = savedInstanceState.getLong("com.tordavia.android.EXTRA_FAMILY_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_FAMILY_ID", 0));
        } else {
            familyId = getIntent().getLongExtra("com.tordavia.android.EXTRA_FAMILY_ID", 0);
        }
        setTitle(getResources().getString(R.string.Family_name));
        mPresenter.initParams(this, familyId);
        if (familyId == -1 || familyId == 0) {
            isCreateFamily = true;
        } else {
            isCreateFamily = false;
            // In edit mode the name is taken from FamilyUtils. It is set on the field before the
            // watcher is added, so familyName is assigned by hand here.
            familyInfor = FamilyUtils.getInstance().getFamilyInfor(this, familyId);
            etFamilyName.setText(familyInfor.getName());
            familyName = familyInfor.getName();

        }

        etFamilyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                familyName = s.toString();
                refreshView();
            }
        });


        refreshView();
    }

    /**
     * Runs once at the end of initData and again after every edit. An empty or null name gives a
     * grey background and makes rlNext unclickable; any other name gives a blue background and
     * makes it clickable.
     */
    public void refreshView() {
        if (!isCreateFamily) {
            tvNext.setText(getResources().getString(R.string.Save));
        }else{
            tvNext.setText(getResources().getString(R.string.Next));
        }
        if (familyName != null && !familyName.isEmpty()) {
            rlNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            tvNext.setTextColor(getResources().getColor(R.color.white));
            rlNext.setClickable(true);
        }else{
            rlNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_gray));
            tvNext.setTextColor(getResources().getColor(R.color.white));
            rlNext.setClickable(false);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        this.finish();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_next) {

            // A name counts as taken when any family in the list has exactly that name
            // (case-sensitive equals) and isAppointFamilyOwner returns true for that family's
            // group id.
            boolean isSameName = false;
            for (FamilyInfor infor : FamilyUtils.getInstance().getFamilyList(this)) {
                if (infor.getName().equals(this.familyName) && FamilyUtils.getInstance().isAppointFamilyOwner(this, infor.getGroupId())) {
                    isSameName = true;
                }
            }
            // The limit uses String.length, so 15 characters pass and 16 are rejected. The length
            // message is shown before the duplicate message.
            if (familyName.length() > 15) {
                showMessage(getString(R.string.Family_name_length_limit));
                return;
            }
            if (isSameName) {
                showMessage(getString(R.string.Family_name_cannot_be_same));
                return;
            }

            if (isCreateFamily) {
                FamilyInfor mFamilyInfor = new FamilyInfor();
                mFamilyInfor.setName(familyName);
                // In create mode the group id is the 0 or -1 placeholder the screen was opened
                // with. The 1 passed to newIntent is forwarded as given.
                mFamilyInfor.setGroupId(familyId);
                launchActivity(FamilyAddDeviceActivity.newIntent(this,mFamilyInfor,1));
            }else{
                mPresenter.modifyFamilyName(familyId,familyName);
            }

        } else if (id == R.id.ib_back) {
            finish();
        }
    }

    /**
     * Closes this screen when any FinishCreateFamilyMsg is posted on the event bus, for example
     * when a later step of family creation completes.
     */
    @Subscriber
    public void finishCreateFamily(FinishCreateFamilyMsg msg) {
        killMyself();
    }

    public Activity getActivity() {
        return this;
    }

}
