// Stand-in for Google Play services' FusedLocationProviderApi: hands the listener the device's
// location as android.location.LocationManager knows it (newest last-known fix, then its updates).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {

    /** The LocationManager listener forwarding to each registered app listener. */
    private final Map<LocationListener, android.location.LocationListener> active =
            new HashMap<LocationListener, android.location.LocationListener>();

    /**
     * Returns void, unlike Play services' PendingResult, so callers cannot wait for or check the
     * outcome.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            final LocationListener listener) {
        final LocationManager manager =
                (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        removeLocationUpdates(client, listener);
        final android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (active.get(listener) == this) {
                    listener.onLocationChanged(location);
                }
            }
        };
        active.put(listener, forward);
        if (manager == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Location last = lastKnown(manager);
                if (last != null) {
                    forward.onLocationChanged(last);
                }
            }
        });
        for (String provider : providers(manager)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue; // it repeats the other providers' fixes
            }
            // A missing permission is swallowed, so the listener silently gets nothing from that
            // provider, whereas Play services throws SecurityException.
            try {
                // Only the interval is passed on; the priority and fastest interval are ignored,
                // whereas Play services uses them to choose accuracy and power use.
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, forward,
                        Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no updates from it
            }
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = active.remove(listener);
        if (forward == null) {
            return;
        }
        LocationManager manager =
                (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                manager.removeUpdates(forward);
            } catch (SecurityException e) {
                // nothing was registered
            }
        }
    }

    private static List<String> providers(LocationManager manager) {
        List<String> providers = manager.getProviders(true);
        return providers == null || providers.isEmpty() ? manager.getAllProviders() : providers;
    }

    /** The newest of the providers' last-known fixes, or null. */
    private static Location lastKnown(LocationManager manager) {
        Location newest = null;
        for (String provider : providers(manager)) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                    newest = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider
            }
        }
        return newest;
    }
}
