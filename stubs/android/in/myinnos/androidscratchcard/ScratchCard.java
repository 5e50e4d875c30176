/*
 * Stand-in for the scratch card library, which no registry here serves: a small working View with
 * the members that the app calls. A grey cover is uncovered where it is touched; each move tells
 * the listener the uncovered share, and passing half calls onScratchComplete once.
 */
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {
    private static final int CELLS = 20;
    private static final float COMPLETE_SHARE = 0.5f;

    private final boolean[][] uncovered = new boolean[CELLS][CELLS];
    private int uncoveredCount;
    private boolean complete;
    private OnScratchListener listener;
    private final Paint paint = new Paint();

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int col = (int) (event.getX() * CELLS / getWidth());
        int row = (int) (event.getY() * CELLS / getHeight());
        for (int c = col - 1; c <= col + 1; c++) {
            for (int r = row - 1; r <= row + 1; r++) {
                if (c >= 0 && r >= 0 && c < CELLS && r < CELLS && !uncovered[c][r]) {
                    uncovered[c][r] = true;
                    uncoveredCount++;
                }
            }
        }
        invalidate();
        float share = uncoveredCount / (float) (CELLS * CELLS);
        if (listener != null) {
            listener.onScratch(this, share);
            if (!complete && share >= COMPLETE_SHARE) {
                complete = true;
                listener.onScratchComplete();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) CELLS, h = getHeight() / (float) CELLS;
        for (int c = 0; c < CELLS; c++) {
            for (int r = 0; r < CELLS; r++) {
                if (!uncovered[c][r]) {
                    canvas.drawRect(c * w, r * h, (c + 1) * w, (r + 1) * h, paint);
                }
            }
        }
    }

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);

        void onScratchComplete();
    }
}
