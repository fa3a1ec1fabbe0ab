/*
 * Shows a PopupWindow at coordinates computed from an anchor view's position and size, so the
 * content is measured before showing to learn its size. Builder collects the size and the
 * outside-dismiss flag for the private constructor. Both public show methods lead into one private
 * method, which applies a horizontal and a vertical edge rule, adds the offsets and can clamp the
 * result to the visible display frame.
 */
package com.welvitix.libs.view.smartpopupwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 相对锚点视图定位的弹窗。竖直方向为VerticalPosition（上方、下方、对齐上/下边、居中），
 * 水平方向为HorizontalPosition（左侧、右侧、对齐左/右边、居中）。
 */
public class SmartPopupWindow extends PopupWindow {

    private final Context mContext;

    private SmartPopupWindow(Context context, View contentView, int width, int height, boolean outsideTouchDismiss) {
        super(contentView, width, height, outsideTouchDismiss);
        mContext = context;
        if (outsideTouchDismiss) {
            setOutsideTouchable(true);
            // A transparent background is set along with outside touch, so the popup can close on
            // outside taps without drawing a visible backdrop.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 在锚点处显示，再偏移x、y
     */
    public void showAtAnchorView(View anchor, @VerticalPosition int verticalPos, @HorizontalPosition int horizontalPos,
                                 int x, int y) {
        // This overload always clamps the popup to the screen.
        showAtAnchorView(anchor, verticalPos, horizontalPos, x, y, true);
    }

    /**
     * 在锚点处显示；fitInScreen为true时不超出屏幕
     */
    public void showAtAnchorView(View anchor, @VerticalPosition int verticalPos, @HorizontalPosition int horizontalPos,
                                 boolean fitInScreen) {
        showAtAnchorView(anchor, verticalPos, horizontalPos, 0, 0, fitInScreen);
    }

    private void showAtAnchorView(View anchor, int verticalPos, int horizontalPos, int x, int y, boolean fitInScreen) {
        View content = getContentView();
        // MATCH_PARENT is measured as the full display width. Any other width, including a fixed
        // pixel size, is measured unconstrained, so popupWidth is the content's own preferred
        // width.
        int widthSpec = getWidth() == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.makeMeasureSpec(mContext.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = content.getMeasuredWidth();
        int popupHeight = content.getMeasuredHeight();

        int[] location = new int[2];
        // The anchor's window coordinates are the base for both left and top.
        anchor.getLocationInWindow(location);
        int anchorX = location[0];
        int anchorY = location[1];

        int left;
        switch (horizontalPos) {
            case HorizontalPosition.LEFT:
                left = anchorX - popupWidth;
                break;
            case HorizontalPosition.RIGHT:
                left = anchorX + anchor.getWidth();
                break;
            case HorizontalPosition.ALIGN_LEFT:
                left = anchorX;
                break;
            case HorizontalPosition.ALIGN_RIGHT:
                left = anchorX + anchor.getWidth() - popupWidth;
                break;
            default:
                // Any other value centers the popup. For example, a 200 px anchor at x 100 with a
                // 120 px popup gives 100 + (200 - 120) / 2 = 140.
                left = anchorX + (anchor.getWidth() - popupWidth) / 2;
                break;
        }
        int top;
        switch (verticalPos) {
            case VerticalPosition.ABOVE:
                top = anchorY - popupHeight;
                break;
            case VerticalPosition.BELOW:
                top = anchorY + anchor.getHeight();
                break;
            case VerticalPosition.ALIGN_TOP:
                top = anchorY;
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                top = anchorY + anchor.getHeight() - popupHeight;
                break;
            default:
                // Any other vertical value centers the popup on the anchor's middle in the same
                // way.
                top = anchorY + (anchor.getHeight() - popupHeight) / 2;
                break;
        }
        // Offsets are added before clamping, so fitInScreen pulls back an offset that would push
        // the popup off the screen.
        left += x;
        top += y;
        if (fitInScreen) {
            Rect frame = new Rect();
            anchor.getWindowVisibleDisplayFrame(frame);
            // Each axis is clamped into the visible frame. For example, a frame of 0..1080 and a
            // 300 px popup at left 900 give min(900, 780) = 780. A popup larger than the frame is
            // pinned to its left or top edge.
            left = Math.max(frame.left, Math.min(left, frame.right - popupWidth));
            top = Math.max(frame.top, Math.min(top, frame.bottom - popupHeight));
        }
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, left, top);
    }

    public static class Builder {

        private final Context context;
        private final View contentView;
        /**
         * Both axes stay WRAP_CONTENT until setSize is called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean outsideTouchDismiss;

        private Builder(Context context, View contentView) {
            this.context = context;
            this.contentView = contentView;
        }

        public static Builder build(Context context, View contentView) {
            return new Builder(context, contentView);
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 点弹窗外关闭
         */
        public Builder setOutsideTouchDismiss(boolean dismiss) {
            this.outsideTouchDismiss = dismiss;
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            return new SmartPopupWindow(context, contentView, width, height, outsideTouchDismiss);
        }
    }
}
