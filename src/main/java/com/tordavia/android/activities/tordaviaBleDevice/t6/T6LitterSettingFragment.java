/*
 * Lets the user pick one of three cat litter types (bentonite, tofu, mixed) for a T6 device,
 * showing matching icons, detail images and a highlighted tip, and sends the choice through the
 * injected presenter. Device id, device type, bind flag and product info come from the arguments
 * or the saved state. initData then passes id and type to the presenter, and its
 * setSelectCatLitter callback can preselect the device's stored type. In the binding flow the
 * choice is sent on "next step" and success advances the host; otherwise each panel click sends it
 * at once and the button opens a litter purchase link.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6LitterSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LitterSettingPresenter;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

public class T6LitterSettingFragment extends BaseFragment<T6LitterSettingPresenter> implements T6LitterSettingContract.View, View.OnClickListener {
    /**
     * One selection flag per slot: 0 bentonite, 1 tofu, 2 mixed; slot 3 has no panel. After
     * selectCatLitterStatus at most one flag is true, and refreshSelectStatus, checkPrompt and
     * getCatLitterStatus all read this array.
     */
    private boolean[] catLitterCheck = new boolean[]{false, false, false, false};
    private ImageView ivCatLitterBentonite, ivCatLitterTofu, ivCatLitterFixed, ivImgOne, ivImgTwo;
    private RelativeLayout catLitterPanelBentonite, catLitterPanelTofu, catLitterPanelFixed;
    private TextView tvTip, tvImgOne, tvImgTwo, tvTitle, tvNextStep, tvLitterName;
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * True in the binding flow, where the choice is sent only on "next step"; false when editing
     * settings, where each panel click is sent at once.
     */
    private boolean isBind;
    private long mDeviceId;
    /**
     * Host callback used to advance the binding flow; null when the host does not implement it or
     * after detach, and onNext then does nothing.
     */
    private IFeederPromptListener mFeederPromptListener;
    private int deviceType;

    /**
     * Sets no arguments, so initData leaves id and type at 0, isBind false and the product info
     * null, which hides the next-step button.
     */
    public static T6LitterSettingFragment newInstance() {
        return new T6LitterSettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only when the host activity implements the interface.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        mFeederPromptListener = null;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view and injects the presenter into
        // mPresenter; initData and onClick rely on it being set.
        DaggerT6LitterSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_t6_litter_setting, container, false);
        initViews(view);
        return view;
    }

    /**
     * All three panels and the next-step button share onClick, which tells them apart by view id.
     */
    private void initViews(View view) {
        tvNextStep = view.findViewById(R.id.tv_next_step);
        tvTitle = view.findViewById(R.id.tv_title);
        ivCatLitterBentonite = view.findViewById(R.id.iv_cat_litter_bentonite);
        catLitterPanelBentonite = view.findViewById(R.id.cat_litter_panel_bentonite);
        ivCatLitterTofu = view.findViewById(R.id.iv_cat_litter_tofu);
        catLitterPanelTofu = view.findViewById(R.id.cat_litter_panel_tofu);
        ivCatLitterFixed = view.findViewById(R.id.iv_cat_litter_fixed);
        catLitterPanelFixed = view.findViewById(R.id.cat_litter_panel_fixed);
        tvLitterName = view.findViewById(R.id.tv_litter_name);

        tvTip = view.findViewById(R.id.tv_tip);
        ivImgOne = view.findViewById(R.id.iv_img_one);
        ivImgTwo = view.findViewById(R.id.iv_img_two);
        tvImgOne = view.findViewById(R.id.tv_img_one);
        tvImgTwo = view.findViewById(R.id.tv_img_two);

        catLitterPanelBentonite.setOnClickListener(this);
        catLitterPanelTofu.setOnClickListener(this);
        catLitterPanelFixed.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as newInstance so initData reads either source the same way. The
        // selection flags are not saved, so after recreation they start cleared.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the arguments, so values restored after recreation are not
        // replaced by the original arguments.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            if (getArguments() != null) {
                mDeviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
                deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
                // A missing bind flag defaults to the settings flow.
                isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
                relatedProductsInfor = (RelatedProductsInfor) getArguments().getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            }
        }
        // Draws the current flags, all cleared at this point, so every icon starts unselected
        // before the mode-specific setup.
        refreshSelectStatus();

        if (isBind) {
            tvNextStep.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvNextStep.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            // On a fresh fragment slot 0 is false, so this toggle selects bentonite, and its
            // refresh turns the button blue because a flag is now set.
            selectCatLitterStatus(0);
        } else {
            tvTitle.setVisibility(View.GONE);
            if (relatedProductsInfor != null) {
                // In the settings flow the button is a buy link, shown only when the product info
                // carries a T6 litter share URL.
                if (relatedProductsInfor.getStandard().getT6() != null && relatedProductsInfor.getStandard().getT6().getCatLitter().getShareUrl() != null) {
                    tvNextStep.setVisibility(View.VISIBLE);
                } else {
                    tvNextStep.setVisibility(View.GONE);
                }
                // Text and background are set even when the button is hidden, so it is ready if it
                // is shown later.
                tvNextStep.setText(getString(R.string.Buy_litter));
                tvNextStep.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));
            } else {
                tvNextStep.setVisibility(View.GONE);
            }
        }
        // The device's stored type replaces the bind preselection.
        mPresenter.initParams(mDeviceId, deviceType);

        ivImgOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = ivImgOne.getWidth();
                ViewGroup.LayoutParams params = ivImgOne.getLayoutParams();
                // Keeps a 168:172 width-to-height ratio; for example, a width of 336 px gives a
                // height of 336 / 168 × 172 = 344 px.
                params.height = (int) (width / 168f * 172);
                ivImgOne.setLayoutParams(params);
                // The listener is removed after its first call, so the height is set once, from
                // the first laid-out width.
                ivImgOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        ivImgTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = ivImgTwo.getWidth();
                ViewGroup.LayoutParams params = ivImgTwo.getLayoutParams();
                params.height = (int) (width / 168f * 172);
                ivImgTwo.setLayoutParams(params);
                ivImgTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    private void checkPrompt() {
        // Bentonite shows a tip with two highlighted phrases, while tofu and mixed share a tip
        // with one. With nothing selected the earlier tip text stays.
        if (catLitterCheck[0]) {
            String tipHighlight1 = getResources().getString(R.string.T3_catsand_tip_highlight1);
            String tipHighlight2 = getResources().getString(R.string.T3_catsand_tip_highlight2);
            SpannableString tip = new SpannableString(getResources().getString(R.string.T3_catsand_tip_pengruntu, tipHighlight1, tipHighlight2));
            // The orange span covers the first occurrence of each highlight string in the
            // formatted text, found with indexOf.
            tip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), tip.toString().indexOf(tipHighlight1), tip.toString().indexOf(tipHighlight1) + tipHighlight1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), tip.toString().indexOf(tipHighlight2), tip.toString().indexOf(tipHighlight2) + tipHighlight2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(tip);
        }
        //豆腐、混合
        else if (catLitterCheck[1] || catLitterCheck[2]) {
            //提示猫砂结团
            String tipHighlight1 = getResources().getString(R.string.T3_catsand_tip_highlight1);
            SpannableString tip = new SpannableString(getResources().getString(R.string.Cat_litter_prompt_one, tipHighlight1));
            tip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), tip.toString().indexOf(tipHighlight1), tip.toString().indexOf(tipHighlight1) + tipHighlight1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(tip);

        }
    }

    /**
     * Stores the four values under the keys that initData and onSaveInstanceState use.
     */
    public static T6LitterSettingFragment newInstance(long deviceId, int deviceType, boolean isBind, RelatedProductsInfor relatedProductsInfor) {
        T6LitterSettingFragment fragment = new T6LitterSettingFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        args.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cat_litter_panel_bentonite) {
            selectCatLitterStatus(0);
            // In the settings flow every panel click writes the selection right away, including a
            // click that has just cleared it, which sends -1.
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
                // Clears the preference under a key built from the literal prefix "27" and the
                // device id, then sends the selection. setCatLitterSuccess continues the flow.
                DataHelper.setBooleanSF(getActivity(), "27" + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", false);
                mPresenter.setCatLitter(getCatLitterStatus());
            } else {
                if (relatedProductsInfor != null) {
                    // Opens the litter share URL with its URL type; the null check covers only
                    // relatedProductsInfor itself.
                    MallUtils.goToWebOrProductDetail(getActivity(), relatedProductsInfor.getStandard().getT6().getCatLitter().getShareUrl(), relatedProductsInfor.getStandard().getT6().getCatLitter().getUrlType());
                }
            }
        }
    }

    private void selectCatLitterStatus(int position) {
        for (int i = 0; i < catLitterCheck.length; i++) {
            if (i == position) {
                // Clicking the already selected slot clears it, leaving nothing selected; every
                // other slot is always cleared.
                catLitterCheck[i] = !catLitterCheck[i];
            } else {
                catLitterCheck[i] = false;
            }
        }
        refreshSelectStatus();
    }

    private int getCatLitterStatus() {
        for (int i = 0; i < catLitterCheck.length; i++) {
            if (catLitterCheck[i]) {
                // Returns the 1-based type of the first set slot, so tofu in slot 1 gives 2; with
                // nothing selected it returns -1.
                return i + 1;
            }
        }
        return -1;
    }

    public void refreshSelectStatus() {
        // Any selection makes the button blue. With no selection the gray background is set only
        // in the binding flow, so in the settings flow the button keeps its current background.
        if (catLitterCheck[0] || catLitterCheck[1] || catLitterCheck[2]) {
            tvNextStep.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));
        } else {
            if (isBind) {
                tvNextStep.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            }
        }
        ivCatLitterBentonite.setImageResource(catLitterCheck[0] ? R.drawable.t3_litter_bentonite_selected : R.drawable.t3_litter_bentonite);
        ivCatLitterTofu.setImageResource(catLitterCheck[1] ? R.drawable.t3_cat_litter_tofu_selected : R.drawable.t3_cat_litter_tofu);
        ivCatLitterFixed.setImageResource(catLitterCheck[2] ? R.drawable.t3_cat_litter_mixed_selected : R.drawable.t3_cat_litter_mixed);

        if (catLitterCheck[0]) {
            tvLitterName.setText(getResources().getString(R.string.Bentonite) + "/" + getResources().getString(R.string.Ores));
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgTwo.setVisibility(View.VISIBLE);
            tvImgOne.setText(R.string.Bentonite);
            tvImgTwo.setText(R.string.Ores);
            ivImgOne.setImageResource(R.drawable.bentonite_icon);
            ivImgTwo.setImageResource(R.drawable.ores_icon);
        } else if (catLitterCheck[1]) {
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgOne.setImageResource(R.drawable.dofu_icon);
            // INVISIBLE keeps the second image's layout space, so the first image does not shift.
            // With nothing selected, the detail images and name keep their previous content.
            ivImgTwo.setVisibility(View.INVISIBLE);
            tvImgOne.setText(R.string.Tofu_cat_litter);
            tvLitterName.setText(R.string.Tofu_cat_litter);
            tvImgTwo.setText("");
        } else if (catLitterCheck[2]) {
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgOne.setImageResource(R.drawable.mixed_icon);
            ivImgTwo.setVisibility(View.INVISIBLE);
            tvImgOne.setText(R.string.Mixed_litter);
            tvLitterName.setText(R.string.Mixed_litter);
            tvImgTwo.setText("");
        }

        // Runs last, so the tip always matches the flags drawn above.
        checkPrompt();
    }

    @Override
    public void setCatLitterSuccess() {
        // Clears the completion preference keyed by the real device type and id. Binding then
        // advances the host, while settings mode calls killMyself on the host, which must be a
        // BaseActivity or the cast throws ClassCastException.
        DataHelper.setBooleanSF(getActivity(), deviceType + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", false);
        if (isBind) {
            onNext();
        } else {
            ((BaseActivity) getActivity()).killMyself();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        TordaviaToast.showToast(msg);
    }

    @Override
    public void setSelectCatLitter(T6Record record) {
        // A null record leaves the current selection as it is.
        if (record == null) {
            return;
        }
        // Sand types are 1-based, so type 1 selects slot 0. The flags are cleared first, so the
        // toggle always selects the device's type.
        catLitterCheck = new boolean[]{false, false, false, false};
        selectCatLitterStatus(record.getSettings().getSandType() - 1);
    }

    /**
     * Sends the current selection, possibly -1, without touching the completion preference that
     * the next-step button clears.
     */
    public void setCatLitter() {
        mPresenter.setCatLitter(getCatLitterStatus());
    }

    @Override
    public void onNext() {
        // Forwards to the host listener only while it is attached and implements the interface.
        if (mFeederPromptListener != null) {
            mFeederPromptListener.onNext();
        }
    }
}
