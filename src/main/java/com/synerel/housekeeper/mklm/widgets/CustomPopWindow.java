/*
 * Builder collects the view, size, touch and focus settings and an optional animation style, and
 * create() turns them into one configured PopupWindow wrapped in CustomPopWindow, which then only
 * shows it under an anchor view or dismisses it.
 */
package com.synerel.housekeeper.mklm.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow put together by PopupWindowBuilder.
 */
public class CustomPopWindow {
    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        // Returns this so showing can be chained after create().
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        /**
         * -1 means no animation style was set, and create() then leaves the popup's default.
         */
        private int animationStyle = -1;
        private boolean touchable = true;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        /**
         * Width and height stay 0 unless size() is called; ViewGroup.LayoutParams values such as
         * WRAP_CONTENT are accepted as well as pixels.
         */
        private int width;
        private int height;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** With true, a touch outside the popup closes it. */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            this.outsideTouchable = dismiss;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            // When focusable is true the popup takes focus from the window beneath it.
            PopupWindow popupWindow = new PopupWindow(view, width, height, focusable);
            popupWindow.setTouchable(touchable);
            popupWindow.setOutsideTouchable(outsideTouchable);
            // Colour 0 is fully transparent; a background drawable is set so that outside touches
            // can dismiss the popup on older Android versions too.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            return new CustomPopWindow(popupWindow);
        }
    }
}
