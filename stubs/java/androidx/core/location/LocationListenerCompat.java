// Stand-in for androidx.core's LocationListenerCompat (Google's repository is not reachable here).
package androidx.core.location;

import android.location.LocationListener;

public interface LocationListenerCompat extends LocationListener {
}
