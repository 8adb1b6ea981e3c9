/*
 * Lists local vlog files in a three-column grid and, in edit mode, lets the user select them and
 * delete them from storage. The flow matches the video fragment: the presenter is injected,
 * initViews binds widgets, initData reads the edit flag and calls mPresenter.initParams, and
 * refreshFiles rebuilds the adapter and the playback path list. checkState ties the delete panel
 * to edit mode and selection, and pushes the selected count to the LocalAlbumActivity this
 * fragment casts its host to. Unlike the video fragment, onSelectChange reports the count only
 * through checkState, and playback opens with different fixed arguments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.download.adapter.LocalAlbumAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.download.component.DaggerLocalVlogComponent;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalVlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumFileMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalVlogPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BottomMenuWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class LocalVlogFragment extends BaseFragment<LocalVlogPresenter> implements
        LocalVlogContract.View,
        LocalAlbumAdapter.OnClickListener,
        BottomMenuWindow.OnClickListener,
        View.OnClickListener {

    /**
     * Bound in initViews and null before it runs. checkState always dereferences llDeletePanel,
     * and uses tvDelete only when an adapter exists.
     */
    RecyclerView rvData;
    LinearLayout llEmpty;
    TextView tvDelete;
    LinearLayout llDeletePanel;

    /**
     * Starts from the arguments in initData and changes through setEdit. Each new adapter is
     * created with its value.
     */
    private boolean isEdit;
    /**
     * Null until the first non-empty refreshFiles and replaced by each later one. onClickMenuOne
     * is only reachable after onClick has confirmed that this exists.
     */
    private LocalAlbumAdapter localAlbumAdapter;
    private BottomMenuWindow bottomMenuWindow;
    /**
     * Despite its name, this holds the absolute paths of the vlog file entries in list order, so
     * its indexes skip non-file entries.
     */
    private List<String> localVideoPathList = new ArrayList<>();

    /**
     * Stores the initial edit flag under the key initData reads.
     */
    public static LocalVlogFragment newInstance(boolean isEdit) {
        LocalVlogFragment fragment = new LocalVlogFragment();
        Bundle b = new Bundle();
        b.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isEdit);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The component gets the app component and this view, then injects mPresenter before
        // initData needs it.
        DaggerLocalVlogComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_vlog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widgets must be bound before initData's checkState touches llDeletePanel.
        initViews(view);
    }

    private void initViews(View view) {
        llEmpty = view.findViewById(R.id.ll_empty);
        rvData = view.findViewById(R.id.rv_data);
        tvDelete = view.findViewById(R.id.tv_delete);
        llDeletePanel = view.findViewById(R.id.ll_delete_panel);
        // The delete panel is the only view sending clicks here.
        llDeletePanel.setOnClickListener(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Reading from the arguments requires creation through newInstance. With no adapter yet,
        // checkState only toggles the panel.
        isEdit = getArguments().getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
        mPresenter.initParams();
        checkState();
    }

    public boolean isSelectAll() {
        // Reports false when no adapter has been built yet.
        if (localAlbumAdapter == null) {
            return false;
        }
        return localAlbumAdapter.isSelectAll();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current flag under the arguments' key.
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isEdit);
    }

    public void setEdit(boolean isEdit) {
        // The panel is refreshed before the adapter receives the flag and redraws every item.
        this.isEdit = isEdit;
        checkState();
        if (localAlbumAdapter != null) {
            localAlbumAdapter.setEdit(this.isEdit);
            localAlbumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshFiles(List<AlbumMode> dataList) {
        // A null or empty list shows the empty view and keeps the old adapter and paths.
        if (dataList != null && dataList.size() > 0) {
            // Example: entries [X, A, X, B], with A and B as files, give [A, B], so B sits at
            // position 3 but index 1.
            localVideoPathList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) instanceof AlbumFileMode) {
                    localVideoPathList.add(((AlbumFileMode) dataList.get(i)).getFile().getAbsolutePath());
                }
            }
            llEmpty.setVisibility(View.GONE);
            rvData.setVisibility(View.VISIBLE);
            // Every non-empty refresh builds a new adapter with the current flag, and earlier
            // selection is not carried over.
            localAlbumAdapter = new LocalAlbumAdapter(getActivity(), isEdit, this);

            // 创建GridLayoutManager，设置每行显示的列数
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

            // 设置SpanSizeLookup，指定每个item的占用宽度
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // The adapter field is read when this is called. View type 2 takes one column,
                // three per row, and every other type takes the full width of three.
                @Override
                public int getSpanSize(int position) {
                    // 根据position获取对应的viewType
                    int viewType = localAlbumAdapter.getItemViewType(position);
                    // viewType为2的条目只占1列
                    if (viewType == 2) {
                        return 1;
                    }
                    // 其他类型占满整行
                    return gridLayoutManager.getSpanCount();
                }
            });

            rvData.setLayoutManager(gridLayoutManager);

            localAlbumAdapter.setDataList(dataList);
            rvData.setAdapter(localAlbumAdapter);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rvData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(AlbumFileMode albumFileMode, int position) {
        // Looks the tapped file up by path, because adapter positions count non-file entries. A
        // missing path gives -1, which Math.max clamps to 0. The full list and the fixed trailing
        // arguments go to the activity's viewer.
        int index = localVideoPathList.indexOf(albumFileMode.getFile().getAbsolutePath());
        ((LocalAlbumActivity) getActivity()).startMediaDisplayActivity(localVideoPathList, Math.max(0, index),
                1, 3, true);
    }

    @Override
    public void onSelectChange(int changeCount) {
        // The count reaches the activity only through checkState, so nothing is sent outside edit
        // mode.
        checkState();
    }

    public void changeSelectState() {
        // Without an adapter only the panel refresh runs.
        if (localAlbumAdapter != null) {
            localAlbumAdapter.changeSelectState();
        }
        checkState();
    }

    public void checkState() {
        // In edit mode the panel shows, and with an adapter the label is dark when something is
        // selected and grey otherwise, and the count is reported. Otherwise the panel is hidden.
        if (isEdit) {
            llDeletePanel.setVisibility(View.VISIBLE);
            if (localAlbumAdapter != null) {
                if (localAlbumAdapter.hasSelected()) {
                    tvDelete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.delete_icon), null, null);
                    tvDelete.setTextColor(getResources().getColor(R.color.light_black));
                } else {
                    tvDelete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.delete_gray_icon), null, null);
                    tvDelete.setTextColor(getResources().getColor(R.color.gray));
                }
                ((LocalAlbumActivity) getActivity()).refreshSelectedCount(localAlbumAdapter.getSelectedCount());
            }
        } else {
            llDeletePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_delete_panel:
                // Opens the confirmation only when an adapter exists with a non-empty selection
                // list and at least one selected entry.
                if (localAlbumAdapter != null &&
                        localAlbumAdapter.getSelectState() != null &&
                        localAlbumAdapter.getSelectState().size() > 0 &&
                        localAlbumAdapter.hasSelected()) {
                    // This fragment is the listener that receives the window's result.
                    bottomMenuWindow = new BottomMenuWindow(getActivity(),
                            this,
                            "",
                            getResources().getString(R.string.Confirm_deletion));
                    bottomMenuWindow.show(getActivity().getWindow().getDecorView());
                }
                break;
        }
    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onClickMenuOne() {
        // Acts only when at least one entry is selected.
        if (localAlbumAdapter.getSelectedCount() > 0) {
            List<Boolean> selectState = localAlbumAdapter.getSelectState();
            int removeCount = 0;
            // Iterating from the end keeps the lower indexes valid after each removal, provided
            // selectState and the data list line up. Example: state [true, false, true] on [A, X,
            // B] removes B, then A, and leaves [X].
            for (int i = selectState.size() - 1; i >= 0; i--) {
                if (selectState.get(i)) {
                    // Selected non-file entries are passed over and stay in place.
                    if (localAlbumAdapter.getDataList().get(i) instanceof AlbumFileMode) {
                        AlbumFileMode albumFileMode = (AlbumFileMode) localAlbumAdapter.getDataList().get(i);
                        // Files that cannot be written or deleted stay listed and selected. They
                        // are counted for the tip toast.
                        if (albumFileMode.getFile().canWrite() && albumFileMode.getFile().delete()) {
                            // The int argument makes this an index removal.
                            selectState.remove(i);
                            localAlbumAdapter.getDataList().remove(i);
                        } else {
                            removeCount++;
                        }
                    }
                }
            }
            // Shows one tip if any selected file remained on disk.
            if (removeCount > 0) {
                TordaviaToast.showToast(R.string.Delete_in_album_tip);
            }
            // Redraws after the removals, ends edit mode through the activity and calls the
            // presenter again.
            localAlbumAdapter.notifyDataSetChanged();
            ((LocalAlbumActivity) getActivity()).setEdit(false);
            mPresenter.initParams();
        }
    }

    public void refreshData() {
        // Lets the activity repeat the presenter call that initData makes.
        mPresenter.initParams();
    }

    @Override
    public void setData(Object data) {

    }
}
