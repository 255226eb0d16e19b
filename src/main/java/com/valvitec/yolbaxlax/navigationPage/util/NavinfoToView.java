/*
 * Binds the map SDK's live NaviInfo to the top navigation panel. The constructor looks up the
 * panel's views once from the activity; setInTheNaviInfo then fills the turn icon, step distance,
 * road name, remaining time, arrival clock and remaining distance on each update. In non-Chinese
 * mode, the road name goes to a translation service through translateRoadName, and a successful
 * reply later overwrites the road-name view. previousRoadName limits this to one request per
 * change of name.
 */
package com.valvitec.yolbaxlax.navigationPage.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.navi.model.NaviInfo;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valvitec.yolbaxlax.R;

import java.util.Objects;

public class NavinfoToView{
    /**
     * This field starts null, so the first non-null road name always triggers a translation
     * request.
     */
    protected String previousRoadName;
    protected TextView currentDistance, nextRoadName; // 左上小框内的下一个路口的距离        当前导航前往的路径名字
    protected TextView timeRemaining, timeRemainingUnit, surplusDistance, surplusDistanceUnit, arriveTime; // 导航的时间
    protected ImageView nextTurnTip;

    /**
     * findViewById returns null for ids missing from the activity's current layout, and
     * setInTheNaviInfo would then fail on that view.
     */
    public NavinfoToView(Activity activity, boolean isChinese) {
        nextTurnTip = activity.findViewById(R.id.navi_top_window_next_turn);
        nextRoadName = activity.findViewById(R.id.navi_top_window_next_road_name);
        currentDistance = activity.findViewById(R.id.navi_top_window_current_distance);
        arriveTime = activity.findViewById(R.id.arrive_time);

        timeRemaining = activity.findViewById(R.id.time_remaining);
        timeRemainingUnit = activity.findViewById(R.id.time_remaining_unit);

        surplusDistance = activity.findViewById(R.id.surplus_distance);
        surplusDistanceUnit = activity.findViewById(R.id.surplus_distance_unit);
    }


    //用于显示实时的导航状况
    public void setInTheNaviInfo(NaviInfo naviInfo, boolean isChinese) {
        //顶部导航小框
        if (naviInfo.getIconBitmap() != null) {
            nextTurnTip.setImageBitmap(naviInfo.getIconBitmap());
        } else {
            // This fallback icon is used when the SDK supplies no turn bitmap.
            nextTurnTip.setImageResource(R.drawable.amap_navi_lbs_sou9);
        }

        Integer currentStepDistance = naviInfo.getCurStepRetainDistance();
        //当前路线与下个路口的长度
        currentDistance.setText(currentStepDistance > 1000 ? currentStepDistance / 1000 + "Km" : currentStepDistance + "m");
        nextRoadName.setTextColor(Color.WHITE);
        if (isChinese) {
            nextRoadName.setText(naviInfo.getNextRoadName());
            Log.i("currentStepDistance", "setInTheNaviInfo: 这是剩余路程" + naviInfo.getNextRoadName());
        } else {
            // The name is stored as soon as the request is sent, so a failed translation is not
            // retried for the same road. Until a reply arrives, the view keeps its previous text.
            if (!Objects.equals(previousRoadName, naviInfo.getNextRoadName())) {
                translateRoadName(naviInfo.getNextRoadName());
                previousRoadName = naviInfo.getNextRoadName();
            }
        }
        //预计到达时间
        int remainTime = naviInfo.getPathRetainTime(); //剩余秒数
        // Times of at least a day use days with two decimals, and times above an hour use hours.
        // Exactly 3600 s falls through to minutes and shows "60".
        if (remainTime >= Constants.ONE_DAY) {
            timeRemaining.setText(String.format("%.2f", (remainTime * 1.0f) / (Constants.ONE_DAY)));
            timeRemainingUnit.setText(isChinese ? "天" : "كۈن");
        } else if (remainTime > Constants.ONE_HOUR) {
            timeRemaining.setText(String.format("%.2f", (remainTime * 1.0f) / (Constants.ONE_HOUR)));
            timeRemainingUnit.setText(isChinese ? "小时" : "سائەت");
        } else {
            // %.0f rounds half-up: 89 s gives 1.48, shown as "1", and 90 s gives 1.5, shown as
            // "2".
            timeRemaining.setText(String.format("%.0f", (remainTime * 1.0f) / (60)));
            timeRemainingUnit.setText(isChinese ? "分钟" : "مىنۇت");
        }
        // "hh" is a 12-hour clock with no AM/PM marker, so 14:05 is shown as "02:05".
        String time = TimeUtils.millis2String(System.currentTimeMillis() + remainTime * 1000, "hh:mm");
        arriveTime.setText(time);

        int remainDistance = naviInfo.getPathRetainDistance(); //剩余距离
        // Only distances above 1000 m switch to kilometres: 1000 shows as "1000" with the metre
        // unit, and 1500 shows as "1.50".
        if (remainDistance > 1000) {
            surplusDistance.setText(String.format("%.2f", (double) remainDistance / 1000));
            surplusDistanceUnit.setText(isChinese ? "公里" : "كىلومېتىر");
        } else {
            surplusDistance.setText(String.format("%d", (remainDistance)));
            surplusDistanceUnit.setText(isChinese ? "米" : "مېتىر");
        }

    }

    public void translateRoadName(String original){
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The same timestamp is sent as a header and folded into the token, so both sides can
        // derive the token from one value.
        String YTOKEN = CommonUtils.generateYTOKEN(timeStamp);
        OkGo.<String>get(CommonUtils.naviServer("https://api.navigation.example/1.0.9/navigation/translate.php"))
                .params("src_text", original)
                .params("textType", "roadName")
                .headers("timeStamp", timeStamp)
                .headers("ytoken", YTOKEN)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if(!StringUtils.isEmpty(body)){
                            try{
                                // A null data field or any parse failure throws inside this try.
                                // The catch only logs it, leaving the view unchanged.
                                TranslateResult translateResult = JSON.parseObject(body,TranslateResult.class);
                                if(translateResult!=null){
                                    if(translateResult.isSts()){
                                        TranslateResult.DataBean data = translateResult.getData();
                                        LogUtils.v("路名翻译结果：",data.getTgtText());
                                        // An empty translation keeps whatever name is already
                                        // shown.
                                        if (!StringUtils.isEmpty(data.getTgtText())){
                                            nextRoadName.setText(data.getTgtText());
                                            System.out.println("tgt_text"+data.getTgtText());
                                        }
                                    }
                                }
                            }catch (Exception e){
                                Log.e("报错","onError:报错了 ");
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.e("okgo","onError:出错了 "+response.toString());
                        super.onError(response);
                    }
                });
    }
}
