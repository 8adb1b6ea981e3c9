/*
 * Lays out a pet's daily data cards from a list held by reference. Each card's key chooses both
 * its title resource and how its value string is formed. A move swaps two cards in that list,
 * announces the move, and stores the whole list through DeviceCenterUtils, so the saved order
 * follows every step. Dismissal is ignored, so cards cannot be removed by swiping. The holder
 * enlarges a card slightly while it is selected for dragging.
 */
package com.tordavia.android.activities.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperAdapter;
import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperViewHolder;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.PetDataCard;
import com.tordavia.oversea.R;

import java.util.Collections;
import java.util.List;

/**
 * The data cards of a pet's day (two columns): the kind of data and today's value. A tap opens the
 * statistics of that kind; moving a card saves the new order.
 */
public class PetDailyDataAdapter extends RecyclerView.Adapter<PetDailyDataAdapter.CardViewHolder> implements ItemTouchHelperAdapter {

    private final Activity activity;
    private final OnClickListener listener;
    /**
     * Moves reorder this list itself, so the caller's list and the stored order both follow it.
     */
    private final List<PetDataCard> cards;

    public PetDailyDataAdapter(Activity activity, OnClickListener listener, List<PetDataCard> cards) {
        this.activity = activity;
        this.listener = listener;
        this.cards = cards;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_pet_daily_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        PetDataCard card = cards.get(position);
        // The key selects the title; each bind sets the text and the click listener again, so a
        // recycled view shows nothing left over from its previous card.
        holder.tvTitle.setText(getTitle(card.getKey()));
        holder.tvValue.setText(getValue(card));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(card);
            }
        });
    }

    private static int getTitle(String key) {
        switch (key) {
            case PetDataCard.CardType.EAT:
                return R.string.Eating;
            case PetDataCard.CardType.FEED:
                return R.string.Feeding;
            case PetDataCard.CardType.TOILET:
                return R.string.Toilet_count;
            case PetDataCard.CardType.DRINK:
                return R.string.Drink;
            case PetDataCard.CardType.WEIGHT:
                return R.string.Weight;
            case PetDataCard.CardType.ACTIVITY:
                return R.string.Activity;
            case PetDataCard.CardType.SLEEP:
                return R.string.Sleep;
            default:
                // Every key not listed above, including the walk card's key, gets the walk record
                // title.
                return R.string.Go_walk_record;
        }
    }

    /**
     * Today's value: grams for eating and feeding, counts for toilet and drinking, the latest
     * weight in kg, minutes for activity, sleep and walks; "--" without data.
     */
    private static String getValue(PetDataCard card) {
        String empty = "--";
        switch (card.getKey()) {
            case PetDataCard.CardType.EAT:
                // Grams are appended as text, for example 120 becomes "120g".
                return card.getEat() == null ? empty : card.getEat().getGrams() + "g";
            case PetDataCard.CardType.FEED:
                return card.getFeed() == null ? empty : card.getFeed().getGrams() + "g";
            case PetDataCard.CardType.TOILET:
                return card.getToilet() == null ? empty : String.valueOf(card.getToilet().getCount());
            case PetDataCard.CardType.DRINK:
                return card.getDrink() == null ? empty : String.valueOf(card.getDrink().getCount());
            case PetDataCard.CardType.WEIGHT:
                // Shows the first entry of the weight list; a null or empty list shows "--".
                return card.getPetWeight() == null || card.getPetWeight().isEmpty() ? empty : card.getPetWeight().get(0).getWeight() + "kg";
            case PetDataCard.CardType.ACTIVITY:
                // Activity, sleep and walk times are divided by 60 and shown with "min".
                return card.getActivity() == null ? empty : card.getActivity().getTime() / 60 + "min";
            case PetDataCard.CardType.SLEEP:
                return card.getSleep() == null ? empty : card.getSleep().getTime() / 60 + "min";
            default:
                // Like the title, any unlisted key is read as a walk card.
                return card.getWalkpet() == null ? empty : card.getWalkpet().getTime() / 60 + "min";
        }
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // An index outside the list refuses the move, and nothing is saved.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= cards.size() || toPosition >= cards.size()) {
            return false;
        }
        Collections.swap(cards, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Saving after each swap means a drag across several cards writes the list once per step.
        DeviceCenterUtils.storeDataListData(cards);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView tvTitle, tvValue;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvValue = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void onItemSelected() {
            // A 3% enlargement marks the dragged card, so a 100dp card is drawn at 103dp.
            itemView.setScaleX(1.03f);
            itemView.setScaleY(1.03f);
        }

        @Override
        public void onItemClear() {
            // Reset to exactly 1 rather than scaled back down, so repeated drags cannot drift the
            // size.
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
        }
    }

    public interface OnClickListener {
        void onClick(PetDataCard card);
    }
}
