/*
 * Runs the startup permission flow and, whether permissions are granted or refused, ends by
 * starting the OAID helper and the third-party SDK helpers, then calling onOkCallback on the view.
 * A direct path asks for storage and phone-state permissions in one request. A staged path, taken
 * on a first run when the spread name is SPREAD_KS, shows a notice before a storage step and then
 * before a phone-state step. The fields permissions, pType and isShowPermissionInfo carry the
 * current step into the result callbacks. The "just_one" and "just_two" preference flags make
 * later launches skip the system prompts.
 */
package com.norbenix.unih5link.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.s668uni.oaid.XtyOaidHelper;
import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.bean.ParamsStatic;
import com.norbenix.unih5link.inter.IVMainActivity;
import com.norbenix.unih5link.utils.BaiDuUtils;
import com.norbenix.unih5link.utils.CommUtils;
import com.norbenix.unih5link.utils.DeviceIdUtils;
import com.norbenix.unih5link.utils.DialogUtils;
import com.norbenix.unih5link.utils.GdtActionUtils;
import com.norbenix.unih5link.utils.KuaiShouUtils;
import com.norbenix.unih5link.utils.NetworkUtils;
import com.norbenix.unih5link.utils.OaidHelper;
import com.norbenix.unih5link.utils.SharedPreferencesUtils;
import com.norbenix.unih5link.utils.TouTiaoUtils;
import com.norbenix.unih5link.utils.UCUtils;
import com.norbenix.unih5link.utils.VerifyMnqUtils;
import com.norbenix.unih5link.xpermission.MyOnPermissionCallback;
import com.norbenix.unih5link.xpermission.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class PMainActivity extends MyOnPermissionCallback {

    private static final String PERMISSION_INFO = "http://init.example/startup/indexonEncry";
    /**
     * Holds the permissions for the step in progress. Each request method clears and refills it.
     * The notice-dialog click handlers read it later, so it must still hold that step's list when
     * they run.
     */
    List<String> permissions = new ArrayList<>();
    /**
     * True only for the staged flow. The result callbacks use it to decide whether a storage
     * result should lead on to the phone-state step. It keeps its previous value when
     * requestPremiss takes the outer else branch.
     */
    boolean isShowPermissionInfo = false;
    /**
     * Stage marker for the staged flow: 0 before the storage request, 1 while the system storage
     * request is pending, and 2 once the phone-state step has begun. Only the value 1 makes a
     * result callback continue to requestPhonePremiss instead of finishing.
     */
    int pType = 0;
    private IVMainActivity ivMainActivity;

    public PMainActivity(IVMainActivity ivMainActivity) {
        this.ivMainActivity = ivMainActivity;
    }

    /**
     * Entry point. "just_one" becomes "yes" once the first permission stage has finished, so only
     * a first run with spread name SPREAD_KS takes the staged path. Every other case goes to
     * requestPremissDirect, which repeats the flag check.
     */
    public void requestPremiss() {
        if (!TextUtils.equals(SharedPreferencesUtils.getString(ivMainActivity.getActivity(), "just_one"), "yes")) {
            if (TextUtils.equals("SPREAD_KS", MyApplication.h5UniConfigBean.getSpreadName())) {//如果是快手渠道，要优先请求权限
                Log.e("string", "快手渠道");
                isShowPermissionInfo = true;
                requestStoragePremiss();
            } else {
                isShowPermissionInfo = false;
                requestPremissDirect();
            }
        } else {
            requestPremissDirect();
        }
    }

    private void requestPremissDirect() {
        permissions.clear();
        // From API 30 broad storage access is the MANAGE_EXTERNAL_STORAGE special permission, so
        // it replaces the read/write pair used on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.e("权限请求", ("initSdk: " + "权限请求"));
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        // Only the first run shows the system prompt. After that, the current phone-state grant
        // alone decides which callback runs, and nothing is asked again.
        if (!TextUtils.equals(SharedPreferencesUtils.getString(ivMainActivity.getActivity(), "just_one"), "yes")) {
            XXPermissions.with(ivMainActivity.getActivity()).permission(permissions).request(this);
        } else {
            // Below API 23 permissions are granted at install time, so success is assumed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ivMainActivity.getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    onSuccessCallback();
                } else {
                    onNoCallback();
                }
            } else {
                onSuccessCallback();
            }
        }
    }

    /**
     * First stage of the staged flow. It resets pType to 0. If storage is already granted or the
     * flag is set, it moves straight to the phone-state step. Otherwise the notice's confirm
     * button sets pType to 1 and launches the system request, whose result comes back through
     * onSuccessCallback or onNoCallback.
     */
    private void requestStoragePremiss() {
        Log.e("权限请求", "requestStoragePremiss sdk：" + Build.VERSION.SDK_INT);
        permissions.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        pType = 0;
        if (!TextUtils.equals(SharedPreferencesUtils.getString(ivMainActivity.getActivity(), "just_one"), "yes")) {
            Log.e("权限请求", "just_one yes");
            if (XXPermissions.isGranted(ivMainActivity.getActivity(), permissions)) {
                Log.e("权限请求", "requestPremiss is Granted");
                requestPhonePremiss();
            } else {
                Log.e("权限请求", "requestPremiss not Granted");
                DialogUtils.showPermissionNotice(ivMainActivity.getActivity(), P1Title, P1Content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("权限请求", "showPermissionNotice ok");
                        pType = 1;
                        XXPermissions.with(ivMainActivity.getActivity()).permission(permissions).request(PMainActivity.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("权限请求", "showPermissionNotice no");
                        // Declining the notice counts as finishing the storage stage, so the flag
                        // is stored before moving on and no system prompt appears.
                        SharedPreferencesUtils.setString(ivMainActivity.getActivity(), "just_one", "yes");
                        requestPhonePremiss();
                    }
                });
            }
        } else {
            Log.e("权限请求", "just_one no");
            requestPhonePremiss();
        }
    }

    public static final String P1Title = "存储权限获取说明";
    public static final String P1Content = "为向您提供保存注册时的账号密码到相册及记录异常运行日志的服务，我们将获取您的文件夹目录读写权限（存储空间）。如您拒绝，您将无法使用该功能，日志记录可能丢失，但不影响您正常使用我们的产品的其他功能。";
    public static final String P2Title = "设备信息收集说明";
    public static final String P2Content = "为确保您能够找回丢失的账号和密码，我们将收集您的唯一设备号。如您拒绝，则您将无法使用该功能，但不影响您正常使用我们的产品的其他功能。";

    /**
     * Second stage, guarded by "just_two". Every branch sets pType to 2 before any result callback
     * can run. The callbacks therefore treat the outcome as final and start the SDKs instead of
     * looping back here.
     */
    private void requestPhonePremiss() {
        Log.e("权限请求", "requestPhonePremiss");
        permissions.clear();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        if (!TextUtils.equals(SharedPreferencesUtils.getString(ivMainActivity.getActivity(), "just_two"), "yes")) {
            Log.e("权限请求", "just_two yes");
            if (XXPermissions.isGranted(ivMainActivity.getActivity(), permissions)) {
                Log.e("权限请求", "has READ_PHONE_STATE yes");
                pType = 2;
                onSuccessCallback();
            } else {
                Log.e("权限请求", "has READ_PHONE_STATE no");
                DialogUtils.showPermissionNotice(ivMainActivity.getActivity(), P2Title, P2Content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("权限请求", "showPermissionNotice2 ok");
                        pType = 2;
                        XXPermissions.with(ivMainActivity.getActivity()).permission(permissions).request(PMainActivity.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("权限请求", "showPermissionNotice2 no");
                        // Declining the notice skips the system prompt and is handled as a
                        // refusal.
                        SharedPreferencesUtils.setString(ivMainActivity.getActivity(), "just_two", "yes");
                        pType = 2;
                        onNoCallback();
                    }
                });
            }
        } else {
            Log.e("权限请求", "just_two no");
            pType = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ivMainActivity.getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("权限请求", "checkSelfPermission GRANTED");
                    onSuccessCallback();
                } else {
                    Log.e("权限请求", "checkSelfPermission not GRANTED");
                    onNoCallback();
                }
            } else {
                onSuccessCallback();
            }
        }
    }

    /**
     * Called on grant. In the staged flow with pType 1 this is only the storage result: it records
     * "just_one", starts the phone-state step and returns, so the SDKs start once, at the end of
     * the whole flow. Otherwise it stores the flag for the stage just finished, starts the helpers
     * in this order and then tells the view.
     */
    @Override
    protected void onSuccessCallback() {
        if (isShowPermissionInfo) {
            Log.e("权限请求", "onSuccessCallback pType:" + pType);
            if (pType == 1) {
                SharedPreferencesUtils.setString(ivMainActivity.getActivity(), "just_one", "yes");
                requestPhonePremiss();
                return;
            } else {
                Log.e("权限请求", "onSuccessCallback success");
                SharedPreferencesUtils.setString(ivMainActivity.getActivity(), "just_two", "yes");
            }
        } else {
            SharedPreferencesUtils.setString(ivMainActivity.getActivity(), "just_one", "yes");
        }
        XtyOaidHelper.getInstance().initOaid(ivMainActivity.getActivity());
        KuaiShouUtils.getInstance().initKuaiShou(ivMainActivity.getActivity());//快手初始化
        GdtActionUtils.getIntence().initGdtsdk(ivMainActivity.getActivity()); // 优量汇初始化
        BaiDuUtils.getInstance().onRequestPermissionsResult(true);//百度统计初始化用
        BaiDuUtils.getInstance().setPrivacyStatus();
        UCUtils.getInstance().initUCSdk(ivMainActivity.getActivity().getApplication());
        UCUtils.getInstance().onLaunchApp(ivMainActivity.getActivity());
        ivMainActivity.onOkCallback();
    }

    /**
     * Counterpart of onSuccessCallback for a refusal. It stores the same flags and starts the same
     * helpers; the only difference is that BaiDuUtils receives false instead of true.
     */
    @Override
    protected void onNoCallback() {
        if (isShowPermissionInfo) {
            Log.e("权限请求", "onNoCallback pType:" + pType);
            if (pType == 1) {
                SharedPreferencesUtils.setString(ivMainActivity.getActivity(), "just_one", "yes");
                requestPhonePremiss();
                return;
            } else {
                Log.e("权限请求", "onNoCallback success");
                SharedPreferencesUtils.setString(ivMainActivity.getActivity(), "just_two", "yes");
            }
        } else {
            SharedPreferencesUtils.setString(ivMainActivity.getActivity(), "just_one", "yes");
        }
        XtyOaidHelper.getInstance().initOaid(ivMainActivity.getActivity());
        KuaiShouUtils.getInstance().initKuaiShou(ivMainActivity.getActivity());//快手初始化
        GdtActionUtils.getIntence().initGdtsdk(ivMainActivity.getActivity()); // 优量汇初始化
        BaiDuUtils.getInstance().onRequestPermissionsResult(false);
        BaiDuUtils.getInstance().setPrivacyStatus();
        UCUtils.getInstance().initUCSdk(ivMainActivity.getActivity().getApplication());
        UCUtils.getInstance().onLaunchApp(ivMainActivity.getActivity());
        ivMainActivity.onOkCallback();
    }

    /**
     * Handled exactly as a refusal, so the flow still finishes and the view still gets
     * onOkCallback.
     */
    @Override
    protected void startPermissionActivity() {
        onNoCallback();
    }

    /**
     * The view receives the TouTiaoUtils OAID when it is non-null and not blank, and the
     * OaidHelper value otherwise. For example, a TouTiaoUtils value of "   " trims to empty, so
     * the OaidHelper value is passed on.
     */
    public void getOaid() {
        OaidHelper.getInstance().getOaid(ivMainActivity.getActivity(), new OaidHelper.OaidHelperCallBack() {
            @Override
            public void callBack(String oaid) {
                //需要先toutiao SDK初始化
                TouTiaoUtils.getInstance().initToutiao(ivMainActivity.getActivity());
                String touTiaoOaid = TouTiaoUtils.getInstance().getTouTiaoOaid();

                if (touTiaoOaid == null || TextUtils.isEmpty(touTiaoOaid.trim())) {
                    ivMainActivity.updataOaid(oaid);
                } else {
                    ivMainActivity.updataOaid(touTiaoOaid);
                }
            }
        });
    }

    /**
     * Fills the caller's params in place with channel, app, device and environment values, and
     * returns nothing.
     */
    public void setCommPrams(ParamsStatic params) {
        String channelByFile = DeviceIdUtils.getChannelByFile(ivMainActivity.getActivity());
        Log.e("getChannelByFile", "getChannelByFile: " + channelByFile);

        // An empty channel-file value falls back to "shouyoufl". Then each '#' becomes '_', so
        // "ch#01" is stored as "ch_01".
        String adchannelid = TextUtils.isEmpty(channelByFile) ? "shouyoufl" : channelByFile;
        params.setAdchannelid(adchannelid.replaceAll("#", "_"));//替换井号

        params.setVersion(CommUtils.getAppVersion(ivMainActivity.getActivity())); //	string	N   应用版本号
        params.setSdkver("1.0.0");                                              //	string	N   SDK版本号
        params.setPkgid(CommUtils.getPackageName(ivMainActivity.getActivity()));
        params.setMac(DeviceIdUtils.getWifiMACAddress(ivMainActivity.getActivity()));//	string	N   mac地址
        params.setnIp(CommUtils.getIntranetIPAddress(ivMainActivity.getActivity())); //	string	N   内网IP地址
        // getDeviceId receives params, which at this point already holds the values set above.
        params.setImei(DeviceIdUtils.getDeviceId(ivMainActivity.getActivity(), params));  //string	Y   唯一标示
        params.setAndroidid(DeviceIdUtils.getAndroidId(ivMainActivity.getActivity()));   //	string	N   安卓标识号
        params.setResolution(CommUtils.getScreenSize(ivMainActivity.getActivity()));//	string	N   手机屏幕分辨率

        params.setDuid(DeviceIdUtils.getDeviceId(ivMainActivity.getActivity(), params));//	string	Y   唯一标示
        params.setNtype(VerifyMnqUtils.getNetWorkTypeName(ivMainActivity.getActivity()));//	string	N   网络类型
        params.setNname(NetworkUtils.getNetworkOperatorName(ivMainActivity.getActivity()));
        params.setBrand(Build.MANUFACTURER);//	string	N   手机品牌
        params.setLanguage(CommUtils.getLanguageCode());//	string	N   手机语言
        params.setSysver(Build.VERSION.RELEASE);//	string	N   系统版本
        params.setModel(Build.MODEL); //	string	N   手机型号

        // Set here and possibly overwritten below once the isCheckys result is known.
        params.setGameTypeId(VerifyMnqUtils.verifyMnq(ivMainActivity.getActivity()));//	string	N
        params.setScreenOpen(CommUtils.getScreenOpen(ivMainActivity.getActivity()) + "");//	string	N   屏幕是否开启状态
        params.setSimState(CommUtils.getSimState(ivMainActivity.getActivity()) + "");//	string	N   是否插入SIM卡
        params.setAccessibilityState(CommUtils.getAccessibilitySettingsOn(ivMainActivity.getActivity()) + "");//	string	N   是否开启无障碍服务状态
        String checkys = VerifyMnqUtils.isCheckys(ivMainActivity.getActivity());
        params.setGameOtherType(checkys);
        // 检测结果不以 "s" 开头时，给模拟器标识加上 "a" 前缀
        if (!checkys.startsWith("s")) {
            // verifyMnq is called a second time here, so the prefixed value comes from a fresh
            // check rather than from the value stored above.
            params.setGameTypeId("a" + VerifyMnqUtils.verifyMnq(ivMainActivity.getActivity()));
        }

    }


    public void destroy() {

    }
}
