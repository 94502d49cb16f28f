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
    public void forwardsOnlyWhileTheListenerIsStillRegistered() {
        List<Location> received = new ArrayList<>();
        LocationListenerCompat registered = received::add;
        LocationManagerCompat.LocationListenerTransport transport =
                new LocationManagerCompat.LocationListenerTransport(registered);
        Location location = new Location("gps");

        new oOOoo00(transport, registered, location).run();
        assertEquals(1, received.size());

        Runnable pending = new oOOoo00(transport, registered, location);
        transport.mListener = location1 -> { };
        pending.run();
        assertEquals(1, received.size());
    }
}
