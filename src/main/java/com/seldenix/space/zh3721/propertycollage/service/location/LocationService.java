/*
 * Runs a short-lived started service that asks the AMap client for a location fix and reports it
 * by broadcast. onCreate starts high-accuracy fixes every 2000 ms along with a five-second
 * countdown on a Timer. The first fix with positive coordinates, a city and an area code is
 * broadcast under gpgInfoAction, and then the service tears itself down. If no usable fix arrives
 * before the countdown reaches zero, the handler broadcasts a gps_failed flag instead. Each of
 * these endings goes through destroyLocation, which frees the client, cancels the timer and calls
 * stopSelf.
 */
package com.seldenix.space.zh3721.propertycollage.service.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.seldenix.space.zh3721.propertycollage.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class LocationService extends Service {

    //声明locationClient对象,实现定位回调监听
    private AMapLocationClient locationClient = null;
    //声明locationOption对象,定位参数
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so returning null gives bindService callers no
        // interface.
        return null;
    }

    @Override
    public void onCreate() {
        // This runs before the first onStartCommand, so the location request and the countdown are
        // already running when the foreground notification is posted.
        initLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android O a started background service must call startForeground, which
        // createNotificationChannel does after it creates its channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // START_STICKY asks the system to recreate the service if it is killed, and onCreate then
        // starts a fresh location request and countdown.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (null != locationClient) {
            // destroyLocation also calls stopSelf, which has no further effect here because the
            // service is already being destroyed.
            locationClient.stopLocation();
            destroyLocation();
        }
        super.onDestroy();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location counts as a failure and ends the service without a broadcast. No
            // timeout broadcast follows either, because destroyLocation cancels the timer.
            if (aMapLocation != null) {
                double latitude = aMapLocation.getLatitude();//获取纬度
                double longitude = aMapLocation.getLongitude();//获取经度
                String city = aMapLocation.getCity();  //城市信息
                String adCode = aMapLocation.getAdCode();  //高德地图获取到的区域编码
                // A fix is dropped silently if either coordinate is zero or negative, or if the
                // city or area code is empty. The client keeps reporting every 2000 ms until a fix
                // passes this check or the countdown expires.
                if (latitude <= 0 || longitude <= 0 || StringUtils.isEmpty(city) || StringUtils.isEmpty(adCode)) return;
                Bundle extras = new Bundle();
                extras.putDouble("la", aMapLocation.getLatitude());
                extras.putDouble("lo", aMapLocation.getLongitude());
                extras.putString("city", city);
                extras.putString("adCode", adCode);
                Intent intent = new Intent(gpgInfoAction);
                // Setting the package limits delivery of this broadcast to receivers inside the
                // app.
                intent.setPackage(LocationService.this.getPackageName());
                intent.putExtras(extras);
                LocationService.this.sendBroadcast(intent);
                // The first usable fix ends the whole service, so receivers get at most one
                // position broadcast per start.
                destroyLocation();
            } else {
                Log.e("=== ", "定位失败");
                destroyLocation();
            }
        }
    };

    /*******************************************************************
     * <p>Title: initLocation</p>
     * <p>Description: 初始化定位</p>
     ******************************************************************/
    private void initLocation() {
        if (null == locationClient) locationClient = new AMapLocationClient(this.getApplicationContext());
        initLocationOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // startLocation is called only after the option and listener are set, so the first
        // callback already uses these settings.
        locationClient.startLocation();
    }

    /*******************************************************************
     * <p>Title: initLocationOption</p>
     * <p>Description: 初始化定位参数</p>
     ******************************************************************/
    private void initLocationOption() {
        // 初始化AMapLocationClientOption对象
        if (null == locationOption) locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Turning the cache off and putting GPS first push the client toward fresh fixes rather
        // than stored ones.
        locationOption.setLocationCacheEnable(false);
        locationOption.setGpsFirst(true);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置是否只定位一次
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(true);
        // The later call wins, so this option ends up false. With onceLocation also false, the
        // client keeps reporting at the set interval.
        locationOption.setOnceLocationLatest(false);

        // 设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);

        // The countdown is started from inside option setup, so it begins whenever initLocation
        // runs.
        startCountdown();//开启倒计时
    }

    /**
     * This is the shared end point for a usable fix, a null fix, the timeout and onDestroy. The
     * null checks make a repeated call do nothing beyond stopSelf.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        stopSelf();
    }

    private Timer countdownTimer = null;//倒计时

    /**
     * startCountdown resets this to 5. Each Timer tick posts the current value and then decrements
     * it, counting from 5 down to 0.
     */
    private int currentCount = 5;//倒计时所需秒数

    /**
     * The handler is created during field initialisation on the main thread, so its messages are
     * handled there rather than on the Timer thread.
     */
    private MyHanlder hanlder = new MyHanlder(this);

    /**
     * Receivers register for this action. A success broadcast carries la, lo, city and adCode,
     * while a timeout broadcast carries gps_failed set to 1.
     */
    public final String gpgInfoAction = "zhkj.3721.property.gps.info_delivery_clerk.action";//获取到位置广播


    public void startCountdown() {
        if (null == countdownTimer) countdownTimer = new Timer();
        currentCount = 5;
        // Ticks start at once and repeat every 1000 ms, so messages carry 5, 4, 3, 2 and 1, then 0
        // at about five seconds, which triggers the timeout.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = currentCount--;
                hanlder.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * The class is static and holds the service weakly, so pending messages do not keep a
     * destroyed service reachable.
     */
    private static class MyHanlder extends Handler {
        private WeakReference<LocationService> weakReference;

        public MyHanlder(LocationService locationService) {
            weakReference = new WeakReference<LocationService>(locationService);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LocationService service = weakReference.get();
            if (null == service) return;
            // Only the tick carrying 0 acts; earlier values are ignored.
            if (msg.what == 0) {//定位超出期限
                // The timer is cancelled before the broadcast, so no further ticks carrying -1, -2
                // and so on get posted.
                if (null != service.countdownTimer) {
                    service.countdownTimer.cancel();
                    service.countdownTimer = null;
                }
                Bundle extras = new Bundle();
                extras.putInt("gps_failed", 1);
                Intent intent = new Intent(service.gpgInfoAction);
                intent.putExtras(extras);
                service.sendBroadcast(intent);
                service.destroyLocation();
            }
        }
    }

    /**
     * Builds a high-importance channel and a fixed notification, then promotes the service to the
     * foreground with notification id 1. This runs on every start command and reuses the same
     * channel id.
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 通知渠道的id
        String id = "my_channel_01";
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "111";
        // 用户可以看到的通知渠道的描述
        String description = "111";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        // 配置通知渠道的属性
        channel.setDescription(description);
        // 设置通知出现时的闪灯（如果 android 设备支持的话）
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        // 设置通知出现时的震动（如果 android 设备支持的话）
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        //最后在notificationManager中创建该通知渠道
        notificationManager.createNotificationChannel(channel);

        Notification notification = new Notification.Builder(this)
                .setContentTitle("New Message")
                .setContentText("You've received new messages.")
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setChannelId(id)
                .build();

        startForeground(1, notification);
    }
}
