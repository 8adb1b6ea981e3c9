/*
 * Fragment that shows the family's wallpaper images in a two-column grid and passes taps to a host
 * listener. The image list comes from FamilyUtils when initData runs. A tapped image's URL goes to
 * showNetImg, and the back icon goes to back. Its presenter callbacks do nothing here.
 */
package com.tordavia.android.activities.family;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.family.adapter.WallPagerListAdapter;
import com.tordavia.android.activities.family.component.DaggerWallPaperComponent;
import com.tordavia.android.activities.family.contract.WallPaperContract;
import com.tordavia.android.activities.family.presenter.WallPaperPresenter;
import com.tordavia.android.activities.fragment.ListFragment;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class WallPaperFragment extends ListFragment<WallPaperPresenter> implements WallPaperContract.View {


    public interface WallPagerTwoListener {
        void back();

        void showNetImg(String url);
    }

    private RecyclerView rvWallPager;
    private ImageView ivBack;
    /**
     * Clicks are dropped while this is null, so the host should set it before the user can tap.
     */
    private WallPagerTwoListener listener;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerWallPaperComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initPrepare(View contentView) {
        rvWallPager = contentView.findViewById(R.id.rv_wall_pager);
        ivBack = contentView.findViewById(R.id.iv_back);
    }

    @Override
    public void initData() {
        // The grid has two columns. The adapter gets the list once, so later changes in
        // FamilyUtils are not shown until initData runs again.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        rvWallPager.setLayoutManager(layoutManager);
        WallPagerListAdapter wallPagerListAdapter = new WallPagerListAdapter(getActivity(), getList());
        rvWallPager.setAdapter(wallPagerListAdapter);
        // Only the URL is passed on; the position is ignored.
        wallPagerListAdapter.setWallClickListener((url, position) -> {
            if (listener != null) {
                listener.showNetImg(url);
            }
        });

        ivBack.setOnClickListener((v) -> {
            if (listener != null) {
                listener.back();
            }
        });
    }

    @Override
    public void diySuccess(String path, int type) {

    }

    @Override
    public void diyFail() {

    }

    @Override
    public int initFragmentView() {
        return R.layout.fragment_wall_paper1;
    }

    private List<String> getList() {
        return FamilyUtils.getInstance().getFamilyWallPager(getActivity());
    }


    public void setListener(WallPagerTwoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInvisible() {

    }

}
