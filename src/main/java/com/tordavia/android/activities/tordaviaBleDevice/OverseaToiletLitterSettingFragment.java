/*
 * Lets the user pick the litter type of a litter-box device, either as a step of device binding or
 * as a standalone setting, and shows matching example images and highlighted tips. Device id,
 * type, bind mode and product-link data come from arguments or saved state in initData, which also
 * hands id and type to the presenter. The selection lives in catLitterCheck: selectCatLitterStatus
 * toggles one slot and clears the rest, and refreshSelectStatus redraws every dependent view from
 * it. In bind mode the choice is sent when the next-step button is pressed, and success moves the
 * host on through onNext. Otherwise each panel tap sends the choice at once, and the button opens
 * a litter purchase link.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerOverseaToiletLitterSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.OverseaToiletLitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.OverseaToiletLitterSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.HashMap;
import java.util.Map;

public class OverseaToiletLitterSettingFragment extends BaseFragment<OverseaToiletLitterSettingPresenter> implements OverseaToiletLitterSettingContract.View, View.OnClickListener{

    ImageView ivCatLitterBentonite;
    TextView tvLitterBentonite;
    RelativeLayout catLitterPanelBentonite;
    ImageView ivCatLitterTofu;
    TextView tvLitterTofu;
    RelativeLayout catLitterPanelTofu;
    ImageView ivCatLitterFixed;
    TextView tvLitterFixed;
    RelativeLayout catLitterPanelFixed;
    ImageView ivSandFilter;
    TextView tvSandFilterScreen;
    TextView tvSandFilterPrompt;
    TextView tvAddSandMethod;
    TextView tvAddSandMethodPrompt;
    ImageView ivImgOne;
    ImageView ivImgTwo;
    TextView tvImgOne;
    TextView tvImgTwo;
    TextView tvNextStep;
    TextView tvTitle;

    /**
     * Device identifier. It is saved and restored under the same key that newInstance writes, and
     * it forms part of the bind-complete preference key.
     */
    private long mDeviceId;
    /**
     * Numeric device type. The values 7, 15, 21 and 27 pick which product link is used, and 27
     * also switches refreshSelectStatus to its own images and sand filter tips.
     */
    private int deviceType;
    /**
     * One flag per litter slot, with at most one true after selectCatLitterStatus. Slots 0, 1 and
     * 2 drive the bentonite, tofu and mixed panels, and getCatLitterStatus turns the first true
     * slot into a 1-based value.
     */
    private boolean[] catLitterCheck = new boolean[]{false, false, false, false};
    /**
     * Per-type product link data. When it is null outside bind mode, the next-step button is
     * hidden, so the purchase branch of onClick cannot be reached.
     */
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * Builds the Dagger component with this fragment as the view, which injects the mPresenter
     * used by initData and onClick.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerOverseaToiletLitterSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Only inflates the layout; the views are looked up later in initViews.
     */
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oversea_toilet_litter_setting, container, false);
    }

    /**
     * Caches every view and routes the three litter panels and the next-step button to onClick.
     * initData and refreshSelectStatus dereference these fields, so this must run before them.
     */
    private void initViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivCatLitterBentonite = (ImageView) view.findViewById(R.id.iv_cat_litter_bentonite);
        tvLitterBentonite = (TextView) view.findViewById(R.id.tv_litter_bentonite);
        catLitterPanelBentonite = (RelativeLayout) view.findViewById(R.id.cat_litter_panel_bentonite);
        ivCatLitterTofu = (ImageView) view.findViewById(R.id.iv_cat_litter_tofu);
        tvLitterTofu = (TextView) view.findViewById(R.id.tv_litter_tofu);
        catLitterPanelTofu = (RelativeLayout) view.findViewById(R.id.cat_litter_panel_tofu);
        ivCatLitterFixed = (ImageView) view.findViewById(R.id.iv_cat_litter_fixed);
        tvLitterFixed = (TextView) view.findViewById(R.id.tv_litter_fixed);
        catLitterPanelFixed = (RelativeLayout) view.findViewById(R.id.cat_litter_panel_fixed);
        tvSandFilterScreen = (TextView) view.findViewById(R.id.tv_sand_filter_screen);
        tvSandFilterPrompt = (TextView) view.findViewById(R.id.tv_sand_filter_prompt);
        ivSandFilter = (ImageView) view.findViewById(R.id.iv_sand_filter);
        tvAddSandMethod = (TextView) view.findViewById(R.id.tv_add_sand_method);
        tvAddSandMethodPrompt = (TextView) view.findViewById(R.id.tv_add_sand_method_prompt);
        ivImgOne = (ImageView) view.findViewById(R.id.iv_img_one);
        ivImgTwo = (ImageView) view.findViewById(R.id.iv_img_two);
        tvImgOne = (TextView) view.findViewById(R.id.tv_img_one);
        tvImgTwo = (TextView) view.findViewById(R.id.tv_img_two);
        tvNextStep = (TextView) view.findViewById(R.id.tv_next_step);
        catLitterPanelBentonite.setOnClickListener(this);
        catLitterPanelTofu.setOnClickListener(this);
        catLitterPanelFixed.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the views as soon as the hierarchy exists.
        initViews(view);
    }

    /**
     * Host activity callback used by onNext. It is null when the host does not implement
     * IFeederPromptListener, and again after detach.
     */
    private IFeederPromptListener mFeederPromptListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is guarded, so a host without the interface just receives no onNext calls.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a detached activity.
        mFeederPromptListener = null;
    }

    /**
     * Required by the view contract; the data is not used.
     */
    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same four values under the same keys as newInstance, so initData can restore
        // them with identical reads.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins over arguments, so a recreated fragment keeps the values from its last
        // save. With neither, the fields keep their defaults: id 0, type 0, not binding and no
        // product data.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else if (getArguments() != null){
            mDeviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND",false);
            relatedProductsInfor = (RelatedProductsInfor) getArguments().getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        // The bentonite label shows both names joined by a slash, for example Bentonite/Ores.
        tvLitterBentonite.setText(getResources().getString(R.string.Bentonite) + "/" + getString(R.string.Ores));
        // Draws the initial, all-unselected state before any device setting is applied.
        refreshSelectStatus();
        // Hands id and type to the presenter. The setT*SelectCatLitter callbacks apply a device
        // record's sand type to the selection.
        mPresenter.initParams(mDeviceId, deviceType);

        // During binding, bentonite is preselected (its slot is cleared first, as the device's
        // setting may have selected it). That runs refreshSelectStatus again, which replaces the
        // gray background with blue.
        if (isBind) {
            tvNextStep.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvNextStep.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            catLitterCheck[0] = false;
            selectCatLitterStatus(0);
        } else {
            tvTitle.setVisibility(View.GONE);
            if (relatedProductsInfor != null) {
                // show the buy button only when a litter link exists for this device type
                switch (deviceType) {
                    case 7:
                        if (relatedProductsInfor.getStandard().getT3() != null && relatedProductsInfor.getStandard().getT3().getCatLitter().getShareUrl() != null) {
                            tvNextStep.setVisibility(View.VISIBLE);
                        } else {
                            tvNextStep.setVisibility(View.GONE);
                        }
                        break;
                    case 15:
                        if (relatedProductsInfor.getStandard().getT4() != null && relatedProductsInfor.getStandard().getT4().getCatLitter().getShareUrl() != null) {
                            tvNextStep.setVisibility(View.VISIBLE);
                        } else {
                            tvNextStep.setVisibility(View.GONE);
                        }
                        break;
                    case 21:
                        if (relatedProductsInfor.getStandard().getT5() != null && relatedProductsInfor.getStandard().getT5().getCatLitter().getShareUrl() != null) {
                            tvNextStep.setVisibility(View.VISIBLE);
                        } else {
                            tvNextStep.setVisibility(View.GONE);
                        }
                        break;
                    case 27:
                        if (relatedProductsInfor.getStandard().getT6() != null && relatedProductsInfor.getStandard().getT6().getCatLitter().getShareUrl() != null) {
                            tvNextStep.setVisibility(View.VISIBLE);
                        } else {
                            tvNextStep.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                // Outside binding, the button becomes a blue purchase button whatever visibility
                // the switch above gave it.
                tvNextStep.setText(getString(R.string.Buy_litter));
                tvNextStep.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));
            } else {
                tvNextStep.setVisibility(View.GONE);
            }
        }

        // Runs after a layout pass, when the width is known, and sets the height to width ×
        // 172/168; for example, a width of 336 px gives 344 px. The listener removes itself so
        // that changing the layout params does not run it again.
        ivImgOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = ivImgOne.getWidth();
                ViewGroup.LayoutParams layoutParams = ivImgOne.getLayoutParams();
                layoutParams.height = (int) (width / 168f * 172f);
                ivImgOne.setLayoutParams(layoutParams);
                ivImgOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Applies the same aspect-ratio sizing to the second example image.
        ivImgTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = ivImgTwo.getWidth();
                ViewGroup.LayoutParams layoutParams = ivImgTwo.getLayoutParams();
                layoutParams.height = (int) (width / 168f * 172f);
                ivImgTwo.setLayoutParams(layoutParams);
                ivImgTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Factory that packs the four values under the keys that initData and onSaveInstanceState
     * read; the product data is stored as a Serializable.
     */
    public static OverseaToiletLitterSettingFragment newInstance(long mDeviceId, int deviceType, boolean isBind, RelatedProductsInfor relatedProductsInfor) {
        OverseaToiletLitterSettingFragment fragment = new OverseaToiletLitterSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        bundle.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A panel tap toggles that panel's slot. Outside binding the new state is sent right away, so
     * tapping the selected panel again sends -1. During binding nothing is sent until the
     * next-step button is pressed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cat_litter_panel_bentonite) {
            selectCatLitterStatus(0);
            if (!isBind) {
                mPresenter.setCatLitter(getCatLitterStatus());
            }
        } else if (v.getId() == R.id.cat_litter_panel_tofu) {
            selectCatLitterStatus(1);
            if (!isBind) {
                mPresenter.setCatLitter(getCatLitterStatus());
            }
        } else if (v.getId() == R.id.cat_litter_panel_fixed) {
            selectCatLitterStatus(2);
            if (!isBind) {
                mPresenter.setCatLitter(getCatLitterStatus());
            }
        } else if (v.getId() == R.id.tv_next_step) {
            if (isBind) {
                // Bind mode resets the bind-complete preference for this device and then sends the
                // selection, which is -1 if nothing is chosen. For type 27 and id 123 the key is
                // 27123DEVICE_BIND_COMPLETE. Moving on happens in setCatLitterSuccess.
                DataHelper.setBooleanSF(getActivity(), deviceType + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", false);
                mPresenter.setCatLitter(getCatLitterStatus());
            } else {
                if (relatedProductsInfor != null) {
                    Map<String, String> stringHashMap = new HashMap<>();
                    stringHashMap.put("type", "t6");
                    String shareUrl = "";
                    int urlType = 0;
                    // The link comes from the standard product entry that matches deviceType. For
                    // any other type, shareUrl stays empty and urlType stays 0 when they are
                    // passed to MallUtils.
                    switch (deviceType) {
                        case 7:
                            shareUrl = relatedProductsInfor.getStandard().getT3().getCatLitter().getShareUrl();
                            urlType = relatedProductsInfor.getStandard().getT3().getCatLitter().getUrlType();
                            break;
                        case 15:
                            shareUrl = relatedProductsInfor.getStandard().getT4().getCatLitter().getShareUrl();
                            urlType = relatedProductsInfor.getStandard().getT4().getCatLitter().getUrlType();
                            break;
                        case 21:
                            shareUrl = relatedProductsInfor.getStandard().getT5().getCatLitter().getShareUrl();
                            urlType = relatedProductsInfor.getStandard().getT5().getCatLitter().getUrlType();
                            break;
                        case 27:
                            shareUrl = relatedProductsInfor.getStandard().getT6().getCatLitter().getShareUrl();
                            urlType = relatedProductsInfor.getStandard().getT6().getCatLitter().getUrlType();
                            break;
                        default:
                            break;
                    }
                    MallUtils.goToWebOrProductDetail(getActivity(), shareUrl, urlType);
                }
            }
        }
    }

    /**
     * True while the fragment is a step of device binding. It decides whether panel taps send at
     * once, what the next-step button does, and whether an empty selection turns the button gray.
     */
    private boolean isBind;
    /**
     * Flips the chosen slot and clears all others, so at most one slot is true. An index outside 0
     * to 3, such as -1 from a sand type of 0, clears every slot. It always redraws afterwards.
     */
    private void selectCatLitterStatus(int index) {
        for (int i = 0; i < catLitterCheck.length; i++) {
            if (i == index) {
                catLitterCheck[i] = !catLitterCheck[i];
            } else {
                catLitterCheck[i] = false;
            }
        }

        refreshSelectStatus();
    }

    /**
     * Returns the first true slot plus one, or -1 when none is set; for example, tofu in slot 1
     * gives 2. This is the value handed to the presenter, and the setT*SelectCatLitter callbacks
     * reverse it with sandType - 1.
     */
    private int getCatLitterStatus() {
        int i;
        for (i = 0; i < catLitterCheck.length; i++) {
            if (catLitterCheck[i]) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Derives everything from catLitterCheck, deviceType and isBind, so it can be called any
     * number of times with the same result.
     */
    public void refreshSelectStatus() {
        // With nothing selected, the button turns gray only in bind mode. Outside binding it keeps
        // the blue purchase background set in initData.
        if (catLitterCheck[0] || catLitterCheck[1] || catLitterCheck[2]) {
            tvNextStep.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));
        } else if(isBind){
            tvNextStep.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
        }
        ivCatLitterBentonite.setImageResource(catLitterCheck[0] ? R.drawable.cat_litter_bentonite_blue_icon : R.drawable.cat_litter_bentonite_gray_icon);
        ivCatLitterTofu.setImageResource(catLitterCheck[1] ? R.drawable.cat_litter_tofu_blue_icon : R.drawable.cat_litter_tofu_gray_icon);
        ivCatLitterFixed.setImageResource(catLitterCheck[2] ? R.drawable.cat_litter_mixed_blue_icon : R.drawable.cat_litter_mixed_gray_icon);

        tvLitterBentonite.setTextColor(getResources().getColor(catLitterCheck[0] ? R.color.new_bind_blue : R.color.gray));
        tvLitterTofu.setTextColor(getResources().getColor(catLitterCheck[1] ? R.color.new_bind_blue : R.color.gray));
        tvLitterFixed.setTextColor(getResources().getColor(catLitterCheck[2] ? R.color.new_bind_blue : R.color.gray));

        // Type 27 shows the sand filter views with a litter-specific image and tip. Tofu and mixed
        // share an image and highlight text but use different tip templates.
        if (27 == deviceType) {
            tvSandFilterPrompt.setVisibility(View.VISIBLE);
            tvSandFilterScreen.setVisibility(View.VISIBLE);
            ivSandFilter.setVisibility(View.VISIBLE);
            if (catLitterCheck[0]) {
                ivSandFilter.setImageResource(R.drawable.t6_sand_filter_screen_p99032);
                String string = getString(R.string.T6_sand_filter_screen_tip_hightlight1);
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.T6_sand_filter_screen_tip_1, string));
                // The highlight string is substituted into the template, and then its first
                // occurrence in the result is coloured orange.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d4sh_main_orange)), spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSandFilterPrompt.setText(spannableString);
            } else if (catLitterCheck[1]) {
                ivSandFilter.setImageResource(R.drawable.t6_sand_filter_screen_p99031);
                String string = getString(R.string.T6_sand_filter_screen_tip_hightlight2);
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.T6_sand_filter_screen_tip_2, string));
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d4sh_main_orange)), spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSandFilterPrompt.setText(spannableString);
            } else if (catLitterCheck[2]) {
                ivSandFilter.setImageResource(R.drawable.t6_sand_filter_screen_p99031);
                String string = getString(R.string.T6_sand_filter_screen_tip_hightlight2);
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.T6_sand_filter_screen_tip_3, string));
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d4sh_main_orange)), spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSandFilterPrompt.setText(spannableString);
            }

            // For type 27 the add-litter tip is set whatever the selection is.
            String string = getString(R.string.T3_catsand_tip_highlight2);
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.T6_catsand_tip_pengruntu, string));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d4sh_main_orange)), spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddSandMethodPrompt.setText(spannableString);
        } else {
            // Other types hide all three sand filter views.
            tvSandFilterPrompt.setVisibility(View.GONE);
            tvSandFilterScreen.setVisibility(View.GONE);
            ivSandFilter.setVisibility(View.GONE);

            // Bentonite uses a template with two highlights, while tofu and mixed share one with a
            // single highlight. With nothing selected, the previous tip text stays.
            if (catLitterCheck[0]) {
                String string1 = getResources().getString(R.string.T3_catsand_tip_highlight1);
                String string2 = getResources().getString(R.string.T3_catsand_tip_highlight2);
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.T3_catsand_tip_pengruntu, string1, string2));
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d4sh_main_orange)), spannableString.toString().indexOf(string1), spannableString.toString().indexOf(string1) + string1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d4sh_main_orange)), spannableString.toString().indexOf(string2), spannableString.toString().indexOf(string2) + string2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAddSandMethodPrompt.setText(spannableString);
            } else if (catLitterCheck[1] || catLitterCheck[2]) {
                String string1 = getResources().getString(R.string.T3_catsand_tip_highlight1);
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.Cat_litter_prompt_one, string1));
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d4sh_main_orange)), spannableString.toString().indexOf(string1), spannableString.toString().indexOf(string1) + string1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAddSandMethodPrompt.setText(spannableString);
            }
        }

        // Bentonite shows two pictures labelled Bentonite and Ores. Tofu and mixed show one
        // picture and hide the second as INVISIBLE, so it keeps its space, and clear its label.
        // Type 27 uses its own drawables. With nothing selected, the images and labels keep what
        // they last showed.
        if (catLitterCheck[0]) {
            if (27 == deviceType) {
                ivImgOne.setImageResource(R.drawable.t6_bentonite_icon);
                ivImgTwo.setImageResource(R.drawable.t6_ores_icon);
            } else {
                ivImgOne.setImageResource(R.drawable.bentonite_icon);
                ivImgTwo.setImageResource(R.drawable.ores_icon);
            }

            ivImgOne.setVisibility(View.VISIBLE);
            ivImgTwo.setVisibility(View.VISIBLE);

            tvImgOne.setText(R.string.Bentonite);
            tvImgTwo.setText(R.string.Ores);
        } else if (catLitterCheck[1]) {
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgTwo.setVisibility(View.INVISIBLE);
            if (27 == deviceType) {
                ivImgOne.setImageResource(R.drawable.t6_dofu_icon);
            } else {
                ivImgOne.setImageResource(R.drawable.dofu_icon);
            }
            tvImgOne.setText(R.string.Tofu_cat_litter);
            tvImgTwo.setText("");
        } else if (catLitterCheck[2]) {
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgTwo.setVisibility(View.INVISIBLE);
            if (27 == deviceType) {
                ivImgOne.setImageResource(R.drawable.t6_mixed_icon);
            } else {
                ivImgOne.setImageResource(R.drawable.mixed_icon);
            }
            tvImgOne.setText(R.string.Mixed_litter);
            tvImgTwo.setText("");
        }
    }

    @Override
    public void setCatLitterSuccess() {
        DataHelper.setBooleanSF(getActivity(), deviceType + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", false);
        if (isBind) {
            onNext();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Shows the presenter's error text as a toast.
        TordaviaToast.showToast(msg);
    }

    @Override
    public void setT6SelectCatLitter(T6Record t6Record) {
        if (t6Record == null) {
            return;
        }
        selectCatLitterStatus(t6Record.getSettings().getSandType() - 1);
    }

    @Override
    public void setT5SelectCatLitter(T6Record t6Record) {
        if (t6Record == null) {
            return;
        }
        selectCatLitterStatus(t6Record.getSettings().getSandType() - 1);
    }

    @Override
    public void setT4SelectCatLitter(T4Record t4Record) {
        if (t4Record == null) {
            return;
        }
        selectCatLitterStatus(t4Record.getSettings().getSandType() - 1);
    }

    @Override
    public void setT3SelectCatLitter(T3Record t3Record) {
        if (t3Record == null) {
            return;
        }
        selectCatLitterStatus(t3Record.getSettings().getSandType() - 1);
    }

    /**
     * Sends the current selection (1-based, or -1) to the presenter, so a host can trigger the
     * save outside a click.
     */
    public void setCatLitter(){
        mPresenter.setCatLitter(getCatLitterStatus());
    }

    @Override
    public void onNext() {
        if (mFeederPromptListener != null) {
            mFeederPromptListener.onNext();
        }
    }
}
