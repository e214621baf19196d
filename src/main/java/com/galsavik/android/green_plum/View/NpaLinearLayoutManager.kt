package com.galsavik.android.green_plum.View

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager with no predictive item animations, so a list that is replaced by
 * notifyDataSetChanged while it animates does not fail RecyclerView's consistency check.
 */
class NpaLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
