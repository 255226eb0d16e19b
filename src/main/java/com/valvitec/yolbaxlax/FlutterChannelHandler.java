/*
 * Answers calls that Flutter makes on the yolbaxlax channel: onMethodCall branches on the method
 * name and replies through the Result. Device and package queries read Build fields,
 * Settings.Secure and the PackageManager, and return plain maps. getPluginLocation returns the
 * position map that MainActivity stored in the SharedPosition singleton and then clears it, so a
 * second call without a new Intent gets an empty map. Player actions go to one YPlayer held for
 * the handler's lifetime. Navigation and app-settings requests start activities.
 */
package com.valvitec.yolbaxlax;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.fm.openinstall.OpenInstall;
import com.valvitec.yolbaxlax.pathPage.PathPlanActivity;
import com.valvitec.yolbaxlax.player.YPlayer;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * FlutterChannel处理类
 */
public class FlutterChannelHandler implements MethodChannel.MethodCallHandler {
    /**
     * 静态变量
     */
    public static final String CHANNEL_NAME = "yolbaxlax"; // Flutter-Android交互通道名称

    /**
     * Log tag for every Log.i call in this class.
     */
    String TAG = "FlutterChannelHandler"; // 标签,用于日志输出

    /**
     * Created with the handler, so play, pause, stop and isPlaying all act on this same player for
     * as long as the handler lives.
     */
    YPlayer yPlayer = new YPlayer(); // 播放器

    /**
     * The same singleton that MainActivity writes into, which is how Intent data reaches Flutter.
     */
    private SharedPosition sharedPosition = SharedPosition.getInstance();

    /**
     * Used for the package manager, the Android id lookup, OpenInstall init and starting
     * PathPlanActivity.
     */
    private Context mContext;

    public FlutterChannelHandler(Context context) {
        mContext = context;
    }

    // 获取手机品牌信息
    public static String getBrand() {
        return Build.BRAND;
    }

    // 获取设备信息
    public Map getDeviceInfo() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String board = Build.BOARD;
        String device = Build.DEVICE;
        String fingerprint = Build.FINGERPRINT;
        String host = Build.HOST;
        String display = Build.DISPLAY;
        String user = Build.USER;

        // The SDK level goes over the channel as a number, while release stays the version string.
        Integer sdk = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;

        // Filled in an instance initializer of an anonymous HashMap subclass; Java lets it capture
        // the locals above because they are never reassigned.
        Map map = new HashMap() {
            {
                put("manufacturer", manufacturer);
                put("brand", brand);
                put("model", model);
                put("board", board);
                put("device", device);
                put("fingerprint", fingerprint);
                put("host", host);
                put("display", display);
                put("user", user);

                put("sdk", sdk);
                put("release", release);
            }
        };
        return map;
    }

    /**
     * 获取包信息
     * versionName
     * versionCode
     * appName
     */
    public Map getPackageInfo(String pkgName) {
        // Starts empty and stays empty if the package is not installed, so a missing appName key
        // means the package was not found.
        Map packageMap = new HashMap();
        try {

            PackageManager pm = mContext.getPackageManager();

            // getPackageInfo第二个参数代表额外的信息
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            Log.i(TAG, "getPackageInfo: " + packageInfo.toString());

            // The label is loaded through the package manager, giving the display name rather than
            // the package name.
            packageMap.put("appName", packageInfo.applicationInfo.loadLabel(pm).toString());
            packageMap.put("versionName", packageInfo.versionName);
            packageMap.put("versionCode", packageInfo.versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            // 包不存在时返回空map
        }
        return packageMap;
    }

    // 获取设备id
    public String getAndroidId(Context context) {
        // Reads through the given context; onMethodCall passes mContext, so both are the same
        // here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 处理通道调用
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Method names are compared in order; the first match replies and the final else answers
        // notImplemented.
        if (methodCall.method.equals("getPluginLocation")) {
            // getPosition returns a copy, so clearing on the next line does not empty the map
            // already handed to result.
            result.success(this.sharedPosition.getPosition());
            // Clearing means the next call returns an empty map until MainActivity stores a new
            // one.
            this.sharedPosition.unSet(); // 销毁数据
        } else if (methodCall.method.equals("getAndroidId")) {
            // 获取安卓id
            String id = getAndroidId(this.mContext);
            Log.i(TAG, "onMethodCall: getAndroidId, 获取到的id:" + id);
            result.success(id);
        } else if (methodCall.method.equals("getDeviceInfo")) {
            // 获取设备信息
            Map deviceInfo = getDeviceInfo();
            Log.i(TAG, "onMethodCall: getDeviceInfo, 获取到的设备信息" + deviceInfo);
            result.success(deviceInfo);
        } else if (methodCall.method.equals("initOpenInstall")) {
            // 初始化initOpenInstall
            OpenInstall.init(this.mContext.getApplicationContext());
            // Replies null once init returns; nothing from OpenInstall is passed back.
            result.success(null);
        } else if (methodCall.method.equals("getBrand")) {
            //返回手机品牌信息
            result.success(FlutterChannelHandler.getBrand());
        } else if (methodCall.method.equals("gotoNavigationPage")) {
            // 打开Activity页面
            Intent intent = new Intent(this.mContext, PathPlanActivity.class);
            // The bundle keys match the argument names; isVip and isZh must be sent, since they
            // are cast and unboxed into putBoolean.
            Bundle bundle = new Bundle();
            //isVip   isZh   myPosName   myPos   toPosName   toPosAddr   toPos
            bundle.putBoolean("isVip", (Boolean) methodCall.argument("isVip"));
            bundle.putBoolean("isZh", (Boolean) methodCall.argument("isZh"));
            bundle.putString("myPosName", methodCall.argument("myPosName"));
            bundle.putString("myPos", methodCall.argument("myPos"));
            bundle.putString("toPosName", methodCall.argument("toPosName"));
            bundle.putString("toPosAddr", methodCall.argument("toPosAddr"));
            bundle.putString("toPos", methodCall.argument("toPos"));
            intent.putExtras(bundle);
            // Started from mContext, and the reply "ok" is sent right after, without waiting for
            // the new activity.
            this.mContext.startActivity(intent);
            result.success("ok");
        } else if (methodCall.method.equals("player")) {

            // A String switch needs a non-null action, so a call without one throws rather than
            // reaching default.
            String action = methodCall.argument("action");
            // "isPlaying" answers with the state, the other known actions act on yPlayer and
            // answer null, and an unknown action gets notImplemented.
            switch (action){
                case "stop":
                    yPlayer.stop();
                    result.success(null);
                    break;
                case "play":
                    // 获取url参数
                    String url = methodCall.argument("url");
                    yPlayer.play(url);
                    result.success(null);
                    break;
                case "pause":
                    yPlayer.pause();
                    result.success(null);
                    break;
                case "isPlaying":
                    result.success(yPlayer.isPlaying());
                    break;
                default:
                    result.notImplemented();
            }

        } else if (methodCall.method.equals("getPackageInfo")) {
            // 获取包信息
            // mapping: getPackageInfo, 参数: packageName
            // 返回的map包含:versionName versionCode appName 属性
            String packageName = methodCall.argument("packageName");
            // An unknown package name comes back as an empty map, not as an error.
            Map packageInfo = getPackageInfo(packageName);
            result.success(packageInfo);
        } else if (methodCall.method.equals("gotoAppSetting")) {
            // 打开系统设置页面
            try {
                String packageName = methodCall.argument("packageName");
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a package-scheme URI for the details screen of the app named by the
                // argument, which need not be this app.
                intent.setData(Uri.fromParts("package", packageName, null));
                // Started through ActivityUtils, not mContext; any exception is caught below and
                // sent back as an error with its message.
                ActivityUtils.startActivity(intent);
                result.success(true); // 成功
            } catch (Exception e) {
                result.error("打开设置页面失败", e.getMessage(), e);
            }
        } else {
            result.notImplemented();
        }

    }
}
