/*
 * Lets the user rename the two buckets of the device identified by deviceId. initData reads the id
 * from saved state or the launching intent and passes it to the presenter through initParams. The
 * presenter's later call to setupViews fills both fields from the device record. Two text watchers
 * keep name1 and name2 equal to the field texts, and they show the edit action only while either
 * name differs from the record. Tapping that action sends both names to the presenter unless a
 * field is empty.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sBucketNameSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sBucketNameSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sBucketNameSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sBucketNameSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.BaseEditWindow;
import com.tordavia.oversea.R;

/**
 * Serves as the presenter's view, the single click handler for the edit action and both fields,
 * and the OK callback of the edit window.
 */
public class D4sBucketNameSettingActivity extends BaseActivity<D4sBucketNameSettingPresenter> implements D4sBucketNameSettingContract.View, View.OnClickListener, BaseEditWindow.OnClickOk {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    AutoToolbar toolbar;

    TextView tvBucket1;
    TextView tvBucket1Name;
    EditText etBucket1Name;

    LinearLayout llBucket1;
    TextView tvBucket2;
    TextView tvBucket2Name;
    EditText etBucket2Name;
    LinearLayout llBucket2;

    private long deviceId;
    private D4sRecord d4sRecord;
    private BaseEditWindow baseEditWindow;
    private int index;// 1 means bucket 1#, 2 means bucket 2#
    /**
     * Both start as empty strings so the watchers' equals calls have a non-null receiver until
     * setupViews replaces them with the record's names.
     */
    private String name1="";
    private String name2="";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and a module holding this view,
        // then injects this activity so mPresenter can be used in initData.
        DaggerD4sBucketNameSettingComponent
                .builder()
                .appComponent(appComponent)
                .d4sBucketNameSettingModule(new D4sBucketNameSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d4s_bucket_name_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because the watcher registration below dereferences the EditText
        // fields.
        initViews();

        // Restored state takes priority, so a recreated activity keeps the id it saved in
        // onSaveInstanceState; with neither source the id stays 0.
        if(savedInstanceState!=null){
            deviceId=savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else{
            if(getIntent()!=null){
                deviceId=getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            }
        }

        setTitle(R.string.Custom_bucket_name);
        mPresenter.initParams(deviceId);
        // The first label ends in a no-break space, and the format then adds a regular space
        // before the bucket-name label.
        tvBucket1.setText(String.format("%s %s",getString(R.string.Defalut_bucket1_name)+"\u00a0",getString(R.string.Bucket_name)));
        tvBucket2.setText(String.format("%s %s",getString(R.string.Defalut_bucket2_name)+"\u00a0",getString(R.string.Bucket_name)));
        // Both watchers read d4sRecord, which is only assigned in setupViews, so they must not
        // fire before that call.
        etBucket1Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: with record names "A" and "B", editing field 1 to "AC" makes name1
                // "AC", which differs from "A", so the edit action shows; deleting back to "A"
                // hides it again, while a change in either field keeps it visible.
                name1=String.valueOf(editable);
                if(name2.equals(d4sRecord.getSettings().getBucketName2()) && name1.equals(d4sRecord.getSettings().getBucketName1())){
                    tvEdit.setVisibility(View.GONE);
                }else{
                    tvEdit.setVisibility(View.VISIBLE);
                }
            }
        });
        etBucket2Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same test as the first watcher, because the action depends on both names
                // together.
                name2=String.valueOf(editable);
                if(name2.equals(d4sRecord.getSettings().getBucketName2()) && name1.equals(d4sRecord.getSettings().getBucketName1())){
                    tvEdit.setVisibility(View.GONE);
                }else{
                    tvEdit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews() {
        tvBucket1 = findViewById(R.id.tv_bucket1);
        tvBucket1Name = findViewById(R.id.tv_bucket1_name);
        tvBucket2 = findViewById(R.id.tv_bucket2);
        tvBucket2Name = findViewById(R.id.tv_bucket2_name);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        etBucket1Name = findViewById(R.id.et_bucket1_name);
        llBucket1 = findViewById(R.id.ll_bucket1);
        etBucket2Name = findViewById(R.id.et_bucket2_name);
        llBucket2 = findViewById(R.id.ll_bucket2);
        // This activity is the one listener for the edit action and both fields, and onClick
        // dispatches on view id.
        tvEdit.setOnClickListener(this);
        etBucket1Name.setOnClickListener(this);
        etBucket2Name.setOnClickListener(this);
    }

    @Override
    public void setupViews(D4sRecord d4sRecord) {
        // The fields start unfocusable so they cannot be typed into until tapped; onClick turns
        // focusability back on.
        etBucket1Name.setFocusable(false);
        etBucket2Name.setFocusable(false);
        // If the input method is active, toggles the soft keyboard with these flags.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        // The record and both names are set before setText, so the watchers triggered by setText
        // find a record and matching names, and they hide the edit action.
        this.d4sRecord=d4sRecord;
        name1 = d4sRecord.getSettings().getBucketName1();
        name2 = d4sRecord.getSettings().getBucketName2();
        etBucket1Name.setText(d4sRecord.getSettings().getBucketName1());
        etBucket2Name.setText(d4sRecord.getSettings().getBucketName2());
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_edit) {
            index=1;
            // The emptiness check uses the live field text; when both fields are non-empty, the
            // names the watchers tracked are sent together.
            if (etBucket1Name.getText().toString().length() == 0 || etBucket2Name.getText().toString().length() == 0)
                TordaviaToast.showTopToast(D4sBucketNameSettingActivity.this, getString(R.string.Mate_input_cannot_empty), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
            else {
                mPresenter.updateDeviceSetting(name1, name2);
            }
        } else if (id == R.id.et_bucket1_name) {
            // Both focus flags must be on before requestFocus, which has no effect on an
            // unfocusable view.
            etBucket1Name.setFocusable(true);
            etBucket1Name.setFocusableInTouchMode(true);
            etBucket1Name.requestFocus();
        } else if (id == R.id.et_bucket2_name) {
            etBucket2Name.setFocusable(true);
            etBucket2Name.setFocusableInTouchMode(true);
            etBucket2Name.requestFocus();
        }
    }

    private void showEditWindow() {
        if (baseEditWindow != null && baseEditWindow.isShowing()) {
            return;
        }
        baseEditWindow = new BaseEditWindow(this, this);
        baseEditWindow.setEditTextMaxLength(12);
        baseEditWindow.setTitle(String.format("%s%s", index == 1 ? "1#" : "2#", getString(R.string.Bucket_name)));

        baseEditWindow.setTvTip(getString(R.string.Please_edit_bucket_name,index==1?"1#":"2#"));
        if (index == 1 && !TextUtils.isEmpty(d4sRecord.getSettings().getBucketName1())) {
            baseEditWindow.setEditText(d4sRecord.getSettings().getBucketName1());
        }
        if (index == 2 && !TextUtils.isEmpty(d4sRecord.getSettings().getBucketName2())) {
            baseEditWindow.setEditText(d4sRecord.getSettings().getBucketName2());
        }
        baseEditWindow.setTvOk(getString(R.string.Okay));

        baseEditWindow.show(getWindow().getDecorView());
    }

    /**
     * Closes the edit window if it is open, then sends a single setting, keyed "bucketName1" when
     * index is 1 and "bucketName2" otherwise, with the entered text as its value.
     */
    @Override
    public void onOkCLick(String content) {
        if (baseEditWindow != null && baseEditWindow.isShowing()) {
            baseEditWindow.dismiss();
        }
        mPresenter.updateDeviceSetting(index == 1 ? "bucketName1" : "bucketName2", content);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that initData reads and newIntent writes, so the id survives
        // recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
    }


    /**
     * Builds the launch intent, carrying the device id under the key initData reads.
     */
    public static Intent newIntent(Context context, long deviceId){

        Intent intent = new Intent(context, D4sBucketNameSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        return intent;
    }
}
