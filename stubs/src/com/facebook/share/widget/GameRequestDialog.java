// Stand-in for the Facebook SDK's game request dialog (a sign-in service, not rebuilt): the
// request screen is an activity started for result with request code 64210, given the title,
// message and recipients; a screen that sent the request returns its id, one where no friend was
// chosen returns none.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;

public class GameRequestDialog {
    public static final int REQUEST_CODE = 64210;
    public static final String EXTRA_REQUEST_ID = "request";

    public static class Result {
        private final String requestId;

        public Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public static void show(Activity activity, GameRequestContent content) {
        new GameRequestDialog(activity).show(content);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<Result>() {
            @Override
            public Result read(Intent data) {
                return new Result(data.getStringExtra(EXTRA_REQUEST_ID));
            }
        });
    }

    public void show(GameRequestContent content) {
        Intent intent = new Intent("com.facebook.GAME_REQUEST")
                .putExtra("title", content.getTitle())
                .putExtra("message", content.getMessage())
                .putStringArrayListExtra("to", new ArrayList<String>(content.getRecipients()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
