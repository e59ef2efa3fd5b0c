// Stand-in for the spark chart library's view (not served by any registry here).
package com.robinhood.spark;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws its adapter's values as one line, scaled to the view's size, and rebuilds the line when the
 * adapter says its data changed.
 */
public class SparkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private SparkAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildPath();
            invalidate();
        }
    };

    public SparkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.rgb(46, 125, 50));
    }

    public void setAdapter(SparkAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    public SparkAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPath();
    }

    /** Points spread evenly across the width, the lowest value at the bottom, the highest at the top. */
    void buildPath() {
        path.reset();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) return;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            min = Math.min(min, adapter.getY(i));
            max = Math.max(max, adapter.getY(i));
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float range = max - min == 0 ? 1 : max - min;
        for (int i = 0; i < count; i++) {
            float x = getPaddingLeft() + (count == 1 ? width / 2 : width * i / (count - 1));
            float y = getPaddingTop() + height - height * (adapter.getY(i) - min) / range;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
