/*
 * A compound view that inflates its edit and delete entries into itself and forwards taps on them
 * to an OnMoreClickListener. Every constructor runs initData, so both entries are bound before any
 * listener is set.
 */
package com.tordavia.android.activities.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class EditWifiWindowView extends RelativeLayout {

    TextView  tvEdit;
    TextView  tvDelete;

    public EditWifiWindowView(Context context) {
        super(context);
        initData();
    }

    public EditWifiWindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public EditWifiWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        // Passing this as the parent attaches the inflated layout directly to this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.edit_wifi_pop_window, this);
        tvEdit = findViewById(R.id.tv_edit);
        tvDelete = findViewById(R.id.tv_delete);
    }

    /**
     * Each call replaces the previous handlers on both entries. Delete maps to onClickDelete and
     * edit maps to onClickEdit.
     */
    public void SetOnMoreClickListene(final OnMoreClickListener moreClickListener){
        tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                moreClickListener.onClickDelete();
            }
        });
        tvEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                moreClickListener.onClickEdit();
            }
        });

    }
    public interface OnMoreClickListener{
        void onClickEdit();
        void onClickDelete();
    }
}
