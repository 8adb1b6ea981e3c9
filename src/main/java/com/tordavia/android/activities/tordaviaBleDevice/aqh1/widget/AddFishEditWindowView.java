/*
 * A relative layout that inflates a two-action layout into itself and forwards taps on its edit
 * and delete labels to a listener supplied by the caller. Every constructor runs initData, which
 * looks up both labels. SetOnMoreClickListene relies on those lookups having run, because it
 * attaches a click handler to each label.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class AddFishEditWindowView extends RelativeLayout {
     TextView         tvEdit;

    public AddFishEditWindowView(Context context) {
        super(context);
        initData();
    }

    public AddFishEditWindowView(Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public AddFishEditWindowView(Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }
    TextView         tvDelete;
    private void initData() {

        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.add_fish_edit_pop_window, this);
        tvEdit=findViewById(R.id.tv_edit);
        tvDelete=findViewById(R.id.tv_delete);

    }


    public interface OnMoreClickListener{
        void onClickEdit();
        void onClickDelete();
    }
    /**
     * Each call replaces both click handlers. A tap calls whichever listener was passed most
     * recently.
     */
    public void SetOnMoreClickListene(OnMoreClickListener onMoreClickListener){

        tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClickListener.onClickDelete();
            }
        });
        tvEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClickListener.onClickEdit();
            }
        });
    }

}
