/*
 * Shows a list of pets, each row with a check mark, the pet's name, its avatar and a suggested
 * feed amount, and lets the user toggle each row's selection. Callers hand in the list through
 * setItems, and every bind reads from it. Tapping a row flips that item's own checked flag and
 * redraws the whole list, so the selection lives in the item objects and can be read back through
 * getItems. The check icon's drawable depends on the deviceType given to the constructor.
 */
package com.tordavia.android.activities.device.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class PetFeedAdapter extends RecyclerView.Adapter<PetFeedAdapter.PetFeedAdapterViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setItems is called. setItems only swaps the
     * reference and does not notify the RecyclerView, so the caller must trigger a refresh after
     * replacing the list.
     */
    public List<MyOwnPetsRsp.MyOwnPetsResult> items = new ArrayList<>();
    public int deviceType;
    public Context mContext;
    public long deviceId;
    public OnClickListener listener;

    public PetFeedAdapter(Context mContext, int deviceType, long deviceId) {
        this.mContext = mContext;
        this.deviceType = deviceType;
        this.deviceId = deviceId;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public List<MyOwnPetsRsp.MyOwnPetsResult> getItems() {
        return items;
    }

    public void setItems(List<MyOwnPetsRsp.MyOwnPetsResult> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public PetFeedAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pet_feed_item, parent, false);
        return new PetFeedAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PetFeedAdapterViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The icon is picked again on every bind, so a recycled holder never keeps another
        // device's icon. Type 9 selects the d3 drawable, 11 the d4 drawable, and any other value
        // the d2 drawable.
        if (deviceType == 9) {
            holder.ivChecked.setImageResource(R.drawable.d3_repeat_check);
        } else if (deviceType == 11) {
            holder.ivChecked.setImageResource(R.drawable.d4_repeat_check);
        } else {
            holder.ivChecked.setImageResource(R.drawable.d2_repeat_check);
        }
        // INVISIBLE rather than GONE keeps the icon's space reserved, so the row layout does not
        // shift when the selection toggles.
        holder.ivChecked.setVisibility(items.get(position).isChecked() ? View.VISIBLE : View.INVISIBLE);
        // After the name is set, the avatar loads through the application's image loader with a
        // circular crop. If the URL fails, a pet type id of 1 falls back to the dog placeholder
        // and any other id to the cat placeholder.
        holder.tvPetName.setText(items.get(position).getPet().getName());
        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig.builder()
                .url(items.get(position).getPet().getAvatar())
                .imageView(holder.ivPetAvatar)
                .errorPic(items.get(position).getPet().getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                .build());

        // The feed value is joined to the gram unit string, passed into the format resource and
        // wrapped in parentheses. For example, a feed of 30 becomes 30 followed by the Unit_g
        // text, inserted into Pet_feed_value_format, then enclosed in "(" and ")".
        String unit = items.get(position).getFeed() + mContext.getString(R.string.Unit_g);
        String content = "(" + mContext.getString(R.string.Pet_feed_value_format, unit) + ")";
        holder.tvPetSuggest.setText(content);

        // Toggles the checked flag on the item at the position captured at bind time, then redraws
        // every row with notifyDataSetChanged instead of a single-item notify.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.get(position).setChecked(!items.get(position).isChecked());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once for each inflated layout, so binding does not search the view
     * tree again.
     */
    public static class PetFeedAdapterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public ImageView ivPetAvatar;
        public TextView tvPetName, tvPetSuggest;
        public ImageView ivChecked;

        public PetFeedAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPetAvatar = itemView.findViewById(R.id.iv_pet_avatar);
            tvPetName = itemView.findViewById(R.id.tv_pet_name);
            tvPetSuggest = itemView.findViewById(R.id.tv_pet_suggest);
            ivChecked = itemView.findViewById(R.id.iv_checked);
            root = itemView.findViewById(R.id.rl_root_panel);
        }
    }

    /**
     * Callback that receives an adapter row position.
     */
    public interface OnClickListener {
        void onClick(int position);
    }
}
