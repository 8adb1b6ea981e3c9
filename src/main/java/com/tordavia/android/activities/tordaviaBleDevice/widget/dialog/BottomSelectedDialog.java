/*
 * Shows a list of strings in a wheel inside a bottom sheet, optionally under a title, and passes
 * the chosen string to an OnConfirmListener. Each constructor stores its arguments and then calls
 * init, which binds the layout, fills the wheel and wires both buttons. Back presses and outside
 * touches do not close the sheet, so only confirm or cancel dismisses it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.LayoutBottomSlectedDialogBinding;

import java.util.List;

public class BottomSelectedDialog extends BottomSheetDialog {

    private List<String> items;
    private OnConfirmListener onConfirmListener;
    private LayoutBottomSlectedDialogBinding binding;
    private String title;
    private int defPosition;

    public BottomSelectedDialog(@NonNull Context context, List<String> items, OnConfirmListener onConfirmListener) {
        super(context, R.style.BottomSheetDialog);
        this.items = items;
        this.onConfirmListener = onConfirmListener;
        init(context);
    }

    public BottomSelectedDialog(@NonNull Context context, List<String> items, String title, OnConfirmListener onConfirmListener) {
        super(context, R.style.BottomSheetDialog);
        this.items = items;
        this.onConfirmListener = onConfirmListener;
        // The title has to be stored before init runs, because init reads it only once to fill the
        // title view.
        this.title = title;
        init(context);
    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.layout_bottom_slected_dialog, null);
        binding = DataBindingUtil.bind(view);
        // DataBindingUtil.bind returns null when the layout has no binding, and init then stops
        // with no listeners and no content view.
        if (binding == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        binding.wheelView.setItems(items);
        // The selection is posted so that it runs after the wheel is laid out. It reads
        // defPosition at that moment, which is 0 (the first item) unless setDefPosition was called
        // before then.
        binding.wheelView.post(new Runnable() {
            @Override
            public void run() {
                binding.wheelView.setSeletion(defPosition);
            }
        });
        // Confirm reports the wheel's current item first and then dismisses. The listener may be
        // null, in which case the sheet only closes.
        binding.tvConfirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(binding.wheelView.getSeletedItem());
            }if(isShowing()){
                dismiss();
            }
        });
        binding.tvCancel.setOnClickListener(v -> {
            if(isShowing()){
                dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(binding.getRoot());
    }

    public void setDefPosition(int defPosition) {
        this.defPosition = defPosition;
    }

    public interface OnConfirmListener {
        /**
         * 确定
         */
        void onConfirm(String item);
    }


}
