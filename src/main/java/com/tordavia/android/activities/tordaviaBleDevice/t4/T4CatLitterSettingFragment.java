/*
 * Lets the user pick a litter type for a device from three panels and sends the choice to the
 * presenter as a numeric code. The selection lives in catLitterCheck. Panel taps toggle a slot
 * through selectCatLitterStatus, and refreshSelectStatus redraws the icons, the litter-name block,
 * the button colour and the tip from that array. With isBind true, the next-step button sends the
 * choice and a successful save moves the host to its next step. With isBind false, each tap sends
 * the choice at once and the button opens the related product link through MallUtils.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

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

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4CatLitterSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CatLitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4CatLitterSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4CatLitterSettingPresenter;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

/**
 * Every Android callback and every contract callback here either reads or changes catLitterCheck
 * and isBind.
 */
public class T4CatLitterSettingFragment extends BaseFragment<T4CatLitterSettingPresenter> implements T4CatLitterSettingContract.View, View.OnClickListener{


    TextView tvNextStep;
    ImageView ivCatLitterBentonite;
    RelativeLayout catLitterPanelBentonite;
    ImageView ivCatLitterTofu;
    RelativeLayout catLitterPanelTofu;
    ImageView ivCatLitterFixed;
    RelativeLayout catLitterPanelFixed;
    TextView tvTip;
    ImageView ivImgOne;
    ImageView ivImgTwo;
    TextView tvImgOne;
    TextView tvImgTwo;
    TextView tvTitle;
    TextView tvLitterName;
    private long mDeviceId;
    /**
     * Holds one slot per litter code: slot i stands for code i + 1, and selectCatLitterStatus
     * keeps at most one slot true. Slots 0 to 2 belong to the three panels; slot 3 can only be set
     * by setSelectCatLitter with a code of 4.
     */
    private boolean[] catLitterCheck = {false,false,false,false};
    private int deviceType;

    /**
     * Chooses the flow for the whole screen. True sends the choice from the next-step button and
     * then advances; false sends on every panel tap and closes the host on success.
     */
    private boolean isBind;
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * Set only when the host context implements the listener and null otherwise, in which case
     * onNext does nothing.
     */
    private IFeederPromptListener mFeederPromptListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener){
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from calling back into its former host.
        mFeederPromptListener = null;
    }

    public static T4CatLitterSettingFragment newInstance() {
        return new T4CatLitterSettingFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The module hands this fragment to the component as the contract view, and inject fills
        // mPresenter, which initData and onClick rely on.
        DaggerT4CatLitterSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t4CatLitterSettingModule(new T4CatLitterSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_t4_cat_litter_setting, container, false);
    }


    private void initViews(View rootView) {
        tvNextStep = rootView.findViewById(R.id.tv_next_step);
        ivCatLitterBentonite = rootView.findViewById(R.id.iv_cat_litter_bentonite);
        catLitterPanelBentonite = rootView.findViewById(R.id.cat_litter_panel_bentonite);
        ivCatLitterTofu = rootView.findViewById(R.id.iv_cat_litter_tofu);
        catLitterPanelTofu = rootView.findViewById(R.id.cat_litter_panel_tofu);
        ivCatLitterFixed = rootView.findViewById(R.id.iv_cat_litter_fixed);
        catLitterPanelFixed = rootView.findViewById(R.id.cat_litter_panel_fixed);
        tvTip = rootView.findViewById(R.id.tv_tip);
        ivImgOne = rootView.findViewById(R.id.iv_img_one);
        ivImgTwo = rootView.findViewById(R.id.iv_img_two);
        tvImgOne = rootView.findViewById(R.id.tv_img_one);
        tvImgTwo = rootView.findViewById(R.id.tv_img_two);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvLitterName = rootView.findViewById(R.id.tv_litter_name);

        // All four clickable views share onClick, which tells them apart by id.
        catLitterPanelBentonite.setOnClickListener(this);
        catLitterPanelTofu.setOnClickListener(this);
        catLitterPanelFixed.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A saved state is used only when it carries the device id. Otherwise the launch arguments
        // are read, and with neither the fields keep their defaults: id 0, not bound, no product
        // info.
        if(savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }else if(getArguments() != null ){
            mDeviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND",false);
            relatedProductsInfor = (RelatedProductsInfor) getArguments().getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        // Draws the state before any selection exists. Every slot is false, so all icons show
        // unselected, the button turns gray only when bound, and checkPrompt leaves the tip as the
        // layout set it.
        refreshSelectStatus();
        mPresenter.initParams(mDeviceId);
        if (isBind){
            tvNextStep.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            // This gray background does not last: selecting slot 0 below makes refreshSelectStatus
            // paint the button blue and leaves catLitterCheck as {true, false, false, false}.
            tvNextStep.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            // Preselects bentonite (code 1). The device's setting may have selected it already, so
            // its slot is cleared first and the toggle always sets it.
            catLitterCheck[0] = false;
            selectCatLitterStatus(0);
        }else{
            tvTitle.setVisibility(View.GONE);
            // Without product info the change flow has no button. With it, the button is
            // relabelled as a buy action and shown only when the catalog entry has a share URL.
            if(relatedProductsInfor!=null){
                if(relatedProductsInfor.getStandard().getT4().getCatLitter().getShareUrl()!=null){
                    tvNextStep.setVisibility(View.VISIBLE);
                }else {
                    tvNextStep.setVisibility(View.GONE);
                }
                tvNextStep.setText(getString(R.string.Buy_litter));
                tvNextStep.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));
            }else{
                tvNextStep.setVisibility(View.GONE);
            }

        }
        // Scales the image height to the ratio 172/168 of its laid-out width; for example, width
        // 336 gives 336 / 168 * 172 = 344. The listener removes itself after the first pass, since
        // setLayoutParams triggers another layout that would otherwise run it again.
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
        // Applies the same one-shot 168:172 sizing to the second image.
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
     * Rewrites the tip for the current selection and colours each highlight string orange at its
     * first occurrence. Each formatted string must contain its highlights, because a missing one
     * makes indexOf return -1, a negative span start. When no panel slot is selected, the tip is
     * left unchanged.
     */
    private void checkPrompt(){
                if(catLitterCheck[0]){
                    String str1 = getResources().getString(R.string.T3_catsand_tip_highlight1);
                    String str2 = getResources().getString(R.string.T3_catsand_tip_highlight2);
                    SpannableString spannableStr = new SpannableString(getResources().getString(R.string.T3_catsand_tip_pengruntu,str1,str2));
                    spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), spannableStr.toString().indexOf(str1), spannableStr.toString().indexOf(str1) + str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), spannableStr.toString().indexOf(str2), spannableStr.toString().indexOf(str2) + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTip.setText(spannableStr);
                }else if(catLitterCheck[1] || catLitterCheck[2] ){
                    String str1 = getResources().getString(R.string.T3_catsand_tip_highlight1);
                    SpannableString spannableStr = new SpannableString(getResources().getString(R.string.Cat_litter_prompt_one,str1));
                    spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), spannableStr.toString().indexOf(str1), spannableStr.toString().indexOf(str1) + str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTip.setText(spannableStr);
                }
    }

    /**
     * Packs the parameters under the same keys initData reads back. A null relatedProductsInfor is
     * accepted and leaves the change flow without a button.
     */
    public static T4CatLitterSettingFragment newInstance(long deviceId,int deviceType,boolean isBind,RelatedProductsInfor relatedProductsInfor){
        T4CatLitterSettingFragment mFragment = new T4CatLitterSettingFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND",isBind);
        args.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR",relatedProductsInfor);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onClick(View v) {
        // Panel taps toggle, so tapping the selected panel again clears it. In the change flow,
        // two taps on tofu send 2 and then -1 to the presenter; in the bind flow, taps only update
        // the screen.
        int i = v.getId();
        if (i==R.id.cat_litter_panel_bentonite){
            selectCatLitterStatus(0);
            if(!isBind)
                mPresenter.setCatLitter(getCatLitterStatus());
        }else if (i==R.id.cat_litter_panel_tofu){
            selectCatLitterStatus(1);
            if(!isBind)
                mPresenter.setCatLitter(getCatLitterStatus());
        }else if (i==R.id.cat_litter_panel_fixed){
            selectCatLitterStatus(2);
            if(!isBind)
                mPresenter.setCatLitter(getCatLitterStatus());
        }else if (i==R.id.tv_next_step){
            // When bound, saves the current code, and setCatLitterSuccess then advances. When not
            // bound, opens the product link with its URL type.
            if(isBind)
                mPresenter.setCatLitter(getCatLitterStatus());
            else{
                if(relatedProductsInfor!=null){
                    MallUtils.goToWebOrProductDetail(getActivity(),relatedProductsInfor.getStandard().getT4().getCatLitter().getShareUrl(),relatedProductsInfor.getStandard().getT4().getCatLitter().getUrlType());
                }
            }
        }
    }


    /**
     * Toggles the chosen slot, clears all others, then redraws. From {true, false, false, false},
     * selecting 1 gives {false, true, false, false}, and selecting 1 again gives all false. A
     * position outside 0 to 3 matches no slot and so clears everything.
     */
    private void selectCatLitterStatus(int selectPosition){
        for (int i = 0; i < catLitterCheck.length; i++) {
            if(i == selectPosition){
                catLitterCheck[i] = !catLitterCheck[i];
            }else{
                catLitterCheck[i] = false;
            }
        }
        refreshSelectStatus();
    }

    /**
     * Returns the code of the first selected slot as index + 1, so slot 2 (mixed) yields 3, or -1
     * when nothing is selected.
     */
    private int getCatLitterStatus() {
        for (int i = 0; i < catLitterCheck.length; i++) {
            if(catLitterCheck[i]){
                return i + 1;
            }
        }
        return -1;
    }



    /**
     * Redraws everything that depends on catLitterCheck. If any of the first three slots is
     * selected, the button turns blue. With none selected, it turns gray only in the bind flow and
     * otherwise keeps its background.
     */
    public void refreshSelectStatus(){
        if(!catLitterCheck[0] && !catLitterCheck[1] && !catLitterCheck[2]){
            if(isBind)
                tvNextStep.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
        }else{
            tvNextStep.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));
        }
        ivCatLitterBentonite.setImageResource(catLitterCheck[0] ? R.drawable.t3_litter_bentonite_selected : R.drawable.t3_litter_bentonite);
        ivCatLitterTofu.setImageResource(catLitterCheck[1] ? R.drawable.t3_cat_litter_tofu_selected : R.drawable.t3_cat_litter_tofu);
        ivCatLitterFixed.setImageResource(catLitterCheck[2] ? R.drawable.t3_cat_litter_mixed_selected : R.drawable.t3_cat_litter_mixed);

        // The detail block changes only for a panel selection; with none selected, the name,
        // labels and images keep their previous content.
        if(catLitterCheck[0]){
            tvLitterName.setText(getResources().getString(R.string.Bentonite)+"/"+getResources().getString(R.string.Ores));
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgTwo.setVisibility(View.VISIBLE);
            tvImgOne.setText(R.string.Bentonite);
            tvImgTwo.setText(R.string.Ores);
            ivImgOne.setImageResource(R.drawable.bentonite_icon);
            ivImgTwo.setImageResource(R.drawable.ores_icon);
        } else if(catLitterCheck[1]){
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgOne.setImageResource(R.drawable.dofu_icon);
            // INVISIBLE rather than GONE keeps the second image's space, so the first image does
            // not shift.
            ivImgTwo.setVisibility(View.INVISIBLE);
            tvImgOne.setText(R.string.Tofu_cat_litter);
            tvLitterName.setText(R.string.Tofu_cat_litter);
            tvImgTwo.setText("");
        } else if(catLitterCheck[2]){
            ivImgOne.setVisibility(View.VISIBLE);
            ivImgOne.setImageResource(R.drawable.mixed_icon);
            ivImgTwo.setVisibility(View.INVISIBLE);
            tvImgOne.setText(R.string.Mixed_litter);
            tvLitterName.setText(R.string.Mixed_litter);
            tvImgTwo.setText("");
        }
        checkPrompt();
    }

    @Override
    public void setCatLitterSuccess() {
        // Writes false under a per-device key; device id 42, for example, gives the key
        // "1542DEVICE_BIND_COMPLETE". The bind flow then moves the host on, while the change flow
        // finishes the host, which must be a BaseActivity for the cast to hold.
        DataHelper.setBooleanSF(getActivity(), "15" + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", Boolean.FALSE);
        if(isBind){
            onNext();
        }else{
            ((BaseActivity) getActivity()).killMyself();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        TordaviaToast.showToast(msg);
    }

    @Override
    public void setSelectCatLitter(T4Record record) {
        if(record == null){
            return;
        }
        // sandType is 1-based. Because selection toggles, a code that is already selected is
        // left as it is.
        int position = record.getSettings().getSandType()-1;
        // Example: sandType 3 arriving after bentonite was preselected in the bind flow gives
        // position 2, which moves the selection to mixed. A code of 0, or one above 4, falls
        // outside the array and clears every slot.
        if(position < 0 || position >= catLitterCheck.length || !catLitterCheck[position])
            selectCatLitterStatus(position);
    }



    /**
     * Sends the same code the button and panels send, or -1 when nothing is selected.
     */
    public void setCatLitter() {
        mPresenter.setCatLitter(getCatLitterStatus());
    }

    @Override
    public void onNext() {
        // Forwards only while attached to a host that implements the listener.
        if (mFeederPromptListener!=null){
            mFeederPromptListener.onNext();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound on the view the base class returns, so the fields are set as soon as
        // that view exists.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }
}
