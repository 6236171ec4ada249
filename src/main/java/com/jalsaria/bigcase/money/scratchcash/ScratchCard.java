/*
 * Lays a cover bitmap over the view and clears it with a round, transparent stroke wherever the
 * finger moves, so whatever lies under the view shows through. The cover and the record of
 * scratched cells are rebuilt together when the drawable is set or the size changes, but only once
 * the view has a nonzero size. Each touch down or move passes one segment to wipe. Wipe erases
 * that segment and marks grid cells the brush covers, then gives the listener the marked share as
 * a fraction from 0 to 1, not a pixel count.
 */
package com.jalsaria.bigcase.money.scratchcash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * A card whose cover is wiped away along the user's finger strokes, so what lies under it shows.
 * The uncovered share is counted on a grid of cells from the strokes themselves.
 */
public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    /**
     * The card is counted as 20 columns by 20 rows, so each marked cell adds 1/400, or 0.0025, to
     * the reported share.
     */
    private static final int GRID = 20;
    /**
     * Brush width in dp; the constructor scales it by screen density, so at density 2 the stroke
     * is 60 px wide and reaches cell centres within 30 px of a segment.
     */
    private static final float BRUSH_DP = 30;

    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed [column][row]; wipedCells must equal the number of true entries, and drawCover
     * resets both together.
     */
    private final boolean[][] wiped = new boolean[GRID][GRID];
    private int wipedCells;
    private Drawable scratchDrawable;
    private OnScratchListener onScratchListener;
    /**
     * Both stay null until the view is laid out with a nonzero size, and onDraw and wipe skip
     * their work until then.
     */
    private Bitmap cover;
    private Canvas coverCanvas;
    private float lastX, lastY;

    public ScratchCard(Context context) {
        super(context);
        // CLEAR makes every pixel the line covers transparent, which turns drawing on the cover
        // into erasing it.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeWidth(BRUSH_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Resets all scratch progress; before layout it only stores the drawable, and onSizeChanged
     * paints it later.
     */
    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        drawCover();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        onScratchListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any resize throws away the old cover and everything scratched so far.
        drawCover();
    }

    /** Paints the cover over the whole card; nothing is scratched off it yet. */
    private void drawCover() {
        // Bitmap.createBitmap rejects a zero width or height, so nothing is built before layout.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
            scratchDrawable.draw(coverCanvas);
        }
        for (boolean[] column : wiped) {
            Arrays.fill(column, false);
        }
        wipedCells = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On down the previous point is the touch itself, so the first segment has zero length and
        // marks the cells around the touch point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        // Up and cancel wipe nothing; each move continues from the last point, so a fast swipe
        // still wipes an unbroken line.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            wipe(lastX, lastY, event.getX(), event.getY());
            lastX = event.getX();
            lastY = event.getY();
        }
        // Returning true for every event, the down included, keeps the rest of the gesture coming
        // to this view.
        return true;
    }

    /** Wipes the cover along one stroke segment and reports the share now uncovered. */
    private void wipe(float x0, float y0, float x1, float y1) {
        if (coverCanvas == null) {
            return;
        }
        coverCanvas.drawLine(x0, y0, x1, y1, eraser);
        float radius = eraser.getStrokeWidth() / 2;
        // Float cell sizes split any width evenly: 410 px gives cells 20.5 px wide, with the first
        // centre at 10.25.
        float cellWidth = getWidth() / (float) GRID;
        float cellHeight = getHeight() / (float) GRID;
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                // Only a cell's centre is tested, and marked cells are skipped so each counts
                // once; a full-width stroke along a row of centres marks at least that row's 20
                // cells, a share of 0.05.
                if (!wiped[i][j] && distance((i + 0.5f) * cellWidth, (j + 0.5f) * cellHeight, x0, y0, x1, y1) <= radius) {
                    wiped[i][j] = true;
                    wipedCells++;
                }
            }
        }
        invalidate();
        if (onScratchListener != null) {
            // Sent after every segment, even one that marked nothing new, so the listener can get
            // the same value repeatedly.
            onScratchListener.onScratch(this, wipedCells / (float) (GRID * GRID));
        }
    }

    /** Distance from the point (px, py) to the segment from (x0, y0) to (x1, y1). */
    private static float distance(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        // t places the nearest point on the segment, clamped to [0, 1] so a point beyond an end
        // measures to that end; a zero-length segment takes t = 0 rather than dividing by zero.
        // For (0,0) to (10,0) and point (15,3), t is 1.5, clamped to 1, giving hypot(5, 3), about
        // 5.83.
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / lengthSquared));
        return (float) Math.hypot(px - (x0 + t * dx), py - (y0 + t * dy));
    }
}
