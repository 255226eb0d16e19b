/*
 * Hosts the Flutter UI and connects the yolbaxlax method channel to a FlutterChannelHandler. It
 * copies key=value position data from incoming Intents into SharedPosition, where Flutter fetches
 * it. onCreate and onNewIntent both pass their Intent to setPosition, so a first launch and a
 * later Intent to the running activity are handled the same way.
 */
package com.valvitec.yolbaxlax;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FlutterActivity {
    private static final String TAG = "MainActivity";

    // 接收新的Intent并设置其中的SharedPosition
    public void setPosition(Intent intent){
        if (intent != null) {
            String param = intent.getStringExtra("wepos");
            Log.i(TAG, "有新的Intent传参" + param);
            if (param != null) {
                // Example: wepos "lat=1&lng=&x" stores lat -> "1"; lng has an empty value and x
                // has no '=', so both are skipped.
                String[] params = param.split("&");
                Map<String, Object> m = new HashMap<>();
                for (int i = 0; i < params.length; i++) {
                    // Limit 2 keeps any further '=' inside the value, so "a=b=c" stores a ->
                    // "b=c".
                    String[] c=params[i].split("=", 2);
                    // 跳过没有值的参数
                    if (c.length < 2 || c[1].isEmpty()) {
                        continue;
                    }
                    Log.i(TAG, c[0] + ":" + c[1]);
                    m.put(c[0], c[1]);
                }
                // If every pair is skipped, the earlier position stays in place rather than being
                // replaced by an empty map.
                if (!m.isEmpty()) {
                    SharedPosition.getInstance().setPosition(m);
                    Log.i(TAG, "setPosition: 给SharedPosition设置好了" + SharedPosition.getInstance().getPosition().toString());
                }
            }
        }
    }

    // 使用默认Configuration更新资源
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // Every call replaces the configuration with defaults, so device settings such as font
        // scale are reset, with font scale back to 1, each time resources are fetched.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    //数据传递 onCreate，或则 onNewIntent
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles the launching Intent; Intents sent later to the running activity arrive in
        // onNewIntent.
        setPosition(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setPosition(intent);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {

        // 注册其它插件
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        // 注册自定义插件
        // 创建通道实例
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), FlutterChannelHandler.CHANNEL_NAME);
        // 设置调用handler
        methodChannel.setMethodCallHandler(new FlutterChannelHandler(this)); // 设置FlutterChannel处理类
    }
}
