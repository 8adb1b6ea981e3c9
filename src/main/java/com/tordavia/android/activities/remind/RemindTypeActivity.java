/*
 * Lets the user pick a reminder type for a pet from a three-column grid loaded by the presenter,
 * and manage user-defined types. The pet id comes from the launch intent or from saved state.
 * Outside edit mode, a type with isCustom 1 opens a naming dialog that creates a custom type, and
 * any other type starts AddRemindActivity2_0 for a result; an OK result closes this screen with OK
 * as well. In edit mode, only types with isCustom 2 respond: a tap renames the type and the
 * adapter's delete callback asks for confirmation before removing it. Load errors show a
 * FailureFragment, and a RemindUpdatedEvent closes the screen.
 */
package com.tordavia.android.activities.remind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.common.fragment.FailureFragment;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.TipWindow;
import com.tordavia.android.activities.remind.adapter.RemindTypeAdapter;
import com.tordavia.android.activities.remind.component.DaggerRemindTypeComponent;
import com.tordavia.android.activities.remind.contract.RemindTypeContract;
import com.tordavia.android.activities.remind.module.RemindTypeModule;
import com.tordavia.android.activities.remind.presenter.RemindTypePresenter;
import com.tordavia.android.activities.remind.widget.AddRemindTypeWindow;
import com.tordavia.android.model.RemindType;
import com.tordavia.oversea.R;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class RemindTypeActivity extends BaseActivity<RemindTypePresenter> implements
        RemindTypeContract.View, RemindTypeAdapter.OnClickListener, View.OnClickListener {

    private RecyclerView recyclerview;
    private TextView tvEdit;
    /**
     * Read from the intent or saved state under the same extra key, and passed on when adding a
     * reminder.
     */
    private String petId;
    private FailureFragment failureFragment;
    private RemindTypeAdapter remindTypeAdapter;
    /**
     * Not saved in the instance state; each new adapter in setupView is built with its current
     * value.
     */
    private boolean isEdit;
    private AddRemindTypeWindow remindTypeWindow;
    private TipWindow remindTypeDeleteWindow;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerRemindTypeComponent
                .builder()
                .appComponent(appComponent)
                .remindTypeModule(new RemindTypeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_remind_type;
    }

    @Override
    public void initData(Bundle bundle) {
        // A non-null bundle means the activity was recreated, so the id written by
        // onSaveInstanceState is used.
        if (bundle == null) {
            petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
        } else {
            petId = bundle.getString("com.tordavia.android.EXTRA_PET_ID");
        }
        setTitle(R.string.Create_remind);
        initViews();
        // The result arrives through setupView, or through onError on failure.
        mPresenter.getRemindTypeList();
    }

    private void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        tvEdit = findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_PET_ID", petId);
    }

    @Override
    public void setupView(List<RemindType> remindTypes) {
        // Clears a failure overlay left from an earlier error; the fragment object is kept so a
        // later error can re-add it.
        if (failureFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(failureFragment).commit();
        }
        remindTypeAdapter = new RemindTypeAdapter(this, remindTypes, this, isEdit);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(remindTypeAdapter);
        // Edit is only offered when at least one user-defined type exists
        if (remindTypes != null) {
            for (RemindType type : remindTypes) {
                if (type.getIsCustom() == 2) {
                    tvEdit.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        // With no user-defined types left, edit mode is switched off. For example, deleting the
        // last custom type while editing reloads the list, finds no type with isCustom 2, and
        // onViewClicked flips isEdit back to false.
        tvEdit.setVisibility(View.INVISIBLE);
        if (isEdit) {
            onViewClicked();
        }
    }

    /**
     * Any RemindUpdatedEvent, delivered on the main thread, closes this picker.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onRemindAdded(RemindUpdatedEvent event) {
        finish();
    }

    @Override
    public void onError() {
        tvEdit.setVisibility(View.INVISIBLE);
        setStateFailOrEmpty(R.drawable.default_list_empty_icon, getString(R.string.Hint_error_text_network_lost), 0);
    }

    public void setStateFailOrEmpty(int iconRes, String content, int btnRes) {
        // Created once and reused for later errors.
        if (failureFragment == null) {
            failureFragment = new FailureFragment();
        }
        // Only a detached fragment is given new arguments and added, which avoids stacking
        // duplicate overlays.
        if (!failureFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt("FailureFragment_IconResId", iconRes);
            bundle.putString("FailureFragment_Content", content);
            bundle.putInt("FailureFragment_Button", btnRes);
            failureFragment.setArguments(bundle);
            setFragment(failureFragment);
        }
    }

    public void setFragment(Fragment pFragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, pFragment).commit();
    }

    @Override
    public void onItemClick(RemindType remindType) {
        if (isEdit) {
            // In edit mode, types other than user-defined ones ignore taps.
            if (remindType.getIsCustom() == 2) {
                //弹框
                remindTypeWindow = new AddRemindTypeWindow(this, new AddRemindTypeWindow.OnClickOk() {
                    @Override
                    public void onOkCLick(String name) {
                        // An empty name leaves the dialog open and sends nothing.
                        if (!TextUtils.isEmpty(name)) {
                            remindTypeWindow.dismiss();
                            mPresenter.modifyUserCustomType(remindType.getId(), name, remindType.getUserCustomId());
                        }
                    }
                });
                remindTypeWindow.setTitle(getString(R.string.Edit_remind_name));
                remindTypeWindow.setEditText(remindType.getName());
                remindTypeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } else {
            // A type with isCustom 1 serves as the base for creating a new custom type, which the
            // user names.
            if (remindType.getIsCustom() == 1) {
                remindTypeWindow = new AddRemindTypeWindow(this, new AddRemindTypeWindow.OnClickOk() {
                    @Override
                    public void onOkCLick(String name) {
                        if (!TextUtils.isEmpty(name)) {
                            remindTypeWindow.dismiss();
                            mPresenter.createUserCustomType(remindType.getId(), name);
                        }
                    }
                });
                remindTypeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(AddRemindActivity2_0.newIntent(this, petId, remindType), 1);
            }
        }
    }

    @Override
    public void onDelete(RemindType remindType) {
        showRemindTypeDeleteWindow(remindType);
    }

    public void onViewClicked() {
        isEdit = !isEdit;
        tvEdit.setText(isEdit ?  getString(R.string.Done) :getString(R.string.Edit));
        // Requires remindTypeAdapter, which is only set in setupView.
        remindTypeAdapter.changeEditMode(isEdit);
    }

    private void showRemindTypeDeleteWindow(RemindType remindType) {
        // Prevents a second confirmation window from opening while one is already showing.
        if (remindTypeDeleteWindow != null && remindTypeDeleteWindow.isShowing()) {
            return;
        }
        remindTypeDeleteWindow = new TipWindow(this, getResources().getString(R.string.Delete_remind_type_confirm_tip), new TipWindow.TipClickListener() {
            @Override
            public void onCancelClick() {
                remindTypeDeleteWindow.dismiss();
            }

            @Override
            public void onConfirmClick() {
                remindTypeDeleteWindow.dismiss();
                // Deletion uses the user custom id, not the type id.
                mPresenter.removeUserCustomType(remindType.getUserCustomId());
            }
        });
        remindTypeDeleteWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue));
        remindTypeDeleteWindow.setCancelColor(getResources().getColor(R.color.gray));
        remindTypeDeleteWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onActivityResult(int pRequest, int pResultCode, Intent pData) {
        super.onActivityResult(pRequest, pResultCode, pData);
        // Passes the OK result to this screen's caller and closes the picker.
        if (pResultCode == RESULT_OK && pRequest == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only tv_edit is wired to this listener.
        switch (v.getId()) {
            case R.id.tv_edit:
                onViewClicked();
                break;
            default:
        }
    }
}
