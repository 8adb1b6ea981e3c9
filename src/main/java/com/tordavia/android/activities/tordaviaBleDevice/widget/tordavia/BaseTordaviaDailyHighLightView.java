/*
 * A vertical composite screen section for daily highlights: a WebView that loads an introduction
 * page, a description line whose "know more" part is a colored clickable link, and a paged list of
 * highlight records. The host sets the device type and then passes listeners through
 * setDailyHighLightViewClickListener, which redraws the description. Pages of records arrive
 * through appendHighlightRecord. When the user scrolls to the end, the view asks viewListener for
 * the next page, using the current item count as the offset. The page size is 10.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import com.tordavia.android.utils.CommonUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shDailyHighLightViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.HighLightListLoadMoreView;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class BaseTordaviaDailyHighLightView extends LinearLayout {

    private BaseTordaviaDailyHighLightIntroductionView vlogIntroductionView;
    private WebView introductionWebView;

    private TextView vlogDescTextView;
    private SwipeRecyclerView highLightRecyclerView;
    private BaseTordaviaHighlightAdapter highlightAdapter;

    /**
     * Receives web page titles, "know more" taps and load-more requests. It stays null until a
     * non-null one is passed in, and every call on it is null-checked.
     */
    private D4shDailyHighLightViewListener viewListener;

    public RelativeLayout rlVlogInstruction;
    private ImageView imgVlogMoreIcon;

    /**
     * Defaults to 0. In refreshView only the value 29 selects its own icon and color; every other
     * value uses type 25's color.
     */
    private int deviceType;

    private Context context;
    public BaseTordaviaDailyHighLightView(Context context) {
        this(context,null);
    }

    public BaseTordaviaDailyHighLightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseTordaviaDailyHighLightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept because refreshView needs it for string lookups.
        this.context = context;
        initAll(context);
    }


    /**
     * initView creates the adapter, so it must run before initRecyclerView attaches it.
     */
    private void initAll(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
        initRecyclerView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.base_tordavia_daily_high_light_view,this);
        vlogIntroductionView = findViewById(R.id.high_light_introduction_view);
        vlogDescTextView = findViewById(R.id.high_light_desc_text_view);
        highLightRecyclerView = findViewById(R.id.high_light_recycler_view);
        introductionWebView = findViewById(R.id.introduction_web_view);
        imgVlogMoreIcon = findViewById(R.id.iv_vlog_instruction);
        rlVlogInstruction = findViewById(R.id.rl_vlog_instruction);
        // The context must be an Activity, or this cast throws ClassCastException.
        highlightAdapter = new BaseTordaviaHighlightAdapter((Activity) context);
        initWebView();
    }

    private void initWebView(){
        WebSettings webSetting = introductionWebView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);

        // Every navigation is logged and reloaded in this same WebView. Returning true tells the
        // WebView the host has already handled the URL.
        introductionWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                TordaviaLog.i("webview debug", url);
                view.loadUrl(url);
                return true;
            }
        });

        // Each page title is passed to the listener, for example so the host can show it in its
        // own title bar.
        introductionWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (viewListener != null){
                    viewListener.onReceiveWebViewTitle(title);
                }
            }
        });
    }

    private void initRecyclerView(Context context) {
        highLightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        highLightRecyclerView.setAdapter(highlightAdapter);
        HighLightListLoadMoreView loadMoreView = new HighLightListLoadMoreView(context);
        highLightRecyclerView.addFooterView(loadMoreView);
        highLightRecyclerView.setLoadMoreView(loadMoreView);
        // The view asks for more only when the list is non-empty and holds a multiple of 10 items,
        // which means the last page was full. For example, 20 items requests offset 20, while 23
        // items requests nothing.
        highLightRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (highlightAdapter != null && highlightAdapter.getItemCount() > 0 && highlightAdapter.getItemCount() % 10 == 0){
                    if (viewListener != null) {
                        viewListener.loadMoreHighLightRecord(highlightAdapter.getItemCount());
                    }
                }
            }
        });
    }

    public void setDailyHighLightViewVisible(Boolean webViewVisible,
                                             Boolean descTextViewVisible,
                                             Boolean recyclerViewVisible,
                                             int deviceType){
        // The introduction view is always hidden here. A null Boolean leaves that part's
        // visibility unchanged.
        vlogIntroductionView.setVisibility(GONE);
        if (webViewVisible != null) {
            introductionWebView.setVisibility(webViewVisible ? VISIBLE : GONE);
            // The d4sh key is the default. Types 26, 27 and 29 replace it, while 25 and any
            // unmatched type keep it. For example, deviceType 27 loads the "vlog_t6_intro" page.
            // This parameter only picks the URL and does not change the deviceType field.
            String vlogIntroUrl = ApiTools.getWebUrlByKey("vlog_d4sh_intro");
            switch (deviceType){
                case 25:
                    vlogIntroUrl = ApiTools.getWebUrlByKey("vlog_d4sh_intro");
                    break;
                case 26:
                    vlogIntroUrl = ApiTools.getWebUrlByKey("vlog_d4h_intro");
                    break;
                case 27:
                    vlogIntroUrl = ApiTools.getWebUrlByKey("vlog_t6_intro");
                    break;
                case 29:
                    vlogIntroUrl = ApiTools.getWebUrlByKey("vlog_w7h_intro");
                    break;
            }

            if (vlogIntroUrl.startsWith("http://")) vlogIntroUrl = CommonUtils.getHttpsString(vlogIntroUrl);
            introductionWebView.loadUrl(vlogIntroUrl);
        }
        if (descTextViewVisible != null) vlogDescTextView.setVisibility(descTextViewVisible ? VISIBLE : GONE);
        if (recyclerViewVisible != null) highLightRecyclerView.setVisibility(recyclerViewVisible ? VISIBLE : GONE);
    }

    public void setDailyHighLightViewClickListener(D4shDailyHighLightViewListener viewListener,
                                                   View.OnClickListener vlogImmediateExperienceTextViewClickListener,
                                                   BaseTordaviaHighlightAdapter.OnDailyHighlightItemClickListener listener,
                                                   View.OnClickListener gotoVlogDemoPlayPageListenerListener ){
        // Null arguments are skipped, so earlier listeners stay. The description is rebuilt at the
        // end, so call setDeviceType first for the type-29 colors to apply.
        if (viewListener != null) this.viewListener = viewListener;
        if (listener != null)highlightAdapter.setOnDailyHighlightItemClickListener(listener);
        if (vlogImmediateExperienceTextViewClickListener != null) vlogIntroductionView.setVlogImmediateExperienceTextViewClickListener(vlogImmediateExperienceTextViewClickListener);
        if (gotoVlogDemoPlayPageListenerListener != null) vlogIntroductionView.setGotoVlogDemoPlayPageListenerListener(gotoVlogDemoPlayPageListenerListener);
        refreshView();
    }

    public void refreshView(){
        String knownMoreText = context.getString(R.string.Know_more);

        // The prompt embeds knownMoreText through a format argument, and indexOf then finds where
        // it landed so the spans cover exactly that text. This relies on the string resource
        // containing the placeholder.
        SpannableString spanString = new SpannableString(context.getString(R.string.Highlight_empty_prompt_and_know_more,knownMoreText));

        int startIndex = spanString.toString().indexOf(knownMoreText);

        // Type 29 gets its own icon and link color. Every other type is colored as type 25.
        if (deviceType == 29){
            imgVlogMoreIcon.setImageResource(R.drawable.ic_vlog_bule_image);
            spanString.setSpan(new ForegroundColorSpan(BleDeviceUtils.getDeviceColor(deviceType)),
                    startIndex, startIndex + knownMoreText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            spanString.setSpan(new ForegroundColorSpan(BleDeviceUtils.getDeviceColor(25)),
                    startIndex, startIndex + knownMoreText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }



        // The default ClickableSpan drawing applies the theme link color and an underline.
        // Resetting the color after super keeps the underline but shows the device color.
        spanString.setSpan(new ClickableSpan() {
                               @Override
                               public void updateDrawState(TextPaint ds) {
                                   super.updateDrawState(ds);

                                   if (deviceType == 29){
                                        ds.setColor(BleDeviceUtils.getDeviceColor(deviceType));
                                   }else {
                                       ds.setColor(BleDeviceUtils.getDeviceColor(25));

                                   }

                               }

                               @Override
                               public void onClick(@NonNull View widget) {

                                   if (viewListener != null) viewListener.knowMore();


                               }
                           }, startIndex,
                startIndex  +knownMoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent highlight
        // hides the press background on the link.
        vlogDescTextView.setHighlightColor(Color.TRANSPARENT);
        vlogDescTextView.setMovementMethod(LinkMovementMethod.getInstance());
        vlogDescTextView.setText(spanString);
    }


    public void appendHighlightRecord(List<HighlightRecord> list){
        highlightAdapter.setRefreshLoadingStatus(true);
        highlightAdapter.append(list);

        boolean isEmpty = true;
        boolean isHasMore = false;

        // Tells the list whether the page had data and whether more may follow. A page of exactly
        // 10 means more may exist, 7 means none, and a null or empty page counts as empty.
        if (list == null || list.size() == 0){
            isEmpty = true;
        }else {
            isEmpty = false;
            if (list.size() == 10){
                isHasMore = true;
            }
        }
        highLightRecyclerView.loadMoreFinish(isEmpty,isHasMore);
    }
    public void removeHighlightRecord(){
        highlightAdapter.removeAll();
    }


    public void refreshVlogList(){
        // Clears the adapter's loading flag and rebinds every row.
        highlightAdapter.setRefreshLoadingStatus(false);
        highlightAdapter.notifyDataSetChanged();
    }

    public void setTypeCode(int typeCode) {
        if (highlightAdapter != null) highlightAdapter.setTypeCode(typeCode);
    }

    /**
     * Passes the type on to the adapter but does not redraw the description. refreshView or
     * setDailyHighLightViewClickListener must run afterwards for the new colors to show.
     */
    public void setDeviceType(int deviceType){
        this.deviceType = deviceType;
        if (highlightAdapter != null) highlightAdapter.setDeviceType(deviceType);
    }

    public int getDeviceType() {
        return deviceType;
    }
}
