/*
 * Everything is drawn in onDraw from two pieces of state, mStatus and mProgress, and each setter
 * stores its value and calls invalidate to redraw. Touches are consumed here and turned into
 * performClick, which flips the status before calling the listener, so getStatus already returns
 * the new status inside the callback. setStatus and setProgress never call the listener, so
 * outside code can mirror a download's state without the change coming back to it.
 */
package com.ralravo.solnevia.module_uitls.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A download's start/pause button: a ring filled to the progress (0 to 100) around a pause sign
 * while the download runs (Status.Starting) or a start sign while it stands (Status.End). A click
 * switches the status and tells the ProgressClickListener: onProgressStart when it starts,
 * onProgressPause when it pauses. The button stays a toggle while disabled, so a running download
 * can always be paused.
 */
public class ButtonCircleProgressBar extends View {

    public enum Status {
        Starting, End
    }

    public interface ProgressClickListener {
        void onProgressStart();

        void onProgressPause();
    }

    /**
     * Starts at End, so the first click starts the download.
     */
    public Status mStatus = Status.End;
    public int mProgress = 0;
    public ProgressClickListener mProgressClickListener;
    public Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint mSignPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();
    public Path mPath = new Path();

    public ButtonCircleProgressBar(Context context) {
        this(context, null);
    }

    public ButtonCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels, such as 6 px at density 2; the ring and the progress arc share this
        // width.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.parseColor("#BDBDBD"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.parseColor("#1E88E5"));
        mSignPaint.setColor(Color.parseColor("#1E88E5"));
        setClickable(true);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamped so the arc never passes a full circle: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setOnProgressClick(ProgressClickListener listener) {
        mProgressClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
        // view so ACTION_UP arrives; the click fires on ACTION_UP alone.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // The super call runs any OnClickListener and accessibility event before the status
        // changes.
        super.performClick();
        if (mStatus == Status.End) {
            setStatus(Status.Starting);
            if (mProgressClickListener != null) {
                mProgressClickListener.onProgressStart();
            }
        } else {
            setStatus(Status.End);
            if (mProgressClickListener != null) {
                mProgressClickListener.onProgressPause();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the ring's outer edge lies on the view's edge instead of
        // being cut off.
        float half = mRingPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(mRect, mRingPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise: progress 25 gives a 90-degree arc,
        // a quarter of the ring.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgressPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 100 px square, size is 20: each pause bar is about 13 px wide with a 13 px gap
        // between them, and the start triangle runs from cx - 14 to its tip at cx + 20.
        float size = Math.min(getWidth(), getHeight()) / 5f;
        if (mStatus == Status.Starting) {
            canvas.drawRect(cx - size, cy - size, cx - size / 3, cy + size, mSignPaint);
            canvas.drawRect(cx + size / 3, cy - size, cx + size, cy + size, mSignPaint);
        } else {
            // The path object is reused between draws, so it must be reset or the previous
            // triangle would stay in it.
            mPath.reset();
            mPath.moveTo(cx - size * 0.7f, cy - size);
            mPath.lineTo(cx + size, cy);
            mPath.lineTo(cx - size * 0.7f, cy + size);
            mPath.close();
            canvas.drawPath(mPath, mSignPaint);
        }
    }
}
