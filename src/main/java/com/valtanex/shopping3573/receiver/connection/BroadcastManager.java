package com.valtanex.shopping3573.receiver.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide broadcasts by action name; one receiver per action.
 */
public class BroadcastManager {
    private static BroadcastManager instance;
    private final Context context;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    /** Registers receiver for action, replacing the one registered before. */
    public void addAction(String action, BroadcastReceiver receiver) {
        destroy(action);
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receivers.put(action, receiver);
    }

    /** Sends action to this app with the "result" extra. */
    public void sendBroadcast(String action, String result) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("result", result);
        context.sendBroadcast(intent);
    }

    /** Unregisters the receiver of action; an action with none is ignored. */
    public void destroy(String action) {
        BroadcastReceiver receiver = receivers.remove(action);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
