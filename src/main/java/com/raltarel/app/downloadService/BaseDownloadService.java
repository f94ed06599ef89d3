/*
 * Service base that runs subclass work for each plain start intent on one background
 * HandlerThread, one intent at a time. Plain intents are queued as messages whose what is the
 * parsed download_service_id. The handler passes each one to handleIntent, then calls stopSelf
 * with its start id. Action intents never reach the queue: cancel and pause either set
 * DownloadService's static pendingAction when the id matches DownloadService.serviceId, or remove
 * that id's still-queued messages. cancelAll sets the flag and clears the whole queue.
 */
package com.raltarel.app.downloadService;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * Handles download intents one at a time on a background thread.
 */
public abstract class BaseDownloadService extends Service {

    /**
     * Both are set in onCreate and read by onStart and onDestroy, so onStart relies on onCreate
     * having run first.
     */
    public volatile Looper looper;
    public volatile ServiceHandler handler;
    /**
     * Used only in the worker thread's name, which is built in onCreate.
     */
    public String serviceName = "DownloadService";

    
    public abstract void handleIntent(Intent intent);

    @Override
    public final void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService[" + serviceName + "]");
        thread.start();

        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_NOT_STICKY means the system does not recreate the service for this work if the
        // process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the worker thread, and messages still queued are dropped
        // without reaching handleIntent.
        looper.quit();
    }

    @Override
    public final IBinder onBind(Intent i) {
        return null;
    }

    
    @Override
    public final void onStart(Intent intent, int startId) {
        // A message is obtained for every intent, but only plain intents send it.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;

        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "cancel":
                    try {

                        // The constant is compared first, so a null extra does not throw here; in
                        // the else branch a null or non-numeric id makes parseInt throw, and the
                        // catch swallows it.
                        if (DownloadService.serviceId.equals(intent.getStringExtra("download_service_id"))) {
                            DownloadService.pendingAction = "cancel";
                        } else {
                            handler.removeMessages(Integer.parseInt(intent.getStringExtra("download_service_id")));
                        }

                    } catch (Exception ex) {
                        // ignored
                    }
                    break;

                case "pause":
                    try {
                        if (DownloadService.serviceId.equals(intent.getStringExtra("download_service_id"))) {
                            DownloadService.pendingAction = "pause";
                        } else {
                            handler.removeMessages(Integer.parseInt(intent.getStringExtra("download_service_id")));
                        }


                        // Only pause stops the service here; stopSelf(startId) takes effect only
                        // if this is the newest start id.
                        stopSelf(startId);

                    } catch (Exception ex) {
                        // ignored
                    }
                    break;

                case "cancelAll":
                    try {
                        DownloadService.pendingAction = "cancelAll";
                        // Passing null removes every pending message and callback on the worker
                        // handler; a message already being handled is not affected.
                        handler.removeCallbacksAndMessages(null);

                    } catch (Exception ex) {
                        // ignored
                    }
                    break;
            }

        } else {

            if (intent != null) {
                // what carries the numeric id so a later cancel or pause can remove this exact
                // message, e.g. id "7" is queued with what 7.
                msg.what = Integer.parseInt(intent.getStringExtra("download_service_id"));
            }

            msg.toString();
            intent.getAction();

            handler.sendMessage(msg);
        }
    }


    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            handleIntent((Intent) msg.obj);
            // The service stops only once the newest start id has been handled, so queued work
            // keeps it alive.
            stopSelf(msg.arg1);
        }
    }
}
