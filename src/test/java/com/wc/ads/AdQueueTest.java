/*
 * Exercises AdQueue through its package-visible state: round-robin rotation over allItems,
 * removeTypes running against a thread that keeps calling nextItem, and the static pickId, which
 * swaps a config id for the other id of its type once recentIds holds it.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdQueueTest {
    @Test
    public void nextItemRotates() {
        AdQueue queue = new AdQueue();
        AdQueue.AdItem a = new AdQueue.AdItem("a", 2);
        AdQueue.AdItem b = new AdQueue.AdItem("b", 4);
        queue.allItems.add(a);
        queue.allItems.add(b);
        // With two items the calls give a, b, a, so the third call wraps back to the first item.
        assertEquals(a, queue.nextItem());
        assertEquals(b, queue.nextItem());
        assertEquals(a, queue.nextItem());
    }

    @Test
    public void removeTypesHoldsTheLockNextItemTakes() throws InterruptedException {
        AdQueue queue = new AdQueue();
        // All 50 items carry 2 as their second argument, and removeTypes(9) is expected to remove
        // none of them, so the size must stay 50.
        for (int i = 0; i < 50; i++) queue.allItems.add(new AdQueue.AdItem("id" + i, 2));
        // The rotator keeps calling nextItem until interrupted, so each of the 100000 removeTypes
        // calls overlaps reads of the same list.
        Thread rotator = new Thread(() -> {
            while (!Thread.interrupted()) queue.nextItem();
        });
        rotator.start();
        try {
            for (int i = 0; i < 100000; i++) queue.removeTypes(9);
        } finally {
            rotator.interrupt();
            rotator.join();
        }
        assertEquals(50, queue.allItems.size());
    }

    @Test
    public void failedConfigIsSwappedForTheOtherOfItsType() {
        // While recentIds holds neither id, pickId returns the id it was given unchanged.
        assertEquals("cfgA", AdQueue.pickId("cfgA", "rotateType"));
        assertEquals("cfgB", AdQueue.pickId("cfgB", "rotateType"));
        // Once cfgB is recent, asking for cfgB is expected to give cfgA, the other id of type
        // "rotateType".
        AdQueue.recentIds.add("cfgB");
        try {
            assertEquals("cfgA", AdQueue.pickId("cfgB", "rotateType"));
        } finally {
            AdQueue.recentIds.remove("cfgB");
        }
    }
}
