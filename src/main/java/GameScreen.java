/*
 * Each tick applies any tap on the full-screen hotspot and adds speedLevel to distanceUnits. When
 * the distance reaches the next spawn point, it adds a random entity at x 280. It then ticks every
 * entity, drops those past x -40, and handles the queued events. Paint clears to white, draws the
 * entities in three layers, then the distance. tick and paint are synchronized, so a repaint never
 * sees the entity list while it changes. The static fields are shared with the other classes, and
 * runner is this screen.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The side-scrolling scene: entities come in from the right and scroll left while the distance
 * counts up. A tap hides the info bubbles shown.
 */
public class GameScreen extends GameCanvasBase {
	public static TileMap tileMap;
	public static GameScreen runner;
	public static int distanceUnits;
	public static Vector eventQueue = new Vector();
	public static InfoBubble infoBubble;
	public static int speedLevel = 3;
	private static Random random = new Random();

	public int runState;
	Vector entities = new Vector();
	Hotspot hotspot;
	private int nextSpawn;
	private TextRenderer2 text = TextRenderer2.create(5, 0x000000);

	public GameScreen() throws IOException {
		// Must come before InfoBubble, whose sprite field reads GameScreen.tileMap when it is
		// built.
		tileMap = new TileMap("/sheet.bin");
		infoBubble = new InfoBubble();
		setFullScreenMode(true);
		// The hotspot is sized after setFullScreenMode so that it covers the full-screen area, and
		// any tap inside it counts.
		hotspot = Hotspot.create((byte) 0, 0, 0, getWidth(), getHeight());
		runner = this;
	}

	/**
	 * Returns a random number from min up to, but not including, max.
	 */
	public static int randomRange(int min, int max) {
		// max must be greater than min, since Random.nextInt throws on a bound of zero or less.
		return min + random.nextInt(max - min);
	}

	protected synchronized void tick(int deltaMs) {
		hotspot.applyPending();
		distanceUnits += speedLevel;
		if (distanceUnits >= nextSpawn) {
			byte type;
			do {
				// Gives a type from 0 to 22, and the loop draws again on 9 or 19, so those two
				// types never spawn here.
				type = (byte) randomRange(0, 23);
			} while (type == 9 || type == 19);
			entities.addElement(new Entity(280, type, tileMap));
			// The next spawn comes 60 to 179 units later, which at speedLevel 3 is 20 to 60 ticks.
			nextSpawn = distanceUnits + randomRange(60, 180);
		}

		// Runs backwards so that removeElementAt does not shift an unvisited entity into the slot
		// just checked.
		for (int index = entities.size() - 1; index >= 0; --index) {
			Entity entity = (Entity) entities.elementAt(index);
			entity.tick(deltaMs);
			if (entity.posX < -40) {
				// left the screen on the left
				entities.removeElementAt(index);
			} else if (hotspot.currentValid) {
				// While the hotspot reports a current tap, every remaining entity's bubble is
				// hidden.
				entity.showInfo = false;
			}
		}

		// Events queued earlier in this tick, for example when a spawned entity is built, are
		// handled in this same pass.
		for (int index = 0; index < eventQueue.size(); ++index) {
			GameEvent event = (GameEvent) eventQueue.elementAt(index);
			if (event.kind == 4) {
				event.entity.showInfo = true;
			}
		}
		// Kinds other than 4 are dropped here unhandled.
		eventQueue.removeAllElements();
	}

	protected synchronized void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		// behind, main, then front
		for (int pass = 0; pass < 3; ++pass) {
			for (int index = 0; index < entities.size(); ++index) {
				Entity entity = (Entity) entities.elementAt(index);
				if (pass == 0) {
					entity.paintSecondary(g);
				} else if (pass == 1) {
					entity.paint(g);
				} else {
					entity.paintOverlay(g);
				}
			}
		}
		text.drawText(g, String.valueOf(distanceUnits), getWidth() / 2, 2, Graphics.HCENTER | Graphics.TOP);
	}

	protected void pointerPressed(int x, int y) {
		if (hotspot.contains(x, y)) {
			hotspot.setPending();
		}
	}
}
