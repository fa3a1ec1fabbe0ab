/*
 * Provides a signature pad that draws finger strokes into an off-screen cache bitmap and shows a
 * centred hint text until anything has been drawn. During a gesture the live path is drawn over
 * the cache. On finger lift the path is painted into the cache and recorded with its paint, so
 * undo can wipe the cache and repaint the default bitmap and the remaining strokes in order. The
 * cache canvas must exist, from onSizeChanged or setDefaultBitmap, before a stroke ends or undo
 * runs. The isDrawed flag decides between hint and cache in onDraw and gates saving.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welvitix.libs.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 设置DrawPanelView签名bitmap
 * {@link DrawPanelView#setDefaultBitmap(Bitmap)}
 *
 * <p><br>
 * 撤销
 * {@link DrawPanelView#undo()}
 *
 * <p><br>
 * 清空画布，包括默认设置的签名
 * {@link DrawPanelView#clear()}
 *
 * <p><br>
 * {@link DrawPanelView#saveToFile(String)} 将绘制的内容保存成文件
 *
 * <p><br>
 * 自定义属性手动改变提示文字
 * {@link R.styleable.DrawPanelView#panel_tipText}
 *
 * {@link R.styleable.DrawPanelView#panel_tipTextSize}
 *
 * {@link R.styleable.DrawPanelView#panel_tipTextColor}
 */
public class DrawPanelView extends View {
    private static final String TAG = "DrawPanel";

    /**
     * Fallback hint colour when the colour state list has no entry for the current drawable state.
     */
    private static int TIP_TEXT_DEF_COLOR = Color.LTGRAY;

    /**
     * Stroke width in pixels for new strokes; defaults to 8.
     */
    private float mPaintWidth;


    /* 定义一个内部类，用于记录 */
    private static class PathPaint{
        Path path;
        Paint paint;
        public PathPaint(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    OnTouchListener mOnTouchListener = null;

    /**
     * 保存DrawPanelView是否触屏，如果没有触屏而点击保存或者预览，会便保存的图片一片空白
     */
    private boolean isDrawed = false;
    /**
     * Holds every committed stroke, drawn over a copy of the default bitmap when one is set;
     * onDraw copies it to the screen.
     */
    private Bitmap mCacheBitmap;
    private final List<PathPaint> mDrawHistory = new ArrayList<>();
    /**
     * The stroke in progress; set on DOWN and reset to null on UP.
     */
    private Path mDrawPath = null;
    /**
     * Kept apart from the cache so undo can repaint it under the remaining strokes; undoing with
     * no strokes left discards it.
     */
    private Bitmap mDefaultBitmap;

    private Paint mTipPaint;
    private Paint mGesturePaint;

    private String mTipString;
    private int     mTipSize;
    private ColorStateList mTipColor;

    private int mPaintColor;

    public void setPaintWidth(float paintWidth) {
        mPaintWidth = paintWidth;
        // A new Paint object is built instead of changing the old one, so strokes already in the
        // history keep their original look when redrawn.
        createGesturePaint();
    }

    public void setPaintColor(int paintColor) {
        mPaintColor = paintColor;
        createGesturePaint();
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    /* 用来设置默认被签名的图片,特别注意这里 */
    public void setDefaultBitmap(Bitmap bitmap) {
        Log.i(TAG, "setDefaultBitmap: ");
        mDefaultBitmap = Bitmap.createBitmap(bitmap);
        // The copy is mutable ARGB_8888 because a Canvas can only draw into a mutable bitmap; it
        // replaces the whole cache, and the history is left as it is.
        mCacheBitmap = mDefaultBitmap.copy(Bitmap.Config.ARGB_8888, true);
        mCacheCanvas = new Canvas(mCacheBitmap);
        // Marks content as present so onDraw shows the bitmap instead of the hint.
        isDrawed = true;
    }

    public DrawPanelView(Context context){
        this(context, null);
    }

    public DrawPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTipString = "请在此区域签字";
        mTipSize = 50;
        mTipColor = ColorStateList.valueOf(TIP_TEXT_DEF_COLOR);
        mBackgroundColor = Color.WHITE;
        mPaintWidth = 8;
        mPaintColor = Color.BLACK;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawPanelView);
        String tipString = a.getString(R.styleable.DrawPanelView_panel_tipText);
        if (!TextUtils.isEmpty(tipString)) {
            mTipString = tipString;
        }
        // Falls back to 50 pixels when the attribute is absent.
        int tipSize = a.getDimensionPixelSize(R.styleable.DrawPanelView_panel_tipTextSize, mTipSize);
        mTipSize = tipSize;

        ColorStateList color = a.getColorStateList(R.styleable.DrawPanelView_panel_tipTextColor);
        if (null != color) {
            mTipColor = color;
        }
        a.recycle();

        // Runs after the attributes are read because both paints are built from the resolved size,
        // colour and width.
        init();
    }

    private void init(){
        createGesturePaint();
        createTipPaint();

        mDrawHistory.clear();
    }

    private void createTipPaint() {
        mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour is resolved once, against the drawable state at construction time.
        mTipPaint.setColor(mTipColor.getColorForState(getDrawableState(), TIP_TEXT_DEF_COLOR));
        mTipPaint.setStyle(Paint.Style.STROKE);
        mTipPaint.setTextSize(mTipSize);
    }

    private void createGesturePaint() {
        mGesturePaint = new Paint();
        mGesturePaint.setColor(mPaintColor);
        mGesturePaint.setAntiAlias(true);
        mGesturePaint.setDither(true);
        mGesturePaint.setStrokeCap(Paint.Cap.ROUND);
        mGesturePaint.setStrokeJoin(Paint.Join.ROUND);
        mGesturePaint.setStyle(Paint.Style.STROKE);
        mGesturePaint.setStrokeWidth(mPaintWidth);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDefaultBitmap != null){
            mDefaultBitmap.recycle();
            // Both references are cleared after recycling, so a later onSizeChanged allocates a
            // fresh cache.
            mDefaultBitmap = null;
        }
        if (mCacheBitmap != null){
            mCacheBitmap.recycle();
            mCacheBitmap = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int mBackgroundColor;
    /* 与mCacheBitmap关联的画布 */
    private Canvas mCacheCanvas;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.i(TAG, "onSizeChanged: " + (mCacheBitmap == null));
        super.onSizeChanged(w, h, oldw, oldh);
        // Allocates only when no cache exists, so a default bitmap set before layout keeps its own
        // size and a later size change keeps the existing cache; only the canvas is rebuilt.
        if (mCacheBitmap == null){
            mCacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        mCacheCanvas = new Canvas(mCacheBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!hasDrawed()) {
            drawTipString(canvas);
        } else {
            // The live path goes on top of the cache because it is only copied into the cache on
            // UP.
            canvas.drawBitmap(mCacheBitmap, 0, 0, mGesturePaint);
            // 绘制当前的Path
            if (mDrawPath != null) {
                canvas.drawPath(mDrawPath, mGesturePaint);
            }
        }
    }

    private void drawTipString(Canvas canvasNew) {
        final int width = getWidth();
        final int height = getHeight();
        Paint.FontMetricsInt fontMetricsInt = mTipPaint.getFontMetricsInt();

        mTipPaint.setTextAlign(Paint.Align.CENTER);
        // fontMetrics.top is negative, so this centres the text's top-to-bottom box. Example:
        // height 200, top -46, bottom 12 gives 234, baseline 117, text spanning 71 to 129 around
        // the centre 100.
        int tempH = (height - fontMetricsInt.bottom - fontMetricsInt.top);
        int baseline = tempH >> 1;
        canvasNew.drawText(mTipString, width >> 1, baseline, mTipPaint);
    }

    /* 保存上一次手指离开地点的X坐标 */
    private float mStartX;
    /* 保存上一次手指离开地点的Y坐标 */
    private float mStartY;

    //触摸屏幕事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits. Secondary pointer actions match no case, and
        // getX/getY read the first pointer only.
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                if (mOnTouchListener != null){
                    mOnTouchListener.onKeyDown();
                }
                //如果此事件是DOWN事件，新建一个Path对象，通过moveTo设置书写起点
                mDrawPath = new Path();
                // These hold the last accepted point, not where the finger last lifted.
                mStartX = event.getX();
                mStartY = event.getY();
                mDrawPath.moveTo(mStartX, mStartY);
                break;

            case MotionEvent.ACTION_MOVE:
                    // 返回线条轨迹上指定索引点的X坐标
                    float endX = event.getX();
                    // 返回线条轨迹上指定索引点的Y坐标
                    float endY = event.getY();

                    // Moves under 3 pixels on both axes are skipped without updating the start
                    // point, so small jitters add up until one axis crosses the limit. From
                    // (10,10), a move to (12,11) is skipped and a later (14,11) is drawn.
                    final int mMinMoveXY = 3;
                    if (Math.abs(mStartX - endX) < mMinMoveXY && Math.abs(mStartY - endY) < mMinMoveXY) {
                        break;
                    }

                    // 画线
                    /*
                     * 使用二次函数,使用贝塞尔原理，借助贝塞尔曲线连接需要描画的路径，使得到的路径更趋于平滑。
                     * 第一个参数为x1
                     * 第二个参数为y1
                     * 第三、四个参数y，为(x1,y1)和(x2,y2)的中点（x2,y2)
                     */
                    mDrawPath.quadTo(mStartX, mStartY, (endX + mStartX) / 2, (endY + mStartY) / 2);
                    //记录新起点坐标
                    mStartX = endX;
                    mStartY = endY;

                    /* 已经有内容被绘制 */
                    isDrawed = true;
                    //让DrawPanelView组件重画
                    invalidate();
                break;

            case MotionEvent.ACTION_UP:
                if (mOnTouchListener != null){
                    mOnTouchListener.onKeyUp();
                }
                //保存绘制历史
                mDrawHistory.add(new PathPaint(mDrawPath, mGesturePaint));
                //通过将mDrawPath画到mCacheCanvas上，使mCacheCanvas的内容与mCacheBitmap同步。
                mCacheCanvas.drawPath(mDrawPath , mGesturePaint);
                //重设mDrawPath
                mDrawPath = null;
            break;
        }
        // Returning true keeps MOVE and UP events coming for the same gesture.
        return true;
    }

    /**
     * 撤销
     */
    public void undo(){
        if (!hasDrawed()) {
            return;
        }

        // The cache is wiped and fully rebuilt, because painted pixels cannot be taken back one
        // stroke at a time.
        mCacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //判断是否有历史记录
        if (mDrawHistory.size() >= 1){
            //移离最后一次的绘制
            mDrawHistory.remove(mDrawHistory.size() - 1);
        } else {
            if (mDefaultBitmap != null){
                mDefaultBitmap.recycle();
                mDefaultBitmap = null;
            }
        }

        //重新绘制
        if (mDefaultBitmap != null){
            mCacheCanvas.drawBitmap(mDefaultBitmap, 0, 0, mGesturePaint);
        }

        if(mDrawHistory.size() >= 1){
            for (PathPaint temp: mDrawHistory) {
                mCacheCanvas.drawPath(temp.path , temp.paint);
            }
        }
        // Recomputed so undoing the last piece of content brings the hint back.
        isDrawed =  mDrawHistory.size() > 0 || mDefaultBitmap != null;
        invalidate();
    }

    /**
     * 清空画布
     */
    public void clear(){
        // Nothing is cleared before the cache canvas exists.
        if (mCacheCanvas != null) {
            isDrawed = false;
            if(mDrawHistory != null) {
                mDrawHistory.clear();
            }
            if (mDefaultBitmap != null){
                mDefaultBitmap.recycle();
                mDefaultBitmap = null;
            }
            // The cache bitmap is kept and only made transparent, so it keeps its size for new
            // strokes.
            mCacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
        }
    }

    /**
     * 保存图片到指定路径
     * @param pathName 路径名称，包括文件名
     * @return 1 = 保存成功，-1 = 保存失败， 2 = 找不到路径， 3 = 保存失败
     */
    public int saveToFile(String pathName) {
        Bitmap bitmap = mCacheBitmap;
        // Returns -1 when nothing is drawn, no cache exists or the path is empty. Only the cache
        // is written, so an unfinished stroke is left out and empty areas stay transparent.
        if (hasDrawed() && bitmap != null && !TextUtils.isEmpty(pathName)) {
            File file = new File(pathName);
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                // The mkdirs result is not checked; a missing folder shows up as
                // FileNotFoundException and returns 2.
                parentFile.mkdirs();
            }
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                return 1;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return 2;
            } catch (IOException e) {
                e.printStackTrace();
                return 3;
            }
        } else {
            return -1;
        }
    }

    /**
     * 检查是否有任何内容被描画
     * @return true if drawed
     */
    public final boolean hasDrawed(){
        return isDrawed;
    }


    /**
     * onKeyDown fires on ACTION_DOWN before the new path starts; onKeyUp fires on ACTION_UP before
     * the stroke is committed.
     */
    public interface OnTouchListener {
        /**
         *  View的onTouchListener监听实现的方法
         */
        public void onKeyDown();

        public void onKeyUp();
    }
}
