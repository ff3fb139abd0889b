// Stand-in for XRecyclerView's refresh header (com.jcodecraeer.xrecyclerview), which no reachable
// registry serves; written from the app's callers. The row above the list that grows while the
// user pulls down, says what letting go will do, and shows when the list was last refreshed.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This header shows only a status line, a spinner while refreshing and an optional time line,
 * without the arrow that turns in XRecyclerView's header; its height changes jump at once instead
 * of animating, and refreshComplete goes straight back to the normal state, where the library
 * shows the done text briefly before sliding the header shut.
 */
public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final TextView status;
    private final TextView time;
    private final ProgressBar progress;
    private final int refreshHeight;
    private int state = STATE_NORMAL;
    private boolean refreshTimeVisible;
    private Date lastRefresh;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        int size = refreshHeight / 2;
        row.addView(progress, new LayoutParams(size, size));
        status = new TextView(context);
        row.addView(status);
        addView(row);
        time = new TextView(context);
        time.setVisibility(GONE);
        addView(time);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setRefreshTimeVisible(boolean visible) {
        refreshTimeVisible = visible;
        showTime();
    }

    public boolean isRefreshTimeVisible() {
        return refreshTimeVisible;
    }

    public int getState() {
        return state;
    }

    public int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /** Follows a pull of delta pixels; past the refresh height, letting go will refresh. */
    void onMove(float delta) {
        if (state == STATE_REFRESHING) return;
        setVisibleHeight(getVisibleHeight() + (int) delta);
        setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** The pull ended: true when it went far enough to start a refresh. */
    boolean releaseAction() {
        if (state == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            setVisibleHeight(refreshHeight);
            return true;
        }
        if (state != STATE_REFRESHING) setVisibleHeight(0);
        return false;
    }

    void refreshComplete() {
        lastRefresh = new Date();
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }

    void setState(int newState) {
        state = newState;
        progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
        switch (newState) {
            case STATE_RELEASE_TO_REFRESH: status.setText("释放立即刷新"); break;
            case STATE_REFRESHING: status.setText("正在刷新..."); break;
            case STATE_DONE: status.setText("刷新完成"); break;
            default: status.setText("下拉刷新");
        }
        showTime();
    }

    private void showTime() {
        time.setVisibility(refreshTimeVisible ? VISIBLE : GONE);
        time.setText(lastRefresh == null ? "尚未刷新"
                : "上次更新 " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(lastRefresh));
    }
}
