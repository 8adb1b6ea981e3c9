/*
 * Shows a screen where the user classifies a recorded video event and submits written feedback
 * about it. The device id, type code and video record arrive as intent extras built by newIntent,
 * are restored from saved state after recreation, and are handed to the presenter in initData.
 * Tapping one of four category views stores a code in selectCount and restyles the views so only
 * the chosen one is highlighted, while a text watcher keeps the character counter current. On
 * submit, onClick checks the consent box, the category and, for the other category, non-empty
 * text; uploadAndSubmit then enforces the length limit before calling the presenter's feedBack
 * with the code and text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shVideoFeedbackComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoFeedbackContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoFeedbackPresenter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

/**
 * Acts as the view for the feedback presenter and as the single click listener for every tappable
 * view registered in initViews, routing each click by view id in onClick.
 */
@SuppressLint("NonConstantResourceId")
public class D4shVideoFeedbackActivity extends BaseActivity<D4shVideoFeedbackPresenter> implements D4shVideoFeedbackContract.View,View.OnClickListener  {
    /**
     * Builds the Dagger component from the app component and this view, which injects mPresenter;
     * initData and the submit path both call the presenter, so injection has to be done before
     * them.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shVideoFeedbackComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource whose views initViews then looks up by id.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_video_feedback;
    }

    /**
    * 宠物经过
    */
    TextView tvPassBy;

    /**
    * 宠物进餐
    */
    TextView tvDine;

    /**
    * 非宠物行为
    */
    TextView tvThisIsNotPet;

    /**
    * 其它
    */
    TextView tvOther;

    /**
    * 宠物行为
    */
    LinearLayout llPetBehavior;

    /**
     * 反馈内容
     */
    EditText etFeedback;

    /**
     * 反馈文字统计
     */
    TextView tvTextCount;

    /**
    * 请反馈
    */
    LinearLayout llPetProblem;

    /**
    * 同意上传视频
    */
    CheckBox cbUpload;

    /**
    * 完成
    */
    TextView tvSubmit;

    /**
     * Holds the upload commitment statement, whose privacy policy part initPrivacy turns into a
     * tappable link.
     */
    TextView tvLookPrivacy;

    /**
     * Upper bound on feedback length; typing past it is allowed, only flagged in red by the
     * watcher and rejected in uploadAndSubmit.
     */
    private final int maxLength =  200;
    /**
     * Category code passed to the presenter: 1 pass by, 2, 5 or 6 for the second button depending
     * on typeCode, 3 not a pet, 4 other; -1 means nothing chosen yet, which onClick rejects
     * through its greater-than-zero check.
     */
    private int selectCount = -1;
    /**
     * Highlight text color and background drawable for the selected category, set per typeCode in
     * initData before any click can use them.
     */
    private int selectedColor,selectedBg;
    /**
     * Event being reported; together with deviceId and typeCode it is read from the intent on
     * first launch and from saved state after recreation.
     */
    private D4shVideoRecord d4shVideoRecord;
    private long deviceId;
    private int typeCode;
    private boolean shareVideo = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because the typeCode branch below restyles them.
        initViews();
        // A null bundle means a fresh launch, so the extras written by newIntent are used;
        // onSaveInstanceState writes the same keys, so newIntent, this block and that method must
        // stay in sync.
        if (savedInstanceState == null) {
            d4shVideoRecord = (D4shVideoRecord) getIntent().getSerializableExtra("EXTRA_D4SH_VIDEO_RECORD");
            // A missing extra falls back to 0, which sends typeCode into the last styling branch
            // below.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        } else {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
            d4shVideoRecord = (D4shVideoRecord) savedInstanceState.getSerializable("EXTRA_D4SH_VIDEO_RECORD");
        }
        // Type codes 2, 3 and 4 relabel the second button and use the blue styling; 5 gives it a
        // different label with the same blue styling; any other value, 0 included, keeps the
        // original label and the orange styling.
        if (typeCode == 2 || typeCode == 3 || typeCode == 4) {
            tvDine.setText(getResources().getString(R.string.Go_to_the_toilet));
            cbUpload.setButtonDrawable(R.drawable.selector_checkbox_new);
            tvSubmit.setBackgroundResource(R.drawable.selector_solid_new_blue);
            selectedColor = getResources().getColor(R.color.new_bind_blue);
            selectedBg = R.drawable.solid_t6_blue_4;
        } else if (typeCode == 5){
            tvDine.setText(getResources().getString(R.string.Drink));
            cbUpload.setButtonDrawable(R.drawable.selector_checkbox_new);
            tvSubmit.setBackgroundResource(R.drawable.selector_solid_new_blue);
            selectedColor = getResources().getColor(R.color.new_bind_blue);
            selectedBg = R.drawable.solid_t6_blue_4;
        } else {
            tvDine.setText(getResources().getString(R.string.Dine));
            cbUpload.setButtonDrawable(R.drawable.d4sh_selector_checkbox);
            tvSubmit.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
            selectedColor = getResources().getColor(R.color.d4sh_main_orange);
            selectedBg = R.drawable.solid_d4sh_yellow_4;
        }
        initPrivacy();
        TordaviaLog.d("d4shVideoRecord", " d4shVideoRecord Feedback :" + d4shVideoRecord.getEventId());
        setTitle(R.string.Video_feedback);
        // Hands the identifying data to the presenter before any submit can reach feedBack.
        mPresenter.initParams(deviceId, typeCode, d4shVideoRecord);
        setupViews();

    }

    private void setupViews() {
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the counter on each edit, e.g. 201 characters shows 201/200 in the
            // warning color and 200 characters shows 200/200 in gray.
            @Override
            public void afterTextChanged(Editable s) {
                String lengthString = s.toString().length()+"/200";
                tvTextCount.setText(lengthString);
                if (s.toString().length() > maxLength) {
                    tvTextCount.setTextColor(getResources().getColor(R.color.warn_red));
                } else {
                    tvTextCount.setTextColor(getResources().getColor(R.color.gray));
                }

            }
        });
    }

    /**
     * Looks up each view by id and registers this activity as click listener for the four category
     * views, the submit button and the back button; the text field and checkbox get no click
     * handling here.
     */
    private void initViews() {
        tvPassBy = (TextView) this.findViewById(R.id.tv_pass_by);
        tvDine = (TextView) this.findViewById(R.id.tv_dine);
        tvThisIsNotPet = (TextView) this.findViewById(R.id.tv_this_is_not_pet);
        tvOther = (TextView) this.findViewById(R.id.tv_other);
        llPetBehavior = (LinearLayout) this.findViewById(R.id.ll_pet_behavior);
        etFeedback = (EditText) this.findViewById(R.id.et_feedback);
        tvTextCount = (TextView) this.findViewById(R.id.tv_text_count);
        llPetProblem = (LinearLayout) this.findViewById(R.id.ll_pet_problem);
        cbUpload = (CheckBox) this.findViewById(R.id.cb_upload);
        tvSubmit = (TextView) this.findViewById(R.id.tv_submit);
        tvLookPrivacy = (TextView) this.findViewById(R.id.tv_look_privacy);

        tvPassBy.setOnClickListener(this);
        tvDine.setOnClickListener(this);
        tvThisIsNotPet.setOnClickListener(this);
        tvOther.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        this.findViewById(R.id.ib_back).setOnClickListener(this);
    }

    /**
     * Persists the same three values initData reads, under the same keys, so a recreated activity
     * restores them from the bundle.
     */
    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        outState.putSerializable("EXTRA_D4SH_VIDEO_RECORD", d4shVideoRecord);
    }

    /**
     * Dispatches by view id: back closes the screen, submit validates and sends, and each category
     * tap sets selectCount and restyles all four views.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            killMyself();
        } else if (v.getId() == R.id.tv_submit) {
            // Consent is checked first; with the box unchecked nothing else is validated.
            if (!cbUpload.isChecked()) {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Tordavia_policy_accept), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
                return;
            }
            // Checks run in order, first that any category is chosen and then, for category 4,
            // that text is present; e.g. selectCount 4 with empty text shows the feedback prompt,
            // while selectCount 3 with empty text goes on to submit.
            if (selectCount > 0) {
                if (selectCount == 4 && etFeedback.getText().toString().length() > 0) {
                    uploadAndSubmit();
                    return;
                } else if (selectCount == 4) {
                    TordaviaToast.showTopToast(this, getResources().getString(R.string.Video_feedback_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
                    return;
                }
                uploadAndSubmit();
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Pet_behavior_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
            }

        } else if (v.getId() == R.id.tv_pass_by) {
            // Each category branch highlights its own view and resets the other three to gray, so
            // exactly one view looks selected at a time.
            selectCount = 1;
            tvPassBy.setTextColor(selectedColor);
            tvPassBy.setBackgroundResource(selectedBg);
            tvDine.setTextColor(getResources().getColor(R.color.light_black));
            tvDine.setBackgroundResource(R.drawable.solid_gray_4);

            tvThisIsNotPet.setTextColor(getResources().getColor(R.color.light_black));
            tvThisIsNotPet.setBackgroundResource(R.drawable.solid_gray_4);

            tvOther.setTextColor(getResources().getColor(R.color.light_black));
            tvOther.setBackgroundResource(R.drawable.solid_gray_4);
        } else if (v.getId() == R.id.tv_dine) {
            // The code sent for this button follows the label chosen in initData: 5 for type codes
            // 2 to 4, 6 for type code 5, otherwise 2.
            if (typeCode == 2 || typeCode == 3 || typeCode == 4) {
                selectCount = 5;
            } else if (typeCode == 5) {
                selectCount = 6;
            } else {
                selectCount = 2;
            }
            tvPassBy.setTextColor(getResources().getColor(R.color.light_black));
            tvPassBy.setBackgroundResource(R.drawable.solid_gray_4);
            tvDine.setTextColor(selectedColor);
            tvDine.setBackgroundResource(selectedBg);

            tvThisIsNotPet.setTextColor(getResources().getColor(R.color.light_black));
            tvThisIsNotPet.setBackgroundResource(R.drawable.solid_gray_4);

            tvOther.setTextColor(getResources().getColor(R.color.light_black));
            tvOther.setBackgroundResource(R.drawable.solid_gray_4);
        } else if (v.getId() == R.id.tv_this_is_not_pet) {
            selectCount = 3;
            tvPassBy.setTextColor(getResources().getColor(R.color.light_black));
            tvPassBy.setBackgroundResource(R.drawable.solid_gray_4);
            tvDine.setTextColor(getResources().getColor(R.color.light_black));
            tvDine.setBackgroundResource(R.drawable.solid_gray_4);
            tvThisIsNotPet.setTextColor(selectedColor);
            tvThisIsNotPet.setBackgroundResource(selectedBg);
            tvOther.setTextColor(getResources().getColor(R.color.light_black));
            tvOther.setBackgroundResource(R.drawable.solid_gray_4);

        } else if (v.getId() == R.id.tv_other) {
            selectCount = 4;
            tvPassBy.setTextColor(getResources().getColor(R.color.light_black));
            tvPassBy.setBackgroundResource(R.drawable.solid_gray_4);
            tvDine.setTextColor(getResources().getColor(R.color.light_black));
            tvDine.setBackgroundResource(R.drawable.solid_gray_4);
            tvThisIsNotPet.setTextColor(getResources().getColor(R.color.light_black));
            tvThisIsNotPet.setBackgroundResource(R.drawable.solid_gray_4);
            tvOther.setTextColor(selectedColor);
            tvOther.setBackgroundResource(selectedBg);
        }
    }

    /**
     * Final gate before sending: text over maxLength, e.g. 201 characters, shows a toast and sends
     * nothing; otherwise the presenter gets the category code and raw text, which may be empty for
     * any code other than 4.
     */
    private void uploadAndSubmit() {
        if (etFeedback.getText().toString().length() > maxLength) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Video_feedback_count_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
            return;
        }
        mPresenter.feedBack(selectCount,etFeedback.getText().toString());
    }

    /**
     * Formats the policy name into the statement, then finds that name's offsets to attach a
     * clickable span; this relies on the formatted text containing the name.
     */
    private void initPrivacy() {
        String privacy = getResources().getString(R.string.Privacy_policy);
        String agreePrivacy = getResources().getString(R.string.Upload_materal_statement_of_commitment, privacy);
        int startPrivacy = agreePrivacy.indexOf(privacy);
        int endPrivacy = startPrivacy + privacy.length();
        SpannableString spannableStringPrivacy = new SpannableString(agreePrivacy);
        spannableStringPrivacy.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link blue without underline, whatever styling the type code chose.
                ds.setColor(getResources().getColor(R.color.new_bind_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {
                // Opens the policy page, whose URL ApiTools resolves by key, in the web view
                // screen titled with the policy name.
                startWebViewActivity(ApiTools.getWebUrlByKey("camera_policy"), getString(R.string.Privacy_policy));
            }
        }, startPrivacy, endPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLookPrivacy.setText(spannableStringPrivacy);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight keeps a colored box from appearing behind the link on press.
        tvLookPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvLookPrivacy.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Shows messages from the presenter as a top warning toast.
     */
    @Override
    public void showMessage(String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    private void startWebViewActivity(String url, String title) {
        Intent intent = WebviewActivity.newIntent(this, title, url);
        launchActivity(intent);
    }

    /**
     * Builds the launch intent with extras under the keys initData reads, so callers that start
     * this screen through here get all three values.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode, D4shVideoRecord d4shVideoRecord) {
        Intent intent = new Intent(context, D4shVideoFeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_D4SH_VIDEO_RECORD", d4shVideoRecord);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        intent.putExtras(bundle);
        return intent;
    }
}
