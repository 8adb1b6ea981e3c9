/*
 * Builds the horizontal home top cards, with each page hosting a VerticalViewPager driven by a
 * HomeTopCardVerticalPageAdapter. The constructor fills sort, a list of page type strings indexed
 * by position. instantiateItem tags each page with its type, styles it by type and records its
 * vertical pager in viewPagers. rollCard later advances the recorded pagers, and a tap on a page's
 * mask reports its type as an int to OnItemClickListener.
 */
package com.tordavia.android.activities.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.home.widget.VerticalViewPager;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTopCardPageAdapter extends PagerAdapter {
    public Context context;
    /**
     * Returned unchanged by getCount. Every position below it is used as an index into sort, so it
     * must not exceed sort's size.
     */
    public int pageSize;
    public List<VerticalViewPager> viewPagers = new ArrayList<>();
    /**
     * Starts as an empty HomeCardData so instantiateItem has data to pass on even when the
     * constructor got null.
     */
    public HomeCardData homeCardData = new HomeCardData();
    public OnItemClickListener onItemClickListener;
    /**
     * Page type strings by position. The switch in instantiateItem styles "0", "1" and "2".
     */
    public List<String> sort = new ArrayList<>();

    public HomeTopCardPageAdapter(Context context,int pageSize,HomeCardData data,OnItemClickListener onItemClickListener){
        this.context = context;
        this.pageSize = pageSize;
        this.onItemClickListener = onItemClickListener;
        viewPagers.clear();
        this.sort.clear();
        this.sort.add("0");
        // With null data the constructor stops here, leaving sort as just "0" and the card data at
        // its empty default.
        if (data == null){
            return;
        }
        this.homeCardData = data;
        boolean hasValidPet  = false;
        // hasValidPet becomes true when a "remind" card has any non-expired entry, or any other
        // card has at least one entry. The break in the remind branch leaves only the inner loop,
        // so the scan goes on to later cards. The other branch's break ends the whole scan.
        if (data.getToDoCards() != null && data.getToDoCards().size() > 0){
            for (int i = 0 ; i < data.getToDoCards().size();i++){
                HomeCardData.ToDoCardsBean todoBean = data.getToDoCards().get(i);
                if (todoBean != null) {
                    if ("remind".equals(todoBean.getType())) {
                        for (int j = 0; j < todoBean.getToDoList().size(); j++) {
                            if (!todoBean.getToDoList().get(j).isExpire()) {
                                hasValidPet = true;
                                break;
                            }
                        }
                    } else {
                        if (todoBean.getToDoList().size() > 0) {
                            hasValidPet = true;
                            break;
                        }
                    }
                }
            }
        }

        // Either branch ends with sort holding the single entry "0", because the else removes it
        // and appends it again.
        if (data.getToDoCards() != null && data.getToDoCards().size() != 0 && data.getToDoCards().get(0) != null && data.getToDoCards().get(0).getToDoList().size() != 0 && hasValidPet){
        }else{
            this.sort.remove("0");
            this.sort.add("0");
        }
    }

    public String getCurrentType(int index){
        return sort.get(index);
    }

    /**
     * Returns the first index whose entry equals the type, or 0 when the type is empty or not
     * found. For example, with sort ["0"], the type "2" yields 0.
     */
    public int getIndexByType(String type){
        int i = 0;
        if (sort != null && !TextUtils.isEmpty(type)){
            for (int j = 0 ; j < sort.size();j++){
                if (type.equals(sort.get(j))){
                    i = j;
                    break;
                }
            }
        }
        return i;
    }

    @Override
    public int getCount() {
        return pageSize;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_home_top_card, null);
        RelativeLayout rlRootPanel = (RelativeLayout) view.findViewById(R.id.rl_root_panel);
        View maskView = (View) view.findViewById(R.id.mask_view);
        VerticalViewPager vvpCard = (VerticalViewPager) view.findViewById(R.id.vvp_card);
        ImageView ivAgentIcon = (ImageView) view.findViewById(R.id.iv_agent_icon);
        TextView tvTitle =  (TextView) view.findViewById(R.id.tv_title);

        viewPagers.add(vvpCard);
        // The tag carries the page's type string, which the click handler and the switch below
        // read back. The click passes Integer.parseInt of it, so "1" reports 1.
        view.setTag(sort.get(position));
        if (onItemClickListener != null) {
            maskView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(Integer.parseInt((String)view.getTag()));
            });
        }
        switch ((String)view.getTag()){
            case "0":
                if (CommonUtils.getTodoCount(homeCardData) == 1){
                    rlRootPanel.setBackground(context.getResources().getDrawable(R.drawable.home_todo_card_light_bg));
                }else{
                    rlRootPanel.setBackground(context.getResources().getDrawable(R.drawable.home_todo_cards_light_bg));
                }
                ivAgentIcon.setVisibility(View.GONE);
                break;
            case "1":
                tvTitle.setText(context.getResources().getString(R.string.Pet_daily));
                ivAgentIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams display = (RelativeLayout.LayoutParams) vvpCard.getLayoutParams();
                // Types "1" and "2" set the vertical pager's top margin to 10 dp and keep its
                // other margins.
                display.setMargins(display.leftMargin, ArmsUtils.dip2px(context,10), display.rightMargin, display.bottomMargin);
                vvpCard.setLayoutParams(display);
                break;
            case "2":
                tvTitle.setText(context.getResources().getString(R.string.Device_log));
                ivAgentIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams display1 = (RelativeLayout.LayoutParams) vvpCard.getLayoutParams();
                display1.setMargins(display1.leftMargin, ArmsUtils.dip2px(context,10), display1.rightMargin, display1.bottomMargin);
                vvpCard.setLayoutParams(display1);
                break;
        }
        // Every recorded pager gets this adapter type, and rollCard's cast relies on that.
        vvpCard.setAdapter(new HomeTopCardVerticalPageAdapter(homeCardData, context,Integer.parseInt((String)view.getTag())));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Advances each recorded vertical pager by one page. Pagers whose adapter reports one data
     * item or fewer are skipped, so a single card does not scroll away.
     */
    public void rollCard(){
        if (viewPagers != null && viewPagers.size() > 0){
            for (VerticalViewPager verticalViewPager : viewPagers){
                if (((HomeTopCardVerticalPageAdapter)verticalViewPager.getAdapter()).getDataCount() > 1){
                    verticalViewPager.setCurrentItem(verticalViewPager.getCurrentItem()+1);
                }
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int itemType);
    }
}
