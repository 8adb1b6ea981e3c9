/*
 * Collects a custom food brand name in a text field and hands it to the host in a Bundle through a
 * listener the host sets. setupViews must run before goToNextStep, because goToNextStep reads the
 * field that setupViews looks up.
 */
package com.tordavia.android.activities.pet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.oversea.R;

public class CustomFoodBrandFragment extends BaseFragment {

	public interface CustomFoodFragmentListner{
		public void switchToNextFragment(Bundle bundle);
	}

	private EditText foodBrandTx;
	private CustomFoodFragmentListner customFoodFragmentListner;


	@Override
	public void setupViews(LayoutInflater inflater) {
		setContentView(inflater, R.layout.custom_food_brand_fragment);
		setNoTitle();
		foodBrandTx = (EditText) contentView.findViewById(R.id.food_brand_name);
	}

	public void goToNextStep(){
		String brandName = foodBrandTx.getText().toString();
		// TextUtils.isEmpty is true only for null or zero length, so a name of only spaces still
		// passes on to the next step.
		if(TextUtils.isEmpty(brandName)){
			showShortToast(R.string.Pet_food_add_brandname);
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("com.tordavia.android.EXTRA_CUSTOM_BRAND_NAME", brandName);
			// If setListener was never called, a valid name is dropped and nothing follows.
			if(customFoodFragmentListner != null){
				customFoodFragmentListner.switchToNextFragment(bundle);
			}
		}
	}

	public void setListener(CustomFoodFragmentListner customFoodFragmentListner){
		this.customFoodFragmentListner = customFoodFragmentListner;
	}

}
