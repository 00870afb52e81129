/*
 * Chooses one ad channel through spread, starts the app and fires page events through the bridge.
 * It then reads back what the stub SDKs logged under their own tags. The logs show which SDK
 * reported each event, and with which values and units. The last test gives each set-up a wrong
 * channel, a missing id or a missing key, and expects no SDK to log anything.
 */
package com.norbenix.unih5link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norbenix.unih5link.activity.MainActivity;
import com.norbenix.unih5link.utils.BaiDuUtils;
import com.norbenix.unih5link.utils.GdtActionUtils;
import com.norbenix.unih5link.utils.KuaiShouUtils;
import com.norbenix.unih5link.utils.SharedPreferencesUtils;
import com.norbenix.unih5link.utils.UCUtils;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** The game page's events reach the ad-report SDK of the configured channel, and only that one. */
public class ReportSdkTest extends AppTestBase {
    /**
     * The pay event gives an amount of 6. GDT and Baidu report it as 600, Kuaishou and Toutiao as
     * 6.0.
     */
    private static final String PAY = "{\"cpOrderId\":\"o1\",\"productName\":\"gem\",\"amount\":6,\"payWay\":\"alipay\",\"roleLevel\":3,\"userID\":\"u42\"}";

    /**
     * Keeps only the lines of one tag that start with the given prefix, such as an action name.
     */
    private static List<String> logs(String tag, String prefix) {
        return logs(tag).stream().filter(line -> line.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void gdtGetsRegisterLoginPayInCentsAndStartApp() {
        spread("SPREAD_GDT", "1110", "secret");
        MainActivity activity = startGame();
        call(junS(activity), "onEvRegister", "u42");
        List<String> register = logs("GDTAction", "REGISTER");
        assertEquals(1, register.size());
        assertTrue(register.get(0), register.get(0).contains("\"accountId\":\"u42\""));

        call(junS(activity), "onEvLoginSuccess", "u88");
        List<String> login = logs("GDTAction", "LOGIN");
        assertEquals(1, login.size());
        assertTrue(login.get(0), login.get(0).contains("\"accountId\":\"u88\""));

        call(junS(activity), "onEvPay", PAY);
        String pay = logs("GDTAction", "PURCHASE").get(0);
        // The amount of 6 in PAY appears as value 600, and the order id goes into content_id.
        assertTrue(pay, pay.contains("\"value\":600") && pay.contains("\"content_id\":\"o1\""));

        // After a pause and a resume, START_APP has been logged exactly once in all.
        controller.pause().resume();
        assertEquals(1, logs("GDTAction", "START_APP").size());
    }

    @Test
    public void baiduSetUpAtStartGetsThePermissionAnswerAndPayInCents() {
        spread("SPREAD_BD", "123", "secret");
        // Baidu is set up explicitly before the activity starts. The first Baidu log line must
        // then be init with id 123.
        BaiDuUtils.getInstance().initBaiDuSdk(app);
        MainActivity activity = startGame();
        assertEquals("init 123", logs("BaiduAction").get(0));
        // The READ_PHONE_STATE answer is passed on to Baidu; 0 is
        // PackageManager.PERMISSION_GRANTED.
        assertEquals(1, logs("BaiduAction", "onRequestPermissionsResult [android.permission.READ_PHONE_STATE] [0]").size());
        assertEquals(1, logs("BaiduAction", "setPrivacyStatus 1").size());
        call(junS(activity), "onEvPay", PAY);
        String pay = logs("BaiduAction", "PURCHASE").get(0);
        assertTrue(pay, pay.contains("\"purchase_money\":600") && pay.contains("\"zffs\":\"alipay\""));
    }

    @Test
    public void kuaishouFollowsThePagesAndGetsThePayAmountInYuan() {
        // The id "0123" is logged as appId=123, so the leading zero is lost. The channel is logged
        // as shouyoufl whatever the id.
        spread("SPREAD_KS", "0123", "game");
        SharedPreferencesUtils.setString(app, "is_show", "no");
        SharedPreferencesUtils.setString(app, "just_one", "yes");
        MainActivity activity = startMain();
        assertEquals("init appId=123 channel=shouyoufl name=game", logs("TurboAgent").get(0));
        controller.pause().resume();
        assertEquals(1, logs("TurboAgent", "onPagePause MainActivity").size());
        // There are two resumes, one from the start and one from the resume above, against a
        // single pause.
        assertEquals(2, logs("TurboAgent", "onPageResume MainActivity").size());
        call(junS(activity), "onEvRegister", "u42");
        call(junS(activity), "onEvPay", PAY);
        assertEquals(1, logs("TurboAgent", "onRegister").size());
        // Kuaishou gets the pay amount in yuan as a float: 6 becomes "6.0".
        assertEquals(1, logs("TurboAgent", "onPay 6.0").size());
    }

    @Test
    public void ucGetsLaunchRegisterAndLogoutAsExit() {
        spread("SPREAD_UC", "uc1", "game");
        MainActivity activity = startGame();
        assertEquals(1, logs("GismSDK", "onLaunchApp").size());
        call(junS(activity), "onEvRegister", "u42");
        assertTrue(logs("GismSDK", "onEvent register").get(0).contains("accountId=u42"));
        // Logging out is reported to UC as onExitApp.
        call(junS(activity), "onEvLoginOutSuccess", "u42");
        assertEquals(1, logs("GismSDK", "onExitApp").size());
    }

    @Test
    public void toutiaoGetsLogoutAndPayButNotLogin() {
        spread("SPREAD_TT", "tt1", "");
        MainActivity activity = startGame();
        // An empty key is enough for Toutiao: init is still logged.
        assertEquals("init appId=tt1 channel=shouyoufl", logs("TouTiaoSdkHelper").get(0));
        call(junS(activity), "onEvLoginSuccess", "u42");
        call(junS(activity), "initAds");
        // The count is still 1, the init line alone. So neither the login nor initAds added a
        // TouTiaoSdkHelper line.
        assertEquals(1, logs("TouTiaoSdkHelper").size());
        // The tag "string000" must hold a line that is exactly "initAdSdk:".
        assertTrue(logs("string000").contains("initAdSdk:"));
        call(junS(activity), "onEvLoginOutSuccess", "u42");
        call(junS(activity), "onEvPay", PAY);
        assertEquals(1, logs("TouTiaoSdkHelper", "loginOutSuccess").size());
        // Fields are logged in the order payWay, productName, cpOrderId, amount.
        assertEquals(1, logs("TouTiaoSdkHelper", "paySuccess alipay gem o1 6.0").size());
    }

    @Test
    public void eachSdkNeedsItsChannelAndAnIdAndKey() {
        // The string "null" counts as no Baidu id. GDT below has an empty key, UC an empty id, and
        // Kuaishou is set up while the channel is SPREAD_TT.
        spread("SPREAD_BD", "null", "secret");
        BaiDuUtils.getInstance().initBaiDuSdk(app);
        spread("SPREAD_GDT", "1110", "");
        GdtActionUtils.getIntence().initGdtsdk(app);
        spread("SPREAD_UC", "", "game");
        UCUtils.getInstance().initUCSdk(app);
        spread("SPREAD_TT", "1", "key");
        KuaiShouUtils.getInstance().initKuaiShou(app);
        assertTrue(logs("BaiduAction").isEmpty());
        assertTrue(logs("GDTAction").isEmpty());
        assertTrue(logs("GismSDK").isEmpty());
        assertTrue(logs("TurboAgent").isEmpty());
    }
}
