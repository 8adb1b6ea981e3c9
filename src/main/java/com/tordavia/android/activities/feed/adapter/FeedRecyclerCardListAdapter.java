/*
 * Feeds a RecyclerView with the feeding screen's cards and binds each card by its kind. replace
 * swaps in a copied list, takes the pet from any pet card, refreshes every row and scrolls to the
 * top. append adds cards at the end with a ranged insert. createView builds the feed layout in
 * code, and showData later finds its parts by child index, so the two must keep the same child
 * order.
 */
package com.tordavia.android.activities.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.feed.mode.CardDataBase;
import com.tordavia.android.activities.feed.mode.FeedData;
import com.tordavia.android.activities.feed.mode.PetData;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.HealthFeedCard;
import com.tordavia.android.widget.PetCategoryView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of the feeding screen: type 0 the pet (avatar, name, breed, age), type 1 the daily feed
 * amount with the food, compare and know-more actions. A plain CardDataBase of type 1 (no feed
 * data yet) shows the amount as "-". The actions are handed to the activity when it is a
 * View.OnClickListener.
 */
public class FeedRecyclerCardListAdapter extends BaseRecyclerAdapter<CardDataBase> {

    private static final int TYPE_PET = 0;
    private static final int TYPE_FEED = 1;

    /**
     * May be null; it is used only to scroll back to the top after replace.
     */
    private final RecyclerView mRecyclerView;
    /**
     * Fallback pet for pet cards without one; replace overwrites it with the last PetData in the
     * new list whose pet is not null.
     */
    private Pet mPet;

    public FeedRecyclerCardListAdapter(Activity activity, RecyclerView recyclerView, Pet pet) {
        super(activity);
        this.mRecyclerView = recyclerView;
        this.mPet = pet;
    }

    /**
     * Adds cards after the current ones.
     */
    public void append(List<CardDataBase> list) {
        // A null or empty list changes nothing and sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The start index is read before adding: with 2 cards shown and 3 appended, the insert is
        // reported as start 2, count 3, that is positions 2 to 4.
        int start = mItemDataList.size();
        mItemDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Shows these cards instead of the current ones; a pet card also updates the pet.
     */
    public void replace(List<CardDataBase> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; null
        // gives an empty list.
        mItemDataList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        // Every card is checked, so when several PetData cards carry a pet the last one wins; a
        // list without one keeps the previous mPet.
        for (CardDataBase card : mItemDataList) {
            if (card instanceof PetData && ((PetData) card).getPet() != null) {
                mPet = ((PetData) card).getPet();
            }
        }
        notifyDataSetChanged();
        // The scroll is skipped while the RecyclerView is in a layout pass, and when no
        // RecyclerView was given.
        if (mRecyclerView != null && !mRecyclerView.isComputingLayout()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemData(position).getType() == TYPE_PET ? TYPE_PET : TYPE_FEED;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PET) {
            return LayoutInflater.from(mActivity).inflate(R.layout.layout_dog_infor, parent, false);
        }
        // showData reads child 0 as the HealthFeedCard and child 1 as the ratio text, so no child
        // may be reordered or inserted before them.
        LinearLayout card = new LinearLayout(mActivity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.setBackgroundColor(CommonUtils.getColorById(R.color.white));
        int padding = dp(16);
        card.setPadding(padding, padding, padding, padding);
        card.addView(new HealthFeedCard(mActivity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ratio = new TextView(mActivity);
        ratio.setGravity(Gravity.CENTER);
        card.addView(ratio);
        LinearLayout actions = new LinearLayout(mActivity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        // Each pair is a view id and a string resource; the ids are what a click listener can use
        // to tell the three actions apart.
        int[][] buttons = {{R.id.feed_food, R.string.Pet_feed_food}, {R.id.feed_compare, R.string.Recommended_feeding_list}, {R.id.feed_know, R.string.Know_more}};
        for (int[] button : buttons) {
            TextView action = new TextView(mActivity);
            action.setId(button[0]);
            action.setText(button[1]);
            action.setGravity(Gravity.CENTER);
            action.setPadding(0, dp(12), 0, dp(12));
            action.setTextColor(CommonUtils.getColorById(R.color.blue));
            // If the activity is not a View.OnClickListener, the actions get no listener and
            // clicks on them do nothing.
            if (mActivity instanceof View.OnClickListener) {
                action.setOnClickListener((View.OnClickListener) mActivity);
            }
            actions.addView(action, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        card.addView(actions);
        return card;
    }

    /**
     * applyDimension returns a float that the cast truncates: 12 dp at density 2.625 is 31.5 and
     * becomes 31 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; it caches
        // nothing and showData looks views up on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void showData(RecyclerView.ViewHolder holder, int position, List<CardDataBase> list) {
        CardDataBase card = list.get(position);
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_PET) {
            // A PetData with its own pet wins; any other card, or a PetData with a null pet, falls
            // back to mPet.
            Pet pet = card instanceof PetData && ((PetData) card).getPet() != null ? ((PetData) card).getPet() : mPet;
            // With no pet at all the row is left untouched. Otherwise the avatar loads as a
            // circle, with the dog placeholder on error only when the pet's type id is 1, and the
            // cat one for any other id or a null type.
            if (pet == null) {
                return;
            }
            ((BaseApplication) mActivity.getApplication()).getAppComponent().imageLoader().loadImage(mActivity, GlideImageConfig.builder()
                    .url(pet.getAvatar())
                    .imageView((ImageView) view.findViewById(R.id.dog_avatar))
                    .errorPic(pet.getType() != null && pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                    .transformation(new GlideCircleTransform(mActivity))
                    .build());
            ((TextView) view.findViewById(R.id.dog_name)).setText(pet.getName());
            ((PetCategoryView) view.findViewById(R.id.dog_category)).setPetCategory(pet);
            ((TextView) view.findViewById(R.id.dog_age)).setText(CommonUtils.getSimplifyAgeByBirthday(mActivity, pet.getBirth()));
            view.findViewById(R.id.prompt_text).setVisibility(View.GONE);
            view.findViewById(R.id.dog_arrow).setVisibility(View.GONE);
            view.findViewById(R.id.dog_device_state).setVisibility(View.GONE);
            view.findViewById(R.id.dog_new_msg).setVisibility(View.GONE);
        } else {
            LinearLayout layout = (LinearLayout) view;
            // True only for a FeedData whose mHealthFeed is set; a plain CardDataBase of type 1,
            // or a FeedData without it, gives false.
            boolean hasFeed = card instanceof FeedData && ((FeedData) card).mHealthFeed != null;
            // 0 makes the card show its empty state.
            ((HealthFeedCard) layout.getChildAt(0)).setData(hasFeed ? ((FeedData) card).mHealthFeed.getFeedAmount() : 0);
            TextView ratio = (TextView) layout.getChildAt(1);
            String feedRatio = hasFeed ? ((FeedData) card).mHealthFeed.getFeedRatio() : null;
            // A null or empty ratio hides the text, so cards without feed data show no ratio line.
            ratio.setVisibility(TextUtils.isEmpty(feedRatio) ? View.GONE : View.VISIBLE);
            ratio.setText(feedRatio);
        }
    }
}
