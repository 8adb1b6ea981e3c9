/*
 * Shows local album entries in a three-column grid, where type 2 items take one column each and
 * every other item type takes a full row. In edit mode the user can select entries and delete them
 * as files. Loading is asked of the presenter through initParams: on start, after a delete, and
 * from refreshData. refreshFiles takes a loaded list, rebuilds the adapter and a flat path list
 * used to open previews. The edit flag comes from the fragment arguments and later from
 * LocalAlbumActivity via setEdit. checkState keeps the delete panel and the activity's title in
 * step with the adapter's selection.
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
import com.tordavia.android.activities.tordaviaBleDevice.download.adapter.LocalAlbumPhotoAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.download.component.DaggerLocalPhotoComponent;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalPhotoContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumFileMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalPhotoPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BottomMenuWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoFragment extends BaseFragment<LocalPhotoPresenter> implements LocalPhotoContract.View,LocalAlbumPhotoAdapter.OnClickListener, BottomMenuWindow.OnClickListener,View.OnClickListener {
    LinearLayout llEmpty;
    RecyclerView rvData;
    TextView tvDelete;
    LinearLayout llDeletePanel;
    /**
     * 是否编辑
     */
    private boolean isEdit;

    /**
     * Holds absolute paths of AlbumFileMode entries only, in data order. Its indexes can differ
     * from adapter positions when the data holds other AlbumMode kinds.
     */
    private List<String> localImagePathList = new ArrayList<>();

    private LocalAlbumPhotoAdapter localAlbumPhotoAdapter;

    /**
     * The edit flag travels as a fragment argument and is read back in initData.
     */
    public static LocalPhotoFragment newInstance(boolean isEdit){
        LocalPhotoFragment fragment = new LocalPhotoFragment();
        Bundle args = new Bundle();
        args.putBoolean("com.tordavia.android.EXTRA_BOOLEAN",isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerLocalPhotoComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_photo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    private void initViews(View view) {
        llEmpty = view.findViewById(R.id.ll_empty);
        rvData = view.findViewById(R.id.rv_data);
        tvDelete = view.findViewById(R.id.tv_delete);
        llDeletePanel = view.findViewById(R.id.ll_delete_panel);

        llDeletePanel.setOnClickListener(this);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Read from the arguments, not from the bundle written by onSaveInstanceState.
        isEdit = getArguments().getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
        // Asks the presenter to load the album. checkState then sets up the delete panel for the
        // starting edit flag.
        mPresenter.initParams();
        checkState();
    }


    @Override
    public void setData(@Nullable Object data) {

    }
    /**
     * Before the first non-empty load there is no adapter, so only the delete panel changes.
     */
    public void setEdit(boolean isEdit){
        this.isEdit = isEdit;
        checkState();
        if(localAlbumPhotoAdapter != null) {
            localAlbumPhotoAdapter.setEdit(isEdit);
            localAlbumPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false until an adapter exists.
     */
    public boolean isSelectAll(){
        if(localAlbumPhotoAdapter == null){
            return false;
        }else{
            return localAlbumPhotoAdapter.isSelectAll();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isEdit);
    }

    /**
     * Toggles select-all in the adapter. checkState then restyles the delete button and reports
     * the new count to the activity.
     */
    public void changeSelectState(){
        if(localAlbumPhotoAdapter != null){
            localAlbumPhotoAdapter.changeSelectState();
        }
        checkState();
    }

    @Override
    public void refreshFiles(List<AlbumMode> files) {
        // A null or empty list shows the empty view. The old adapter, if any, is kept, but the
        // grid is hidden.
        if(files != null && files.size() > 0){
            localImagePathList = new ArrayList<>();
            for(int i = 0;i<files.size();i++){
                if(files.get(i) instanceof AlbumFileMode){
                    localImagePathList.add(((AlbumFileMode)files.get(i)).getFile().getAbsolutePath());
                }
            }
            llEmpty.setVisibility(View.GONE);
            rvData.setVisibility(View.VISIBLE);
            // A new adapter is built on each load, replacing the old one and whatever selection it
            // held.
            localAlbumPhotoAdapter = new LocalAlbumPhotoAdapter(getActivity(),isEdit,this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, a type 2 item takes 1 span, so three fit per row.
                    // Any other type returns 3 and fills a whole row.
                    if(localAlbumPhotoAdapter.getItemViewType(position) == 2){
                        return 1;
                    }
                    return gridLayoutManager.getSpanCount();
                }
            });
            rvData.setLayoutManager(gridLayoutManager);
            localAlbumPhotoAdapter.setDataList(files);
            rvData.setAdapter(localAlbumPhotoAdapter);
        }else{
            llEmpty.setVisibility(View.VISIBLE);
            rvData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(AlbumFileMode file,int position) {
        // Looks the item up by absolute path. A miss gives -1, which is clamped to 0, so the
        // preview opens at the first photo. Request code 1 makes the activity call refreshData
        // when the preview returns result 4.
        int current = localImagePathList.indexOf(file.getFile().getAbsolutePath());
        ((LocalAlbumActivity) getActivity()).startMediaDisplayActivity(localImagePathList, Math.max(current, 0), 2, 1,false);
    }

    @Override
    public void onSelectChange(int selectCount) {
        ((LocalAlbumActivity) getActivity()).refreshSelectedCount(localAlbumPhotoAdapter.getSelectedCount());
        checkState();
    }

    private BottomMenuWindow bottomMenuWindow;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_delete_panel) {
                // The confirmation opens only when something is selected, the same condition that
                // checkState uses to show the delete button as active.
                if(localAlbumPhotoAdapter != null && localAlbumPhotoAdapter.getSelectState() != null && localAlbumPhotoAdapter.getSelectState().size() > 0 && localAlbumPhotoAdapter.hasSelected()) {
                    bottomMenuWindow = new BottomMenuWindow(getActivity(), LocalPhotoFragment.this, "", getResources().getString(R.string.Confirm_deletion));
                    bottomMenuWindow.show(getActivity().getWindow().getDecorView());
                }
        }
    }

    /**
     * In edit mode the panel is shown, dark when at least one item is selected and gray otherwise,
     * and the count goes to the activity title. For example, with two items selected the title
     * reads as the Selected_items string with "2". Outside edit mode the panel is hidden.
     */
    public void checkState() {
        if (isEdit) {
            llDeletePanel.setVisibility(View.VISIBLE);
            if (localAlbumPhotoAdapter != null && localAlbumPhotoAdapter.hasSelected()) {
                tvDelete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.delete_icon), null, null);
                tvDelete.setTextColor(getResources().getColor(R.color.light_black));
            } else {
                tvDelete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.delete_gray_icon), null, null);
                tvDelete.setTextColor(getResources().getColor(R.color.gray));
            }
            if(localAlbumPhotoAdapter != null) {
                ((LocalAlbumActivity) getActivity()).refreshSelectedCount(localAlbumPhotoAdapter.getSelectedCount());
            }
        } else {
            llDeletePanel.setVisibility(View.GONE);
        }
    }


    /**
     * Cancelling leaves both the selection and edit mode as they were.
     */
    @Override
    public void onClickCancel() {

    }

    /**
     * Confirmed delete. It walks from the end so removing index i does not shift entries still to
     * be visited. selectState and the data list share indexes, so both are removed together.
     * Files that are unwritable or fail to delete stay in place and are counted, and a single toast
     * reports them. Afterwards edit mode is left for all fragments and the data is reloaded.
     */
    @Override
    public void onClickMenuOne() {
        List<Boolean> selectState = localAlbumPhotoAdapter.getSelectState();
        int failCount = 0;
        for(int i = selectState.size()-1;i>=0;i--){
            if(selectState.get(i) && localAlbumPhotoAdapter.getDataList().get(i) instanceof AlbumFileMode) {
                AlbumFileMode fileMode =((AlbumFileMode)localAlbumPhotoAdapter.getDataList().get(i));
                // && short-circuits, so delete is never tried on a file that canWrite rejects.
                if(fileMode.getFile().canWrite() && fileMode.getFile().delete()) {
                    selectState.remove(i);
                    localAlbumPhotoAdapter.getDataList().remove(i);
                }else{
                    failCount++;
                }
            }
        }
        if(failCount > 0){
            TordaviaToast.showToast(R.string.Delete_in_album_tip);
        }
        localAlbumPhotoAdapter.notifyDataSetChanged();
        ((LocalAlbumActivity) getActivity()).setEdit(false);
        mPresenter.initParams();
    }

    /**
     * Called by LocalAlbumActivity when a preview opened with request code 1 returns result code
     * 4.
     */
    public void refreshData() {
        mPresenter.initParams();
    }
}
