/*
 * Runs as a started service that watches call state and keeps a heartbeat check going. A
 * registered receiver attaches a PhoneStateListener on each phone-state broadcast, and that
 * listener broadcasts NOTICE_ringing_cancel when the line goes idle without an answered call. A
 * background thread posts to the main-thread handler Service30_Pro about every 32 seconds. That
 * handler broadcasts NOTICE_30_Pro, reads the forService row of login, and starts PylhActivity
 * through new_PylhActivity when the stored time is more than 5 seconds old. onDestroy undoes the
 * receiver, the listener and the thread in turn.
 */
package com.pelvovio.Pylh;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class ylhService extends Service {
    private ylhReceiver receiver;
    Context context;
    Service30 service30;
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Asks the system to recreate the service after its process is killed and to deliver the
        // last start intent again.
        return Service.START_REDELIVER_INTENT;
    }
    @Override
    public void onCreate() {    //接受系统发出的通知
        super.onCreate();
        context = this;
        IntentFilter mFilter = new IntentFilter("android.intent.action.PHONE_STATE"); //android.intent.action.PHONE_STATE
        // ylhReceiver的实例来接受广播
        receiver = new ylhReceiver();
        //注册广播
        this.registerReceiver(receiver, mFilter);
        //30秒执行
        service30 = new Service30();
        // Started once per service instance; onDestroy ends it by interrupting its sleep.
        service30.start();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
        ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(receiver.listener, PhoneStateListener.LISTEN_NONE);
        service30.interrupt();
    }
    //接收广播
    public class ylhReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Under the filter registered in onCreate, every phone-state broadcast reaches this
            // branch, so listen is called again each time with the same listener object.
            if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {    // call_OUT不要管
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                    tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                } catch (Exception e) {
                }
            }
        }
        PhoneStateListener listener = new PhoneStateListener() {
            // answered becomes 1 when a call is answered and resets to 0 on ringing. An idle state
            // therefore broadcasts the cancel notice only after a call that rang and was never
            // answered, or before any call was answered.
            int answered = 0;
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {        //通话状态
                    case TelephonyManager.CALL_STATE_IDLE:      //空闲
                        if (answered <= 0) {
                            try {
                                Intent i = new Intent("NOTICE_ringing_cancel");
                                i.putExtra("ringing_cancel","0");
                                sendBroadcast(i);
                            } catch (Exception e) {}
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:   //响铃
                        answered = 0;
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:   //接起
                        answered = 1;
                        break;
                }
            }
        };
    }
    /*
    *  Other
    *
     */
    Handler new_PylhActivity = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Intent mRunPackageIntent = new Intent(context, PylhActivity.class);
                mRunPackageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mRunPackageIntent);
            } catch (Exception e) { }
        }
    };
    /**
     * Gives whole seconds since the epoch; the integer division drops the milliseconds, so the
     * forService value is compared in seconds.
     */
    public static long get_sysTime(){
        return System.currentTimeMillis() / 1000;
    }
    public void messageTo_Handler(Handler h, String key, String value) {
        // obtainMessage takes a pooled Message bound to h, so sendMessage runs h's handleMessage
        // on h's thread. The handlers in this class ignore the bundled key and value.
        Message m = h.obtainMessage();
        Bundle b = new Bundle();
        b.putString(key, value);
        m.setData(b);
        h.sendMessage(m);
    }
    class Service30 extends Thread {
        @Override
        public void run() {
            // Trace: the count falls 30, 29 … 0, -1 with one second of sleep per step, so the
            // first post comes after 31 sleeps and each later one 32 sleeps after the previous.
            int countNow = 30;
            while (true) {
                if (0>countNow) {
                    countNow=30;
                    messageTo_Handler(Service30_Pro, "", "");
                } else {
                    countNow--;
                }
                try {
                    // The loop only notices an interrupt here, so interruption ends the thread
                    // within about one second.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;     // the service is destroyed
                }
            }
        }
    }
    /**
     * Created on the main thread along with the service, so posts from the worker thread are
     * handled on the main looper.
     */
    Handler Service30_Pro = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Intent i = new Intent("NOTICE_30_Pro");
                i.putExtra("Pro30","0");
                sendBroadcast(i);
            } catch (Exception e) { }
            long new_Pylh = 0;
            long the_Diff = 0;
            boolean serviceOnly = false;
            ToDoDB myToDoDB = new ToDoDB(ylhService.this);
            Cursor cursor = myToDoDB.db_query("login","ID","forService");
            try {
                cursor.moveToFirst();
                new_Pylh = Long.parseLong(cursor.getString(cursor.getColumnIndex("value")));
                // Example: a stored value of 1000 read at system time 1007 gives a difference of
                // 7, which is above 5, so PylhActivity is started.
                the_Diff = get_sysTime() - new_Pylh;
                //forService时间超过5秒则重启PylhActivity
                if (5<the_Diff) {
                    serviceOnly = true;
                }
            } finally {
                cursor.close();
            }
            myToDoDB.close();
            if (serviceOnly) {
                messageTo_Handler(new_PylhActivity, "", "");
            }
        }
    };
}
