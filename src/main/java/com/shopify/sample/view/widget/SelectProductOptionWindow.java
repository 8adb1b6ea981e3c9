/*
 * Shows a popup where the user picks one variant of a product and a quantity. The constructor
 * binds the views and sets up a grid of variants, then draws the first variant. Tapping another
 * variant in the grid changes the selection, resets the quantity to 1 and redraws the window. The
 * plus and minus buttons change only the quantity. Confirm hands the variant index and quantity to
 * the listener, and close calls the cancel callback; both then dismiss the window.
 */
package com.shopify.sample.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;
import com.shopify.sample.adapter.MallProductAdapter;
import com.shopify.sample.domain.model.ProductDetails;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 选择商品规格和数量的窗口
 *
 */
public class SelectProductOptionWindow extends BaseTordaviaWindow implements View.OnClickListener {

    /**
     * Prices are always formatted for US locale, whatever the device locale is, e.g. 12.5 becomes
     * "$12.50".
     */
    static final NumberFormat CURRENCY_FORMAT =
            NumberFormat.getCurrencyInstance(Locale.US);

    private ImageView ivProduct;
    private ImageView ivRemoveQuantity;
    private ImageView ivAddQuantity;
    private ImageView ivClose;
    private TextView tvPrice,tvQuantityNum;
    private TextView tvConfirm,tvVarientType;

    private OnTemClickListener onClickListener;

    private InterceptRecyclerView rvVarients;

    /**
     * Index into product.variants of the variant now shown; starting at 0 shows the first variant.
     */
    private int selectedNum = 0;

    private ProductDetails product;

    /**
     * Starts at 1 and is reset to 1 whenever another variant is picked.
     */
    private int quantityNum = 1;

    public SelectProductOptionWindow(Context context, ProductDetails product, OnTemClickListener onClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_add_to_cart_window, null), true);
        this.context = context;
        ivProduct = (ImageView) getContentView().findViewById(R.id.iv_product);
        ivRemoveQuantity = (ImageView) getContentView().findViewById(R.id.iv_remove_quantity);
        ivAddQuantity = (ImageView) getContentView().findViewById(R.id.iv_add_quantity);
        ivClose = (ImageView) getContentView().findViewById(R.id.iv_close);
        tvPrice = (TextView) getContentView().findViewById(R.id.tv_price);
        tvQuantityNum = (TextView) getContentView().findViewById(R.id.tv_quantity_num);
        tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        tvVarientType = (TextView) getContentView().findViewById(R.id.tv_varient_type);
        rvVarients = (InterceptRecyclerView)getContentView().findViewById(R.id.rv_varients);

        this.onClickListener = onClickListener;
        this.product = product;


        ivClose.setOnClickListener(this);
        ivAddQuantity.setOnClickListener(this);
        ivRemoveQuantity.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //设置窗口外可触摸
        setOutsideTouchable(true);

        // The grid has four columns. A variant whose first option value has 10 or fewer characters
        // takes one column; a longer one takes two, e.g. "Small" (5) takes 1 and "Extra Large
        // Size" (16) takes 2. Each variant must have at least one selected option.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(product.variants.get(position).selectedOptions.get(0).value.length() <= 10){
                    return 1;
                }else {
                    return 2;
                }
            }
        });
        rvVarients.setLayoutManager(gridLayoutManager);
        // Needs the product to have at least one variant, since index 0 is read.
        refreshView(product,selectedNum);
    }

    /**
     * Swaps in a new product and selects variant index type; quantityNum keeps its current value
     * here.
     */
    public void setProduct(ProductDetails product,int type){
        this.product = product;
        this.selectedNum = type;
        refreshView(product,type);
    }

    /**
     * Reads everything from the variant at index type. It builds a new adapter on each call,
     * passing type so the grid marks that variant as selected.
     */
    private void refreshView(ProductDetails product,int type){
        String imgUrl;
        imgUrl = product.variants.get(type).image;
        // The sandbox image host is swapped for its https host as a whole. Any other URL without
        // "https" has only its "http://" scheme turned into "https://".
        if(imgUrl.contains("http://sandbox.img5.shop.example")){
            imgUrl = imgUrl.replace("http://sandbox.img5.shop.example","https://sandbox-img5.shop.example");
        } else if(!imgUrl.contains("https")){
            imgUrl = CommonUtils.getHttpsString(imgUrl);
        }
        Glide.with(context).load(imgUrl).into(ivProduct);
        String sPrice = CURRENCY_FORMAT.format(product.variants.get(type).price);
        tvPrice.setText(sPrice);
        // With a single variant only the choose text is shown; otherwise the name of the first
        // option is appended after a space.
        if(product.variants.size() <= 1){
            tvVarientType.setText(context.getResources().getString(R.string.Shopify_choose));
        } else {
            tvVarientType.setText(context.getResources().getString(R.string.Shopify_choose) + " " + product.options.get(0).name);
        }
        tvQuantityNum.setText(Integer.toString(quantityNum));
        MallProductAdapter adapter = new MallProductAdapter(context,onMallClickListener,product.variants,type,product.title);
        rvVarients.setAdapter(adapter);
    }

    private MallProductAdapter.OnClickListener onMallClickListener = new MallProductAdapter.OnClickListener() {
        @Override
        public void onViewClick(int position, ProductDetails.Variant variants) {
            // Tapping the variant that is already selected does nothing, so the chosen quantity is
            // kept.
            if(selectedNum != position){
                selectedNum = position;
                quantityNum = 1;
                tvQuantityNum.setText(Integer.toString(quantityNum));
                refreshView(product,selectedNum);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The quantity passed on can be 0, since the minus button stops there. The window is
        // dismissed even when no listener is set.
        if (id == R.id.tv_confirm) {
            if (onClickListener != null) {
                onClickListener.onCompleteClick(selectedNum,quantityNum);
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            if (onClickListener != null) {
                onClickListener.onCancleClick();
            }
            dismiss();
        } else if (id == R.id.iv_remove_quantity) {
            quantityNum--;
            // The quantity never goes below 0, e.g. from 1, two taps on minus give 0 and then 0
            // again.
            if(quantityNum <0){
                quantityNum = 0;
            }
            tvQuantityNum.setText(Integer.toString(quantityNum));
        } else if (id == R.id.iv_add_quantity) {
            // There is no upper limit on the quantity.
            quantityNum++;
            tvQuantityNum.setText(Integer.toString(quantityNum));
        }
    }

    public void show(View view) {
        // Making the window focusable lets it take touches and the back key; it is centered in the
        // window that holds the given view.
        setFocusable(true);
        setOutsideTouchable(true);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * onCompleteClick receives the index of the selected variant and the chosen quantity.
     */
    public interface OnTemClickListener {
        void onCompleteClick(int num,int quantityNum);

        void onCancleClick();
    }
}
