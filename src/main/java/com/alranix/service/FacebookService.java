/*
 * Connects the Facebook Android SDK to the game's native side through one shared instance. init
 * takes the activity, initializes the SDK, registers the login, share and game-request callbacks,
 * and starts the token and profile trackers. The activity must forward results to
 * onActivityResult, which routes each request code to its own callback manager. Outcomes go to
 * PushJniService, mostly posted to the GL thread with runOnGLThread. Friend lists from two Graph
 * request paths are flattened into one delimited string by sendFbFriendsData. init must run before
 * any login, share or request call, because those calls read the activity and dialogs it sets.
 */
package com.alranix.service;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.alranix.common.Common;
import com.alranix.words.AppActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookService {

    /**
     * Created in initFriendsDataRequest. It receives activity results only through
     * onActivityResult, for the one request code routed to it.
     */
    public CallbackManager requestFriendsCallbackManager;
    /**
     * Created in initShare and bound to shareDialog. onActivityResult passes it the results of the
     * share flow.
     */
    public CallbackManager shareCallbackManager;
    private GameRequestDialog requestDialog;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    /**
     * Cached token, seeded from the SDK's current token in init and replaced by the token tracker
     * on each change. needsLogin treats null as "not logged in".
     */
    private AccessToken accessToken;
    private CallbackManager loginCallBackmanager;
    private ShareDialog shareDialog;
    private AppActivity appActivity;
    /**
     * Stays empty until a login succeeds. It then holds the user id taken from that login's access
     * token.
     */
    private String faceBookId = "";

    private static FacebookService instance = null;

    /**
     * Creates the shared instance lazily on the first call. Later calls return that same object,
     * so all callers share one set of callbacks and trackers.
     */
    public static FacebookService getInstance() {
        if (null == instance) {
            instance = new FacebookService();
        }
        return instance;
    }

    /**
     * The SDK is initialized first because the callback managers, trackers and dialogs created
     * afterwards depend on it. Calling init a second time builds new managers and dialogs and
     * replaces the old ones.
     */
    public void init(final AppActivity activity) {
        this.appActivity = activity;
        FacebookSdk.sdkInitialize(appActivity);
        intiLogin();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, final AccessToken currentAccessToken) {
                // Each token change overwrites the cache. Only a non-null token reports
                // loginSuccess. A null token just clears the cache, which makes needsLogin return
                // true again.
                accessToken = currentAccessToken;
                if (accessToken != null) {
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            PushJniService.loginSuccess();
                        }
                    });
                }
            }
        };

        // Pulling the user name and profile picture from Facebook via the SDK.
        accessToken = AccessToken.getCurrentAccessToken();
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, final Profile currentProfile) {
                if (currentProfile != null) {
                    // Asks for a 100 by 100 picture URI.
                    final Uri avatarUri = currentProfile.getProfilePictureUri(100, 100);
                    final String name = currentProfile.getName();
                    // The result is name, a pipe, then the avatar URI, for example "Ann|" followed
                    // by the URI text. A null name appends the text "null".
                    final String tempString = new StringBuffer().append(name).append("|").append(avatarUri.toString()).toString();

                    // Any exception thrown while posting the profile data to the GL thread is
                    // caught here and is not passed on to the tracker.
                    try {
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                PushJniService.sendFacebookUserData(tempString);
                            }
                        });
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

            }
        };
        initShare();
        initFriendsDataRequest();

    }

    /**
     * Each flow's manager gets only its own request code. Results with any other code are ignored.
     * The managers must already exist, so init has to have run before the activity forwards
     * results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 64207) {
            shareCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 64206) {
            loginCallBackmanager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 64210) {
            requestFriendsCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The null checks allow this to be called even if init never ran.
     */
    public void onDestroy() {
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    /**
     * Registers a single login callback with the shared LoginManager. Login results reach it only
     * when onActivityResult hands them to loginCallBackmanager.
     */
    private void intiLogin() {

        loginCallBackmanager = CallbackManager.Factory.create();

        FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Toast.makeText(appActivity, "Login success", Toast.LENGTH_SHORT).show();
                // Stores the user id, then passes it to the native side directly from this
                // callback's thread.
                faceBookId = loginResult.getAccessToken().getUserId();
                PushJniService.sendFacebookId(faceBookId);
            }

            @Override
            public void onCancel() {
                // Cancel and error both end in loginFail on the GL thread, so the game treats them
                // the same way. Only the toast text differs.
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.loginFail();
                    }
                });
                Toast.makeText(appActivity, "Login cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.loginFail();
                    }
                });
                Toast.makeText(appActivity, "Login fail", Toast.LENGTH_SHORT).show();
            }
        };
        LoginManager.getInstance().registerCallback(loginCallBackmanager, loginCallback);

    }

    public boolean needsLogin() {
        // Returns true while there is no access token, i.e. the user still needs to log in.
        return accessToken == null;
    }

    /**
     * With no network, the game gets loginFail straight away. With a network and no cached token,
     * the SDK login flow starts. If a token is already cached, no login is started and nothing is
     * reported from here.
     */
    public void onLogin() {
        if (!Common.getInstance().isNetworkConnected()) {
            Toast.makeText(appActivity, "No internet connection!", Toast.LENGTH_SHORT).show();
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    PushJniService.loginFail();
                }
            });
        } else {
            // Only start the login flow when there is no access token yet.
            if (needsLogin()) {
                // user_friends is the permission that lets the /me/friends Graph requests further
                // down return friends.
                List<String> permissionNeeds = Arrays.asList("public_profile", "user_friends");
                //此方法用于登录，接收的上下文参数，需要访问的用户数据
                LoginManager.getInstance().logInWithReadPermissions(appActivity, permissionNeeds);
            }
        }
    }

    /**
     * Logging out changes the SDK's current token, which the token tracker set up in init picks
     * up.
     */
    public void onLogout() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Success reports shareSuccess and cancel or error reports shareFail, each on the GL thread
     * after a toast. The dialog is bound to shareCallbackManager, so results arrive through
     * onActivityResult.
     */
    private void initShare() {
        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onCancel() {
                Toast.makeText(appActivity, "Share cancel", Toast.LENGTH_SHORT).show();

                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.shareFail();
                    }
                });
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(appActivity, "Share fail", Toast.LENGTH_SHORT).show();
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.shareFail();
                    }
                });
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(appActivity, "Share success", Toast.LENGTH_SHORT).show();
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.shareSuccess();
                    }
                });
            }

        };

        shareCallbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(appActivity);
        shareDialog.registerCallback(shareCallbackManager, shareCallback);
    }

    /**
     * Each early exit reports shareFail at once. When the dialog opens, the result is reported
     * later by the callback registered in initShare. The link content is built from url and quote.
     */
    public void onShare(final String quote, final String caption, final String url) {
        if(!Common.getInstance().isNetworkConnected()) {
            Toast.makeText(appActivity,"No internet connection!",Toast.LENGTH_SHORT).show();
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    PushJniService.shareFail();
                }
            });
            return;
        }
        // Both the static check and the instance check must accept link content before the dialog
        // is used.
        if (ShareDialog.canShow(ShareLinkContent.class) && shareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setQuote(quote)
                    .build();
            if (content != null && shareDialog != null) {
                shareDialog.show(content);
            } else {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.shareFail();
                    }
                });
            }
        } else {
            // The dialog cannot show link content here, so failure is reported at once and no
            // dialog opens.
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    PushJniService.shareFail();
                }
            });
        }
    }

    /**
     * Each send method sets this before a dialog opens. The game-request callback reads it only to
     * choose between "Invite" and "Send" in its toasts.
     */
    private boolean requestAllFriends = false;

    /**
     * Wraps the one friend id as a single-element recipient list. The title and message come from
     * the caller.
     */
    public void shareToFriendsById(final String friend, String title, String message) {
        requestAllFriends = false;
        GameRequestContent content = new GameRequestContent.Builder()
                .setTitle(title)
                .setMessage(message)
                .setRecipients(Arrays.asList(friend)).build();
        GameRequestDialog.show(appActivity, content);
    }

    /**
     * Sets no recipients, unlike shareToFriendsById, and uses a fixed title and message.
     */
    public void shareToAllFriends() {
        requestAllFriends = true;

        GameRequestContent content = new GameRequestContent.Builder()
                .setTitle("Invite Friends")
                .setMessage("Come play this level with me!")
                .build();
        // Uses requestDialog, the instance registered with requestFriendsCallbackManager, so its
        // results reach the callback built in initFriendsDataRequest.
        requestDialog.show(content);
    }

    private void initFriendsDataRequest() {

        requestFriendsCallbackManager = CallbackManager.Factory.create();
        requestDialog = new GameRequestDialog(appActivity);
        // The callback passes gameRequestCallback 1 on success with a request id, 4 on cancel and
        // 2 on error. A success without a request id only shows a toast and reports nothing to the
        // native side.
        requestDialog.registerCallback(requestFriendsCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            public void onSuccess(GameRequestDialog.Result result) {
                String id = result.getRequestId();
                if (id != null) {
                    if (requestAllFriends) {
                        Toast.makeText(appActivity, "Invite success", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(appActivity, "Send success", Toast.LENGTH_SHORT).show();
                    }
                    PushJniService.gameRequestCallback(1);
                } else {
                    Toast.makeText(appActivity, "Please select friends", Toast.LENGTH_SHORT).show();
                }
            }

            public void onCancel() {
                if (requestAllFriends) {
                    Toast.makeText(appActivity, "Invite cancel", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(appActivity, "Send cancel", Toast.LENGTH_SHORT).show();
                }

                PushJniService.gameRequestCallback(4);
            }

            public void onError(FacebookException error) {
                if (requestAllFriends) {
                    Toast.makeText(appActivity, "Invite failed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(appActivity, "Send failed", Toast.LENGTH_SHORT).show();
                }
                PushJniService.gameRequestCallback(2);
            }
        });
    }

    /**
     * Sends a "me" request and a "my friends" request in one async batch, both using the current
     * token. Only the friends array result is forwarded, to sendFbFriendsData.
     */
    public void getFbFriendsData() {
        GraphRequest.GraphJSONObjectCallback meCallback = new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject jsonObject, GraphResponse response) {
            }
        };

        GraphRequest.GraphJSONArrayCallback friendsListCallback = new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray jsonArray, GraphResponse response) {
                sendFbFriendsData(jsonArray);
            }
        };

        GraphRequestBatch graphRequestBatch = new GraphRequestBatch(
                GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), meCallback),
                GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), friendsListCallback));

        graphRequestBatch.addCallback(new GraphRequestBatch.Callback() {
            @Override
            public void onBatchCompleted(GraphRequestBatch graphRequests) {
            }
        });
        graphRequestBatch.executeAsync();

    }

    /**
     * Builds one "id,name#" entry per friend. For example, friends 1/Ann and 2/Bo give
     * "1,Ann#2,Bo#". An empty array sends an empty string, and a null array sends nothing. If a
     * JSONException stops the loop, the entries built so far are still sent.
     */
    private void sendFbFriendsData(JSONArray friendsJSONList) {
        if (friendsJSONList == null) return;

        final StringBuffer buffer = new StringBuffer();
        try {
            if (friendsJSONList.length() > 0) {
                for (int i = 0; i < friendsJSONList.length(); i++) {
                    JSONObject friend = friendsJSONList.getJSONObject(i);
                    buffer.append(friend.getString("id") +"," + friend.getString("name") + "#");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                PushJniService.sendFbFriendsData(buffer.toString());
            }

        });

    }

    /**
     * Makes one Graph GET on /me/friends asking for id, name and picture url. The picture is
     * requested, but only id and name reach the final string.
     */
    public void sendFbFriedsListQuest() {
        GraphRequest.Callback graphFriendsCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                sendFbFriendsData2(response.getJSONObject());
            }
        };

        // The current token is read when the call is made, so the request goes out with whichever
        // token the SDK holds at that moment.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends?fields=id,name,picture{url}", null, HttpMethod.GET, graphFriendsCallback);
        request.executeAsync();
    }

    /**
     * Takes the "data" array from the response. If "data" is missing or is not an array,
     * optJSONArray returns null and sendFbFriendsData sends nothing.
     */
    private void sendFbFriendsData2(JSONObject friendsJSONObj) {
        if (friendsJSONObj == null) return;
        JSONArray friendsJSONList = friendsJSONObj.optJSONArray("data");
        sendFbFriendsData(friendsJSONList);
    }
}
