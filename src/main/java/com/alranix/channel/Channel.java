package com.alranix.channel;

/**
 * A carrier billing channel that ChannelService can switch between: it takes the pay point and
 * the host activity's pause and resume, and tells which mobile type it serves.
 */
public interface Channel {
    void onPay(int payPoint);
    void onPause();
    void onResume();
    void onExit();
    void onMore();
    int getMobileType();
}
