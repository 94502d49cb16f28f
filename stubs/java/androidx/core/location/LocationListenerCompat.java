// Stand-in for androidx.core's LocationListenerCompat (not the published AAR: see the README).
package androidx.core.location;

import android.location.LocationListener;

public interface LocationListenerCompat extends LocationListener {
}
