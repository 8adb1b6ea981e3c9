/*
 * Shows a web page in a WebView that the fragment builds in code and adds to its layout's root.
 * The address can arrive as an argument from newInstance, read when the view is created, or later
 * through setUrl. Both paths call loadUrl, which loads only once a WebView and a non-empty address
 * both exist, so whichever arrives second starts the load. The WebView is destroyed with the view,
 * after which setUrl only stores the address for the next view.
 */
package com.tordavia.android.activities.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.home.component.DaggerHomeShoppingComponent;
import com.tordavia.android.activities.home.contract.HomeShoppingContract;
import com.tordavia.android.activities.home.presenter.HomeShoppingPresenter;
import com.tordavia.android.activities.mall.utils.ShopifyUtils;
import com.tordavia.android.app.BaseBindingFragment;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.FragmentHomeShopBinding;

/**
 * The shop tab of the home screen: the shop's web page in a WebView. The host fetches the shop
 * address (ShopifyUtils) and hands it over through setUrl; until then the page stays empty.
 */
public class HomeShoppingFragment extends BaseBindingFragment<FragmentHomeShopBinding, HomeShoppingPresenter> implements HomeShoppingContract.View {

    /**
     * Bundle key under which newInstance stores the address and onFragmentCreated reads it back.
     */
    private static final String EXTRA_URL = "com.tordavia.android.EXTRA_URL";

    private WebView webView;
    private String url;

    public static HomeShoppingFragment newInstance(String url) {
        HomeShoppingFragment fragment = new HomeShoppingFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeShoppingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_home_shop;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onFragmentCreated(@Nullable Bundle savedInstanceState) {
        // The null check lets an address passed to setUrl before the view existed win over the
        // argument instead of being overwritten by it.
        if (url == null && getArguments() != null) {
            url = getArguments().getString(EXTRA_URL);
        }
        // The cast below requires the binding's root to be a ViewGroup, since the WebView is added
        // to it rather than inflated from the layout.
        webView = new WebView(requireContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // links to another app.
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) mBinding.getRoot()).addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Loads the argument's address right away if one was given; otherwise the page stays blank
        // until setUrl supplies one.
        loadUrl();
    }

    /**
     * Keeps the address and loads it once the page exists.
     */
    public void setUrl(String url) {
        this.url = url;
        loadUrl();
    }

    private void loadUrl() {
        // The WebView is null before onFragmentCreated and after onDestroyView, and a null or
        // empty address is skipped; the ShopifyUtils flag is set on each load that passes both
        // checks.
        if (webView != null && !TextUtils.isEmpty(url)) {
            ShopifyUtils.setIsHaveEnterWeb(true);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Nulling the field after destroying it makes a later setUrl only store the address
            // rather than touch a destroyed WebView.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
