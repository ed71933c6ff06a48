// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry serves.
// It reads the last known fix from the system's LocationManager and hands it to the registered
// listeners on the main thread when started, every scan span while started, and on request.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(scan);
        handler.post(scan);
    }

    public void startLocation() {
        start();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    /** Asks for one fix; like the SDK, only a started client answers. */
    public void requestLocation() {
        if (!started) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    private void deliver() {
        BDLocation location = locate();
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    /** The newest last known fix among the providers the option's mode allows. */
    private BDLocation locate() {
        // Only the system's last known fixes are read and no new fix is ever requested, whereas
        // the SDK runs its own positioning each time.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                boolean gps = LocationManager.GPS_PROVIDER.equals(provider);
                if (gps && (!option.openGps || option.mode == LocationClientOption.LocationMode.Battery_Saving)) {
                    continue;
                }
                if (!gps && option.mode == LocationClientOption.LocationMode.Device_Sensors) {
                    continue;
                }
                Location fix;
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    continue;
                }
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        }
        if (best == null) {
            return new BDLocation(BDLocation.TYPE_NONE, Double.MIN_VALUE, Double.MIN_VALUE, null);
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TYPE_GPS : BDLocation.TYPE_NETWORK;
        // The system's fixes are WGS84; no conversion to the option's coordinate type is made.
        return new BDLocation(type, best.getLatitude(), best.getLongitude(), BDLocation.COOR_WGS84);
    }
}
