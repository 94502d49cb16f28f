/*
 * Checks that LocationListenerCompat's transport forwards each kind of event to the matching
 * listener overload: a single Location, a list of locations, and an int request code. The test
 * expects the recording list to hold exactly the location, the batch and 7, in that order.
 */
package androidx.core.location;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationForwardTest {
    @Test
    public void eachForwardReachesItsOwnListenerCallback() {
        List<Object> received = new ArrayList<>();
        LocationListenerCompat listener = new LocationListenerCompat() {
            @Override
            public void onLocationChanged(Location location) {
                received.add(location);
            }

            @Override
            public void onLocationChanged(List<Location> locations) {
                received.add(locations);
            }

            @Override
            public void onFlushComplete(int requestCode) {
                received.add(requestCode);
            }
        };
        LocationManagerCompat.LocationListenerTransport transport = new LocationManagerCompat.LocationListenerTransport(listener);
        Location location = new Location("gps");
        List<Location> batch = List.of(location);

        // Each runnable runs synchronously on the test thread, so the received list is complete
        // when the assertion runs.
        new ObjectEventRunnable(transport, listener, location).run();
        new ObjectEventRunnable(transport, listener, batch).run();
        new IntEventRunnable(transport, listener, 7).run();
        assertEquals(List.of(location, batch, 7), received);
    }
}
