/*
 * Defines what the product screen needs from its view model: the product as LiveData, main-thread
 * actions to reload, add to cart or start a Shop Pay checkout, and a lifecycle-bound callback that
 * delivers the resulting checkout.
 */
package com.shopify.sample.view.product;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.shopify.sample.domain.model.Cart;
import com.shopify.sample.domain.model.Checkout;
import com.shopify.sample.domain.model.ProductDetails;
import com.shopify.sample.view.LifeCycleBoundCallback;
import com.shopify.sample.view.ViewModel;

import java.util.UUID;

public interface ProductViewModel extends ViewModel {
  /**
   * Interface fields are static, so this random value is fixed once per process and differs
   * between runs.
   */
  int REQUEST_ID_PRODUCT_DETAILS = UUID.randomUUID().hashCode();

  @NonNull
  LiveData<ProductDetails> productLiveData();

  @MainThread
  void refetch();

  @MainThread
  void addToCart(@NonNull ProductDetails product,int quantity);

  @MainThread
  void shopPayCheckout(@NonNull Cart cart);

  @NonNull
  LifeCycleBoundCallback<Checkout> shopPayCheckoutCallback();
}
