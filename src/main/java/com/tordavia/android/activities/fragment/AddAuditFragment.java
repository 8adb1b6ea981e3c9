/*
 * Shows the material upload page. It highlights the brand name inside the title, fills a tip text,
 * and opens the same privacy agreement popup as the AI join page when the button is tapped.
 * initData fills the views that initPrepare binds, so initPrepare must run first. Accepting the
 * popup calls acceptPrivacy on the SubAiPresenter, and agreePrivacy passes the result on to an
 * optional AiPagerOneListener.
 */
package com.tordavia.android.activities.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.fragment.presenter.SubAiPresenter;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.oversea.R;

public class AddAuditFragment  extends SubAiFragment{

    /**
     * Stays null until setAiPagerOneListener is called; agreePrivacy skips the callback while it
     * is null.
     */
    private AiPagerOneListener aiPagerOneListener;
    private TextView tvFreeGet;
    private TextView tvAddAi;
    private TextView tvAuditContent;

    private TextView tvStr;

    @Override
    public int initFragmentView() {
        return R.layout.fragment_add_audit;
    }

    @Override
    public void initData() {
        String tordavia = getResources().getString(R.string.Tordavia_care_upper);
        // The brand name is the format argument, so it appears inside the title and indexOf below
        // finds it.
        String freeGet = getResources().getString(R.string.Upload_materal_activity_title_style2, tordavia);
        SpannableString string = new SpannableString(freeGet);
// 找到特定部分的起始和结束索引
        int startIndexTordavia = freeGet.indexOf(tordavia);
        // The end index is exclusive: a 6-character brand at index 10 covers indices 10 to 15.
        // Unlike the AI join page, this title uses t4_main_blue. The resource must keep its
        // placeholder, because a missing brand gives -1 and setSpan would reject the range.
        int endIndexTordavia = startIndexTordavia + tordavia.length();

        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.t4_main_blue)), startIndexTordavia, endIndexTordavia,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvFreeGet.setText(string);


        // Tapping only opens the agreement popup; nothing is submitted until the user agrees.
        tvAddAi.setOnClickListener(v -> showAddDialog());
        // The tip resource takes one format argument, which is passed as an empty string here.
        tvStr.setText(getResources().getString(R.string.Upload_materal_activity_tip,""));
    }

    @Override
    public void initPrepare(View rootView) {
        tvFreeGet = rootView.findViewById(R.id.tv_free_get);
        tvAddAi = rootView.findViewById(R.id.tv_add_ai);
        tvAuditContent = rootView.findViewById(R.id.tv_audit_content);
        tvStr = rootView.findViewById(R.id.tv_audit_str);
    }


    private void showAddDialog() {
        // show() and getWindow() need a live activity, so the popup is skipped when the activity
        // is missing or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String title = getResources().getString(R.string.TordaVia_privacy_text);
        String privacyText = getResources().getString(R.string.Co_creation_privacy_title);
        // The privacy title is inserted into the agreement body, which lets indexOf locate it for
        // the link spans.
        String agreementContent = getResources().getString(R.string.Co_creation_privacy_greement_content,privacyText);

        // 使用 SpannableString 创建富文本
        SpannableString agreementSpannableString = new SpannableString(agreementContent);
        // 找到特定部分的起始和结束索引
        int startIndexPrivacy = agreementContent.indexOf(privacyText);
        // Both spans below share this range, so the colored text is exactly the clickable text.
        int endIndexPrivacy = startIndexPrivacy + privacyText.length();

        // 设置特定部分的颜色
        agreementSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), startIndexPrivacy, endIndexPrivacy,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // set clickable span to open the privacy policy
        agreementSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                // Looks up the co-creation privacy page by key and opens it in WebviewActivity,
                // titled with the link text.
                startWebViewActivity(ApiTools.getWebUrlByKey("Co_Creation_Privacy_Protocol"),privacyText);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default underline and reapplies the blue, so the link looks like the
                // colored span rather than a standard link.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.new_bind_blue));
            }

        }, startIndexPrivacy, endIndexPrivacy, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        NormalCenterTipWindow centerTipWindow = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
            // mPresenter must be a SubAiPresenter for this cast; accepting only calls
            // acceptPrivacy.
            @Override
            public void onOkClick() {
                ((SubAiPresenter) mPresenter).acceptPrivacy();
            }

            // Declining changes nothing in this fragment.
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
     * Passes the acceptance on to the host listener if one was set, and otherwise drops it.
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
     * This is a separate type from the interface of the same name in AddAiFragment, so a host must
     * implement each one it listens to.
     */
    public interface AiPagerOneListener{
        void agree();
    }
}
