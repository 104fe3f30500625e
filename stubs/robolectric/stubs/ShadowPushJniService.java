// Stand-in for the game's C++ side (the Cocos2d-x game is not rebuilt): a Robolectric shadow
// that implements PushJniService's native methods. Each call that reaches the game is printed and
// recorded, as "name arguments…", where a test or the start can read it.
package stubs;

import com.alranix.service.PushJniService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(PushJniService.class)
public class ShadowPushJniService {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void reached(String name, Object... arguments) {
        StringBuilder call = new StringBuilder(name);
        for (Object argument : arguments) {
            call.append(' ').append(argument);
        }
        calls.add(call.toString());
        System.out.println("game <- " + call);
    }

    @Implementation
    protected static void onVideoAdReward(int type, int adType, String placeId) {
        reached("onVideoAdReward", type, adType, placeId);
    }

    @Implementation
    protected static void loginSuccess() {
        reached("loginSuccess");
    }

    @Implementation
    protected static void loginFail() {
        reached("loginFail");
    }

    @Implementation
    protected static void sendFacebookUserData(String userData) {
        reached("sendFacebookUserData", userData);
    }

    @Implementation
    protected static void sendFacebookId(String facebookId) {
        reached("sendFacebookId", facebookId);
    }

    @Implementation
    protected static void sendFbFriendsData(String friendsData) {
        reached("sendFbFriendsData", friendsData);
    }

    @Implementation
    protected static void shareSuccess() {
        reached("shareSuccess");
    }

    @Implementation
    protected static void shareFail() {
        reached("shareFail");
    }

    @Implementation
    protected static void gameRequestCallback(int result) {
        reached("gameRequestCallback", result);
    }

    @Implementation
    protected static void paySuccess(String purchase) {
        reached("paySuccess", purchase);
    }

    @Implementation
    protected static void payFail() {
        reached("payFail");
    }

    @Implementation
    protected static void sendSkuDetails(String skuDetails) {
        reached("sendSkuDetails", skuDetails);
    }

    @Implementation
    protected static void pushScoreByGPSocre(int type, int score) {
        reached("pushScoreByGPSocre", type, score);
    }

    @Implementation
    protected static void httpResponseMsg(String msg) {
        reached("httpResponseMsg", msg);
    }
}
