/*
 * Shows one product. It starts from the id, title, image and price passed in the launching intent,
 * then replaces that placeholder with full details from a ProductViewModel. The view model's
 * LiveData drives rendering, the refresh spinner, error snackbars and Shop Pay checkouts, which
 * open in a Custom Tab. Add to Cart, Shop Now and the choose row each record their action in
 * chooseshopType before opening a variant picker window; onCompleteClick reads that field when the
 * user confirms. A dismissible shipping tip stores its closing time per user and comes back after
 * 15 days.
 */
package com.shopify.sample.view.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.mall.widget.CarouselImageView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.domain.model.Cart;
import com.shopify.sample.domain.model.CartItem;
import com.shopify.sample.domain.model.Checkout;
import com.shopify.sample.domain.model.ProductDetails;
import com.shopify.sample.util.ShopPayUriBuilder;
import com.shopify.sample.util.Util;
import com.shopify.sample.view.ScreenRouter;
import com.shopify.sample.view.cart.CartClickActionEvent;
import com.shopify.sample.view.widget.CartBadgeView;
import com.shopify.sample.view.widget.SelectProductOptionWindow;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Collections;

import static androidx.lifecycle.Lifecycle.Event.ON_CREATE;
import static androidx.lifecycle.Lifecycle.Event.ON_DESTROY;
import static androidx.lifecycle.Lifecycle.Event.ON_PAUSE;
import static androidx.lifecycle.Lifecycle.Event.ON_RESUME;
import static androidx.lifecycle.Lifecycle.Event.ON_START;
import static androidx.lifecycle.Lifecycle.Event.ON_STOP;

public final class ProductDetailsActivity extends AppCompatActivity implements SelectProductOptionWindow.OnTemClickListener, View.OnClickListener {
  /**
   * Intent extra keys read in initData. The id and title are required, the image URL may be empty,
   * and the price defaults to 0.0.
   */
  public final static String EXTRAS_PRODUCT_ID = "product_id";
  public final static String EXTRAS_PRODUCT_TITLE = "product_title";
  public final static String EXTRAS_PRODUCT_IMAGE_URL = "product_image_url";
  public final static String EXTRAS_PRODUCT_PRICE = "product_price";

  View rootView;
  SwipeRefreshLayout swipeRefreshLayoutView;
  AutoToolbar toolbarView;
  CarouselImageView imageGalleryView;
  ProductDescriptionView productDescriptionView;
  TextView tvTitle;
  CartBadgeView cart;
  TextView tvAddToCart;
  TextView tvShopNow;
  ImageButton ibBack;
  ImageButton ibSetting;
  RelativeLayout rlShippingTip;
  ImageView ivCloseShippingTip;

  /**
   * Fed by hand from each lifecycle callback. Create, start and resume events are sent after
   * super; pause, stop and destroy events are sent before it.
   */
  private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
  private ProductViewModel productViewModel;
  private SelectProductOptionWindow selectProductOptionWindow;
  private ProductDetails product;
  private Disposable disposable;
  /**
   * Index into product.variants of the confirmed variant; it persists across reloads so
   * renderProduct and the picker show the same selection.
   */
  private int selectedNum = 0;
  private int quantityNum = 1;//The number of added to cart.
  /**
   * 0 none
   * 1 add to cart
   * 2 Shop now
   * 3 choose variant
   * */
  private int chooseshopType = 0;
  private int period = 2000;
  private int imageShowPosition = 0;
  private int indicatorWidth = 6;
  private int indicatorHeight = 2;
  private int indicatorInterval = 3;
  private int currentDrawable = R.drawable.solid_promote_current_with_radius;
  private int normalDrawable = R.drawable.solid_promote_normal_with_radius;

  /**
   * Each override only delegates to Cart. The private constructor means instances are created only
   * inside this activity, as the Shop Now path does.
   */
  public final static class RealCart extends Cart {
    private RealCart() {
    }

    @Override
    public void add(@NonNull CartItem item) {
      super.add(item);
    }

    @Override
    public void remove(@NonNull CartItem item) {
      super.remove(item);
    }

    @Override
    public void clear() {
      super.clear();
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu, menu);

    menu.findItem(R.id.cart).getActionView().setOnClickListener(
        v -> ScreenRouter.route(this, new CartClickActionEvent())
    );

    // Returning false tells the framework not to display this menu.
    return false;
  }
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_product_details);

    // Views must be bound before initData, which sets their visibility, listeners and placeholder
    // content.
    initViews();
    initData();

    lifecycleRegistry.handleLifecycleEvent(ON_CREATE);
  }

  private void initViews() {
    rootView = findViewById(R.id.root);
    swipeRefreshLayoutView = findViewById(R.id.swipe_refresh);
    toolbarView = findViewById(R.id.toolbar);
    imageGalleryView = findViewById(R.id.image_gallery);
    productDescriptionView = findViewById(R.id.product_description);
    tvTitle = findViewById(R.id.tv_title);
    cart = findViewById(R.id.cart);
    cart.setOnClickListener(this);
    tvAddToCart = findViewById(R.id.tv_add_to_cart);
    tvAddToCart.setOnClickListener(this);
    tvShopNow = findViewById(R.id.tv_shop_now);
    tvShopNow.setOnClickListener(this);
    ibBack = findViewById(R.id.ib_back);
    ibBack.setOnClickListener(this);
    ibSetting = findViewById(R.id.ib_setting);
    ibSetting.setOnClickListener(this);
    rlShippingTip = findViewById(R.id.rl_shipping_tip);
    ivCloseShippingTip = findViewById(R.id.iv_close_shipping_tip);
    ivCloseShippingTip.setOnClickListener(this);
  }

  private void initData() {
    String productId = getIntent().getStringExtra(EXTRAS_PRODUCT_ID);
    String productTitle = getIntent().getStringExtra(EXTRAS_PRODUCT_TITLE);
    String productImageUrl = getIntent().getStringExtra(EXTRAS_PRODUCT_IMAGE_URL);
    double productPrice = getIntent().getDoubleExtra(EXTRAS_PRODUCT_PRICE, 0.0);
    TordaviaLog.d("ProductDetailsLog", "productId:" + productId + " productTitle:" + productTitle + " productPrice:" + productPrice + " productImageUrl:" + productImageUrl);
    // Both extras are required; the title is used just below for the screen title and the
    // placeholder render.
    Util.checkNotNull(productId, "productId == null");
    Util.checkNotNull(productTitle, "productTitle == null");

    setTitle(productTitle);
    initViewModels(productId);
    // Show the shipping tip unless it was closed less than 15 days ago
    String dateShopifyShipping = CommonUtils.getSysMap(ProductDetailsActivity.this, "SHOPIFY_SHIPPING_TIP"+UserInforUtils.getCurrentUserId(ProductDetailsActivity.this), null);
    // A null entry means the tip was never closed, or its 15-day period ran out and the entry was
    // cleared.
    if (dateShopifyShipping == null){
      rlShippingTip.setVisibility(View.VISIBLE);
    }else {
      long timeShopifyShipping = Long.valueOf(dateShopifyShipping);
      // Fifteen days is 1,296,000,000 ms, which still fits in an int, so the constant needs no
      // long arithmetic. Once the period has expired the stored time is cleared, so the tip stays
      // visible until it is closed again.
      if (Calendar.getInstance().getTimeInMillis() - timeShopifyShipping > 1000*60*60*24*15){
        rlShippingTip.setVisibility(View.VISIBLE);
        CommonUtils.addSysMap(ProductDetailsActivity.this,"SHOPIFY_SHIPPING_TIP"+UserInforUtils.getCurrentUserId(ProductDetailsActivity.this),null);
      }else {
        rlShippingTip.setVisibility(View.GONE);
      }
    }

    // Until the full product arrives, the gallery shows only the intent's image, or nothing if
    // none was passed.
    if (TextUtils.isEmpty(productImageUrl)){
      imageGalleryView.refreshCarouselImageData(Collections.emptyList());
    }else {
      imageGalleryView.refreshCarouselImageData(Collections.singletonList(productImageUrl));
    }
    imageGalleryView.setPeriod(3500);
    // Pull-to-refresh only asks the view model to reload; the spinner is stopped by the progress
    // observer.
    swipeRefreshLayoutView.setOnRefreshListener(
        () -> productViewModel.refetch()
    );

    productDescriptionView.renderProduct(productTitle, productPrice); // until ready
    // Tapping the price adds the product straight to the cart with the last confirmed quantity,
    // without opening the picker.
    productDescriptionView.setOnAddToCartClickListener(new ProductDescriptionView.OnAddToCartClickListener() {
      @Override
      public void onAddToCartClick() {
        productViewModel.addToCart(product, quantityNum);
      }
    });
    // Setting the type after opening the window works because the type is only read when the user
    // confirms in the window.
    productDescriptionView.setOnChooseVarientClickListener(() -> {
      openSelectProductOptionWindow();
      chooseshopType = 3;
    });
  }

  @Override
  public void onClick(View view) {
    // Add to Cart and Shop Now differ only in the chooseshopType they record; the actual action
    // runs later in onCompleteClick.
    int id = view.getId();
    if (id == R.id.cart) {//The cart.
      ScreenRouter.route(this, new CartClickActionEvent());
    } else if (id == R.id.tv_add_to_cart) {//Add to Cart.
      chooseshopType = 1;
      openSelectProductOptionWindow();
    } else if (id == R.id.tv_shop_now) {//Shop Now.
      chooseshopType = 2;
      openSelectProductOptionWindow();
    } else if (id == R.id.ib_back) {//Return arrow.
      finish();
    } else if (id == R.id.ib_setting) {//Setting.
      ServiceUtils.startToEmail2(this);
    } else if (id == R.id.iv_close_shipping_tip) {
      // Stores the current epoch millis under a per-user key; initData compares against it on
      // later launches.
      CommonUtils.addSysMap(ProductDetailsActivity.this, "SHOPIFY_SHIPPING_TIP"+UserInforUtils.getCurrentUserId(ProductDetailsActivity.this),String.valueOf(Calendar.getInstance().getTimeInMillis()));
      rlShippingTip.setVisibility(View.GONE);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    lifecycleRegistry.handleLifecycleEvent(ON_START);
  }

  @Override
  public void onResume() {
    super.onResume();
    lifecycleRegistry.handleLifecycleEvent(ON_RESUME);
  }

  @Override
  public void onPause() {
    lifecycleRegistry.handleLifecycleEvent(ON_PAUSE);
    super.onPause();
  }

  @Override
  public void onStop() {
    lifecycleRegistry.handleLifecycleEvent(ON_STOP);
    super.onStop();
  }

  @Override
  public void onDestroy() {
    lifecycleRegistry.handleLifecycleEvent(ON_DESTROY);
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
      disposable = null;
    }

    super.onDestroy();
  }

  private void initViewModels(@NonNull String productId) {
    // The factory builds only RealProductViewModel and captures productId. ViewModelProviders
    // keeps the instance across configuration changes, so the factory runs only when no instance
    // exists yet.
    productViewModel = ViewModelProviders
        .of(
            this,
            new ViewModelProvider.Factory() {
              @NonNull
              @Override
              @SuppressWarnings("unchecked")
              public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass.equals(RealProductViewModel.class)) {
                  return (T) new RealProductViewModel(productId);
                } else {
                  return null;
                }
              }
            }
        )
        .get(RealProductViewModel.class);

    // Bound to this activity's lifecycle; each non-null checkout opens the Shop Pay page.
    productViewModel
        .shopPayCheckoutCallback()
        .observe(
            getLifecycle(),
            checkout -> {
              if (checkout != null) {
                onShopPayCheckoutConfirmation(checkout);
              }
            }
        );

    // Each emitted product re-renders the gallery, the description and the picker through
    // renderProduct.
    productViewModel.productLiveData().observe(this, this::renderProduct);

    productViewModel
        .progressLiveData()
        .observe(
            this,
            progress -> {
              if (progress != null) {
                swipeRefreshLayoutView.setRefreshing(progress.show);
              }
            }
        );

    productViewModel
        .errorErrorCallback()
        .observe(
            getLifecycle(),
            throwable -> {
              if (throwable != null) {
                showDefaultErrorMessage();
              }
            }
        );
  }

  private void renderProduct(@NonNull ProductDetails product) {
    // Stored for the listeners and onCompleteClick, which read this field rather than the
    // LiveData.
    this.product = product;

    imageGalleryView.refreshCarouselImageData(product.images);
    productDescriptionView.renderProduct(product, selectedNum);

    // The first product creates the picker; later products only update it with the current
    // selection.
    if (selectProductOptionWindow == null){
      selectProductOptionWindow = new SelectProductOptionWindow(this,product,this);
    }else {
      selectProductOptionWindow.setProduct(product,selectedNum);
    }
  }

  private void openSelectProductOptionWindow() {
    if (selectProductOptionWindow == null){
      selectProductOptionWindow = new SelectProductOptionWindow(this,product,this);
    }
    // The current selection is passed on every open, so the window starts from the last confirmed
    // variant.
    selectProductOptionWindow.setProduct(product,selectedNum);
    selectProductOptionWindow.show(getWindow().getDecorView());
  }

  private void showDefaultErrorMessage() {
    final Snackbar snackbar = Snackbar.make(rootView, R.string.default_error, Snackbar.LENGTH_LONG);
    snackbar.getView().setBackgroundResource(R.color.snackbar_error_background);
    snackbar.show();
  }

  @Override
  public void onCompleteClick(int mSelectedNum, int quantity) {
    // Selection and quantity are stored before the null check, so a confirmation that comes before
    // the product loads is still applied by the next renderProduct.
    selectedNum = mSelectedNum;
    quantityNum = quantity;
    if (product == null) {
      return;
    }
    productDescriptionView.renderProduct(product, selectedNum);
    product.setSelectedNum(selectedNum);
    if (chooseshopType == 2){//Shop now.
      // the checkout is sent through a custom tab
      RealCart cart = new RealCart();
      if (product != null) {
        final ProductDetails.Variant defaultVariant = Util.checkNotNull(product.variants.get(product.getSelectedNum()), "can't find default variant");

        // Adds one identical CartItem per unit, so a quantity of 3 calls cart.add three times.
        for (int i = 0;i < quantity;i++){
          cart.add(
              new CartItem(
                  product.id,
                  defaultVariant.id,
                  product.title,
                  defaultVariant.title,
                  defaultVariant.price,
                  Util.mapItems(defaultVariant.selectedOptions, o -> new CartItem.Option(o.name, o.value)),
                  defaultVariant.image
              )
          );
        }
      }
      // The resulting checkout comes back through shopPayCheckoutCallback, which hands it to
      // onShopPayCheckoutConfirmation.
      productViewModel.shopPayCheckout(cart);
    }else if (chooseshopType == 1 || chooseshopType == 3){
      productViewModel.addToCart(product, quantity);
    }
  }

  @Override
  public void onCancleClick() {
    if (selectProductOptionWindow != null){
      selectProductOptionWindow.dismiss();
    }
  }

  private void onShopPayCheckoutConfirmation(@NonNull Checkout checkout) {
    // Builds the Shop Pay URI from the checkout and opens it in a Custom Tab over this activity.
    new CustomTabsIntent.Builder().build().launchUrl(this, ShopPayUriBuilder.buildShopPayURI(checkout));
  }
}
