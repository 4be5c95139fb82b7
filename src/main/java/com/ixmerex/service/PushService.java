/*
 * Posts one local notification a day at 20:00, picking a random line from a fixed set of messages,
 * and opens WelcomeAty when tapped. onStartCommand works out the delay to the next 20:00 and
 * schedules a repeating TimerTask on a static Timer. The static timer and task are shared by every
 * instance and every start, so only the first start after creation or destruction schedules
 * anything. onDestroy cancels the timer and clears both statics, so a later start schedules
 * afresh.
 */
package com.ixmerex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.repai.sifu.R;
import com.ixmerex.jiukuaijiu.WelcomeAty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service {
    /**
     * Static so the schedule outlives repeated start commands; a non-null task means a daily job
     * is already queued on this timer.
     */
    static Timer timer = null;
    static TimerTask task = null;
    /**
     * Filled inside the task on each run, just before a message is picked at random.
     */
    private ArrayList<String> messages = new ArrayList<String>();

    @Override
    public void onCreate() {
        Log.e("addNotification", "===========create=======");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("static-access")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 计算距离下一个20:00的毫秒数
        Calendar calendar;
        int time;
        // At or after 20:00 the target is tomorrow at 20:00; for example, at 21:30 the delay is
        // 22.5 h, or 81,000,000 ms. Before 20:00 the target is today, so at 19:00 the delay is
        // 3,600,000 ms. Milliseconds are never set, so the target keeps the current millisecond
        // value.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20) {
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // The gap is at most one day, about 86,400,000 ms, so the int cast does not overflow.
            time = (int) (calendar.getTimeInMillis() - Calendar.getInstance()
                    .getTimeInMillis());
            Log.i("xsggsx222222222222222222222222",
                    calendar.getTimeInMillis() + "");
        } else {
            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            time = (int) (calendar.getTimeInMillis() - Calendar.getInstance()
                    .getTimeInMillis());
        }
        int delay = time;
        // Timer.schedule throws on a negative delay, so any negative gap is clamped to 0, which
        // fires at once.
        if (time < 0) {
            delay = 0;
        }
        // Repeat period of 24 h, or 86,400,000 ms.
        long duration = 1000 * 60 * 60 * 24;
        if (timer == null) {
            timer = new Timer();
        }
        // A task is already scheduled, so scheduling again would post duplicate daily
        // notifications.
        if (task != null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // This form of Timer.schedule is fixed-delay, so if one run is late, the next ones shift
        // with it.
        timer.schedule(task = new TimerTask() {
            @Override
            public void run() {
                messages.add("今天您还没签到，来吧？有惊喜");
                messages.add("熊孩子上学，快来瞅瞅");
                messages.add("亲，您好久没来了，小可爱好想您");
                messages.add("好久不见，签到君等你来战");
                messages.add("一份礼物，你领或不领，它就在那里");
                messages.add("热拍商城全场折扣来袭，全城戒备");
                messages.add("隔壁丽姐在热拍买了件衣服，据说很美");
                messages.add("隔壁欧巴的时尚包包哪里买的？");
                messages.add("签到，热币领不停，热币当钱花");
                messages.add("热币high起来，促销正当时");
                messages.add("买了那么多东西，我还是忍不住？传说中的剁手党");
                messages.add("你来或不来，我都在这里，不离不弃");
                messages.add("预警！一大波折扣商品正在来袭〜〜");
                messages.add("懂你，所以才会打扰你，戳进来吧");
                messages.add("我家老板说了，不在乎钱，大家开心就好");
                messages.add("折扣来时直须抢，莫待无时空叹息");
                messages.add("钱包告急？热拍折扣帮你");
                messages.add("玩转时尚，尽在热拍商城");
                messages.add("折扣君空降热拍，全民疯狂追棒中");
                messages.add("排练了一整夜，只为给你演绎这场折扣大戏");
                messages.add("时尚大典马上开始，你咋还不来参加啊");
                messages.add("在爱与不爱间，痴心等你的答复");
                messages.add("我就站在这里微笑的祝福你，等你来看我");
                messages.add("热拍君不想亲变成剁手党，所以把折扣君请来了");
                messages.add("天天都要你陪，你的一次来临是我整个春天");
                messages.add("新的一天，我又来看你了");
                messages.add("你晓得今年最流行的东东是啥吗？进来看看吧");
                messages.add("面朝大海，哎呀，热币袭来〜〜");
                // Math.random() is in [0,1), so the index is always in [0, size).
                int index = (int)(Math.random()*messages.size());

                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // 实例化builder
                Notification.Builder builder = new Notification.Builder(PushService.this);

                // 点击推送后的启动页面
                Intent notificationIntent = new Intent(PushService.this, WelcomeAty.class);
                // Request code 0 and flags 0 are the same on every run, so each notification
                // resolves to the same PendingIntent that starts WelcomeAty.
                PendingIntent contentIntent = PendingIntent.getActivity(
                        PushService.this, 0, notificationIntent, 0);

                // 构建推送通知显示的内容
                builder.setContentIntent(contentIntent);
                builder.setSmallIcon(R.drawable.logo);
                builder.setTicker("九块九包邮");
                builder.setContentText(messages.get(index));
                builder.setContentTitle("九块九包邮");
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_ALL);
                Notification notification = builder.build();

                // 推送通知
                manager.notify((int) System.currentTimeMillis(), notification);
            }
        }, delay, duration);

        // Returns the base class's default restart mode for the service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.e("addNotification", "===========destroy=======");
        // Clearing task as well as timer lets the next onStartCommand create a new timer and
        // schedule again, instead of returning early.
        if (timer != null) {
            timer.cancel();
            timer = null;
            task = null;
        }
        super.onDestroy();
    }

}
