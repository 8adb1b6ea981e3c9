/*
 * Shows a dialog listing a set of strings, where tapping a row passes that string and its position
 * to an OnSureOnClickListener and then closes the dialog. The list, title, button labels and
 * listener are stored by a constructor, and onCreate uses them to fill the layout. The dialog and
 * its ContentListAdapter hold the same list, so a row's position indexes the same entry in both.
 * The sure and cancel buttons only dismiss the dialog.
 */
package com.tordavia.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class SelectContentDialog extends AlertDialog implements android.view.View.OnClickListener {
    private String title, sure = "", cancel = "";
    private OnSureOnClickListener onSureOnClickListener;
    private LinearLayout dialog_layout;
    private ArrayList<String> strs;
    private TextView dialog_title, sure_tv, cancel_tv;
    private ListView listView;


    /**
     * With this constructor the listener stays null, so tapping a row only closes the dialog, and
     * the empty title hides the header.
     */
    public SelectContentDialog(Context context, int theme) {
        super(context, theme);
        this.title = "";
        this.strs = new ArrayList<>();
    }

    /**
     * The sure and cancel labels stay empty, so onCreate keeps the button text from the layout;
     * title must be non-null because onCreate calls equals on it.
     */
    public SelectContentDialog(Context context, String title, ArrayList<String> strs, OnSureOnClickListener onSureOnClickListener) {
        super(context);
        this.title = title;
        this.strs = strs;
        this.onSureOnClickListener = onSureOnClickListener;
    }

    public SelectContentDialog(Context context, String title, ArrayList<String> strs, String sure, String cancel, OnSureOnClickListener onSureOnClickListener) {
        super(context);
        this.title = title;
        this.strs = strs;
        this.sure = sure;
        this.cancel = cancel;
        this.onSureOnClickListener = onSureOnClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_content_dialog_layout);
        dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
        // These params assume dialog_layout sits inside a RelativeLayout, and they make it as wide
        // as its parent and as tall as its content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_layout.setLayoutParams(params);

        dialog_title = (TextView) findViewById(R.id.dialog_title);
        listView = (ListView)findViewById(R.id.listview);
        sure_tv = (TextView) findViewById(R.id.sure_tv);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        // The adapter gets the dialog's own list, so the row shown at a position is the entry
        // strs.get(position) returns in the click handler.
        ContentListAdapter contentListAdapter = new ContentListAdapter(strs);
        listView.setAdapter(contentListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSureOnClickListener != null) {
                    // For example, tapping the third row passes strs.get(2) and 2.
                    onSureOnClickListener.onSureListener(strs.get(position), position);
                }
                // The dialog closes after any row tap, even when no listener was given.
                dismiss();
            }
        });

        sure_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        // An empty title hides the header, and setText still runs in both cases.
        if (title.equals("")) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
        }
        dialog_title.setText(title);
        // An empty label leaves the layout's own button text in place, and the same holds for
        // cancel below.
        if (!sure.equals("")) {
            sure_tv.setText(sure);
        }
        if (!cancel.equals("")) {
            cancel_tv.setText(cancel);
        }
    }


    @Override
    public void onClick(View v) {
        // The sure and cancel buttons both land here, and neither one calls the listener.
        dismiss();
    }

    public interface OnSureOnClickListener {
        public void onSureListener(String locationLable, int position);
    }


    public class ContentListAdapter extends BaseAdapter {
        private List<String> strs = new ArrayList<>();

        public ContentListAdapter(List<String> strs){
            this.strs = strs;
        }

        /**
         * The list is shared with the dialog, so the new items are added to the dialog's list as
         * well, and notifyDataSetChanged redraws the rows.
         */
        public void addList(List<String> strs) {
            this.strs.addAll(strs);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return strs.size();
        }

        @Override
        public String getItem(int position) {
            return strs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so taps are told apart by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view whose tag is not a ViewHolder is inflated again instead of being
            // cast.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_content_list, null);
                holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String str = getItem(position);
            holder.contentTv.setText(str);
            return convertView;
        }


        public class ViewHolder {
            public TextView contentTv;
        }

    }
}
