/*
 * Builds a placeholder view for an empty or failed list, configured by fragment arguments, and
 * reports taps to the host activity. onCreateView inflates the pet-create empty layout and applies
 * each optional argument, where zero or absent values keep the layout's defaults. onAttach stores
 * the host as the listener if it implements FailureOnClickListener. onClick then maps the tapped
 * view to the boolean passed to onRefresh.
 */
package com.tordavia.android.activities.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tordavia.oversea.R;

public class FailureCreatePetFragment extends Fragment implements View.OnClickListener  {

	/**
	 * fragment argument
	 */
	public static final String ARGUMENT_ICON_ID = "FailureFragment_IconResId";
	public static final String ARGUMENT_CONTENT = "FailureFragment_Content";
	public static final String ARGUMENT_FOOD_BRAND = "FailureFragment_food_brand";
	public static final String ARGUMENT_IS_CONTRACT = "FailureFragment_is_contract";
	public static final String ARGUMENT_BUTTON = "FailureFragment_Button";
	public static final String ARGUMENT_VIEW_HEIGHT = "FailureFragment_Height";
	public static final String ARGUMENT_TEXT_SIZE = "FailureFragment_TextSize";

	/**
	 * This is set only when the host activity implements the interface. Otherwise it stays null
	 * and every tap is ignored.
	 */
	private FailureOnClickListener mFailureOnClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.layout_list_empty_pet_create, container, false);
		Bundle args = getArguments();

		// With no arguments the whole view is the tap target, so a tap anywhere reports
		// onRefresh(false).
		if(null == args) {
			view.setOnClickListener(this);
			return view;
		}

		// set fragment icon
		int resId = args.getInt(ARGUMENT_ICON_ID);
		// Bundle.getInt returns 0 for an absent key. So 0 keeps the layout's own image, a positive
		// value is used as a drawable id, and -1 hides the image.
		if(resId > 0){
			((ImageView) view.findViewById(R.id.list_empty_image)).setImageResource(resId);
		} else if(resId == -1){
			view.findViewById(R.id.list_empty_image).setVisibility(View.GONE);
		}

		// set fragment text
		String content = args.getString(ARGUMENT_CONTENT);
		if(!TextUtils.isEmpty(content)){
			((TextView) view.findViewById(R.id.list_empty_text)).setText(content);
		}

		// show the add-food entry when a food brand is given and not a contract
		String food_brand = args.getString(ARGUMENT_FOOD_BRAND);
		if(!TextUtils.isEmpty(food_brand)){
			View wrapAddFood = view.findViewById(R.id.add_pet_food);
			// A missing flag reads as false, so the add-food entry appears whenever a brand is
			// given and the flag is not explicitly true.
			boolean is_contract = args.getBoolean(ARGUMENT_IS_CONTRACT);
			if(!is_contract){
				wrapAddFood.setVisibility(View.VISIBLE);
				wrapAddFood.setOnClickListener(this);
			}
		}

		// set empty button
		int btn = args.getInt(ARGUMENT_BUTTON);
		// A positive value is a string resource id for the button label. Then only the button and
		// any add-food entry respond to taps. Otherwise the whole view does.
		if(btn > 0){
			Button btnRefresh = (Button) view.findViewById(R.id.list_empty_btn);
			btnRefresh.setVisibility(View.VISIBLE);
			btnRefresh.setText(btn);
			btnRefresh.setOnClickListener(this);
		} else {
			view.setOnClickListener(this);
		}

		// set empty layout height
		int height = args.getInt(ARGUMENT_VIEW_HEIGHT);
		// The value goes straight to setMinimumHeight, so it is in pixels.
		if(height > 0) view.setMinimumHeight(height);

		// set empty text size
		int size = args.getInt(ARGUMENT_TEXT_SIZE);
		// Unlike height, the size is read as dp, so 14 gives 14dp text.
		if(size > 0) ((TextView) view.findViewById(R.id.list_empty_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		return view;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if(context instanceof FailureOnClickListener){
			mFailureOnClickListener = (FailureOnClickListener) context;
		}
	}

	@Override
	public void onClick(View v) {
		if(mFailureOnClickListener != null){
			// The button and the add-food entry both report true. The root view, the only other
			// view given this listener, reports false.
			if(v.getId() == R.id.list_empty_btn){
				mFailureOnClickListener.onRefresh(true);
			}else if(v.getId() == R.id.add_pet_food){
				mFailureOnClickListener.onRefresh(true);
			}else {
				mFailureOnClickListener.onRefresh(false);
			}
		}
	}

	public interface FailureOnClickListener{
		void onRefresh(boolean is_add_pet);
	}
}
