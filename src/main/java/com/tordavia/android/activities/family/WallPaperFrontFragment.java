/*
 * Front wallpaper screen with three choices (back, pick a wallpaper, pick from the phone), each
 * passed to a WallPagerListener. It reuses the parent's presenter setup with its own layout.
 */
package com.tordavia.android.activities.family;

import android.view.View;

import com.tordavia.oversea.R;

public class WallPaperFrontFragment extends WallPaperFragment {

    /**
     * Separate from the parent's listener: setListener here takes a different type, so the
     * parent's grid callbacks stay unset.
     */
    private WallPagerListener listener;

    @Override
    public int initFragmentView() {
        return R.layout.fragment_wall_paper;
    }

    @Override
    public void initPrepare(View contentView) {
        contentView.findViewById(R.id.iv_back).setOnClickListener((v)->{
            if(listener != null){
                listener.back();
            }
        });
        contentView.findViewById(R.id.ll_select_wall_pager).setOnClickListener((v)->{
            if(listener != null){
                listener.selectPager();
            }
        });
        contentView.findViewById(R.id.ll_select_from_phone).setOnClickListener((v)->{
            if(listener != null){
                listener.selectFromPhone();
            }
        });
    }

    public void setListener(WallPagerListener listener) {
        this.listener = listener;
    }

    public interface WallPagerListener{
        void back();

        void selectPager();

        void selectFromPhone();
    }

    @Override
    public void initData() {
    }
}
