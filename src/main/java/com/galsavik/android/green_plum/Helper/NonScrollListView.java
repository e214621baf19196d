/*
 * A ListView that measures itself tall enough for all of its rows, so it never needs to scroll by
 * itself and can sit inside a scrolling parent. Its three constructors pass straight through to
 * ListView for creation in code and from XML.
 */
package com.galsavik.android.green_plum.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {
    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is laid out and the list never scrolls
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits
        // and leaves only thirty bits for the size.
        super.onMeasure(widthMeasureSpec, heightSpec);

        // Writing the measured height into the layout params pins the view at its full content
        // height; getLayoutParams must not be null here.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}
