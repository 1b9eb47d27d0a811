// Stand-in for the XRecyclerView library (not served by the registry): the refresh/load-more
// indicator styles.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int SysProgress = -1;
    public static final int BallSpinFadeLoader = 22;
    public static final int BallRotate = 23;
    public static final int LineSpinFadeLoader = 24;
    public static final int SquareSpin = 5;
    public static final int BallBeat = 26;
    public static final int BallClipRotate = 1;
    public static final int BallPulse = 0;
    public static final int Pacman = 13;
}
