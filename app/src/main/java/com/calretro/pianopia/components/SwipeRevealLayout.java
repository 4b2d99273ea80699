package com.calretro.pianopia.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row whose top child slides aside to reveal the actions laid out under it (its first child, at
 * the end side). Rows open and close only through open and close.
 */
public class SwipeRevealLayout extends FrameLayout {
    public Boolean isOpen = Boolean.FALSE;
    public boolean isRight;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open(boolean animate) {
        slide(true, animate);
    }

    public void close(boolean animate) {
        slide(false, animate);
    }

    /** Dragging never opens a row, locked or not. */
    public void setLockDrag(boolean lock) {
    }

    private void slide(boolean open, boolean animate) {
        isOpen = open;
        isRight = open;
        if (getChildCount() < 2) {
            return;
        }
        View main = getChildAt(getChildCount() - 1);
        float target = open ? -getChildAt(0).getWidth() : 0;
        if (animate) {
            main.animate().translationX(target).start();
        } else {
            main.setTranslationX(target);
        }
    }
}
