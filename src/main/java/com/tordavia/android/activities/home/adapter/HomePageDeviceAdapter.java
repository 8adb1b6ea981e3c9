/*
 * Maps a list of NewHomeCardData to holders. getItemViewType picks a view type from each card's
 * virtual list, device type and the card mode. onCreateViewHolder turns that type into a large,
 * small, plain or virtual-area holder, and onBindViewHolder hands each holder its data and the
 * shared NewCardOnClickListener. The adapter installs its own ItemTouchHelper when attached, and
 * drags swap cards in deviceDataList step by step. When a moved card is dropped, cardRank builds
 * the new order with the user and the current family and passes it to the listener.
 */
package com.tordavia.android.activities.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperAdapter;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.holder.Aqh1HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.AqrHomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.BaseHomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.CTW3HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.CozyHomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.D1HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.D2HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.D3HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.D4HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.D4sHomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.FitHomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.GoHomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.HomeVirtualAreaViewHolder;
import com.tordavia.android.activities.home.adapter.holder.K2HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.K3HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.T3HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.T4HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.T7LiteHomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.adapter.model.NewHomeCardData;
import com.tordavia.android.activities.home.adapter.newholder.AqHomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.Aqh1HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.AqrHomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.BaseHomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.CTW3HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.CozyHomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.D1HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.D2HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.D3HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.D4HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.D4hHomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.D4sHomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.FitHomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.GoHomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.MateHomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.P3HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.R2HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.T3HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.T4HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.T7LiteHomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.newholder.W5HomeLargeDeviceViewHolder;
import com.tordavia.android.activities.home.mode.CardRankResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device cards of the home page, one large card per device. The view type is the device type
 * number; each type has its card layout and holder. Types without a card of their own get the
 * plain card (name, icon and state only). A tap on a card opens its device. A card holding a virtual list is the area of the virtual
 * (demo) devices. In card mode 1 (the user's setting) the types that have a small card show it
 * instead. A card dragged to another place moves there, and the new order goes to the listener
 * once the card is let go.
 */
public class HomePageDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Returned for a card with a virtual list, and checked before any device type in either card
     * mode.
     */
    private static final int TYPE_VIRTUAL_AREA = -1;
    /**
     * Added to the device type in card mode 1, so that no large card is reused as a small one.
     */
    private static final int TYPE_SMALL_CARD = 1000;

    private final Context context;
    private final NewCardOnClickListener listener;
    /**
     * Never null, because the setter swaps null for an empty list. The list passed in is kept and
     * reordered in place by drags, so the caller's list and getDeviceDataList both see the new
     * order.
     */
    private List<NewHomeCardData> deviceDataList = new ArrayList<>();
    /**
     * Only the value 1 has a meaning here; 0 (the default) and every other value give large cards.
     */
    private int cardMode;
    /** A card of the drag under way changed places. */
    private boolean moved;

    public HomePageDeviceAdapter(Context context, NewCardOnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<NewHomeCardData> getDeviceDataList() {
        return deviceDataList;
    }

    public void setDeviceDataList(List<NewHomeCardData> deviceDataList) {
        this.deviceDataList = deviceDataList == null ? new ArrayList<>() : deviceDataList;
        // The whole list is redrawn, since any card may have changed.
        notifyDataSetChanged();
    }

    public int getCardMode() {
        return cardMode;
    }

    public void setCardMode(int cardMode) {
        this.cardMode = cardMode;
        // A full refresh is needed because the view type of every device card depends on the mode.
        notifyDataSetChanged();
    }

    /**
     * Position of the card of that device, or -1 when the list has none.
     */
    public int getIndexByDeviceTypeAndId(int deviceType, long deviceId) {
        for (int i = 0; i < deviceDataList.size(); i++) {
            HomeDeviceData data = deviceDataList.get(i).getHomeDeviceData();
            // Both the id and the device type must match; cards without device data, such as the
            // virtual area, are skipped.
            if (data != null && data.getId() == deviceId && data.getDeviceTypeId() == deviceType) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // The virtual area is checked first, so it keeps its own type in both card modes.
        if (deviceDataList.get(position).getVirtualList() != null) {
            return TYPE_VIRTUAL_AREA;
        }
        HomeDeviceData data = deviceDataList.get(position).getHomeDeviceData();
        // A card without device data falls to type 0, which has no case below and gets the plain
        // holder.
        int deviceType = data == null ? 0 : data.getDeviceTypeId();
        // Example: a type 4 device gets view type 4 in mode 0 and 1004 in mode 1.
        return cardMode == 1 ? TYPE_SMALL_CARD + deviceType : deviceType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Example: 1004 becomes 4 and gets the small D1 card. 1002 becomes 2, createSmallHolder
        // returns null, and the switch below gives type 2 its large card.
        if (viewType >= TYPE_SMALL_CARD) {
            viewType -= TYPE_SMALL_CARD;
            RecyclerView.ViewHolder smallHolder = createSmallHolder(parent, viewType);
            if (smallHolder != null) {
                return smallHolder;
            }
        }
        // Type numbers missing from this switch, such as 8 or 16 in mode 0, fall to the plain
        // card.
        switch (viewType) {
            case TYPE_VIRTUAL_AREA:
                return new HomeVirtualAreaViewHolder(inflate(R.layout.adapter_home_virtual_area_item, parent));
            case 1:
                return new FitHomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_fit_item, parent));
            case 2:
                return new MateHomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_mate_item, parent));
            case 3:
                return new GoHomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_go_item, parent));
            case 4:
                return new D1HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_d1_item, parent));
            case 5:
                return new CozyHomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_cozy_item, parent));
            case 6:
                return new D2HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_d2_item, parent));
            case 7:
                return new T3HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_t3_item, parent));
            case 9:
                return new D3HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_d3_item, parent));
            case 10:
                return new AqHomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_aq_item, parent));
            case 11:
                return new D4HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_d4_item, parent));
            case 12:
                return new P3HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_p3_item, parent));
            case 14:
                return new W5HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_w5_item, parent));
            case 15:
                return new T4HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_t4_item, parent));
            case 17:
                return new AqrHomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_aqr_item, parent));
            case 18:
                return new R2HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_r2_item, parent));
            case 19:
                return new Aqh1HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_aqh1_item, parent));
            case 20:
                return new D4sHomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_d4s_item, parent));
            case 24:
                return new CTW3HomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_ctw3_item, parent));
            case 25:
            // Types 25 and 26 share one large layout and holder.
            case 26:
                return new D4hHomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_d4h_item, parent));
            case 31:
                return new T7LiteHomeLargeDeviceViewHolder(inflate(R.layout.adapter_large_home_page_t7lite_item, parent));
            default:
                return new PlainHolder(inflate(R.layout.adapter_large_home_page_plain_item, parent));
        }
    }

    /**
     * The small card of a device type, or null for a type without one.
     */
    private RecyclerView.ViewHolder createSmallHolder(ViewGroup parent, int viewType) {
        // Only these types have a small card; for the rest, the caller falls back to the large
        // switch.
        switch (viewType) {
            case 1:
                return new FitHomeDeviceViewHolder(inflate(R.layout.adapter_home_page_fit_item, parent));
            case 3:
                return new GoHomeDeviceViewHolder(inflate(R.layout.adapter_home_page_go_item, parent));
            case 4:
                return new D1HomeDeviceViewHolder(inflate(R.layout.adapter_home_page_d1_item, parent));
            case 5:
                return new CozyHomeDeviceViewHolder(inflate(R.layout.adapter_home_page_cozy_item, parent));
            case 6:
                return new D2HomeDeviceViewHolder(inflate(R.layout.adapter_home_page_d2_item, parent));
            case 7:
                return new T3HomeDeviceViewHolder(inflate(R.layout.adapter_home_page_t3_item, parent));
            case 8:
                return new K2HomeDeviceViewHolder(inflate(R.layout.adapter_home_page_k2_item, parent));
            case 9:
                return new D3HomeDeviceViewHolder(inflate(R.layout.adapter_home_page_d3_item, parent));
            case 11:
                return new D4HomeDeviceViewHolder(inflate(R.layout.adapter_home_page_d4_item, parent));
            case 15:
                return new T4HomeDeviceViewHolder(inflate(R.layout.adapter_home_page_t4_item, parent));
            case 16:
                return new K3HomeDeviceViewHolder(inflate(R.layout.adapter_home_page_k3_item, parent));
            case 17:
                return new AqrHomeDeviceViewHolder(inflate(R.layout.adapter_home_page_aqr_item, parent));
            case 19:
                return new Aqh1HomeDeviceViewHolder(inflate(R.layout.adapter_home_page_aqh1_item, parent));
            case 20:
                return new D4sHomeDeviceViewHolder(inflate(R.layout.adapter_home_page_d4s_item, parent));
            case 24:
                return new CTW3HomeDeviceViewHolder(inflate(R.layout.adapter_home_page_ctw3_item, parent));
            case 31:
                return new T7LiteHomeDeviceViewHolder(inflate(R.layout.adapter_home_page_t7lite_item, parent));
            default:
                return null;
        }
    }

    private View inflate(int layoutId, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches holders itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The virtual area gets its list and the listener, and no card click is set on it here.
        if (holder instanceof HomeVirtualAreaViewHolder) {
            ((HomeVirtualAreaViewHolder) holder).updateData(deviceDataList.get(position).getVirtualList(), listener);
            return;
        }
        HomeDeviceData data = deviceDataList.get(position).getHomeDeviceData();
        // Small holders take only the data. Large holders, PlainHolder included, also get the
        // position and the listener.
        if (holder instanceof BaseHomeDeviceViewHolder) {
            ((BaseHomeDeviceViewHolder) holder).updateData(data);
        } else {
            ((BaseHomeLargeDeviceViewHolder) holder).updateData(data, position, listener);
        }
        // Set on each bind so a recycled holder opens the device it now shows.
        holder.itemView.setOnClickListener(v -> listener.onClick(data));
    }

    @Override
    public int getItemCount() {
        // The field is never null, so this never throws.
        return deviceDataList.size();
    }

    /**
     * A long press lifts a device card; dragged up or down it takes the place of the cards it
     * passes.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Drags go only up and down. Swipe directions are 0, so onSwiped is never reached.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public int getDragDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Returning 0 keeps the virtual area from being lifted.
                return viewHolder instanceof HomeVirtualAreaViewHolder ? 0 : super.getDragDirs(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Refusing a virtual-area target keeps a dragged card from taking its place; any
                // other target is swapped and accepted.
                return !(target instanceof HomeVirtualAreaViewHolder) && onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // super resets the lifted view's drawing before the order is reported.
                super.clearView(recyclerView, viewHolder);
                // clearView runs when the drag ends. The flag keeps a lift and drop without any
                // move from sending an order.
                if (moved) {
                    moved = false;
                    // Reset before notifying so the next drag starts clean. The listener gets the
                    // full order and the dropped card's current position.
                    listener.onItemMove(cardRank(), viewHolder.getAdapterPosition());
                }
            }
        }).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // ItemTouchHelper calls onMove for each step past a neighbour, so swapping adjacent cards
        // shifts them. Example: dragging the first of A, B, C to the end gives B, A, C after the
        // first step and B, C, A after the second.
        Collections.swap(deviceDataList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        moved = true;
        return true;
    }

    /**
     * The order of the cards: device cards as type and id, custom cards by their type name. The
     * area of the virtual devices is no card of the order.
     */
    private CardRankResult cardRank() {
        List<CardRankResult.DataBean> cardList = new ArrayList<>();
        for (NewHomeCardData card : deviceDataList) {
            HomeDeviceData data = card.getHomeDeviceData();
            // The virtual area has no device data and is left out of the order.
            if (data == null) {
                continue;
            }
            // An id of -1 marks a custom card, sent with its type name and 1. Device cards are
            // sent with a null name, 0, their id and their device type.
            if (data.getId() == -1) {
                cardList.add(new CardRankResult.DataBean(data.getType(), 1, data.getId(), null));
            } else {
                cardList.add(new CardRankResult.DataBean(null, 0, data.getId(), data.getDeviceTypeId()));
            }
        }
        CardRankResult cardRankResult = new CardRankResult();
        cardRankResult.setUserId(CommonUtils.getCurrentUserId());
        // The order is stored for the current user and the family that FamilyUtils holds as
        // current.
        cardRankResult.setFamilyId(FamilyUtils.getInstance().getCurrentFamilyId(context));
        cardRankResult.setData(cardList);
        return cardRankResult;
    }

    /**
     * Swipe directions are 0 in this adapter's callback, so this method has nothing to do and is
     * left empty.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Card of a device type without a card layout of its own: its name.
     */
    public static class PlainHolder extends BaseHomeLargeDeviceViewHolder {

        public PlainHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void updateData(HomeDeviceData data, int position, NewCardOnClickListener onClickListener) {
            // If the name view or the nested data object is absent, the card stays as inflated.
            if (tvDeviceName != null && data.getData() != null) {
                tvDeviceName.setText(data.getData().getName());
            }
        }
    }
}
