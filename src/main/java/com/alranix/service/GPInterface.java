/*
 * Defines the service a Cocos2d-x activity drives: initGP with a key, lifecycle forwarding,
 * payment by index, and leaderboard score submission and display.
 */
package com.alranix.service;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;

public interface GPInterface
{
    void initGP(Cocos2dxActivity activity, String key);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
    void onPay(int index);

    void openLeaderboards();
    void submitScore(int rewardLvl, int score, String leaderboardId);

    void onResume();


}
