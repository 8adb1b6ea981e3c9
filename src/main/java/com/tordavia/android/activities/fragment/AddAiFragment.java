/*
 * Shows the AI co-creation join page. It highlights the brand name inside the title and picks a
 * Chinese or English award image from the saved language setting. Tapping the join button opens a
 * privacy agreement popup. initData uses the views bound in initPrepare, so initPrepare must run
 * first. Accepting the popup calls acceptPrivacy on the SubAiPresenter, and agreePrivacy passes
 * the outcome to an optional AiPagerOneListener set by the host.
 */
package com.tordavia.android.activities.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.fragment.presenter.SubAiPresenter;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.oversea.R;

public class AddAiFragment  extends SubAiFragment{

    /**
     * Optional host callback. It stays null until setAiPagerOneListener is called, and while it is
     * null agreePrivacy does nothing.
     */
    private AiPagerOneListener aiPagerOneListener;
    private TextView tvFreeGet;
    private TextView tvAddAi;
    private ImageView ivAward;

    @Override
    public int initFragmentView() {
        return R.layout.fragment_add_ai;
    }

    @Override
    public void initData() {
        String tordavia = getResources().getString(R.string.Tordavia_care_upper);
        // The title is formatted with the brand name as its argument, so the brand text appears
        // inside it and indexOf below can find it.
        String freeGet = getResources().getString(R.string.Join_ai_co_creation_title, tordavia);
        SpannableString string = new SpannableString(freeGet);
// 找到特定部分的起始和结束索引
        int startIndexTordavia = freeGet.indexOf(tordavia);
        // The end index is exclusive, so a 6-character brand found at index 10 colors indices 10
        // to 15. The format resource must keep its placeholder: if the brand were absent, indexOf
        // would give -1 and setSpan would reject the range.
        int endIndexTordavia = startIndexTordavia + tordavia.length();

        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), startIndexTordavia, endIndexTordavia,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvFreeGet.setText(string);
        // Reads the saved language code. A missing or empty value falls back to zh_CN, so a first
        // launch shows the Chinese image.
        String systemLanguage = DataHelper.getStringSF(getActivity(), "SHARED_SETTING_LANGUAGE");
        if (TextUtils.isEmpty(systemLanguage)){
            systemLanguage = "zh_CN";
        }
        // Only the exact code zh_CN selects the Chinese artwork; any other value, such as en_US or
        // zh_TW, gets the English one.
        if(systemLanguage.equals("zh_CN")) {
            ivAward.setImageResource(R.drawable.img_ai_add_zn);
        }else {
            ivAward.setImageResource(R.drawable.img_ai_add_en);
        }

        // The button only opens the agreement popup. Joining waits until the user accepts.
        tvAddAi.setOnClickListener(v -> showAddDialog());
    }
    @Override
    public void initPrepare(View rootView) {
        tvFreeGet = rootView.findViewById(R.id.tv_free_get);
        tvAddAi = rootView.findViewById(R.id.tv_add_ai);
        ivAward = rootView.findViewById(R.id.iv_award);
    }


    private void showAddDialog() {
        // show() and getWindow() need a live activity, so nothing is shown once the activity is
        // gone or closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String title = getResources().getString(R.string.TordaVia_privacy_text);
        String privacyText = getResources().getString(R.string.Co_creation_privacy_title);
        // The privacy title is inserted as the format argument of the agreement body, which lets
        // indexOf below locate it for the link spans.
        String agreementContent = getResources().getString(R.string.Co_creation_privacy_greement_content,privacyText);

        // 使用 SpannableString 创建富文本
        SpannableString agreementSpannableString = new SpannableString(agreementContent);
        // 找到特定部分的起始和结束索引
        int startIndexPrivacy = agreementContent.indexOf(privacyText);
        int endIndexPrivacy = startIndexPrivacy + privacyText.length();

        // 设置特定部分的颜色
        agreementSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), startIndexPrivacy, endIndexPrivacy,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // set clickable span to open the privacy policy
        agreementSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                // Looks up the co-creation privacy page by key and opens it in WebviewActivity,
                // using the link text as the page title.
                startWebViewActivity(ApiTools.getWebUrlByKey("Co_Creation_Privacy_Protocol"),privacyText);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the base link styling but drops the underline and forces the same blue, so
                // the clickable text matches the colored span over the same range.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.new_bind_blue));
            }

        }, startIndexPrivacy, endIndexPrivacy, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        NormalCenterTipWindow centerTipWindow = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
            // mPresenter must be a SubAiPresenter for this cast to succeed. Accepting only
            // triggers acceptPrivacy here.
            @Override
            public void onOkClick() {
                ((SubAiPresenter) mPresenter).acceptPrivacy();
            }

            // Declining changes no state in this fragment.
            @Override
            public void onCancelClick() {

            }
        }, title, agreementSpannableString);
        centerTipWindow.setCancelButtonText(getResources().getString(R.string.Not_agree),getResources().getColor(R.color.common_text));
        centerTipWindow.setOkButtonText(getResources().getString(R.string.Agree_continue));
        centerTipWindow.show(getActivity().getWindow().getDecorView());
    }


    private void startWebViewActivity(String url, String mTitile) {
            launchActivity(WebviewActivity.newIntent(getActivity(), mTitile, url));
    }

    /**
     * Forwards the acceptance to the host listener when one is set; with no listener the event is
     * dropped.
     */
    @Override
    public void agreePrivacy() {
        if(aiPagerOneListener != null){
            aiPagerOneListener.agree();
        }
    }

    public void setAiPagerOneListener(AiPagerOneListener aiPagerOneListener) {
        this.aiPagerOneListener = aiPagerOneListener;
    }

    /**
     * Implemented by the host to learn that the user agreed.
     */
    public interface AiPagerOneListener{
        void agree();
    }
}
