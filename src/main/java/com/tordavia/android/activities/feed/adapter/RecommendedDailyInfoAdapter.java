/*
 * Shows a list of key strings as icon-topped text cells, where the key picks which field of one
 * shared RecommendedDailyPopInfoBean to display and how. The constructor stores the activity, the
 * bean and a device type, then loads all nine icons once, choosing one of two drawable sets by
 * device type. The base adapter's hooks inflate one layout per row and build the holder. showData
 * then hands the row's key to the holder's setData, which switches on the key and sets both the
 * label and its top icon.
 */
package com.tordavia.android.activities.feed.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.base.adapter.RecyclerViewHolderBase;
import com.tordavia.android.activities.feed.mode.RecommendedDailyPopInfoBean;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * The list items are only keys; every displayed value is read from the same bean, so all rows
 * describe one record.
 */
public class RecommendedDailyInfoAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Icon fields are set in initIcons and read by every holder, so one Drawable instance can sit
     * on several TextViews at once.
     */
    public Drawable categoryDrawable;
    public Drawable birthDrawable;
    public Drawable weightDrawable;
    public Drawable lazyDrawable;
    public Drawable sportsDrawable;
    public Drawable pregnancyDrawable;
    public Drawable lactationDrawable;
    public Drawable putOnWeightDrawable;
    public Drawable loseWeightDrawable;

    public Activity activity;
    public RecommendedDailyPopInfoBean recommendedDailyPopInfoBean;
    /**
     * Only the choice of icon set depends on this value; setData never reads it.
     */
    public int deviceType;


    public RecommendedDailyInfoAdapter(Activity context, int deviceType,RecommendedDailyPopInfoBean recommendedDailyPopInfoBean) {
        super(context);
        activity = context;
        this.recommendedDailyPopInfoBean = recommendedDailyPopInfoBean;
        this.deviceType = deviceType;
        // Must run before any row is bound, because setData reads the icon fields; a null field
        // would just leave that row without a top icon.
        initIcons();
    }

    /**
     * Reloading replaces all nine fields from the activity's resources, always taking all of them
     * from a single set.
     */
    public final void initIcons() {
        // device types 9 and 11 use the d3 icon set, all others the feeder set
        if (deviceType == 9 || deviceType == 11) {
            categoryDrawable = activity.getResources().getDrawable(R.drawable.d3_recommended_daily_category);
            birthDrawable = activity.getResources().getDrawable(R.drawable.d3_recommended_daily_birth);
            weightDrawable = activity.getResources().getDrawable(R.drawable.d3_recommended_daily_weight);
            lazyDrawable = activity.getResources().getDrawable(R.drawable.d3_recommended_daily_degree_lazy);
            sportsDrawable = activity.getResources().getDrawable(R.drawable.d3_recommended_daily_degree_sports);
            pregnancyDrawable = activity.getResources().getDrawable(R.drawable.d3_recommended_daily_pregnancy);
            lactationDrawable = activity.getResources().getDrawable(R.drawable.d3_recommended_daily_lactation);
            putOnWeightDrawable = activity.getResources().getDrawable(R.drawable.d3_recommended_daily_put_on_weight);
            loseWeightDrawable = activity.getResources().getDrawable(R.drawable.d3_recommended_daily_lose_weight);
        } else {
            categoryDrawable = activity.getResources().getDrawable(R.drawable.feeder_recommended_daily_category);
            birthDrawable = activity.getResources().getDrawable(R.drawable.feeder_recommended_daily_birth);
            weightDrawable = activity.getResources().getDrawable(R.drawable.feeder_recommended_daily_weight);
            lazyDrawable = activity.getResources().getDrawable(R.drawable.feeder_recommended_daily_degree_lazy);
            sportsDrawable = activity.getResources().getDrawable(R.drawable.feeder_recommended_daily_degree_sports);
            pregnancyDrawable = activity.getResources().getDrawable(R.drawable.feeder_recommended_daily_pregnancy);
            lactationDrawable = activity.getResources().getDrawable(R.drawable.feeder_recommended_daily_lactation);
            putOnWeightDrawable = activity.getResources().getDrawable(R.drawable.feeder_recommended_daily_put_on_weight);
            loseWeightDrawable = activity.getResources().getDrawable(R.drawable.feeder_recommended_daily_lose_weight);
        }
    }

    @Override
    public void showData(RecyclerView.ViewHolder holder, int position, List<String> data) {
        // position indexes the adapter's data list directly, so it must lie within data's bounds.
        String itemInfo = data.get(position);
        // The cast holds because createViewHolder returns only this holder type.
        RecommendedDailyInfoViewHolder hd = (RecommendedDailyInfoViewHolder) holder;
        hd.setData(itemInfo);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself; parent is still
        // passed so the layout params resolve.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommended_daily_pop_info_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int i) {
        // The view type is ignored, since every row uses the same layout and holder.
        return new RecommendedDailyInfoViewHolder(view);
    }

    public class RecommendedDailyInfoViewHolder extends RecyclerViewHolderBase {

        public TextView recommendedDailyFeederName;

        public RecommendedDailyInfoViewHolder(View convertView) {
            super(convertView);
            recommendedDailyFeederName = convertView.findViewById(R.id.recommended_daily_feeder_name);
        }

        /**
         * Keys match case-sensitively, with "Category" capitalised and the rest not. An unknown
         * key changes nothing, so a recycled view keeps the text and icon of the row it showed
         * before.
         */
        public void setData(String itemInfo) {
            switch (itemInfo) {
                case "Category":
                    recommendedDailyFeederName.setCompoundDrawablesWithIntrinsicBounds(null, categoryDrawable, null, null);
                    recommendedDailyFeederName.setText(recommendedDailyPopInfoBean.getCategory());
                    break;
                case "age":
                    recommendedDailyFeederName.setCompoundDrawablesWithIntrinsicBounds(null, birthDrawable, null, null);
                    // Age is not stored in the bean; it is derived from the birth value and
                    // formatted with the activity as context.
                    String age = CommonUtils.getSimplifyAgeByBirthday(activity, recommendedDailyPopInfoBean.getBirth());
                    recommendedDailyFeederName.setText(age);
                    break;
                case "weight":
                    recommendedDailyFeederName.setCompoundDrawablesWithIntrinsicBounds(null, weightDrawable, null, null);
                    String weight;
                    // The unit comes from the logged-in user's settings: 1 converts the stored
                    // kilograms to pounds before formatting, and any other value keeps kilograms.
                    // For example, with a unit other than 1, the label is the formatted weight, a
                    // space, then the kg unit string.
                    if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
                        weight = CommonUtil.doubleToDouble(CommonUtil.KgToLb(Double.valueOf(recommendedDailyPopInfoBean.getWeight()).doubleValue())) + " " + activity.getString(R.string.Unit_lb);
                    } else {
                        weight = CommonUtil.doubleToDouble(Double.valueOf(recommendedDailyPopInfoBean.getWeight()).doubleValue()) + " " + activity.getString(R.string.Unit_kg);
                    }
                    recommendedDailyFeederName.setText(weight);
                    break;
                case "degree":
                    // Only degree 1 (lazy) and 3 (active) are handled; any other value, such as 2,
                    // sets neither text nor icon, leaving what the recycled view already showed.
                    if (recommendedDailyPopInfoBean.getDegree() == 1) {
                        recommendedDailyFeederName.setText(activity.getString(R.string.Pet_state_lazy));
                        recommendedDailyFeederName.setCompoundDrawablesWithIntrinsicBounds(null, lazyDrawable, null, null);
                    } else if (recommendedDailyPopInfoBean.getDegree() == 3) {
                        recommendedDailyFeederName.setText(activity.getString(R.string.Pet_state_active));
                        recommendedDailyFeederName.setCompoundDrawablesWithIntrinsicBounds(null, sportsDrawable, null, null);
                    }
                    break;
                case "pregnancy":
                    // Pregnancy and lactation read no bean field, so the key's presence in the
                    // list is all that decides whether the row appears.
                    recommendedDailyFeederName.setCompoundDrawablesWithIntrinsicBounds(null, pregnancyDrawable, null, null);
                    recommendedDailyFeederName.setText(activity.getString(R.string.Pet_state_pregnancy));
                    break;
                case "lactation":
                    recommendedDailyFeederName.setCompoundDrawablesWithIntrinsicBounds(null, lactationDrawable, null, null);
                    recommendedDailyFeederName.setText(activity.getString(R.string.Pet_state_lactation));
                    break;
                case "weightStatus":
                    // weightStatus 1 shows the gain label and icon, and 2 the lose one; other
                    // values leave the view untouched, just as in the degree case.
                    if (recommendedDailyPopInfoBean.getWeightStatus() == 1) {
                        recommendedDailyFeederName.setCompoundDrawablesWithIntrinsicBounds(null, putOnWeightDrawable, null, null);
                        recommendedDailyFeederName.setText(activity.getString(R.string.Pet_gain_weight));
                    } else if (recommendedDailyPopInfoBean.getWeightStatus() == 2) {
                        recommendedDailyFeederName.setCompoundDrawablesWithIntrinsicBounds(null, loseWeightDrawable, null, null);
                        recommendedDailyFeederName.setText(activity.getString(R.string.Pet_lose_weight));
                    }
                    break;
            }
        }
    }
}
