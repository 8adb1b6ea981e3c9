/*
 * Builds a scrollable form in code with one numeric field per ingredient, required rows first, and
 * checks the fields only when goToNextStep runs. The map keeps the fields in row order, which is
 * also the order of checking, so a missing required value is reported before any range error in an
 * optional one. The checked values go as floats in a new bundle to the listener, which decides
 * what comes next.
 */
package com.tordavia.android.activities.pet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Ingredient list of a food: protein, fat and fibre are required, the other values optional. Each
 * value goes into the bundle as a float under its EXTRA_CUSTOM_BRAND_* key; a value already in
 * the arguments is shown again. In the custom food flow the title's Next calls goToNextStep; in
 * the feed calculator (EXTRA_FEED_CALCULATOR_BOOLEAN) the page has its own confirm button.
 */
public class PetFoodComponentFragment extends BaseFragment {

	/**
	 * Receives the bundle of checked values; with no listener set, a valid form goes nowhere.
	 */
	public interface CustomFoodFragmentListner {
		public void switchToNextFragment(Bundle bundle);
	}

	private static final String KEY = "com.tordavia.android.EXTRA_CUSTOM_BRAND_";
	/**
	 * REQUIRED and REQUIRED_NAMES are parallel, like OPTIONAL and OPTIONAL_NAMES: the label at
	 * each index belongs to the key at the same index, so both arrays must change together.
	 */
	private static final String[] REQUIRED = {"PROTEIN", "FAT", "FIBER"};
	private static final int[] REQUIRED_NAMES = {R.string.Pet_food_ingredient_protein, R.string.Pet_food_ingredient_fat,
			R.string.Pet_food_ingredient_fibre};
	private static final String[] OPTIONAL = {"WATER", "ENERGY", "ASH", "CALCIUM", "PHOSPHORUS", "OMEGA_6", "OMEGA_3", "SALT"};
	private static final int[] OPTIONAL_NAMES = {R.string.Pet_food_ingredient_water, R.string.Pet_food_ingredient_heat,
			R.string.Pet_food_ingredient_ash, R.string.Pet_food_ingredient_calcium, R.string.Pet_food_ingredient_phosphorus,
			R.string.Pet_food_ingredient_Omega_6, R.string.Pet_food_ingredient_Omega_3, R.string.Pet_food_ingredient_salt};

	/**
	 * Insertion-ordered, so iteration follows the rows on screen.
	 */
	private final Map<String, EditText> fields = new LinkedHashMap<>();
	private CustomFoodFragmentListner customFoodFragmentListner;

	public void setListener(CustomFoodFragmentListner customFoodFragmentListner) {
		this.customFoodFragmentListner = customFoodFragmentListner;
	}

	@Override
	public void setupViews(LayoutInflater inflater) {
		setNoTitle();
		Context context = getActivity();
		Bundle args = getArguments();
		// Cleared because every call to setupViews builds new EditTexts, and the map must point at
		// the ones shown.
		fields.clear();
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		int padding = dp(16);
		list.setPadding(padding, padding, padding, padding);
		addHeader(list, R.string.Pet_food_ingredient_intro);
		addHeader(list, R.string.Pet_food_ingredient_required);
		for (int i = 0; i < REQUIRED.length; i++) {
			addRow(list, REQUIRED[i], REQUIRED_NAMES[i], args);
		}
		addHeader(list, R.string.Pet_food_ingredient_optional);
		for (int i = 0; i < OPTIONAL.length; i++) {
			addRow(list, OPTIONAL[i], OPTIONAL_NAMES[i], args);
		}
		// Only the feed calculator gets its own confirm button at the end of the list.
		if (args != null && args.getBoolean("com.tordavia.android.EXTRA_FEED_CALCULATOR_BOOLEAN")) {
			TextView confirm = new TextView(context);
			confirm.setText(R.string.Confirm);
			confirm.setGravity(Gravity.CENTER);
			confirm.setTextColor(CommonUtils.getColorById(R.color.white));
			confirm.setBackgroundColor(CommonUtils.getColorById(R.color.login_new_blue));
			confirm.setPadding(0, dp(12), 0, dp(12));
			confirm.setOnClickListener(v -> goToNextStep());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.topMargin = dp(24);
			list.addView(confirm, lp);
		}
		ScrollView scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(CommonUtils.getColorById(R.color.white));
		scrollView.addView(list);
		setContentView(scrollView);
	}

	private int dp(int value) {
		// Converts dp to pixels and truncates; on a screen of density 2, dp(16) is 32 pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void addHeader(LinearLayout list, int text) {
		TextView header = new TextView(getActivity());
		header.setText(text);
		header.setTextColor(CommonUtils.getColorById(R.color.light_gray));
		header.setPadding(0, dp(12), 0, dp(4));
		list.addView(header);
	}

	private void addRow(LinearLayout list, String key, int name, Bundle args) {
		LinearLayout row = new LinearLayout(getActivity());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView label = new TextView(getActivity());
		label.setText(name);
		label.setTextColor(CommonUtils.getColorById(R.color.black));
		row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		EditText value = new EditText(getActivity());
		value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		value.setGravity(Gravity.END);
		value.setSingleLine(true);
		// A value already in the arguments is shown again; 12.5f appears as "12.5" with Locale.US,
		// whatever the device locale.
		if (args != null && args.containsKey(KEY + key)) {
			value.setText(String.format(Locale.US, "%s", args.getFloat(KEY + key)));
		}
		row.addView(value, new LinearLayout.LayoutParams(dp(120), ViewGroup.LayoutParams.WRAP_CONTENT));
		list.addView(row);
		fields.put(key, value);
	}

	/**
	 * The value typed for a key, or null when the field is empty or not a number.
	 */
	private Float read(String key) {
		EditText field = fields.get(key);
		// Commas become dots, so "12,5" reads as 12.5; a missing field counts as empty.
		String text = field == null ? "" : field.getText().toString().trim().replace(',', '.');
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Stops with a toast while a required value is missing. Percentages above 100 are refused;
	 * the energy value has no upper bound. Optional values left empty are not put.
	 */
	public void goToNextStep() {
		// A new bundle every time, so a value cleared since the last attempt is not carried over.
		Bundle bundle = new Bundle();
		for (String key : fields.keySet()) {
			Float value = read(key);
			boolean required = Arrays.asList(REQUIRED).contains(key);
			// An empty or unreadable value stops the form only for a required key; an optional one
			// is left out of the bundle.
			if (value == null) {
				if (required) {
					showShortToast(R.string.Pet_food_ingredient_required);
					return;
				}
				continue;
			}
			// Negative values are always refused, and so are values above 100 for every key but
			// ENERGY; FAT 105 shows the intro toast, while ENERGY 350 passes.
			if (value < 0 || (!key.equals("ENERGY") && value > 100)) {
				showShortToast(R.string.Pet_food_ingredient_intro);
				return;
			}
			bundle.putFloat(KEY + key, value);
		}
		if (customFoodFragmentListner != null) {
			customFoodFragmentListner.switchToNextFragment(bundle);
		}
	}

}
