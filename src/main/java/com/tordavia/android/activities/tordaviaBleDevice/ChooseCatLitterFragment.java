/*
 * Lets the user pick one of three litter kinds for a device, shows matching images and a tinted
 * tip, and saves the choice through the presenter. A boolean array holds the choice:
 * catLitterStatus changes it, refreshSelectStatus redraws the screen from it, and
 * getCatLitterStatus turns it into a 1-based code for the presenter. Setup reads the device id,
 * type, bind flag and product info from saved state or arguments, then sets up the bottom button
 * according to the bind flag. In binding mode the choice is saved only from that button and
 * success moves on through the host's listener; otherwise each panel tap saves at once and success
 * closes the host activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.Context;
import android.os.Bundle;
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

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerChooseCatLitterComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ChooseCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.ChooseCatLitterPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.oversea.R;

public class ChooseCatLitterFragment extends BaseFragment<ChooseCatLitterPresenter> implements ChooseCatLitterContract.View, View.OnClickListener {

    TextView tvNextStep;
    /**
     * Selection flags by index: 0 bentonite, 1 tofu, 2 mixed. Only indexes 0 to 2 affect what is
     * drawn.
     */
    private boolean[] catLitterCheck = {false, false, false, false};
    ImageView ivCatLitterBentonite;
    RelativeLayout catLitterPanelBentonite;
    ImageView ivCatLitterTofu;
    RelativeLayout catLitterPanelTofu;
    ImageView ivCatLitterFixed;
    RelativeLayout catLitterPanelFixed;
    /**
     * Sent to the presenter in initData and used to build the preference key in
     * setCatLitterSuccess.
     */
    private long mDeviceId;
    /**
     * Chooses between the binding flow (save from the button, then go to the next step) and the
     * settings flow (save on every tap, then close).
     */
    private boolean isBind;
    TextView tvTip;
    ImageView ivImgOne;
    ImageView ivImgTwo;
    TextView tvImgOne;
    TextView tvImgTwo;
    private int deviceType;
    TextView tvTitle;
    TextView tvLitterName;
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Set only when the host Context implements the interface, and cleared on detach so onNext
     * never reaches a detached host.
     */
    private IFeederPromptListener mFeederPromptListener;


    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener = null;
    }

    /**
     * With no arguments, initData keeps the id at 0, isBind false and the product info null, so
     * the bottom button stays hidden.
     */
    public static ChooseCatLitterFragment newInstance() {
        ChooseCatLitterFragment fragment = new ChooseCatLitterFragment();
        return fragment;
    }

    /**
     * Builds the Dagger component from the app component and this view, then injects mPresenter,
     * which initData and onClick both rely on.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerChooseCatLitterComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_cat_litter, container, false);
    }

    /**
     * Must run before refreshSelectStatus, which writes to every view looked up here. The three
     * panels and the bottom button all route their clicks to onClick.
     */
    private void initViews(View view){
        tvNextStep = view.findViewById(R.id.tv_next_step);

        ivCatLitterBentonite = view.findViewById(R.id.iv_cat_litter_bentonite);
        catLitterPanelBentonite = view.findViewById(R.id.cat_litter_panel_bentonite);

        ivCatLitterTofu = view.findViewById(R.id.iv_cat_litter_tofu);
        catLitterPanelTofu = view.findViewById(R.id.cat_litter_panel_tofu);

        ivCatLitterFixed = view.findViewById(R.id.iv_cat_litter_fixed);
        catLitterPanelFixed = view.findViewById(R.id.cat_litter_panel_fixed);

        tvTip = view.findViewById(R.id.tv_tip);
        ivImgOne = view.findViewById(R.id.iv_img_one);
        ivImgTwo = view.findViewById(R.id.iv_img_two);
        tvImgOne = view.findViewById(R.id.tv_img_one);
        tvImgTwo = view.findViewById(R.id.tv_img_two);
        tvTitle = view.findViewById(R.id.tv_title);
        tvLitterName = view.findViewById(R.id.tv_litter_name);
        catLitterPanelBentonite.setOnClickListener(this);
        catLitterPanelTofu.setOnClickListener(this);
        catLitterPanelFixed.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // getView() returns the layout inflated in initView, so this relies on initData running
        // after the view exists.
        initViews(getView());

        // Saved state takes priority over arguments. Both use the same keys that newInstance
        // writes.
        if(savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }else if(getArguments() != null){
            mDeviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND",false);
            relatedProductsInfor = (RelatedProductsInfor) getArguments().getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }

        // All flags start false, so this first draw shows a gray button and unselected images, and
        // leaves the tip unchanged.
        refreshSelectStatus();

        mPresenter.initParams(mDeviceId);

        if(isBind){
            tvNextStep.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvNextStep.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            // Flips index 0 from false to true, which preselects bentonite and redraws the button
            // blue right after it was set gray.
            catLitterStatus(0);
        }else{
            tvTitle.setVisibility(View.GONE);
            if(relatedProductsInfor != null){
                tvNextStep.setText(getString(R.string.Buy_litter));
                // Outside binding, the button becomes a buy link and is shown only when the
                // product carries a share URL.
                if(relatedProductsInfor.getStandard().getT3().getCatLitter().getShareUrl() == null){
                    tvNextStep.setVisibility(View.GONE);
                }else{
                    tvNextStep.setVisibility(View.VISIBLE);
                }

                tvNextStep.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));
            }else {
                tvNextStep.setVisibility(View.GONE);
            }
        }


        // After the first layout, the height is set to keep a 168:172 ratio to the width, e.g.
        // width 336 gives height 344. The listener removes itself so it runs once and the new
        // layout params do not trigger it again.
        ivImgOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = ivImgOne.getWidth();
                ViewGroup.LayoutParams layoutParams = ivImgOne.getLayoutParams();
                layoutParams.height = (int) ((width / 168f) * 172f);
                ivImgOne.setLayoutParams(layoutParams);
                ivImgOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        ivImgTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = ivImgTwo.getWidth();
                ViewGroup.LayoutParams  layoutParams = ivImgTwo.getLayoutParams();
                layoutParams.height = (int) ((width / 168f) * 172f);
                ivImgTwo.setLayoutParams(layoutParams);
                ivImgTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Stores the values under the keys that initData reads back.
     */
    public static ChooseCatLitterFragment newInstance(long mDeviceId, int deviceType, boolean isBind, RelatedProductsInfor relatedProductsInfor) {
        ChooseCatLitterFragment fragment = new ChooseCatLitterFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID",mDeviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND",isBind);
        bundle.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR",relatedProductsInfor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Panel taps toggle the selection. Outside binding, each tap sends the new code at once, so
     * tapping the selected panel again sends -1. In binding, the bottom button sends the current
     * code; otherwise it opens the store page at the product's share URL.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cat_litter_panel_bentonite) {
            catLitterStatus(0);
            if (!isBind){
                mPresenter.setCatLitter(getCatLitterStatus());
            }
        } else if (i == R.id.cat_litter_panel_tofu) {
            catLitterStatus(1);
            if (!isBind){
                mPresenter.setCatLitter(getCatLitterStatus());
            }
        } else if (i == R.id.cat_litter_panel_fixed) {
            catLitterStatus(2);
            if (!isBind){
                mPresenter.setCatLitter(getCatLitterStatus());
            }
        } else if (i == R.id.tv_next_step) {
            if(isBind){
                mPresenter.setCatLitter(getCatLitterStatus());
            } else {
                if(relatedProductsInfor != null){
                    launchActivity(AdWebViewActivity.newIntent(getContext(), getResources().getString(R.string.Title_TORDAVIA_store), relatedProductsInfor.getStandard().getT3().getCatLitter().getShareUrl()));
                }
            }
        }
    }

    /**
     * Flips the flag at index and clears all others, so a second tap on the same item deselects
     * it. E.g. [F,T,F,F] with index 1 gives all false, and with index 2 gives [F,F,T,F]. An index
     * outside 0 to 3 simply clears every flag.
     */
    private void catLitterStatus(int index) {
        for (int i = 0; i < catLitterCheck.length; i++) {
            if (i == index) {
                catLitterCheck[i] = !catLitterCheck[i];
                continue;
            }
            catLitterCheck[i] = false;
        }
        refreshSelectStatus();
    }

    /**
     * Returns the 1-based position of the first set flag, e.g. tofu gives 2, or -1 when nothing is
     * selected.
     */
    private int getCatLitterStatus() {
        for (int i = 0; i < this.catLitterCheck.length; i++) {
            if (this.catLitterCheck[i]) {
                return i + 1;
            }
        }
        return -1;
    }

    public void refreshSelectStatus() {
        // The button is blue only while one of the three shown kinds is selected.
        if (!catLitterCheck[0] && !catLitterCheck[1] && !catLitterCheck[2]) {
            tvNextStep.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
        } else {
            tvNextStep.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));
        }

        ivCatLitterBentonite.setImageResource(catLitterCheck[0] ? R.drawable.t3_litter_bentonite_selected : R.drawable.t3_litter_bentonite);
        ivCatLitterTofu.setImageResource(catLitterCheck[1] ? R.drawable.t3_cat_litter_tofu_selected : R.drawable.t3_cat_litter_tofu);
        ivCatLitterFixed.setImageResource(catLitterCheck[2] ? R.drawable.t3_cat_litter_mixed_selected : R.drawable.t3_cat_litter_mixed);

        // When nothing is selected, the litter name and sample images keep whatever they showed
        // before.
        if(catLitterCheck[0] ){
            tvLitterName.setText(getResources().getString(R.string.Bentonite) + "/" + getResources().getString(R.string.Ores));
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgTwo.setVisibility(View.VISIBLE);
            tvImgOne.setText(R.string.Bentonite);
            tvImgTwo.setText(R.string.Ores);
            ivImgOne.setImageResource(R.drawable.bentonite_icon);
            ivImgTwo.setImageResource(R.drawable.ores_icon);
        }else if(catLitterCheck[1]){
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgOne.setImageResource(R.drawable.dofu_icon);
            ivImgTwo.setVisibility(View.INVISIBLE);
            tvImgOne.setText(R.string.Tofu_cat_litter);
            tvLitterName.setText(R.string.Tofu_cat_litter);
            tvImgTwo.setText("");
        }else if(catLitterCheck[2]){
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgOne.setImageResource(R.drawable.mixed_icon);
            ivImgTwo.setVisibility(View.INVISIBLE);
            tvImgOne.setText(R.string.Mixed_litter);
            tvLitterName.setText(R.string.Mixed_litter);
            tvImgTwo.setText("");
        }

        // Keeps the tip text in step with the selection on every redraw.
        checkPrompt();

    }

    /**
     * Called by the presenter after the choice is saved. It first resets a per-device flag whose
     * key joins "7", the device id and a suffix, e.g. id 42 gives "742DEVICE_BIND_COMPLETE".
     */
    @Override public void setCatLitterSuccess() {
        DataHelper.setBooleanSF(getActivity(), "7" + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", false);
        if(isBind){
            onNext();
        }else {
            ((BaseActivity)getActivity()).killMyself();
        }

    }

    @Override public void showErrorMsg(String msg) {
        TordaviaToast.showToast(msg);
    }

    /**
     * The record's sand type is 1-based, so 1 selects bentonite. Because catLitterStatus toggles,
     * calling this when that kind is already selected deselects it.
     */
    @Override
    public void setSelectCatLitter(T3Record record){
        if(record == null){
            return;
        }
        // A sand type of 0 gives index -1, which clears every selection.
        catLitterStatus(record.getSettings().getSandType() -1);
    }

    /**
     * Lets the host save the current choice. It sends -1 when nothing is selected.
     */
    public void setCatLitter(){
        mPresenter.setCatLitter(getCatLitterStatus());
    }

    @Override
    public void onNext(){
        if(mFeederPromptListener != null){
            mFeederPromptListener.onNext();
        }
    }

    /**
     * Bentonite uses a template with two highlighted phrases, while tofu and mixed use a template
     * with one. Each phrase is coloured orange at its first occurrence in the formatted text, and
     * with nothing selected the tip is left unchanged.
     */
    private void checkPrompt(){
        if(catLitterCheck[0]){
            String highlight = getResources().getString(R.string.T3_catsand_tip_highlight1);
            String highlight1 = getResources().getString(R.string.T3_catsand_tip_highlight2);
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.T3_catsand_tip_pengruntu,highlight,highlight1));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),spannableString.toString().indexOf(highlight),spannableString.toString().indexOf(highlight) + highlight.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),spannableString.toString().indexOf(highlight1),spannableString.toString().indexOf(highlight1) + highlight1.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTip.setText(spannableString);
        }else if(catLitterCheck[1] || catLitterCheck[2]){
            String highlight = getResources().getString(R.string.T3_catsand_tip_highlight1);
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.Cat_litter_prompt_one,highlight));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),spannableString.toString().indexOf(highlight),spannableString.toString().indexOf(highlight) + highlight.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTip.setText(spannableString);
        }

    }

}
