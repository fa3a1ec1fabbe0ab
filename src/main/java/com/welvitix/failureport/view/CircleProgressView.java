/*
 * Draws a circular progress ring: a plain background circle, a foreground arc that starts at
 * twelve o'clock and sweeps clockwise by mDegree, an optional dot bitmap riding the arc's end, and
 * centred text. init reads the XML attributes and builds the paints and one reusable
 * ValueAnimator. onSizeChanged derives centre, radius, shader, arc bounds and dot position from
 * the padding cached in onMeasure. setProgress turns progress into an angle and either sets it at
 * once or animates mDegree, each frame invalidating so onDraw repaints; it divides by the max, so
 * setMaxProgress must get a positive value first.
 */
package com.welvitix.failureport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.welvitix.failureport.R;

public class CircleProgressView extends View {

  private int mBackgroundColor = Color.parseColor("#CCCCCC");
  /**
   * One colour gives a solid ring through a two-stop LinearGradient of that colour; two colours
   * give a SweepGradient around the centre.
   */
  private int[] mForegroundColors;
  /**
   * Stays -1 when no dot attribute is given; the decode, positioning and drawing steps all check
   * this value and skip the bitmap.
   */
  private int mForegroundDotResid; // 前景 小球
  private int mLineWidth; // 画笔宽度
  private Paint mBackgroundPaint, mForegroundPaint;
  private Shader mShader;
  private int mCenterX, mCenterY; // 圆心
  private float mCircleRadius; // 圆环的半径
  private Rect mViewPadding;
  private RectF mProgressPosition; // 进度条
  private Bitmap mDotImage; // 小球图片
  private float mDotImageX, mDotImageY;
  private int mMaxProgress;
  private int mCurrentProgress;
  private ValueAnimator mAnimatorPrgress;
  private float mDegree; // 当前进度
  private String mProgressText;

  private float mTextSize = 60; // 字体大小
  private int mTextColor = Color.BLUE;
  private Paint mTextPaint;
  private Rect mTextPosition;

  /**
   * True between the animator's start and its cancel or end callbacks; setProgress and
   * onDetachedFromWindow consult it.
   */
  private boolean isAnimatoring;
  /**
   * Angle changes smaller than this many degrees are applied at once instead of animated.
   */
  public static final double MIN_DEGREE = 0.36;
  public static final int COLOR_START = 0xFF2F80F3;
  public static final int COLOR_END = 0xFF5FDFFF;

  public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public CircleProgressView(Context context) {
    this(context, null);
  }

  public CircleProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init(Context context, AttributeSet attrs) {
    mViewPadding = new Rect();
    TypedArray array = null;
    try {
      array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
      mLineWidth = array.getDimensionPixelSize(R.styleable.CircleProgressView_line_width, mLineWidth);
      mBackgroundColor = array.getColor(R.styleable.CircleProgressView_background_color, mBackgroundColor);
      int color_start = array.getColor(R.styleable.CircleProgressView_foreground_start_color, COLOR_START);
      int color_end = array.getColor(R.styleable.CircleProgressView_foreground_end_color, 0xFFFFFFFF);
      // White doubles as the no-end-colour marker, so an absent end colour and an explicitly white
      // one both give a single-colour ring.
      if(color_end == 0xFFFFFFFF){
        mForegroundColors = new int[] { color_start };
      }else {
        mForegroundColors = new int[] { color_start, color_end };
      }
      mForegroundDotResid = array.getResourceId(R.styleable.CircleProgressView_foreground_dot, -1);
      mTextColor = array.getColor(R.styleable.CircleProgressView_circle_text_color, mTextColor);
      mTextSize = array.getDimensionPixelSize(R.styleable.CircleProgressView_text_size, (int) mTextSize);
    } finally {
      if (array != null) {
        array.recycle();
      }
    }
    // The dot is decoded here, before any size change, because obtainDotImagePosition needs its
    // width and height.
    obtainDotImageBitmap();
    createBackgroundPaint();
    createForegroundPaint();
    createTextPaint();
    // The animator is created here (and again on reattach if it was released at detach) and reused
    // by setProgress through setFloatValues. The 0..1
    // range is always replaced before any start.
    createAnimator(0.0f,1.0f);
  }

  /**
   * Stores the animator in mAnimatorPrgress as well as returning it; the update listener copies
   * the animated angle into mDegree and the state listener keeps isAnimatoring in step.
   */
  private ValueAnimator createAnimator( float startValue , float endValue) {
    mAnimatorPrgress = ValueAnimator.ofFloat(startValue, endValue);
    mAnimatorPrgress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        mDegree = (float) valueAnimator.getAnimatedValue();
        invalidate();
      }
    });
    mAnimatorPrgress.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        isAnimatoring = false;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        isAnimatoring = false;
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        isAnimatoring = true;
      }
    });
    return mAnimatorPrgress;
  }

  public static final int DEFAULT_SIZE = 100;
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Padding is cached here because onSizeChanged, which runs after measuring, reads it to place
    // the circle.
    Rect rect = mViewPadding;
    rect.top = getPaddingTop();
    rect.right = getPaddingRight();
    rect.bottom = getPaddingBottom();
    rect.left = getPaddingLeft();

    int temp, width, height;

    temp = MeasureSpec.getMode(widthMeasureSpec);
    width = MeasureSpec.getSize(widthMeasureSpec);
    // Only UNSPECIFIED falls back to padding plus 100 px; EXACTLY and AT_MOST both take the
    // offered size. With padding 10 on each side, an unspecified width becomes 120.
    if (temp == MeasureSpec.UNSPECIFIED) {
      width = rect.left + DEFAULT_SIZE + rect.right;
    }

    temp = MeasureSpec.getMode(heightMeasureSpec);
    height = MeasureSpec.getSize(heightMeasureSpec);
    if (temp == MeasureSpec.UNSPECIFIED) {
      height = rect.top + DEFAULT_SIZE + rect.bottom;
    }

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    int contentWidth = w - mViewPadding.left - mViewPadding.right;
    int contentHeight = h - mViewPadding.top - mViewPadding.bottom;
    mCenterX = mViewPadding.left + contentWidth / 2;
    mCenterY = mViewPadding.top + contentHeight / 2;
    // Integer halving comes first, then the line width is subtracted: content 300x200 with line
    // width 10 gives radius 200/2 - 10 = 90.
    mCircleRadius = Math.min(contentHeight, contentWidth) / 2 - mLineWidth;

    setForegroundShader();
    createProgressPosition();
    obtainDotImagePosition();
  }


  @Override
  protected void onDraw(Canvas canvas) {
    drawBackground(canvas);
    drawProgress(canvas);
    drawText(canvas);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mAnimatorPrgress == null) {
      createAnimator(0.0f,1.0f);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The animator is torn down only if it is running at detach; an idle one is kept for reuse.
    if (isAnimatoring()){
      mAnimatorPrgress.cancel();
      mAnimatorPrgress.removeAllUpdateListeners();
      mAnimatorPrgress.removeAllListeners();
      mAnimatorPrgress = null;
    }

  }

  private void obtainDotImageBitmap() {
    if(mForegroundDotResid == -1){
      return;
    }
    mDotImage = BitmapFactory.decodeResource(getResources(), mForegroundDotResid);
    Matrix matrix = new Matrix();
    matrix.postScale(0.5f, 0.5f);
    mDotImage = Bitmap.createBitmap(mDotImage, 0, 0, mDotImage.getWidth(), mDotImage.getHeight(),
        matrix, false);
  }

  private void obtainDotImagePosition() {
    if(mForegroundDotResid == -1){
      return;
    }
    // Centres the dot on the top of the ring in unrotated coordinates; drawProgress rotates the
    // canvas to carry it to the arc's end.
    mDotImageX = (mCenterX - mDotImage.getWidth() / 2);
    mDotImageY = (mCenterY - mCircleRadius - mDotImage.getHeight() / 2);
  }

  private void drawText(Canvas canvas) {
    if (mProgressText == null || mProgressText.trim().length() == 0) {
      return;
    }
    if (mTextPosition == null) {
      mTextPosition = new Rect();
    }
    mTextPaint.getTextBounds(mProgressText, 0, mProgressText.length(), mTextPosition);
    // The bounds' width and height centre the text: an 80x40 bound at centre (150,150) draws from
    // x 110 on baseline y 170.
    canvas.drawText(mProgressText, mCenterX - (mTextPosition.right - mTextPosition.left) / 2,
        mCenterY + (mTextPosition.bottom - mTextPosition.top) / 2, mTextPaint);
  }

  private void createTextPaint() {
    mTextPaint = new Paint();
    mTextPaint.setAntiAlias(true);
    mTextPaint.setColor(mTextColor);
    mTextPaint.setTextSize(mTextSize);
    mTextPaint.setStyle(Paint.Style.FILL);
  }

  private void drawBackground(Canvas canvas) {
    canvas.drawCircle(mCenterX, mCenterY, mCircleRadius, mBackgroundPaint);
  }

  private void createBackgroundPaint() {
    mBackgroundPaint = new Paint();
    mBackgroundPaint.setAntiAlias(true);
    mBackgroundPaint.setDither(true);
    mBackgroundPaint.setStyle(Paint.Style.STROKE);
    mBackgroundPaint.setStrokeWidth(mLineWidth);
    mBackgroundPaint.setColor(mBackgroundColor);
  }

  private void drawProgress(Canvas canvas) {
    canvas.save();
    // Rotating by -90 degrees moves arc angle 0 from three o'clock to twelve o'clock.
    canvas.rotate(-90, mCenterX, mCenterY);
    canvas.drawArc(mProgressPosition, 0, mDegree, false, mForegroundPaint);
    if(mForegroundDotResid != -1){
      // Net rotation is -90 + 90 + mDegree = mDegree, so the dot placed at the top lands at the
      // arc's end; at mDegree 90 it sits at three o'clock.
      canvas.rotate((90 + mDegree), mCenterX, mCenterY);
      canvas.drawBitmap(mDotImage, mDotImageX, mDotImageY, mBackgroundPaint);
    }
    canvas.restore();
  }

  private void createForegroundPaint() {
    mForegroundPaint = new Paint();
    mForegroundPaint.setAntiAlias(true);
    mForegroundPaint.setDither(true);
    mForegroundPaint.setStyle(Paint.Style.STROKE);
    mForegroundPaint.setStrokeWidth(mLineWidth);
  }

  private void setForegroundShader() {
    if(mForegroundColors == null || mForegroundColors.length == 0){
      mForegroundColors = new int[] { COLOR_START};
    }
    if(mForegroundColors.length >= 2){
      // The sweep starts at the shader's angle 0, which the same -90 rotation in drawProgress
      // places at the arc's start.
      mShader = new SweepGradient(mCenterX, mCenterY, mForegroundColors, null);
    } else {
      mShader = new LinearGradient(mCenterX - mCircleRadius, mCenterY - mCircleRadius,
          mCenterX + mCircleRadius, mCenterY + mCircleRadius , mForegroundColors[0] ,
          mForegroundColors[0], Shader.TileMode.CLAMP);
    }
    mForegroundPaint.setShader(mShader);
  }

  private void createProgressPosition() {
    mProgressPosition = new RectF();
    mProgressPosition.left = mCenterX - mCircleRadius;
    mProgressPosition.top = mCenterY - mCircleRadius;
    mProgressPosition.right = mCenterX + mCircleRadius;
    mProgressPosition.bottom = mCenterY + mCircleRadius;
  }


  public void setProgress(String text, int progress){
    mProgressText = text;
    // Clamps only from above; a negative value passes through.
    int currentProgress = Math.min(progress, mMaxProgress);
    float degree = (float) currentProgress / mMaxProgress * 360;
    // The animation starts from the angle of the previous target, not from where a running
    // animation currently stands. With max 100, going from 25 to 50 animates 90 to 180.
    mDegree = (float) mCurrentProgress / mMaxProgress * 360;
    mCurrentProgress = currentProgress;

    if(Math.abs(degree - mDegree) < MIN_DEGREE){
      mDegree = degree;
      invalidate();
    } else {
      if (isAnimatoring()){
        // Cancelling fires the cancel and end callbacks, which clear the flag before start sets it
        // again.
        mAnimatorPrgress.cancel();
      }
      // Replaces the placeholder 0..1 range; with no duration set, the animator uses its default
      // of 300 ms.
      mAnimatorPrgress.setFloatValues(mDegree,degree);
      mAnimatorPrgress.start();
    }
  }

  private boolean isAnimatoring() {
    return isAnimatoring;
  }

  public void setMaxProgress(int max){
    mMaxProgress = max;
  }

  public int getMax(){
    return mMaxProgress;
  }

  public int getProgress(){
    return mCurrentProgress;
  }




}
