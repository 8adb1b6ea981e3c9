// Stands in for the guide library com.binioter.guideview: settings of a guide overlay.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View target;
    int alpha = 150, corner, padLeft, padTop, padRight, padBottom;
    boolean outsideTouchable, autoDismiss;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) { target = view; return this; }

    /** Opacity of the dark mask, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) { this.alpha = Math.max(0, Math.min(alpha, 255)); return this; }

    /** Corner radius in px of the cut-out round the target. */
    public GuideBuilder setHighTargetCorner(int corner) { this.corner = corner; return this; }

    public GuideBuilder setHighTargetPaddingLeft(int padding) { padLeft = padding; return this; }

    public GuideBuilder setHighTargetPaddingTop(int padding) { padTop = padding; return this; }

    public GuideBuilder setHighTargetPaddingRight(int padding) { padRight = padding; return this; }

    public GuideBuilder setHighTargetPaddingBottom(int padding) { padBottom = padding; return this; }

    /** True: touches on the mask pass through to the page below. False: the mask keeps them. */
    public GuideBuilder setOutsideTouchable(boolean touchable) { outsideTouchable = touchable; return this; }

    /** True: a tap on the mask closes the guide. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; return this; }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) { this.listener = listener; return this; }

    public GuideBuilder addComponent(Component component) { components.add(component); return this; }

    public Guide createGuide() {
        return new Guide(this);
    }
}
