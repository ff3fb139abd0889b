// Stand-in for XRecyclerView's load-more footer (com.jcodecraeer.xrecyclerview), which no reachable
// registry serves; written from the app's callers. The row below the list: hidden while idle, a
// spinner while more rows load, and a line once there are no more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final ProgressBar progress;
    private final TextView text;
    private int state;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(pad * 2, pad * 2));
        text = new TextView(context);
        addView(text);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    public int getState() {
        return state;
    }

    void setState(int newState) {
        state = newState;
        progress.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        text.setText(newState == STATE_NOMORE ? "没有更多了" : "正在加载...");
        setVisibility(newState == STATE_COMPLETE ? GONE : VISIBLE);
    }
}
