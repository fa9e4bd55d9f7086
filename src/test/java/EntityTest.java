/*
 * Checks Entity's set-up, the events it queues, its movement and its painting, using the sheet
 * that Host.start loaded. Host.start also resets the distance, run state, speed and queue before
 * each test.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class EntityTest {
	GameScreen screen;
	TileMap sheet;

	@Before
	public void setUp() throws Exception {
		screen = Host.start();
		sheet = GameScreen.tileMap;
	}

	Entity make(int x, int type) {
		return new Entity(x, (byte) type, sheet);
	}

	@Test
	public void setUpByType() {
		assertEquals(280, make(0, 5).posX);
		assertEquals(280, make(0, 7).posX);
		// Types 5 and 7 start at x 280 whatever x is passed, while type 6 keeps the x it is given.
		assertEquals(0, make(100, 6).posX);
		assertEquals(215, make(0, 8).posY);
		// Type 10 is built with a null sheet. At x 239 it starts at y 285 on animation 4, and at x
		// 240 on animation 0.
		Entity left = new Entity(239, (byte) 10, null);
		assertEquals(285, left.posY);
		assertEquals(4, left.mainAnim.getFrame());
		assertEquals(0, new Entity(240, (byte) 10, null).mainAnim.getFrame());
		assertNull(make(0, 9).mainAnim);
		assertNull(make(0, 19).secondaryAnim);
	}

	@Test
	public void queuesInfoFromDistance1000OutsideTheExcludedStatesAndTypes() {
		Vector queue = GameScreen.eventQueue;
		// Distance 999 queues nothing, while 1000 queues one kind 4 event for the new entity.
		GameScreen.distanceUnits = 999;
		make(0, 1);
		assertEquals(0, queue.size());

		GameScreen.distanceUnits = 1000;
		Entity entity = make(0, 1);
		GameEvent event = (GameEvent) queue.elementAt(0);
		assertEquals(4, event.kind);
		assertSame(entity, event.entity);
		queue.removeAllElements();

		// Types 0, 11, 14 and 17 and run state 12 queue nothing, while run state 13 queues a kind
		// 1 event with no entity.
		int[] silent = { 0, 11, 14, 17 };
		for (int index = 0; index < silent.length; ++index) {
			make(0, silent[index]);
		}
		screen.runState = 12;
		make(0, 1);
		assertEquals(0, queue.size());

		screen.runState = 13;
		make(0, 1);
		event = (GameEvent) queue.elementAt(0);
		assertEquals(1, event.kind);
		assertNull(event.entity);
	}

	@Test
	public void movesByTypeAndRunState() {
		// At run state 0 a 40 ms tick moves type 1 three left, from 100 to 97. Run state 11
		// doubles that to 6, giving 91.
		Entity scroller = make(100, 1);
		scroller.tick(40);
		assertEquals(97, scroller.posX);
		screen.runState = 11;
		scroller.tick(40);
		assertEquals(91, scroller.posX);
		// Still under run state 11, type 5 moves 4, type 6 jumps from 100 to x 2, type 19 moves 6,
		// and type 9 stays put.
		Entity fast = make(0, 5);
		fast.tick(40);
		assertEquals(276, fast.posX);
		Entity rightward = make(100, 6);
		rightward.tick(40);
		assertEquals(2, rightward.posX);
		Entity unseen = make(100, 19);
		unseen.tick(40);
		assertEquals(94, unseen.posX);
		Entity still = make(100, 9);
		still.tick(40);
		assertEquals(100, still.posX);
		screen.runState = 0;

		// Type 8 falls 5 from y 215 in 40 ms. A long tick stops it at 295 and switches it to
		// animation 12.
		Entity faller = make(100, 8);
		faller.tick(40);
		assertEquals(220, faller.posY);
		faller.tick(1000);
		assertEquals(295, faller.posY);
		assertEquals(12, faller.mainAnim.getFrame());

		// The walker holds still on the first 40 ms tick, moves 3 left after 1000 ms, and switches
		// to animation 1 at x 203.
		Entity walker = new Entity(230, (byte) 10, null);
		walker.tick(40);
		assertEquals(230, walker.posX);
		walker.tick(1000);
		assertEquals(227, walker.posX);
		assertEquals(0, walker.mainAnim.getFrame());
		walker.posX = 203;
		walker.tick(40);
		assertEquals(1, walker.mainAnim.getFrame());
	}

	@Test
	public void paintsSpriteBubbleAndSecondaryInOnePass() {
		// paint draws the sprite at its position and, with showInfo set, the bubble 40 px above
		// it.
		Entity entity = make(100, 1);
		entity.posY = 200;
		Image image = Host.blank();
		entity.paint(image.getGraphics());
		assertTrue(Host.inked(image, 100, 199));
		assertFalse(Host.inked(image, 100, 159));
		entity.showInfo = true;
		entity.paint(image.getGraphics());
		assertTrue("bubble 40 above", Host.inked(image, 100, 159));
		assertFalse(Host.inked(image, 117, 159));

		Entity shifted = new Entity(100, (byte) 10, null);
		shifted.posY = 200;
		shifted.showInfo = true;
		image = Host.blank();
		shifted.paint(image.getGraphics());
		assertTrue("type 10's bubble shifted", Host.inked(image, 117, 159));

		// Type 19 leaves the spot blank through both calls.
		Entity unseen = make(100, 19);
		unseen.showInfo = true;
		image = Host.blank();
		unseen.paintSecondary(image.getGraphics());
		unseen.paint(image.getGraphics());
		assertFalse(Host.inked(image, 100, 274));

		// Type 1 draws its secondary sprite in the layer behind, and types 4 and 11 draw theirs in
		// the front layer.
		int[] types = { 1, 4, 11 };
		for (int index = 0; index < types.length; ++index) {
			Entity secondary = make(100, types[index]);
			Image behind = Host.blank();
			Image front = Host.blank();
			secondary.paintSecondary(behind.getGraphics());
			secondary.paintOverlay(front.getGraphics());
			boolean overlay = types[index] != 1;
			assertEquals(!overlay, Host.inked(behind, 100, 274));
			assertEquals(overlay, Host.inked(front, 100, 274));
		}
	}
}
