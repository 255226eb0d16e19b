/*
 * Static helpers that turn metre and second counts into short display strings, convert dp to
 * pixels, and build the per-request token. generateYTOKEN joins the caller's timestamp, a fixed
 * salt and today's UTC date, then passes the result to md5, so the token changes with both the
 * timestamp and the UTC day. NAVI_SERVER_URL is shared static state that naviServer reads on every
 * call.
 */
package com.valvitec.yolbaxlax.navigationPage.util;

import android.content.Context;
import android.util.TypedValue;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formatting helpers for navigation distances and durations, plus the MD5 request token and the
 * address that this page's requests go to.
 */
public class CommonUtils {

    /**
     * Where the placeholder hosts of this page's request addresses (api.example,
     * api.navigation.example, cdn.example) point: null keeps each address as the code names it; a
     * run sets a server's address, e.g. the stub server's, as it points HttpClient.baseUrl.
     */
    public static String NAVI_SERVER_URL = null;

    /** The address with its scheme and host replaced by NAVI_SERVER_URL when that is set. */
    public static String naviServer(String url) {
        return NAVI_SERVER_URL == null ? url : url.replaceFirst("^https?://[^/]+/", NAVI_SERVER_URL);
    }

    /**
     * Lengths below 1000 are shown as whole metres and all others as kilometres with two decimals.
     * Zero and negative values both show "0m". The pattern is formatted with the default locale,
     * so the decimal separator can be a comma.
     */
    public static String getNavLength(float lengthMeter){
        if(lengthMeter<=0){
            return String.format("%.0f%s",0.0f,"m");
        }else if(lengthMeter<100){
            return String.format("%.0f%s",lengthMeter,"m");
        }else if(100<=lengthMeter && lengthMeter<1000){
            return String.format("%.0f%s",lengthMeter,"m");
        }else if(1000<=lengthMeter && lengthMeter<10000){
            // In float arithmetic the /10*10 drops no digits, so 1234.0 becomes 1.234 and is
            // printed as "1.23Km".
            return String.format("%.2f%s",lengthMeter/10.0f*10.0f/1000.0,"Km");
        }else if(10000<=lengthMeter && lengthMeter<100000){
            return String.format("%.2f%s",lengthMeter/100.0f*100.0f/1000.0,"Km");
        }else {
            return String.format("%.2f%s",lengthMeter/1000.0f,"Km");
        }
    }

    /**
     * This is the integer variant of getNavLength. It uses a lowercase "km" unit and whole
     * kilometres from 100000 up.
     */
    public static String formatKM(int path) {
        if(path<=0){
            return String.format("%d%s",0,"m");
        }else if(path<100){
            return String.format("%d%s",path,"m");
        }else if(100<=path && path<1000){
            return String.format("%d%s",path,"m");
        }else if(1000<=path && path<10000){
            // Integer division truncates to tens first: 1234/10*10 = 1230, which is printed as
            // "1.23km".
            return String.format("%.2f%s",path/10*10/1000.0,"km");
        }else if(10000<=path && path<100000){
            // Truncation here is to hundreds: 12345 becomes 12300 and is printed as "12.30km".
            return String.format("%.2f%s",path/100*100/1000.0,"km");
        }else {
            // Integer division drops the remainder, so 123456 gives "123km".
            return String.format("%d%s",path/1000,"km");
        }
    }

    /**
     * 时长的计算（秒转为小时和分钟）
     */
    public static String getNavTimeLength(float length, Boolean jg_en){
        // The hour count is truncated and the leftover seconds are rounded half-up to minutes. For
        // example, 3725 s gives 1 hour plus 125/60 = 2.08, which rounds to 2, producing "1小时2分钟".
        // jg_en true selects the 小时/分钟 units, and a null jg_en throws on unboxing.
        StringBuffer stringBuffer = new StringBuffer();
        // Exactly one hour gives "1小时".
        if(length>=Constants.ONE_HOUR){
            stringBuffer.append((int)(length/Constants.ONE_HOUR));
            stringBuffer.append(jg_en?"小时":"سائەت");
            int minute=new BigDecimal((length%Constants.ONE_HOUR)/60.0f).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
            if(minute>0){
                stringBuffer.append(minute);
                stringBuffer.append(jg_en?"分钟":"مىنۇت");
            }
        }else {
            // Below one hour only minutes are shown. 29 s rounds to 0 and returns an empty string,
            // while 3599 s rounds up to "60分钟".
            int minute=new BigDecimal((length%Constants.ONE_HOUR)/60.0f).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
            if(minute>0){
                stringBuffer.append(minute);
                stringBuffer.append(jg_en?"分钟":"مىنۇت");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 将dp转换为与之相等的px
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // The hash is taken over the UTF-8 bytes of the input. A null argument throws before
            // any hashing.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 would give a single hex digit, so a leading zero keeps the output
            // at a fixed 32 lowercase characters.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static String generateYTOKEN(String timestamp) {
        // 获取当前日期字符串
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date comes from UTC, so the token's date part changes at UTC midnight rather than at
        // local midnight.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = dateFormat.format(new Date());

        // 拼接字符串
        String data = timestamp + "YTOKEN_SALT_PLACEHOLDER" + date;

        // 使用 MD5 生成 YTOKEN
        return md5(data);
    }
}
