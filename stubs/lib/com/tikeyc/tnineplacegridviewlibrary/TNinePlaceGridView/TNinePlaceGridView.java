// Stand-in for TNinePlaceGridView (com.tikeyc.tnineplacegridviewlibrary), which no reachable
// registry serves; written from the app's callers. Shows one square image per name, three to a
// row, nine at most; a name is a URL or a file path, loaded with Picasso.
package com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TNinePlaceGridView extends ViewGroup {
    private static final int COLUMNS = 3, MAX = 9;
    private final int gap;
    private final List<String> names = new ArrayList<>();

    public TNinePlaceGridView(Context context) {
        this(context, null);
    }

    public TNinePlaceGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TNinePlaceGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows the first nine names (each item's text) as images, replacing what was shown. */
    public void setImageNames(ArrayList<?> imageNames) {
        names.clear();
        if (imageNames != null) {
            for (Object name : imageNames) {
                if (names.size() == MAX) break;
                if (name != null && !name.toString().isEmpty()) names.add(name.toString());
            }
        }
        while (getChildCount() > names.size()) removeViewAt(getChildCount() - 1);
        while (getChildCount() < names.size()) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image);
        }
        for (int i = 0; i < names.size(); i++) {
            ImageView image = (ImageView) getChildAt(i);
            String name = names.get(i);
            image.setContentDescription(name);
            if (name.startsWith("/")) Picasso.with(getContext()).load(new File(name)).into(image);
            else Picasso.with(getContext()).load(name).into(image);
        }
        requestLayout();
    }

    private int rows() {
        return (names.size() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (300 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(cellSpec, cellSpec);
        int rows = rows();
        int height = getPaddingTop() + getPaddingBottom() + (rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
