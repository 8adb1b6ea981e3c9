/*
 * Renders a product's title, price, variant chooser and HTML description inside a scrolling
 * container, and forwards two taps to listeners the host sets. Child views are looked up once in
 * onFinishInflate, so both renderProduct overloads must run only after inflation. The host first
 * calls the title-and-price overload as a placeholder, then the ProductDetails overload once data
 * arrives. That second overload also fills a grid of variant chips whose span count depends on the
 * length of each option value. A tap on the price view or the choose row reaches onClick, which
 * calls the matching listener if one is set.
 */
package com.shopify.sample.view.product;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;
import com.shopify.sample.adapter.MallChooseProductListAdapter;
import com.shopify.sample.domain.model.ProductDetails;
import com.shopify.sample.util.Util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ProductDescriptionView extends NestedScrollView implements View.OnClickListener {
  /**
   * Fixed to the US locale, so prices show with US currency formatting whatever the device locale
   * is.
   */
  static final NumberFormat CURRENCY_FORMAT = NumberFormat.getCurrencyInstance(Locale.US);

  TextView titleView;
  TextView priceView;
  WebView descriptionView;
  RelativeLayout rlChoose;
  TextView tvChoose;
  InterceptRecyclerView rvVarients;
  TextView tvEllipsis;
  private OnAddToCartClickListener onAddToCartClickListener;
  private OnChooseVarientClickListener onChooseVarientClickListener;
  /**
   * Appended after the product HTML so images and videos wider than the WebView shrink to its
   * width while keeping their aspect ratio.
   */
  private String style = "<style>\n" +
      "img{max-width:100%; height:auto}\n" +
      "video{max-width:100%;height:auto}\n" +
      "</style>";

  public ProductDescriptionView(Context context) {
    super(context);
  }

  public ProductDescriptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ProductDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    initViews();
  }

  private void initViews() {
    titleView = findViewById(R.id.title);
    priceView = findViewById(R.id.price);
    // The price view and the choose row share this view as click listener; onClick tells them
    // apart by view id.
    priceView.setOnClickListener(this);
    descriptionView = findViewById(R.id.description);
    rlChoose = findViewById(R.id.rl_choose);
    rlChoose.setOnClickListener(this);
    tvChoose = findViewById(R.id.tv_choose);
    tvEllipsis = findViewById(R.id.tv_ellipsis);
    rvVarients = findViewById(R.id.rv_varients);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.price) {
      if (onAddToCartClickListener != null){
        onAddToCartClickListener.onAddToCartClick();
      }
    } else if (id == R.id.rl_choose) {
      if (onChooseVarientClickListener != null){
        onChooseVarientClickListener.onChooseVarientClick();
      }
    }
  }

  public void renderProduct(@NonNull String productTitle, double productPrice) {
    titleView.setText(productTitle);
    priceView.setText(CURRENCY_FORMAT.format(productPrice));
  }

  /**
   * selectedNum indexes product.variants and must be in range, and the price shown is that
   * variant's. Every variant needs at least one selected option, and options needs at least one
   * entry whenever there is more than one variant.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public void renderProduct(@NonNull ProductDetails product, int selectedNum) {
    titleView.setText(product.title);
    priceView.setText(CURRENCY_FORMAT.format(product.variants.get(selectedNum).price));

    // A single variant gets the plain chooser label; otherwise the first option's name is appended
    // after it.
    if (product.variants.size() == 1){
      tvChoose.setText(getResources().getString(R.string.Shopify_choose));
    }else {
      tvChoose.setText(getResources().getString(R.string.Shopify_choose) + " " + product.options.get(0).name);
    }

    // Find the first variant that no longer fits into one row of 4 spans (long names take 2 spans)
    int num = 0;
    // result stays 0 when all variants fit, because the first variant uses at most 2 spans and can
    // never push num past 4. Example: value lengths 5, 12, 3 and 8 give num 1, 3, 4 and 5, so the
    // loop stops at t = 3.
    int result = 0;
    for (int t = 0;t < product.variants.size();t++){
      if (product.variants.get(t).selectedOptions.get(0).value.length() <= 10){
        num ++;
      }else {
        num = num + 2;
      }
      if (num > 4){
        result = t;
        break;
      }
    }

    List<ProductDetails.Variant> variants = new ArrayList<>();
    int maxSize = 0;
    // No overflow: every variant is shown on a 4-span grid and the ellipsis is hidden.
    if (result == 0){
      tvEllipsis.setVisibility(GONE);
      maxSize = 4;
      variants.addAll(product.variants);
    }else {
      // Overflow: only the variants before index result are kept, and the span count becomes their
      // total width so they fill exactly one row. With the example above, variants 0 to 2 take 1 +
      // 2 + 1 = 4 spans and the ellipsis shows.
      int size = 0;
      for (int m = 0; m < result; m++){
        tvEllipsis.setVisibility(VISIBLE);
        variants.add(product.variants.get(m));
        if (product.variants.get(m).selectedOptions.get(0).value.length() <= 10){
          size ++;
        }else {
          size = size + 2;
        }
      }
      maxSize = size;
    }
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),maxSize);
    // Indexes product.variants rather than the trimmed list; the positions match because the
    // trimmed list is a prefix of it. The 10-character rule is the same one the counting loops
    // use.
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (product.variants.get(position).selectedOptions.get(0).value.length() <= 10){
          return 1;
        }else {
          return 2;
        }
      }
    });
    rvVarients.setLayoutManager(gridLayoutManager);
    MallChooseProductListAdapter adapter = new MallChooseProductListAdapter(getContext(),variants,selectedNum,product.title);
    rvVarients.setAdapter(adapter);

    // The style block goes after the description HTML so its rules cover every image and video in
    // the document.
    descriptionView.loadDataWithBaseURL(null,product.description + style,"text/html", "utf-8",null);
    descriptionView.setVerticalScrollBarEnabled(false); //Set vertical scroll bar not visible
    descriptionView.setHorizontalScrollBarEnabled(false); //Set Horizontal scroll bar not visible
  }


  public void setOnAddToCartClickListener(OnAddToCartClickListener onAddToCartClickListener) {
    this.onAddToCartClickListener = onAddToCartClickListener;
  }

  public void setOnChooseVarientClickListener(OnChooseVarientClickListener onChooseVarientClickListener) {
    this.onChooseVarientClickListener = onChooseVarientClickListener;
  }

  private String formatMinPrice(@NonNull ProductDetails product) {
    return CURRENCY_FORMAT.format(
        Util.minItem(
            Util.mapItems(product.variants, v -> v.price),
            BigDecimal.ZERO,
            BigDecimal::compareTo
        ));
  }

  public interface OnAddToCartClickListener {
    void onAddToCartClick();
  }

  public interface OnChooseVarientClickListener {
    void onChooseVarientClick();
  }
}
