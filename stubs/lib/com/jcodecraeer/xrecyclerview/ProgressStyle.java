// Stand-in for XRecyclerView's ProgressStyle (com.jcodecraeer.xrecyclerview), which no reachable
// registry serves; written from the app's callers. The names of the indicator styles the app asks
// for; the stand-in's header and footer show one plain spinner whatever the style.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int SysProgress = -1;
    public static final int BallSpinFadeLoader = 22;
    public static final int SquareSpin = 24;
}
