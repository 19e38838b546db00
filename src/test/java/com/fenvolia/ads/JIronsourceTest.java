/*
 * Robolectric tests of the rewarded-video bridge JIronsource against an IronSource test double
 * whose placements and video availability each test sets. They check readiness, reward name and
 * amount per placement, and that a played ad reaches the engine on the next frame through the task
 * queue rather than during the play call.
 */
package com.fenvolia.ads;

import static org.junit.Assert.*;

import com.fenvolia.revenant.GameActivity;
import com.fenvolia.revenant.GameHarness;
import com.ironsource.mediationsdk.IronSource;

import java.util.List;

import librevenant.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JIronsourceTest {
    @Before
    public void setUp() {
        // Resets the double's static state so placements and availability never carry over;
        // placement "p" then pays 5 Coins and, unlike "c" below, is not capped.
        IronSource.reset();
        IronSource.addPlacement("p", "Coins", 5, false);
    }

    @Test
    public void playedVideoRewardsAndEndsThroughTaskQueue() {
        IronSource.setVideoAvailable(true);
        GameActivity a = GameHarness.start();
        JIronsource j = a.jironsource();
        assertTrue(j.isAdReadyForPlacement("p"));
        assertEquals("Coins", j.rewardForVideoAd("p"));
        assertEquals(5, j.amountForVideoAd("p"));
        GameHarness.frame(a);
        // Clearing after a frame empties the log, so the check below shows playVideoRewardAd
        // itself makes no engine call.
        Engine.calls.clear();
        j.playVideoRewardAd("p");
        assertTrue(Engine.calls.isEmpty());
        GameHarness.frame(a);
        // The reward and endAd follow that frame's draw call in the log, so the queued callbacks
        // ran inside the frame.
        assertEquals(List.of("engine: onGlSurfaceDrawFrame()", "engine: receiveReward(5, Coins)", "engine: endAd()"),
                Engine.calls);
        assertFalse(j.isAdReadyForPlacement("p"));
    }

    @Test
    public void notReadyWithoutVideoCappedOrUnknown() {
        IronSource.addPlacement("c", "Gems", 1, true);
        GameActivity a = GameHarness.start();
        JIronsource j = a.jironsource();
        assertFalse(j.isAdReadyForPlacement("p"));
        IronSource.setVideoAvailable(true);
        assertFalse(j.isAdReadyForPlacement("c"));
        assertFalse(j.isAdReadyForPlacement("x"));
        // An unknown placement gives an empty reward name and zero amount, and playing it adds
        // nothing beyond the frame's draw call.
        assertEquals("", j.rewardForVideoAd("x"));
        assertEquals(0, j.amountForVideoAd("x"));
        GameHarness.frame(a);
        Engine.calls.clear();
        j.playVideoRewardAd("x");
        GameHarness.frame(a);
        assertEquals(List.of("engine: onGlSurfaceDrawFrame()"), Engine.calls);
    }
}
