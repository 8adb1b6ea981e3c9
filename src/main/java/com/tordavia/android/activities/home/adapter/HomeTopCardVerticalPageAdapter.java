/*
 * Supplies the pages of a looping vertical ViewPager for one of three home cards, chosen by
 * cardType: to-do entries, pet daily logs or device logs. For the to-do card, processData sorts
 * the entries into three lists and packs them two per page into descList as "&&"-joined strings,
 * which instantiateItem later splits back into two rows. getCount reports Integer.MAX_VALUE
 * whenever the card has data, and instantiateItem wraps the position with a modulo onto the real
 * data, while getDataCount gives the real page count. When the card has no data, an empty-state
 * layout is the single page.
 */
package com.tordavia.android.activities.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.ContentAsString;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTopCardVerticalPageAdapter extends PagerAdapter {
    public Context context;
    public HomeCardData homeCardData;
    /**
     * To-do entries in display order after processData; with one remind card this is: today's
     * unexpired reminders, detail types 0–1, types 2–4, other entries, today's expired reminders,
     * then the remaining reminders.
     */
    public List<HomeCardData.ToDoCardsBean.ToDoListBean> dataList = new ArrayList<>();
    public List<HomeCardData.ToDoCardsBean.ToDoListBean> groupList = new ArrayList<>();
    /**
     * Entries of "device" cards, formatted with the Invite_you_to_use string.
     */
    public List<HomeCardData.ToDoCardsBean.ToDoListBean> deviceList = new ArrayList<>();

    /**
     * One string per to-do page, holding one or two entries as content&&date pairs: dataList pages
     * first, then groupList pages, then deviceList pages.
     */
    public List<String> descList = new ArrayList<>();
    /**
     * Values other than 0 and 1 take the device-log path in getCount and instantiateItem, but
     * getDataCount returns 0 for them.
     */
    public int cardType;// 0：ToDo 1：daily 2：deviceLOG

    public HomeTopCardVerticalPageAdapter(HomeCardData homeCardData, Context context, int cardType) {
        this.homeCardData = homeCardData;
        this.context = context;
        this.cardType = cardType;

        // Builds the lists and descList during construction, so getCount and instantiateItem can
        // rely on them as soon as the adapter exists.
        processData(this.homeCardData);
    }

    public final void processData(HomeCardData homeCardData) {
        // If any of the three card lists is null, nothing is rebuilt and the lists keep their
        // earlier contents (empty on the first call), so the to-do card falls back to its empty
        // page.
        if (homeCardData == null
                || homeCardData.getPetCards() == null
                || homeCardData.getToDoCards() == null
                || homeCardData.getDeviceCards() == null) {
            return;
        }
        dataList.clear();
        groupList.clear();
        deviceList.clear();
        // Holding lists that let detail types 0–1 and 2–4 be placed ahead of the other entries
        // once this loop ends.
        List<HomeCardData.ToDoCardsBean.ToDoListBean> feedList = new ArrayList<>();
        List<HomeCardData.ToDoCardsBean.ToDoListBean> cleanList = new ArrayList<>();
        for (int i = 0; i < homeCardData.getToDoCards().size(); i++) {
            // Group, device and remind cards are handled by the second loop below; only the
            // remaining card types go through this one.
            if ("group".equals(homeCardData.getToDoCards().get(i).getType()) || "device".equals(homeCardData.getToDoCards().get(i).getType())) {
                continue;
            }
            if ("remind".equals(homeCardData.getToDoCards().get(i).getType())) {
                continue;
            }

            if (homeCardData.getToDoCards().get(i).getToDoList() != null && homeCardData.getToDoCards().get(i).getToDoList().size() > 0) {
                for (HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean : homeCardData.getToDoCards().get(i).getToDoList()) {

                    if (toDoListBean == null) {
                        continue;
                    }

                    // detail types 0 and 1 come first, then 2 to 4, then the rest
                    if (toDoListBean.getDetailType() == 0
                            || toDoListBean.getDetailType() == 1
                    ) {
                        // Each entry takes its display name from its parent card via
                        // getDeviceName; the non-reminder page text later puts this name before
                        // the description.
                        toDoListBean.setName(getDeviceName(context, homeCardData.getToDoCards().get(i)));
                        feedList.add(toDoListBean);
                    } else if (toDoListBean.getDetailType() == 2
                            || toDoListBean.getDetailType() == 3
                            || toDoListBean.getDetailType() == 4
                    ) {
                        toDoListBean.setName(getDeviceName(context, homeCardData.getToDoCards().get(i)));
                        cleanList.add(toDoListBean);
                    } else {
                        toDoListBean.setName(getDeviceName(context, homeCardData.getToDoCards().get(i)));
                        dataList.add(toDoListBean);
                    }

                }
            }
        }

        // Inserting cleanList at 0 and then feedList at 0 gives feed, clean, other; swapping these
        // two calls would put types 2–4 first. Example: feed [F], clean [C], dataList [D] gives
        // [C, D] and then [F, C, D].
        dataList.addAll(0, cleanList);
        dataList.addAll(0, feedList);
        // Second pass over the cards: group and device entries are collected as they are, without
        // setting names, and reminder entries are merged into dataList around the entries placed
        // above.
        for (int i = 0; i < homeCardData.getToDoCards().size(); i++) {
            if ("group".equals(homeCardData.getToDoCards().get(i).getType()) && homeCardData.getToDoCards().get(i).getToDoList() != null && homeCardData.getToDoCards().get(i).getToDoList().size() > 0) {
                groupList.addAll(homeCardData.getToDoCards().get(i).getToDoList());
            } else if ("device".equals(homeCardData.getToDoCards().get(i).getType()) && homeCardData.getToDoCards().get(i).getToDoList() != null && homeCardData.getToDoCards().get(i).getToDoList().size() > 0) {
                deviceList.addAll(homeCardData.getToDoCards().get(i).getToDoList());
            } else if ("remind".equals(homeCardData.getToDoCards().get(i).getType()) && homeCardData.getToDoCards().get(i).getToDoList() != null && homeCardData.getToDoCards().get(i).getToDoList().size() > 0) {
                //remind 需要特殊处理
                //1.今天没过期  最前 2.今天过去了 其次 3. 之后的  排在最后
                for (int j = homeCardData.getToDoCards().get(i).getToDoList().size() - 1; j >= 0; j--) {
                    // Walking backwards and inserting each match at index 0 keeps list order at
                    // the front: for [A, B], B goes in first and A lands ahead of it, giving [A,
                    // B, ...]. These reminders end up ahead of even the detail-type 0–1 entries.
                    if (homeCardData.getToDoCards().get(i).getToDoList().get(j).isToday() && !homeCardData.getToDoCards().get(i).getToDoList().get(j).isExpire()) {
                        dataList.add(0, homeCardData.getToDoCards().get(i).getToDoList().get(j));
                    }
                }
                for (int j = homeCardData.getToDoCards().get(i).getToDoList().size() - 1; j >= 0; j--) {
                    // This loop also walks backwards but appends, so today's expired reminders
                    // land at the end in reverse list order: [A, B] becomes ..., B, A.
                    if (homeCardData.getToDoCards().get(i).getToDoList().get(j).isToday() && homeCardData.getToDoCards().get(i).getToDoList().get(j).isExpire()) {
                        dataList.add(homeCardData.getToDoCards().get(i).getToDoList().get(j));
                    }
                }

                // Reminders not for today follow in list order, unexpired ones before expired
                // ones.
                for (int j = 0; j < homeCardData.getToDoCards().get(i).getToDoList().size(); j++) {
                    if (!homeCardData.getToDoCards().get(i).getToDoList().get(j).isToday() && !homeCardData.getToDoCards().get(i).getToDoList().get(j).isExpire()) {
                        dataList.add(homeCardData.getToDoCards().get(i).getToDoList().get(j));
                    }
                }
                for (int j = 0; j < homeCardData.getToDoCards().get(i).getToDoList().size(); j++) {
                    if (!homeCardData.getToDoCards().get(i).getToDoList().get(j).isToday() && homeCardData.getToDoCards().get(i).getToDoList().get(j).isExpire()) {
                        dataList.add(homeCardData.getToDoCards().get(i).getToDoList().get(j));
                    }
                }
            }
        }

        // Two entries per page, rounded up: 5 entries give ceil(2.5) = 3 pages with index pairs
        // (0,1), (2,3) and (4,5); index 5 fails the bound check, so the last page holds one entry.
        // An empty list gives 0 pages.
        int page = (int) Math.ceil(dataList.size() / 2.0f);
        for (int i = 0; i < page; i++) {
            int item = i * 2;
            int item1 = (i + 1) * 2 - 1;
            StringBuilder builder = new StringBuilder();
            HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean = dataList.get(item);
            String date = DateUtil.getTodoRemindDateTime(context, toDoListBean.getTime());
            // Entries with a remindId show their description followed by a short date string, the
            // others show the name before the description. The first half ends in "&&" so the
            // second half can be appended directly.
            if (!TextUtils.isEmpty(toDoListBean.getRemindId())) {
                builder.append(toDoListBean.getDesc() + DateUtil.getDateTimeShortString(context, toDoListBean.getDate()) + "&&" + date + "&&");
            } else {
                builder.append(toDoListBean.getName() + toDoListBean.getDesc() + "&&" + date + "&&");
            }
            // Only the second slot needs a bound check: since i < page, 2 * i is always at most
            // size - 1.
            if (item1 < dataList.size()) {
                HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean1 = dataList.get(item1);
                String date1 = DateUtil.getTodoRemindDateTime(context, toDoListBean1.getTime());
                if (!TextUtils.isEmpty(toDoListBean1.getRemindId())) {
                    builder.append(toDoListBean1.getDesc() + DateUtil.getDateTimeShortString(context, toDoListBean1.getDate()) + "&&" + date1);
                } else {
                    builder.append(toDoListBean1.getName() + toDoListBean1.getDesc() + "&&" + date1);
                }
            }
            descList.add(builder.toString());
        }
        //好友邀请
        int page1 = (int) Math.ceil(groupList.size() / 2.0f);
        // Invitation pages use the same two-per-page scheme and follow all dataList pages, so
        // group entries never share a page with to-do entries.
        for (int i = 0; i < page1; i++) {
            int item = i * 2;
            int item1 = (i + 1) * 2 - 1;
            StringBuilder builder = new StringBuilder();
            HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean = groupList.get(item);
            String date = DateUtil.getTodoRemindDateTime(context, toDoListBean.getTime());
            builder.append(context.getResources().getString(R.string.Todo_invite_prompt, toDoListBean.getUserName(), toDoListBean.getDesc()) + "&&" + date + "&&");
            if (item1 < groupList.size()) {
                HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean1 = groupList.get(item1);
                String date1 = DateUtil.getTodoRemindDateTime(context, toDoListBean1.getTime());
                builder.append(context.getResources().getString(R.string.Todo_invite_prompt, toDoListBean1.getUserName(), toDoListBean1.getDesc()) + "&&" + date1);
            }
            descList.add(builder.toString());
        }
        //设备分享
        int page2 = (int) Math.ceil(deviceList.size() / 2.0f);
        // Device-share pages repeat the scheme, with the user name put before the
        // Invite_you_to_use text; they come last in descList.
        for (int i = 0; i < page2; i++) {
            int item = i * 2;
            int item1 = (i + 1) * 2 - 1;
            StringBuilder builder = new StringBuilder();
            HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean = deviceList.get(item);
            String date = DateUtil.getTodoRemindDateTime(context, toDoListBean.getTime());
            builder.append(toDoListBean.getUserName() + context.getResources().getString(R.string.Invite_you_to_use, toDoListBean.getDesc()) + "&&" + date + "&&");
            if (item1 < deviceList.size()) {
                HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean1 = deviceList.get(item1);
                String date1 = DateUtil.getTodoRemindDateTime(context, toDoListBean1.getTime());
                builder.append(toDoListBean1.getUserName() + context.getResources().getString(R.string.Invite_you_to_use, toDoListBean1.getDesc()) + "&&" + date1);
            }
            descList.add(builder.toString());
        }

    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes the pager appear endless; instantiateItem maps each position
        // back with a modulo, so the same pages repeat in a cycle.
        switch (cardType) {
            case 0:
                // All three entry lists are counted here, matching instantiateItem. When all are
                // empty, this returns 1 page.
                if (homeCardData != null && homeCardData.getToDoCards() != null && homeCardData.getToDoCards().size() != 0 && dataList.size() + groupList.size() + deviceList.size() != 0) {
                    return Integer.MAX_VALUE;
                } else {
                    return 1;
                }
            case 1:
                // Pet and device cards count raw card entries, since each entry is one page and
                // needs no precomputed text.
                if (homeCardData != null && homeCardData.getPetCards() != null && homeCardData.getPetCards() != null && homeCardData.getPetCards().size() != 0) {
                    return Integer.MAX_VALUE;
                } else {
                    return 1;
                }
            case 2:
            default:
                if (homeCardData != null && homeCardData.getDeviceCards() != null && homeCardData.getDeviceCards() != null && homeCardData.getDeviceCards().size() != 0) {
                    return Integer.MAX_VALUE;
                } else {
                    return 1;
                }
        }
    }

    /**
     * The real number of distinct pages, without the looping of getCount: descList pages for the
     * to-do card, and one page per card entry for the others.
     */
    public int getDataCount() {
        switch (cardType) {
            case 0:
                return descList.size();
            case 1:
                return homeCardData.getPetCards() != null ? homeCardData.getPetCards().size() : 0;
            case 2:
                return homeCardData.getDeviceCards() != null ? homeCardData.getDeviceCards().size() : 0;
            default:
                return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Keeps the PagerAdapter default, POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The key is the view added in instantiateItem, so removing it undoes that addView.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        switch (cardType) {
            case 0:
                // Same test as getCount case 0; when it passes, processData has filled descList
                // with at least one page, so the modulo below never divides by zero.
                if (homeCardData != null && homeCardData.getToDoCards() != null && homeCardData.getToDoCards().size() != 0 && dataList.size() + groupList.size() + deviceList.size() != 0) {
                    view = View.inflate(context, R.layout.layout_home_top_card_vertical_to_do, null);
                    LinearLayout llOne = view.findViewById(R.id.ll_one);
                    LinearLayout llTwo = view.findViewById(R.id.ll_two);
                    TextView tvContentOne = view.findViewById(R.id.tv_content_one);
                    TextView tvContentTwo = view.findViewById(R.id.tv_content_two);
                    TextView tvRemaindDateOne = view.findViewById(R.id.tv_remain_date_one);
                    TextView tvRemaindDateTwo = view.findViewById(R.id.tv_remain_date_two);
                    View iVNext = view.findViewById(R.id.view_line_one);
                    View iVNextTwo = view.findViewById(R.id.view_line_two);

                    String str = descList.get(position % descList.size());

                    // A full page "X&&d1&&Y&&d2" splits into 4 parts, while a one-entry page
                    // "X&&d1&&" splits into 2 because String.split drops trailing empty strings,
                    // which selects the else branch below.
                    String[] splitStr = str.split("&&");
                    if (splitStr != null && splitStr.length > 1) {
                        tvContentOne.setText(splitStr[0]);
                        tvRemaindDateOne.setText(splitStr[1]);
                    }
                    if (splitStr != null && splitStr.length > 3) {
                        tvContentTwo.setText(splitStr[2]);
                        tvRemaindDateTwo.setText(splitStr[3]);
                        llTwo.setVisibility(View.VISIBLE);
                    } else {
                        // The missing second row is removed outright (GONE) when
                        // CommonUtils.getTodoCount returns 1, and otherwise set INVISIBLE so it
                        // still takes its space.
                        llTwo.setVisibility(CommonUtils.getTodoCount(homeCardData) == 1 ? View.GONE : View.INVISIBLE);
                    }
                } else {
                    view = View.inflate(context, R.layout.layout_home_top_card_vertical_to_do_empty, null);
                }
                container.addView(view);
                break;
            case 1:
                if (homeCardData != null && homeCardData.getPetCards() != null && homeCardData.getPetCards().size() != 0) {
                    view = View.inflate(context, R.layout.layout_home_top_card_vertical_pet_daily, null);
                    //icon 内容 时间
                    ImageView ivIcon = view.findViewById(R.id.iv_icon);
                    TextView tvContent = view.findViewById(R.id.tv_content);
                    TextView tvDes = view.findViewById(R.id.tv_des);

                    // Each pet card carries its details as a JSON string, parsed with Gson into
                    // ContentAsString; the position wraps by the card count, as with the to-do
                    // pages.
                    ContentAsString contentAsString = new Gson().fromJson(homeCardData.getPetCards().get(position % homeCardData.getPetCards().size()).getContentAsString(), ContentAsString.class);
                    // Only these type prefixes set an icon; any other type leaves the image the
                    // layout already has.
                    if (contentAsString.getType().startsWith("api.d3.log")) {
                        ivIcon.setImageResource(R.drawable.pet_eat_icon);
                    } else if (contentAsString.getType().startsWith("api.t3.log") || contentAsString.getType().startsWith("api.t4.log")) {
                        ivIcon.setImageResource(R.drawable.pet_toilet_icon);
                    } else if (contentAsString.getType().startsWith("api.cozy.log")) {
                        ivIcon.setImageResource(R.drawable.pet_sleep_icon);
                    }
                    tvContent.setText(contentAsString.getSnapshot());
                    // Appending "000" to the timestamp multiplies it by 1000 as text, e.g. 1234
                    // becomes "1234000", before it is formatted; the device name follows after a
                    // space.
                    tvDes.setText(CommonUtils.getNewDisplayTimeFromDate(context, homeCardData.getPetCards().get(position % homeCardData.getPetCards().size()).getTimestamp() + "000") + " " + contentAsString.getContent().getDeviceName());
                } else {
                    view = View.inflate(context, R.layout.layout_home_top_card_vertical_pet_daily_empty, null);
                }
                container.addView(view);
                break;
            case 2:
            default:
                if (homeCardData != null && homeCardData.getDeviceCards() != null && homeCardData.getDeviceCards().size() != 0) {
                    view = View.inflate(context, R.layout.layout_home_top_card_vertical_device_log, null);
                    //icon 内容 时间
                    ImageView ivIcon = view.findViewById(R.id.iv_icon);
                    TextView tvContent = view.findViewById(R.id.tv_content);
                    TextView tvDes = view.findViewById(R.id.tv_des);
                    ContentAsString contentAsString = new Gson().fromJson(homeCardData.getDeviceCards().get(position % homeCardData.getDeviceCards().size()).getContentAsString(), ContentAsString.class);
                    // The icon comes from getImageResource, which returns 0 for a type it does not
                    // know.
                    ivIcon.setImageResource(getImageResource(contentAsString.getType()));
                    tvContent.setText(contentAsString.getSnapshot());
                    tvDes.setText(CommonUtils.getNewDisplayTimeFromDate(context, homeCardData.getDeviceCards().get(position % homeCardData.getDeviceCards().size()).getTimestamp() + "000") + " " + contentAsString.getContent().getDeviceName());
                } else {
                    view = View.inflate(context, R.layout.layout_home_top_card_vertical_device_log_empty, null);
                }
                container.addView(view);
                break;
        }
        return view;
    }

    /**
     * Maps a log type to its device icon by prefix; no prefix is a prefix of another (e.g.
     * "api.d4s.log" does not start with "api.d4.log"), so at most one branch matches, and 0 is
     * returned when none does.
     */
    public final int getImageResource(String type) {
        if (type.startsWith("api.feedermini.startfeed")) {
            return R.drawable.record_device_d2;
        } else if (type.startsWith("api.feeder.startfeed")) {
            return R.drawable.record_device_d1;
        } else if (type.startsWith("api.cozy.autowork") || type.startsWith("api.cozy.log")) {
            return R.drawable.record_device_z1;
        } else if (type.startsWith("api.h2.log")) {
            return R.drawable.record_device_h2;
        } else if (type.startsWith("api.d4.log")) {
            return R.drawable.record_device_d4;
        } else if (type.startsWith("api.d4s.log")) {
            return R.drawable.record_device_d4s;
        } else if (type.startsWith("api.d3.log")) {
            return R.drawable.record_device_d3;
        } else if (type.startsWith("api.t3.log")) {
            return R.drawable.record_device_t3;
        } else if (type.startsWith("api.k2.log")) {
            return R.drawable.record_device_k2;
        } else if (type.startsWith("api.t4.log")) {
            return R.drawable.record_device_t4;
        } else {
            return 0;
        }

    }

    /**
     * Used for entries of the first loop: when CommonUtils.getDeviceTypeByString maps the card
     * type to 1, the name comes from the pet linked to that device through DeviceCenterUtils and
     * UserInforUtils, formatted with Whose_fit_format, falling back to Card_name_fit when the
     * device or pet is not found; any other type uses the card's own name.
     */
    public String getDeviceName(Context context, HomeCardData.ToDoCardsBean toDoCardBean) {
        if (CommonUtils.getDeviceTypeByString(toDoCardBean.getType()) == 1) {
            DeviceCard deviceCard = DeviceCenterUtils.getDevice(toDoCardBean.getId(), 1);
            if (deviceCard != null) {
                Pet pet = UserInforUtils.getPetById(deviceCard.getDeviceData().getData().getPetId());
                if (pet != null) {
                    return context.getResources().getString(R.string.Whose_fit_format, pet.getName());
                } else {
                    return context.getResources().getString(R.string.Card_name_fit);
                }
            } else {
                return context.getResources().getString(R.string.Card_name_fit);
            }
        } else {
            return toDoCardBean.getName();
        }
    }
}
