/*
 * Stand-in for the spinning wheel library, which no registry here serves: a small working View
 * with the members that the app calls. It draws its items as segments turned by its angle, with a
 * pointer at the top, and on a stop tells its listener the item under the pointer.
 */
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class SpinningWheelView extends View {
    /** isRotating: the wheel is turning; stopPending: its stop is still to be told to the listener. */
    public boolean isRotating, stopPending;
    /** The timer that turns the wheel. */
    public CountDownTimer rotationTimer;

    private String[] items = new String[0];
    private float angle;
    private OnRotationListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(int arrayRes) {
        items = getResources().getStringArray(arrayRes);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<?> listener) {
        this.listener = listener;
    }

    /** Turns the wheel clockwise by the given degrees. */
    public void rotate(float degrees) {
        angle = (angle + degrees) % 360f;
        invalidate();
    }

    /** Stops the wheel and tells the listener the item under the pointer. */
    @SuppressWarnings("unchecked")
    public void stopRotation() {
        isRotating = false;
        if (stopPending && listener != null && items.length > 0) {
            stopPending = false;
            int position = (int) (((360f - angle) % 360f) / (360f / items.length));
            listener.onStopRotation(position, items[position]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float sweep = 360f / Math.max(1, items.length);
        paint.setTextSize(size / 14);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < items.length; i++) {
            float start = -90f + angle + i * sweep;
            paint.setColor(i % 2 == 0 ? Color.rgb(255, 193, 7) : Color.rgb(98, 0, 238));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(i % 2 == 0 ? Color.BLACK : Color.WHITE);
            canvas.drawText(items[i], oval.centerX() + (float) Math.cos(middle) * size / 3, oval.centerY() + (float) Math.sin(middle) * size / 3, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(oval.centerX(), oval.top + size / 40, size / 40, paint);
    }

    /** Told when the wheel starts turning and where it stopped. */
    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(int position, T item);
    }
}
