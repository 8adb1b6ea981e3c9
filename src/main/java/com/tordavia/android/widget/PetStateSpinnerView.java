/*
 * Shows a titled row of up to three state buttons over a map of item lists keyed 1 to 3, and keeps
 * one selection: the button number in mCurrent and the list position in mCurrentItem. setData must
 * run before showPopListView, because it fills mItems, clamps the selection and looks up and binds
 * the buttons through refreshView. Button 1 selects its first item at once, while buttons 2 and 3
 * open a popup list whose chosen row becomes the selection. Each change redraws all three buttons
 * and reports the button number and item position to the registered listener.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PetStateSpinnerView extends LinearLayout implements View.OnClickListener {

    /**
     * Lists keyed by button number from 1; a key above size() counts as absent, so a map with two
     * lists hides button 3.
     */
    private HashMap<Integer, ArrayList<String>> mItems;
    /**
     * Selected button, 1 to 3.
     */
    private int mCurrent;
    /**
     * Position of the selected item within mItems.get(mCurrent).
     */
    private int mCurrentItem;
    private View mView;
    private TextView tvSpinner1;
    private TextView tvSpinner2;
    private TextView tvSpinner3;
    /**
     * Optional; when null, selection changes are not reported.
     */
    private onSpinnerChangeListener mListener;
    /**
     * A new popup is built on each showPopListView call, and the item and dismiss handlers act on
     * whatever this field holds at that moment.
     */
    private EasyPopupWindow easyPopupWindow;
    private ListView listView;

    public PetStateSpinnerView(Context context) {
        super(context);
        initView();
    }

    public PetStateSpinnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public PetStateSpinnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the layout root's own params are dropped; the next line
        // gives it full width and content height before it is added.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pet_state_spinner_view, null);
        mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mView);
    }

    /**
     * A null map is ignored and the previous state kept. Example: with two lists and current 3,
     * the selection falls back to button 1, item 0; with current 2 and currentItem 7 on a
     * five-item list, the item becomes 4.
     */
    public void setData(String title, HashMap<Integer, ArrayList<String>> items, int current, int currentItem) {
        if (items == null) {
            return;
        }
        mItems = items;
        mCurrent = current;
        mCurrentItem = currentItem;
        if (current > mItems.size()) {
            mCurrent = 1;
            mCurrentItem = 0;
        }
        // Clamps the item into 0..size-1 of the chosen list, so mItems must hold a list under key
        // mCurrent at this point.
        if (mCurrentItem < 0) {
            mCurrentItem = 0;
        } else if (mCurrentItem >= mItems.get(mCurrent).size()) {
            mCurrentItem = mItems.get(mCurrent).size() - 1;
        }
        TextView tvTitle = mView.findViewById(R.id.subtitle);
        tvTitle.setText(title);
        refreshView();
    }

    /**
     * Looks the buttons up and registers this view as their click listener on every refresh, which
     * is how clicks get wired after setData. Button 1 shows its first item unless it is selected;
     * buttons 2 and 3 pass -1 and so show their fixed pregnancy or lactation label until selected.
     */
    private void refreshView() {
        tvSpinner1 = mView.findViewById(R.id.tv_spinner1);
        tvSpinner2 = mView.findViewById(R.id.tv_spinner2);
        tvSpinner3 = mView.findViewById(R.id.tv_spinner3);
        tvSpinner1.setOnClickListener(this);
        tvSpinner2.setOnClickListener(this);
        tvSpinner3.setOnClickListener(this);
        int spinner1Item = mCurrent == 1 ? mCurrentItem : 0;
        refreshSpinnerTextView(1, spinner1Item, getSpinnerItemsByIndex(1), getSpinnerStateByIndex(1));
        int spinner2Item = mCurrent == 2 ? mCurrentItem : -1;
        refreshSpinnerTextView(2, spinner2Item, getSpinnerItemsByIndex(2), getSpinnerStateByIndex(2));
        int spinner3Item = mCurrent == 3 ? mCurrentItem : -1;
        refreshSpinnerTextView(3, spinner3Item, getSpinnerItemsByIndex(3), getSpinnerStateByIndex(3));
    }

    /**
     * Returns null past the number of lists, so refreshSpinnerTextView hides that spinner.
     */
    private ArrayList<String> getSpinnerItemsByIndex(int index) {
        if (index > mItems.size()) {
            return null;
        } else {
            return mItems.get(index);
        }
    }

    /**
     * Gives -2 for a missing list, else 1 for the selected button and 0 for the others; the -1
     * disabled state is never produced here.
     */
    private int getSpinnerStateByIndex(int index) {
        if (index > mItems.size()) {
            return -2;
        } else {
            return mCurrent == index ? 1 : 0;
        }
    }

    /**
     * @param spinnerIndex 1,2,3
     * @param itemIndex    item to show, -1 shows the pregnancy (spinner 2) or lactation label
     * @param items        items of the spinner
     * @param visible      -2 hidden, -1 disabled, 0 not selected, 1 selected;
     *                     sets visibility, background, text color and the right arrow
     */
    private void refreshSpinnerTextView(int spinnerIndex, int itemIndex, ArrayList<String> items, int visible) {
        // Placeholder that indexes 1 to 3 replace, so any other index would style a detached view.
        TextView tvSpinner = new TextView(getContext());
        switch (spinnerIndex) {
            case 1:
                tvSpinner = tvSpinner1;
                break;
            case 2:
                tvSpinner = tvSpinner2;
                break;
            case 3:
                tvSpinner = tvSpinner3;
                break;
        }
        // A missing list hides the button but keeps its space, since INVISIBLE still takes part in
        // layout.
        if (items == null) {
            tvSpinner.setVisibility(INVISIBLE);
            return;
        }
        if (itemIndex == -1) {
            if (spinnerIndex == 2) {
                tvSpinner.setText(ArmsUtils.getString(getContext(), R.string.Pet_state_pregnancy));
            } else {
                tvSpinner.setText(ArmsUtils.getString(getContext(), R.string.Pet_state_lactation));
            }
        } else {
            // itemIndex must lie within items; for the selected button, setData's clamp ensures
            // this.
            tvSpinner.setText(items.get(itemIndex));
        }
        tvSpinner.clearFocus();
        tvSpinner.setVisibility(visible == -2 ? INVISIBLE : VISIBLE);
        tvSpinner.setGravity(Gravity.CENTER);
        switch (visible) {
            case -1:
                tvSpinner.setBackgroundResource(R.drawable.solid_white_normal_with_gray_radius);
                tvSpinner.setTextColor(ArmsUtils.getColor(getContext(), R.color.gray));
                break;
            case 0:
                tvSpinner.setBackgroundResource(R.drawable.solid_white_normal_with_gray_radius);
                tvSpinner.setTextColor(ArmsUtils.getColor(getContext(), R.color.black));
                // Only buttons 2 and 3 get a down arrow because only they open a list; the -1 case
                // leaves any arrow already set unchanged.
                if (spinnerIndex != 1) {
                    tvSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_gray_down, 0);
                }
                break;
            case 1:
                tvSpinner.setBackgroundResource(R.drawable.solid_blue_normal_with_radius);
                tvSpinner.setTextColor(ArmsUtils.getColor(getContext(), R.color.white));
                if (spinnerIndex != 1) {
                    tvSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_down, 0);

                }
                break;
        }
    }

    /**
     * Index 2 targets button 2 and any other value targets button 3, and the list shows
     * mItems.get(index). The arrow points up while the popup is open and down again on dismiss,
     * white on the selected button and gray otherwise.
     */
    public void showPopListView(final int index) {
        final TextView tvSpinner = index == 2 ? tvSpinner2 : tvSpinner3;
        View outView = LayoutInflater.from(getContext()).inflate(R.layout.state_popup_window, null);
        listView = (ListView) outView.findViewById(R.id.list_view);
        easyPopupWindow = new EasyPopupWindow(getContext());
        easyPopupWindow.setContentView(outView);
        easyPopupWindow.setmShowAlpha(1f);
        // Picking a row makes it the selection, redraws, notifies and then dismisses, so the
        // dismiss listener already sees the new mCurrent and draws the white arrow.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            mCurrent = index;
            mCurrentItem = position;
            refreshView();
            if (mListener != null) {
                mListener.onSpinnerChanged(mCurrent, mCurrentItem);
            }
            easyPopupWindow.dismiss();
        });
        if (mCurrent == index)
            tvSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_up, 0);
        else
            tvSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_gray_up, 0);
        String lan = getContext().getResources().getConfiguration().locale.getCountry();
        easyPopupWindow.setOnDismissListener(() -> {
            if (mCurrent == index)
                tvSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_down, 0);
            else
                tvSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_gray_down, 0);
        });

        // Country code CN gets a 180 dp dropdown as wide as the button. Other locales get a
        // full-screen centred popup whose list is twice the button width and which closes on a tap
        // on the surrounding content.
        if (lan.equals("CN")) {
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.layout_state_item, mItems.get(index));
            listView.setAdapter(adapter);
            listView.setDivider(null);
            easyPopupWindow.setHeight(ArmsUtils.dip2px(getContext(), 180));
            easyPopupWindow.setWidth(tvSpinner.getWidth());
            easyPopupWindow.showAsDropDown(tvSpinner, 0, 0);
        } else {
            RelativeLayout relativeLayout = outView.findViewById(R.id.relativeLayout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tvSpinner.getWidth() * 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(params);
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.layout_state_item_en, mItems.get(index));
            listView.setAdapter(adapter);
            outView.setOnClickListener(view -> easyPopupWindow.dismiss());
            easyPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_backgroud));
            easyPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
            easyPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
            easyPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }


    }

    /**
     * Button 1 has no list to pick from, so a click selects its item 0 and notifies at once, even
     * when it is already selected.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_spinner1) {
            mCurrent = 1;
            mCurrentItem = 0;
            refreshView();
            if (mListener != null) {
                mListener.onSpinnerChanged(mCurrent, mCurrentItem);
            }
        } else if (id == R.id.tv_spinner2) {
            showPopListView(2);
        } else if (id == R.id.tv_spinner3) {
            showPopListView(3);
        }

    }

    public void setListener(onSpinnerChangeListener listener) {
        mListener = listener;
    }

    /**
     * Receives the button number 1 to 3 and the item position within that button's list.
     */
    public interface onSpinnerChangeListener {
        public void onSpinnerChanged(int current, int currentItem);
    }
}
