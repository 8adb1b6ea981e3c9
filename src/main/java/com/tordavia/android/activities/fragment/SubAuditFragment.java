/*
 * Builds its own view in code and fills it in initData. The event comes from the arguments as
 * JSON, and the video tag group comes from AuditDataUtil for the device in AiActivity's static
 * deviceType and deviceId. AuditTagAdapter holds the user's choices. Submit acts only once the
 * adapter reports every group chosen, and it hands the event's fields and the chosen indexes to
 * SubAiPresenter. Results come back through getAuditDetailInfo, for an event already submitted,
 * and updateSuccess, after an upload.
 */
package com.tordavia.android.activities.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.device.AiActivity;
import com.tordavia.android.activities.device.adapter.AuditTagAdapter;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialEventInfo;
import com.tordavia.android.activities.device.mode.MaterialInfo;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.device.mode.MaterialUploadInfo;
import com.tordavia.android.activities.device.mode.TagInfo;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.device.widget.AiSubSuccessDialog;
import com.tordavia.android.activities.fragment.presenter.SubAiPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Submits a recorded video (the event handed over in EXTRA_MATERIAL_INFO) as AI material: the
 * user tags it with the device's tag groups, then it is sent for review. The listener hears of
 * the rule page being asked for and of a successful submission. An event already submitted (its
 * materialId) shows the material's chosen tags and pet read-only and can't be sent again.
 */
public class SubAuditFragment extends SubAiFragment {

    /** Materials from event recordings are videos. */
    private static final int MATERIAL_TYPE_VIDEO = 2;

    /**
     * May stay null; every call on it checks first.
     */
    private SubAuditListener subAuditListener;
    /**
     * Null when there are no arguments or no material string, and submit then does nothing.
     */
    private MaterialEventInfo eventInfo;
    private AuditTagAdapter tagAdapter;
    private TextView tvSubmit;
    private TextView tvRule;
    private RecyclerView rvTag;
    private TextView tvPet;

    /**
     * rule receives the rule text from the AI info for the device type; subSuccess follows a
     * successful upload.
     */
    public interface SubAuditListener {
        void rule(String rule);

        void subSuccess();
    }

    public void setSubAuditListener(SubAuditListener subAuditListener) {
        this.subAuditListener = subAuditListener;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once, so a later call returns the same views, with the listeners set in
        // initData.
        if (mRootView == null) {
            // Padding of 16 dp in pixels: at density 2.0 it is 32 px.
            int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            rvTag = new RecyclerView(inflater.getContext());
            // Height 0 with weight 1 lets the tag list fill whatever space the text views below
            // leave.
            root.addView(rvTag, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            tvPet = new TextView(inflater.getContext());
            tvPet.setVisibility(View.GONE);
            root.addView(tvPet);
            tvRule = new TextView(inflater.getContext());
            tvRule.setText(R.string.Rule);
            tvRule.setPadding(0, pad, 0, pad);
            root.addView(tvRule);
            tvSubmit = new TextView(inflater.getContext());
            tvSubmit.setText(R.string.Submit);
            tvSubmit.setGravity(Gravity.CENTER);
            tvSubmit.setPadding(pad, pad, pad, pad);
            root.addView(tvSubmit);
            mRootView = root;
        }
        return mRootView;
    }

    @Override
    public int initFragmentView() {
        // No layout resource is used, because initView builds the views itself.
        return 0;
    }

    @Override
    public void initPrepare(View v) {
    }

    @Override
    public void initData() {
        String materialStr = getArguments() == null ? null : getArguments().getString("com.tordavia.android.EXTRA_MATERIAL_INFO");
        eventInfo = materialStr == null ? null : new Gson().fromJson(materialStr, MaterialEventInfo.class);
        // The lookup gives a single tag info for video material, so the list holds zero or one
        // group.
        TagInfo tagInfo = AuditDataUtil.getInstance().getTagInfo(AiActivity.deviceType, AiActivity.deviceId, MATERIAL_TYPE_VIDEO);
        List<TagInfo> tags = new ArrayList<>();
        if (tagInfo != null) {
            tags.add(tagInfo);
        }
        tagAdapter = new AuditTagAdapter((AppCompatActivity) getActivity(), tags);
        tagAdapter.setSelectIndex(null);
        // Submitting waits until every tag group has a choice.
        tvSubmit.setAlpha(tagAdapter.selectAllTag() ? 1f : 0.5f);
        // Picking a tag recomputes the alpha, so Submit looks enabled only while every group has a
        // choice.
        tagAdapter.setTagSelectListener(() -> tvSubmit.setAlpha(tagAdapter.selectAllTag() ? 1f : 0.5f));
        rvTag.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTag.setAdapter(tagAdapter);
        tvRule.setOnClickListener(v -> {
            AiInfo aiInfo = AiDataUtil.getInstance().getAiDataInfo(AiActivity.deviceType);
            // The rule is passed on only when the listener, the AI info and its inner info all
            // exist; otherwise the tap does nothing.
            if (subAuditListener != null && aiInfo != null && aiInfo.getInfo() != null) {
                subAuditListener.rule(aiInfo.getInfo().getRule());
            }
        });
        tvSubmit.setOnClickListener(v -> submit());
        // A materialId means the event was already submitted, so its detail is fetched to show the
        // chosen tags.
        if (eventInfo != null && eventInfo.getMaterialId() != null) {
            ((SubAiPresenter) mPresenter).aiMaterialDetail(eventInfo.getMaterialId());
        }
    }

    @Override
    public void getAuditDetailInfo(MaterialUploadInfo info) {
        // A null detail leaves the form as it is and still open to submit.
        if (info == null) {
            return;
        }
        // Shows the submitted tag indexes and hides Submit, so the event can't be sent twice.
        tagAdapter.setUnOption(true);
        tagAdapter.setSelectIndex(info.getTagIndex());
        if (info.getPetName() != null) {
            tvPet.setText(info.getPetName());
            tvPet.setVisibility(View.VISIBLE);
        }
        tvSubmit.setVisibility(View.GONE);
    }

    @Override
    public void showActEnd() {
        // The window needs a live activity's decor view, so it is skipped when the fragment is
        // detached or the activity is closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            new NewIKnowWindow(getActivity(), null, getString(R.string.Co_creation_activity_end), null, null)
                    .show(getActivity().getWindow().getDecorView());
        }
    }

    private void submit() {
        // The dimmed button can still be tapped, so this check is what actually stops an
        // incomplete or eventless submit.
        if (eventInfo == null || !tagAdapter.selectAllTag()) {
            return;
        }
        MaterialInfo material = new MaterialInfo();
        material.setUrlType(MATERIAL_TYPE_VIDEO);
        material.setTagIndex(tagAdapter.getSelectIndex());
        ((SubAiPresenter) mPresenter).aiMaterialUpload(AiActivity.deviceId, AiActivity.deviceType, eventInfo.getEventId(),
                eventInfo.getMark(), eventInfo.getStartTime(),
                AuditDataUtil.getInstance().getMatterId(AiActivity.deviceType, AiActivity.deviceId, MATERIAL_TYPE_VIDEO), material);
    }

    @Override
    public void updateSuccess(MaterialSubRes materialSubRes) {
        // Disabled so that a second tap can't upload the same event again.
        tvSubmit.setEnabled(false);
        if (subAuditListener != null) {
            subAuditListener.subSuccess();
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The dialog's button closes the activity.
            new AiSubSuccessDialog(getActivity(), v -> getActivity().finish(), null).show();
        }
    }

    @Override
    public void onInvisible() {
    }
}
