/*
 * Runs the game through Host and checks that the MIDlet shows the screen and that pausing ends the
 * loop. It also checks that ticks advance and spawn, and how a tap reaches the hotspot.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {
	GameScreen screen;

	@Before
	public void setUp() throws Exception {
		screen = Host.start();
	}

	@Test
	public void midletShowsTheSceneAndItsTicksRunIt() throws Exception {
		assertSame(screen, Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent());
		assertEquals(70, GameScreen.tileMap.frames.length);
		assertFalse("pauseApp stops the loop", Host.loop.isAlive());

		// The list is cleared so that only spawned entities count. 200 ticks at speed 3 make 600
		// units, with no type 9 or 19 and none kept past x -40.
		screen.entities.removeAllElements();
		for (int tick = 0; tick < 200; ++tick) {
			screen.tick(40);
		}
		assertEquals(600, GameScreen.distanceUnits);
		assertTrue(screen.entities.size() > 1);
		for (int index = 0; index < screen.entities.size(); ++index) {
			Entity entity = (Entity) screen.entities.elementAt(index);
			assertTrue(entity.type != 9 && entity.type != 19);
			assertTrue("left the screen but kept", entity.posX >= -40);
		}
	}

	@Test
	public void tickShowsQueuedInfoAndATapHidesIt() {
		Entity entity = new Entity(100, (byte) 1, GameScreen.tileMap);
		screen.entities.addElement(entity);
		// A kind 4 event sets showInfo on the next tick and empties the queue. A tap anywhere
		// hides the bubble on the tick after.
		GameScreen.eventQueue.addElement(new GameEvent(4, entity));
		screen.tick(40);
		assertTrue(entity.showInfo);
		assertEquals(0, GameScreen.eventQueue.size());

		screen.pointerPressed(10, 10);
		screen.tick(40);
		assertFalse(entity.showInfo);
	}

	@Test
	public void hotspotIsHalfOpenAndATapGoesPendingThenCurrent() {
		// contains is half open: 10 to 14 lie inside and 15 lies outside, and a zero width
		// contains nothing.
		Hotspot hotspot = Hotspot.create((byte) 0, 10, 10, 5, 5);
		assertTrue(hotspot.contains(10, 10) && hotspot.contains(14, 14));
		assertFalse(hotspot.contains(15, 10) || hotspot.contains(10, 15) || hotspot.contains(9, 10));
		assertFalse(Hotspot.create((byte) 0, 10, 10, 0, 5).contains(10, 10));

		// A tap sets pendingValid. applyPending moves it to current and clears pendingValid, but
		// leaves pendingFlag set.
		screen.pointerPressed(1, 1);
		assertTrue(screen.hotspot.pendingValid);
		screen.hotspot.applyPending();
		assertTrue(screen.hotspot.currentValid && screen.hotspot.currentFlag);
		assertTrue(screen.hotspot.pendingFlag);
		assertFalse(screen.hotspot.pendingValid);
	}
}
