/*
 * Bottom-anchored popup that shows a three-column grid of default avatar pictures and reports the
 * user's choice. The constructor copies the picture list, finds the entry whose URL equals the
 * current user's avatar, and hands that index to HeadAdapter as the preselected item. A picked
 * item arrives through onClickItem and is forwarded to HeadClickListener. The cancel text reports
 * onCancelClick and closes the window.
 */
package com.tordavia.android.activities.personal.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.personal.adapter.HeadAdapter;
import com.tordavia.android.activities.personal.mode.DefaultPicResult;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class HeadImageWindow extends BaseTordaviaWindow implements View.OnClickListener, HeadAdapter.HeadChooseListener {

    /**
     * Owned copy of the result list; it stays empty when the result or its list is null, which
     * gives an empty grid.
     */
    private List<DefaultPicResult.ResultBean> head = new ArrayList<>();
    private RecyclerView rvHead;
    private HeadAdapter headAdapter;
    private TextView tvCancel;
    private RelativeLayout menuLayout;
    private Context context;
    private HeadClickListener headClickListener;

    public HeadImageWindow(Context context, DefaultPicResult defaultPicResult, HeadClickListener headClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_head_choose_layout, null), true);
        this.context = context;
        this.headClickListener = headClickListener;
        if (defaultPicResult != null && defaultPicResult.getResult() != null) {
            head.clear();
            head.addAll(defaultPicResult.getResult());
        }

        // Pans the window instead of resizing it when the soft keyboard opens.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rvHead = getContentView().findViewById(R.id.rv_head);
        rvHead.setLayoutManager(new GridLayoutManager(context, 3));
        tvCancel = getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        // Preselect the default picture matching the current user's avatar
        int index = -1;
        // index stays -1 when no URL matches, for example with an empty list. If the third entry
        // matches, index is 2 and the loop stops at that first match.
        for (int i = 0; i < head.size(); i++) {
            if (head.get(i).getUrl().equals(UserInforUtils.getUser().getAvatar())) {
                index = i;
                break;
            }
        }
        headAdapter = new HeadAdapter(context, head, index, this);
        rvHead.setAdapter(headAdapter);
    }

    public void setCancelColor(int color) {
        tvCancel.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // The listener is optional here, and the window closes on cancel either way.
        if (v.getId() == R.id.tv_cancel) {
            if (headClickListener != null) {
                headClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    public void show(View v) {
        // Shown at the bottom of the window that holds v, with no offset.
        this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClickItem(String url) {
        if (headClickListener != null) {
            headClickListener.onClickItem(url);
            dismiss();
        }

    }

    public interface HeadClickListener {

        public void onClickItem(String url);

        public void onCancelClick();
    }
}
