/*
 * Binds a list of ChatMsg log records to rows that show a per-day date header, the message text, a
 * time, a device icon and a device name. Records passed to addNewestChatMsgs go to the front of
 * the list, and getNewestTimeindex reads the time index of the front item. For each row,
 * getContentView compares the row's timestamp with the rows above and below to decide whether to
 * show the date header and which divider style to use. It then picks the icon from the payload
 * type. The name comes either from a deviceName field in the payload JSON or, for three exact
 * payload types, from a device record looked up by the payload's deviceId.
 */
package com.tordavia.android.activities.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are ChatMsg items held in the base adapter's mList. Headers and dividers compare each row's
 * timestamp with its neighbours, so they rely on the list being kept in display order.
 */
public class LogListAdapter extends LoadMoreBaseAdapter<ChatMsg> {

    public LogListAdapter(Activity activity, List<ChatMsg> list) {
        super(activity, list);
        // The base adapter is given a page size of 30 records for its load-more paging.
        setListPageSize(30);
    }

    /**
     * Returns true when the row starts a new date group. The first row always does. Any other row
     * does unless CommonUtils.compareTwoDateState returns 1 for its timestamp against the previous
     * row's. Timestamps are parsed with Long.parseLong as epoch milliseconds, so a null or
     * non-numeric timestamp throws, and getContentView catches that.
     */
    private boolean isShowDateView(int position) throws Exception {
        if (position == 0) {
            return true;
        } else {
            Date current = new Date(Long.parseLong(getItem(position).getTimestamp()));
            Date pre = new Date(Long.parseLong(getItem(position - 1).getTimestamp()));
            int state = CommonUtils.compareTwoDateState(current, pre);
            if (state != 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Chooses the long divider style. The last row always gets it. Any other row gets it unless
     * compareTwoDateState returns 1 for its own timestamp against the next row's, with the
     * arguments in (current, next) order.
     */
    private boolean isShowLongBottomLine(int position) throws Exception {
        // The last row has no next item to compare with. Returning here also keeps
        // getItem(position + 1) from reading past the end of the list.
        if (position >= getCount() - 1) {
            return true;
        }
        Date current = new Date(Long.parseLong(getItem(position).getTimestamp()));
        Date pre = new Date(Long.parseLong(getItem(position + 1).getTimestamp()));
        int state = CommonUtils.compareTwoDateState(current, pre);
        if (state != 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the time index of the front item, which is where addNewestChatMsgs puts incoming
     * records. An empty or null list yields 0.
     */
    public long getNewestTimeindex() {
        if (mList == null || mList.size() == 0) {
            return 0;
        }
        return this.mList.get(0).getTimeindex();

    }

    /**
     * Inserts the batch ahead of the current items in the batch's own order, so the batch's first
     * element becomes row 0. A null or empty batch is ignored and no refresh is triggered.
     */
    public void addNewestChatMsgs(List<ChatMsg> newerlogItems) {
        if (newerlogItems == null || newerlogItems.size() == 0) {
            return;
        }
        this.mList.addAll(0, newerlogItems);
        this.notifyDataSetChanged();
    }

    @Override
    public View getEmptyFootView() {
        View viewFoot = LayoutInflater.from(mActivity).inflate(R.layout.layout_loadmore_complete, null);
        TextView fintext = (TextView) viewFoot.findViewById(R.id.loadmore_text);
        fintext.setTextAppearance(mActivity, R.style.Text_T3_Setting_Gray_Small);
        fintext.setText(R.string.No_log_prompt);
        return viewFoot;
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getContentView(position, convertView, parent);
    }

    @Override
    public View getContentView(int position, View convertView, ViewGroup parentview) {
        Context context = parentview.getContext();
        ViewHolder holder = null;
        View view = convertView;
        // A recycled view is reused only when its tag is a ViewHolder. Otherwise a fresh row is
        // inflated, and its child views are looked up once and cached in the tag.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_log_list, null);
            view.setBackgroundResource(R.drawable.selector_white);
            holder.icon = (ImageView) view.findViewById(R.id.log_icon);
            holder.day = (TextView) view.findViewById(R.id.log_day);
            holder.mouth = (TextView) view.findViewById(R.id.log_mouth);
            holder.content = (TextView) view.findViewById(R.id.log_text);
            holder.time = (TextView) view.findViewById(R.id.log_time);
            holder.name = (TextView) view.findViewById(R.id.log_name);
            holder.dateView = view.findViewById(R.id.log_date_view);
            holder.bottomLine = view.findViewById(R.id.log_bottom_line);
            holder.ivRedPoint = view.findViewById(R.id.iv_red_point);
            view.setTag(holder);
        }
        ChatMsg chatmsg = getItem(position);
        // A null item leaves the row exactly as it came in, either freshly inflated or still
        // showing its recycled content.
        if (chatmsg == null) return view;
        // Both neighbour checks parse timestamps and can throw. If any of them fails, the catch
        // block falls back to no header and the long-style divider.
        try {
            if (isShowDateView(position)) {
                holder.dateView.setVisibility(View.VISIBLE);
                Calendar c = Calendar.getInstance();
                c.setTimeZone(TimeZone.getDefault());
                c.setTimeInMillis(Long.parseLong(chatmsg.getTimestamp()));
                // The day is zero-padded to two digits in the device's default time zone. For
                // example, the 5th shows as 05.
                holder.day.setText(String.format("%02d", c.get(Calendar.DAY_OF_MONTH)));
                // Calendar.MONTH is zero-based, so January reaches getMonthStringIdByIndex as 0.
                holder.mouth.setText(CommonUtil.getMonthStringIdByIndex(mActivity, c.get(Calendar.MONTH)));
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bottomLine.getLayoutParams();
            // When isShowLongBottomLine is true, the divider's left edge is aligned with log_time;
            // otherwise it is aligned with log_icon. The same check runs again below to choose the
            // margin and colour.
            params.addRule(RelativeLayout.ALIGN_LEFT, isShowLongBottomLine(position) ? R.id.log_time : R.id.log_icon);
            // Long style uses no right margin and the t3_point_gray colour. Short style uses a 16
            // dp right margin and the feeder_activate_background colour.
            if (isShowLongBottomLine(position)) {
                params.rightMargin = (int) DeviceUtils.dpToPixel(context, 0);
                holder.bottomLine.setBackground(view.getResources().getDrawable(R.color.t3_point_gray));
            } else {
                params.rightMargin = (int) DeviceUtils.dpToPixel(context, 16);
                holder.bottomLine.setBackground(view.getResources().getDrawable(R.color.feeder_activate_background));
            }
            // Setting the params back makes the view apply the changed alignment rule and margin.
            holder.bottomLine.setLayoutParams(params);
        } catch (Exception e) {
            // Fallback when a timestamp cannot be parsed: no date header, and the same divider
            // alignment, margin and colour as the long style.
            holder.dateView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bottomLine.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.log_time);
            params.rightMargin = (int) DeviceUtils.dpToPixel(context, 0);
            holder.bottomLine.setBackground(view.getResources().getDrawable(R.color.t3_point_gray));
            holder.bottomLine.setLayoutParams(params);
        }

        holder.content.setText(chatmsg.getMsg());
        // DateUtil formats the raw timestamp string for the time column.
        holder.time.setText(DateUtil.getTimestampString(chatmsg.getTimestamp()));
        // These exact matches set only the icon for three payload types. Their names are resolved
        // by the matching branches further down, which leave the icon alone.
        switch (chatmsg.getPayloadType()) {
            case "api.feedermini.startfeed":
                holder.icon.setImageResource(R.drawable.record_device_d2);
                break;
            case "api.cozy.autowork":
                holder.icon.setImageResource(R.drawable.record_device_z1);
                break;
            case "api.feeder.startfeed":
                holder.icon.setImageResource(R.drawable.record_device_d1);
                break;
            default:
                break;
        }
        // Each prefix branch sets a device icon and reads deviceName from the payload JSON. An
        // empty field or a payload that fails to parse gives an empty name.
        if (chatmsg.getPayloadType().startsWith("api.h2.log")) {
            holder.icon.setImageResource(R.drawable.record_device_h2);
            try {
                // A parse failure arrives as JSONException and clears the name, so a recycled row
                // does not keep the previous item's name.
                JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
                String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
                if (!TextUtils.isEmpty(deviceName)) {
                    holder.name.setText(deviceName);
                } else {
                    holder.name.setText("");
                }
            } catch (JSONException e) {
                holder.name.setText("");
            }
        } else if (chatmsg.getPayloadType().startsWith("api.d4.log")) {
        holder.icon.setImageResource(R.drawable.record_device_d4);
        try {
            JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
            String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
            if (!TextUtils.isEmpty(deviceName)) {
                holder.name.setText(deviceName);
            } else {
                holder.name.setText("");
            }
        } catch (JSONException e) {
            holder.name.setText("");
        }
    } else if (chatmsg.getPayloadType().startsWith("api.d4s.log")) {
        holder.icon.setImageResource(R.drawable.record_device_d4s);
        try {
            JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
            String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
            if (!TextUtils.isEmpty(deviceName)) {
                holder.name.setText(deviceName);
            } else {
                holder.name.setText("");
            }
        } catch (JSONException e) {
            holder.name.setText("");
        }
    } else if (chatmsg.getPayloadType().startsWith("api.t5.log")) {
            holder.icon.setImageResource(R.drawable.record_device_t5);
            try {
            JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
            String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
                if (!TextUtils.isEmpty(deviceName)) {
                    holder.name.setText(deviceName);
                } else {
                    holder.name.setText("");
                }
            } catch (JSONException e) {
                holder.name.setText("");
            }
        } else if (chatmsg.getPayloadType().startsWith("api.t6.log")) {
            holder.icon.setImageResource(R.drawable.record_device_t6);
                try {
                JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
                String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
                    if (!TextUtils.isEmpty(deviceName)) {
                        holder.name.setText(deviceName);
                    } else {
                        holder.name.setText("");
                    }
                } catch (JSONException e) {
                    holder.name.setText("");
                }
         }  else if (chatmsg.getPayloadType().startsWith("api.d4sh.log")) {
            // d4sh logs reuse the d4s icon. The earlier api.d4s.log test does not catch them,
            // because after api.d4s they have h where that prefix has a dot.
            holder.icon.setImageResource(R.drawable.record_device_d4s);
            try {
                JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
                String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
                if (!TextUtils.isEmpty(deviceName)) {
                    holder.name.setText(deviceName);
                } else {
                    holder.name.setText("");
                }
            } catch (JSONException e) {
                holder.name.setText("");
            }
        } else if (chatmsg.getPayloadType().startsWith("api.d4h.log")) {
            // d4h logs also reuse the d4s icon.
            holder.icon.setImageResource(R.drawable.record_device_d4s);
            try {
                JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
                String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
                if (!TextUtils.isEmpty(deviceName)) {
                    holder.name.setText(deviceName);
                } else {
                    holder.name.setText("");
                }
            } catch (JSONException e) {
                holder.name.setText("");
            }
        } else if (chatmsg.getPayloadType().startsWith("api.d3.log")) {
            holder.icon.setImageResource(R.drawable.record_device_d3);
            try {
                JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
                    String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
                    if (!TextUtils.isEmpty(deviceName)) {
                        holder.name.setText(deviceName);
                    } else {
                        holder.name.setText("");
                    }
                } catch (JSONException e) {
                    holder.name.setText("");
                }
        } else if (chatmsg.getPayloadType().startsWith("api.t4.log")) {
        holder.icon.setImageResource(R.drawable.record_device_t4);
        try {
            JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
            String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
            if (!TextUtils.isEmpty(deviceName)) {
                holder.name.setText(deviceName);
            } else {
                holder.name.setText("");
            }
        } catch (JSONException e) {
            holder.name.setText("");
        }
    } else if (chatmsg.getPayloadType().startsWith("api.t3.log")) {
        holder.icon.setImageResource(R.drawable.record_device_t3);
        try {
            JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
            String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
            if (!TextUtils.isEmpty(deviceName)) {
                holder.name.setText(deviceName);
            } else {
                holder.name.setText("");
            }
        } catch (JSONException e) {
            holder.name.setText("");
        }
    } else if (chatmsg.getPayloadType().startsWith("api.k2.log")) {
        holder.icon.setImageResource(R.drawable.record_device_k2);
        try {
            JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
            String deviceName = JSONUtils.getValue(json, "deviceName"); //获取消息类型的deviceName而非绑定的deviceName
            if (!TextUtils.isEmpty(deviceName)) {
                holder.name.setText(deviceName);
            } else {
                holder.name.setText("");
            }
        } catch (JSONException e) {
            holder.name.setText("");
        }
    } else if ("api.cozy.autowork".equals(chatmsg.getPayloadType())) {
            // The Cozy name comes from the cached record for the payload's deviceId, not from the
            // payload itself. For a shared record, it is the owner nickname, a dash, then the
            // record name, or failing that the pet nickname formatted with Cozy_name_format.
            // Otherwise, it is the record name, or the owner pet's name in the same format. A
            // missing id, an unknown record or any exception gives an empty name.
            try {
                JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
                String deviceId = JSONUtils.getValue(json, "deviceId");
                if (!TextUtils.isEmpty(deviceId)) {
                    // Long.parseLong throws NumberFormatException for a non-numeric id. The outer
                    // catch turns that into an empty name.
                    CozyRecord record = CozyUtils.getCozyRecordByDeviceId(Long.parseLong(deviceId));
                    if (record != null) {
                        if (record.getShared() != null) {
                            String name = record.getName();
                            String petName = record.getShared().getPetNick();
                            if (!TextUtils.isEmpty(name)) {
                                holder.name.setText(record.getShared().getOwnerNick() + "-" + name);
                            } else if (!TextUtils.isEmpty(petName)) {
                                petName = context.getResources().getString(R.string.Cozy_name_format, petName);
                                holder.name.setText(record.getShared().getOwnerNick() + "-" + petName);
                            } else {
                                holder.name.setText("");
                            }
                        } else {
                            String name = record.getName();
                            String petId = null;
                            // petId stays null when the record has no owner, and that null is what
                            // gets passed to getPetById below.
                            if (record.getOwner() != null) {
                                petId = record.getOwner().getPetId();
                            }
                            if (!TextUtils.isEmpty(name)) {
                                holder.name.setText(name);
                            } else if (UserInforUtils.getPetById(petId) != null) {
                                String text = context.getResources().getString(R.string.Cozy_name_format, UserInforUtils.getPetById(petId).getName());
                                holder.name.setText(text);
                            } else {
                                holder.name.setText("");
                            }
                        }
                    } else {
                        holder.name.setText("");
                    }
                } else {
                    holder.name.setText("");
                }
            } catch (Exception e) {
                holder.name.setText("");
            }
        } else if ("api.feedermini.startfeed".equals(chatmsg.getPayloadType())) {
            // Mini feeder names use D2Utils records in two paths: a record without DeviceShared,
            // and a shared record. Any exception, missing id or unknown record clears the name.
            try {
                JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
                String deviceId = JSONUtils.getValue(json, "deviceId");
                if (!TextUtils.isEmpty(deviceId)) {
                    D2Record record = D2Utils.getD2RecordByDeviceId(Long.parseLong(deviceId));
                    if (record != null) {

                        // A null getDeviceShared() selects the path that reads pet ids from the
                        // record's relation.
                        if (record.getDeviceShared() == null) {
                            String name = record.getName();
                            DeviceRelation relation = record.getRelation();
                            List<String> petIds = null;
                            if (relation != null) {
                                petIds = relation.getPetIds();
                            }
                            if (!TextUtils.isEmpty(name)) {
                                holder.name.setText(name);
                            } else if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                                String text = context.getString(R.string.D2_name_format, UserInforUtils.getPetById(petIds.get(0)).getName());
                                holder.name.setText(text);
                            } else {
                                holder.name.setText("");
                            }
                        } else {
                            // The shared path prefixes the owner nickname and a dash to the record
                            // name. Without a name, it uses the first shared pet's name formatted
                            // with D2_name_format.
                            String name = record.getName();
                            List<Pet> pets = record.getDeviceShared().getPets();
                            if (!TextUtils.isEmpty(name)) {
                                holder.name.setText(record.getDeviceShared().getOwnerNick() + "-" + name);
                            } else if (pets != null && pets.size() > 0 && !TextUtils.isEmpty(pets.get(0).getName())) {
                                // This fallback needs a first pet with a non-empty name. For
                                // example, owner nickname A and first pet B give A, a dash, then B
                                // formatted with D2_name_format.
                                String text = context.getString(R.string.D2_name_format, pets.get(0).getName());
                                holder.name.setText(record.getDeviceShared().getOwnerNick() + "-" + text);
                            } else {
                                holder.name.setText("");
                            }
                        }

                    } else {
                        holder.name.setText("");
                    }
                } else {
                    holder.name.setText("");
                }
            } catch (Exception e) {
                holder.name.setText("");
            }
        } else if ("api.feeder.startfeed".equals(chatmsg.getPayloadType())) {
            // Uses the same two paths as the mini feeder branch, but with FeederUtils records and
            // Feeder_name_format.
            try {
                JSONObject json = JSONUtils.getJSONObject(chatmsg.getPayloadContent());
                String deviceId = JSONUtils.getValue(json, "deviceId");
                if (!TextUtils.isEmpty(deviceId)) {
                    FeederRecord record = FeederUtils.getFeederRecordByDeviceId(Long.parseLong(deviceId));
                    if (record != null) {

                        if (record.getDeviceShared() == null) {
                            String name = record.getName();
                            DeviceRelation relation = record.getRelation();
                            List<String> petIds = null;
                            if (relation != null) {
                                petIds = relation.getPetIds();
                            }
                            if (!TextUtils.isEmpty(name)) {
                                holder.name.setText(name);
                            } else if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                                String text = context.getString(R.string.Feeder_name_format, UserInforUtils.getPetById(petIds.get(0)).getName());
                                holder.name.setText(text);
                            } else {
                                holder.name.setText("");
                            }
                        } else {
                            String name = record.getName();
                            List<Pet> pets = record.getDeviceShared().getPets();
                            if (!TextUtils.isEmpty(name)) {
                                holder.name.setText(record.getDeviceShared().getOwnerNick() + "-" + name);
                            } else if (pets != null && pets.size() > 0 && !TextUtils.isEmpty(pets.get(0).getName())) {
                                String text = context.getString(R.string.Feeder_name_format, pets.get(0).getName());
                                holder.name.setText(record.getDeviceShared().getOwnerNick() + "-" + text);
                            } else {
                                holder.name.setText("");
                            }
                        }
                    } else {
                        holder.name.setText("");
                    }
                } else {
                    holder.name.setText("");
                }
            } catch (Exception e) {
                holder.name.setText("");
            }
        } else {
            // The drawable must be cleared here because the switch above sets no icon for these
            // types and the row may be recycled.
            holder.icon.setImageDrawable(null);
            holder.name.setText("");
        }
        // Payload types that match no branch get no icon and an empty name.
        return view;
    }

    /**
     * Holds the child views of one adapter_log_list row. They are found once at inflation and kept
     * as the row's tag for reuse.
     */
    public class ViewHolder {
        public TextView day;
        public TextView mouth;
        public TextView name;
        public TextView time;
        public TextView content;
        public ImageView icon;
        public View dateView;
        public View bottomLine;
        public ImageView ivRedPoint;

    }

}
