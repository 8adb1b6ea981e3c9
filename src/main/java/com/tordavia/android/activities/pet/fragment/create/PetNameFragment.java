/*
 * Builds the name step in code and keeps two pieces of state: the typed name, read from the field,
 * and the picked avatar path, which survives recreation through the saved state. Avatar taps go to
 * PetCreateActivity, which hands the photo back through uploadHeadPic. Next calls goToNextStep,
 * and collectDataToBundle refuses a blank name. The progress row matches the step count of the
 * flow and is resized on configuration changes.
 */
package com.tordavia.android.activities.pet.fragment.create;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.pet.adapter.RegisterPetProgressAdapter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Name and avatar step. It is step 4 of 6, or step 3 of 5 when updateWeight is set. The avatar is
 * kept as a local path; PetCreateUtils uploads it when the pet is created.
 */
public class PetNameFragment extends BaseSwitchFragment {
    private RecyclerView rvTitleProcess;
    private RegisterPetProgressAdapter petProgressAdapter;
    private ImageView ivAvatar;
    private EditText etName;
    private TextView btnNext;
    private String avatarPath;
    private int petType;
    /**
     * Read from EXTRA_BOOLEAN; it chooses the shorter progress row.
     */
    protected boolean updateWeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EXTRA_TYPE comes from the category step: 1 dog, 2 cat.
        petType = getArguments().getInt("com.tordavia.android.EXTRA_TYPE", 1);
        updateWeight = getArguments().getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
        // A photo picked before recreation is restored here and shown again by setupViews.
        if (savedInstanceState != null) {
            avatarPath = savedInstanceState.getString("com.tordavia.android.EXTRA_AVATAR");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, so a restore without a pick gives null and no avatar is shown.
        outState.putString("com.tordavia.android.EXTRA_AVATAR", avatarPath);
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        setNoTitle();
        // The step is built in code: progress row, avatar, name field and next button.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(20);
        layout.setPadding(padding, 0, padding, padding);
        rvTitleProcess = new RecyclerView(getActivity());
        layout.addView(rvTitleProcess, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (updateWeight) {
            petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 5);
            petProgressAdapter.setCurrentStep(3);
        } else {
            petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 6);
            petProgressAdapter.setCurrentStep(4);
        }
        rvTitleProcess.setAdapter(petProgressAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal, so the steps sit in one row above the avatar.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTitleProcess.setLayoutManager(layoutManager);

        ivAvatar = new ImageView(getActivity());
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(96), dp(96));
        avatarParams.topMargin = dp(40);
        layout.addView(ivAvatar, avatarParams);
        etName = new EditText(getActivity());
        etName.setHint(R.string.Pet_name);
        etName.setSingleLine(true);
        etName.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(30);
        layout.addView(etName, nameParams);
        btnNext = new TextView(getActivity());
        btnNext.setText(R.string.Next);
        btnNext.setGravity(Gravity.CENTER);
        btnNext.setTextColor(CommonUtils.getColorById(R.color.white));
        btnNext.setBackgroundColor(CommonUtils.getColorById(R.color.login_new_blue));
        btnNext.setPadding(0, dp(12), 0, dp(12));
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nextParams.topMargin = dp(40);
        layout.addView(btnNext, nextParams);
        setContentView(layout);

        // Any type other than 1 gets the cat picture.
        ivAvatar.setImageResource(petType == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat);
        // The fragment listens for clicks on both views, and onClick tells them apart by identity.
        ivAvatar.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Next stays dimmed and ignored until a name other than blanks is typed.
        refreshNextButton();
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshNextButton();
            }
        });
        // Shows an avatar picked before recreation or before the views existed.
        if (!TextUtils.isEmpty(avatarPath)) {
            showAvatar(avatarPath);
        }
        // Reported as 4 in both flows, unlike the progress row.
        setCurrentfragment(4);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void refreshNextButton() {
        // Blank means empty after trimming, so "  " dims the button to 45% while " a " shows it at
        // full strength.
        btnNext.setAlpha(TextUtils.isEmpty(etName.getText().toString().trim()) ? 0.45f : 1f);
    }

    @Override
    public void onClick(View v) {
        // Clicks while the fragment is not resumed are dropped.
        if (!isResume) {
            return;
        }
        if (v == ivAvatar) {
            // The activity shows the camera/album menu and hands the picked photo back through
            // uploadHeadPic.
            if (getActivity() instanceof PetCreateActivity) {
                ((PetCreateActivity) getActivity()).showCameraAndAblumMenu(true);
            }
        } else if (v == btnNext) {
            goToNextStep();
        }
    }

    /**
     * Takes the local path of the picked (cropped) photo and shows it; nothing is uploaded here.
     */
    public void uploadHeadPic(String photoPath) {
        // An empty path keeps the current avatar.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        avatarPath = photoPath;
        // May run before setupViews; the path is kept and shown once the views are built.
        if (ivAvatar != null) {
            showAvatar(photoPath);
        }
    }

    private void showAvatar(String path) {
        ((BaseApplication) getActivity().getApplication()).getAppComponent().imageLoader().loadImage(getActivity(), GlideImageConfig.builder()
                .url(path)
                .imageView(ivAvatar)
                .errorPic(petType == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                .transformation(new GlideCircleTransform(getActivity()))
                .build());
    }

    /**
     * This step has no title and no right button in the host's title bar; Next sits in the page
     * itself.
     */
    @Override
    public int getTitleRightButtonStringId(boolean isLast, int currentPage) {
        return 0;
    }

    @Override
    public int getTitleRightButtonVisibility(int currentPage) {
        return View.GONE;
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public void collectDataToBundle() {
        // A missing view, as before setupViews, counts as a blank name.
        String name = etName == null ? "" : etName.getText().toString().trim();
        // A blank name keeps the step open.
        if (TextUtils.isEmpty(name)) {
            // The name hint string is also used as the toast message.
            showShortToast(R.string.Pet_name);
            isDataDone = false;
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("com.tordavia.android.EXTRA_NAME", name);
        // The trimmed name goes both into the bundle for later steps and into params.
        params.put("name", name);
        if (!TextUtils.isEmpty(avatarPath)) {
            // The avatar param carries the local path and is left out when no photo was picked.
            params.put("avatar", avatarPath);
        }
        isDataDone = true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (petProgressAdapter != null) {
            // Passes the new width in dp so the progress row can fit itself again after rotation
            // or resizing.
            petProgressAdapter.setWidth(newConfig.screenWidthDp);
        }
    }
}
