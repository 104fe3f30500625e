package com.alranix.words;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alranix.AdjustManager;
import com.alranix.ad.AdManager;
import com.alranix.common.Common;
import com.alranix.service.ChannelService;
import com.alranix.service.FacebookService;
import com.alranix.service.GPService;
import com.alranix.service.JniService;
import com.alranix.service.NetService;
import com.alranix.service.PayService;
import com.alranix.service.PropertyService;
import com.firebase.library.FirebaseManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It sets every service going, shows the splash until the game has
 * finished launching, and hands lifecycle calls and activity results to the services. Adjust
 * hears of the lifecycle through its own callbacks, so it is not forwarded here.
 */
public class AppActivity extends Cocos2dxActivity {

    private ImageView imageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The properties come first: Common and the services read them when they start.
        PropertyService.getInstance().init(this);
        Common.getInstance();
        JniService.init(this);
        PayService.activity = this;
        NetService.getInstance().init();
        ChannelService.getInstance().initWithActive(this);
        AdManager.getInstance().initAd(this);
        FacebookService.getInstance().init(this);
        GPService.getInstance().initGP(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY");
        FirebaseManager.getInstance().initFBAnalytics(this);
        AdjustManager.getInstance().initWithActivity(this, "YOUR_ADJUST_FIRST_EVENT_TOKEN");

        // The splash is added last, so it covers the banners until the game has launched.
        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.splash);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addContentView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called through JniService.applicationDidFinishLaunching.
     */
    public void closeImageView() {
        if (imageView != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
            imageView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().onResume();
        ChannelService.getInstance().onResume();
        GPService.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        AdManager.getInstance().onPause();
        ChannelService.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance().onDestroy();
        FacebookService.getInstance().onDestroy();
        GPService.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookService.getInstance().onActivityResult(requestCode, resultCode, data);
        GPService.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
