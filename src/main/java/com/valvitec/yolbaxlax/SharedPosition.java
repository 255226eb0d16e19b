/*
 * Holds one position map in a process-wide singleton so MainActivity can store it and
 * FlutterChannelHandler can read and clear it later. Every access to the map goes through one
 * lock, and reads return a copy.
 */
package com.valvitec.yolbaxlax;

import java.util.HashMap;
import java.util.Map;

/**
 * 共享类，从MainActivity向flutter
 */
public class SharedPosition {
    private static SharedPosition instance;
    private Map<String, Object> position = new HashMap<>();
    private final Object lock = new Object();

    // 单实例模式
    public static synchronized SharedPosition getInstance() {
        if (instance == null) {
            instance = new SharedPosition();
        }
        return instance;
    }

    // 设置位置信息
    public void setPosition(Map<String, Object> pos) {
        synchronized (lock) {
            // The caller's map itself is kept, so unSet later clears that same object.
            this.position = pos;
        }
    }

    // 获取位置信息
    public Map<String, Object> getPosition() {
        synchronized (lock) {
            // 创建新的 HashMap 对象
            return new HashMap<>(this.position);
        }
    }
    // 销毁信息
    public void unSet(){
        synchronized (lock) {
            position.clear();
        }
    }
}
