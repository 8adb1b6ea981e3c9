package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

/**
 * The T6 home screen's bottom bar of device actions. Each action is a labelled button that reports
 * to the BottomListener; the AI entries (ll_ai_cat, ll_ai_add) sit in the bar's layout.
 */
public class T6BottomView extends LinearLayout {

    public interface BottomListener {
        void packed();

        void door();

        void smooth();

        void dump();

        void Ai(boolean checked);

        void recover();

        void baseSet();

        void clean();

        void talkUp();

        void talkDown();

        void light();

        void AiVoice();

        void AiPh();
    }

    private BottomListener listener;
    private final LinearLayout actions;
    private TextView doorView;

    public T6BottomView(Context context) {
        this(context, null);
    }

    public T6BottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.t6_bottom_view, this, true);
        actions = new LinearLayout(context);
        addView(actions);
    }

    public void setBottomListener(BottomListener listener) {
        this.listener = listener;
    }

    /** The virtual device shows every action; each one goes to the listener. */
    public void showVirtualView() {
        actions.removeAllViews();
        addAction(R.string.Clean, () -> listener.clean());
        addAction(R.string.Dumping_cat_litter, () -> listener.dump());
        addAction(R.string.Package, () -> listener.packed());
        doorView = addAction(R.string.Sealed_door, () -> listener.door());
        addAction(R.string.Light_mode, () -> listener.light());
        addAction(R.string.Recovery, () -> listener.recover());
        addAction(R.string.Base_setting, () -> listener.baseSet());
    }

    /** Labels the door action with what a tap does: close the sealed doors when open, else open them. */
    public void setDoorIcon(boolean open) {
        if (doorView != null) {
            doorView.setText(open ? R.string.T6_close_sealed_doors : R.string.T6_open_sealed_doors);
        }
    }

    private TextView addAction(int label, Runnable action) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        view.setOnClickListener((View v) -> {
            if (listener != null) {
                action.run();
            }
        });
        actions.addView(view);
        return view;
    }
}
