/*
 * Models one scrolling game object, chosen by its numeric type. The constructor sets its start
 * position, picks one or two sprites and their frames, and may queue a GameEvent on
 * GameScreen.eventQueue. Each tick advances the main animation, updates the shared info bubble and
 * moves the object, mostly leftward by GameScreen.speedLevel. Drawing is split into passes: paint
 * draws the main sprite and the bubble, paintSecondary draws the second sprite for most types, and
 * paintOverlay draws it for types 4 and 11, so those two can draw it at a different point in the
 * frame.
 */
import javax.microedition.lcdui.Graphics;

public class Entity implements GameConstants {
	public int posX, posY;
	public byte type;
	public Sprite mainAnim;
	public Sprite secondaryAnim;
	public boolean selected = false;
	public boolean showInfo = false;

	/**
	 * posY starts at 275. Type 10 uses the shared GameScreen.tileMap and sits at 285. Types 9 and
	 * 19 get no sprites at all, so mainAnim stays null for them and paint and tick skip it. Every
	 * other type uses spriteSheet, with secondary frame 28, or 30 for type 20.
	 */
	public Entity(int x, byte baseType, TileMap spriteSheet) {
		posX = x;
		posY = 275;
		this.type = baseType;

		if (type == 10) {
			posY = 285;
			mainAnim = new Sprite(GameScreen.tileMap);
			secondaryAnim = new Sprite(GameScreen.tileMap);
			secondaryAnim.setFrame(3);
		} else if (type != 9 && type != 19) {
			mainAnim = new Sprite(spriteSheet);
			secondaryAnim = new Sprite(spriteSheet);
			secondaryAnim.setFrame(28);

			if (type == 20) {
				secondaryAnim.setFrame(30);
			}
		}

		// Some cases ignore the x argument: types 5 and 7 always start at 280 and type 6 at 0.
		// Type 8 starts 60 higher, at posY 215.
		switch (baseType) {
		case 0:
			mainAnim.setFrame(0);
			mainAnim.setSequence(0);
			secondaryAnim.setFrame(1);
			secondaryAnim.setSequence(0);
			break;
		case 1:
			mainAnim.setFrame(2);
			mainAnim.setSequence(0);
			break;
		case 2:
			mainAnim.setFrame(3);
			mainAnim.setSequence(0);
			break;
		case 3:
			mainAnim.setFrame(4);
			mainAnim.setSequence(0);
			break;
		case 4:
			mainAnim.setFrame(5);
			mainAnim.setSequence(0);
			secondaryAnim.setFrame(33);
			secondaryAnim.setSequence(0);
			break;
		case 5:
			mainAnim.setFrame(6);
			mainAnim.setSequence(0);
			posX = 280;
			break;
		case 6:
			mainAnim.setFrame(7);
			mainAnim.setSequence(0);
			posX = 0;
			break;
		case 7:
			mainAnim.setFrame(8);
			mainAnim.setSequence(0);
			posX = 280;
			break;
		case 8:
			mainAnim.setFrame(11);
			mainAnim.setSequence(0);
			posY -= 60;
			break;
		case 10:
			// Frame 4 makes tick hold the object still until that animation ends, then it switches
			// to frame 0.
			if (posX < 240) {
				mainAnim.setFrame(4);
			} else {
				mainAnim.setFrame(0);
			}
			mainAnim.setSequence(0);
			break;
		case 11:
			mainAnim.setFrame(18);
			mainAnim.setSequence(0);
			secondaryAnim.setFrame(33);
			secondaryAnim.setSequence(0);
			break;
		case 12:
			mainAnim.setFrame(19);
			mainAnim.setSequence(0);
			break;
		case 14:
			mainAnim.setFrame(20);
			mainAnim.setSequence(0);
			secondaryAnim.setFrame(26);
			secondaryAnim.setSequence(0);
			break;
		case 15:
			mainAnim.setFrame(23);
			mainAnim.setSequence(0);
			secondaryAnim.setFrame(21);
			secondaryAnim.setSequence(0);
			break;
		case 16:
			mainAnim.setFrame(24);
			mainAnim.setSequence(0);
			secondaryAnim.setFrame(21);
			secondaryAnim.setSequence(0);
			break;
		case 17:
			mainAnim.setFrame(25);
			mainAnim.setSequence(0);
			secondaryAnim.setFrame(27);
			secondaryAnim.setSequence(0);
			break;
		case 18:
			mainAnim.setFrame(29);
			mainAnim.setSequence(0);
			break;
		case 20:
			mainAnim.setFrame(30);
			mainAnim.setSequence(0);
			break;
		case 21:
			mainAnim.setFrame(31);
			mainAnim.setSequence(0);
			break;
		case 22:
			mainAnim.setFrame(32);
			mainAnim.setSequence(0);
			break;
		default:
			break;
		}

		GameScreen.randomRange(0, 2);

		// Queues an event only when the run state is not 12, the type is not 0, 11, 14 or 17, and
		// GameScreen.distanceUnits is at least 1000.
		if (GameScreen.runner.runState != 12 && type != 0 && type != 11 && type != 17) {
			if (type != 14) {
				if (GameScreen.distanceUnits >= 1000) {
					addToQueue();
				}
			}
		}
	}

	/**
	 * In run state 13 the queued event is GameEvent(1), with no reference to this entity. In any
	 * other state it is GameEvent(4, this).
	 */
	public void addToQueue() {
		if (GameScreen.runner.runState != 13) {
			GameScreen.eventQueue.addElement(new GameEvent(4, this));
		} else {
			GameScreen.eventQueue.addElement(new GameEvent(1));
		}
	}

	/**
	 * deltaMs only drives animation timing. Movement is a fixed step per call, scaled by
	 * speedLevel. The info bubble is static, so it is updated once for every entity ticked.
	 */
	public void tick(int deltaMs) {
		boolean animPlaying = false;
		// Types 14 to 17 never advance the main animation, so animPlaying stays false for them.
		if ((type < 14 || type > 17) && mainAnim != null) {
			animPlaying = mainAnim.advance(deltaMs);
		}

		GameScreen.infoBubble.update(deltaMs);

		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 11:
		case 12:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			// run state 11 doubles the scroll speed
			posX -= GameScreen.speedLevel * (GameScreen.runner.runState == 11 ? 2 : 1);
			break;
		case 5:
			// Types 5, 7 and 8 move one pixel more than the scroll speed and are not doubled in
			// run state 11. For example, with speedLevel 3, posX drops by 4 each tick.
			posX += (-GameScreen.speedLevel - 1);
			break;
		case 6:
			// Type 6 drifts right by 2 per tick, whatever the speed.
			posX += 2;
			break;
		case 7:
			posX += (-GameScreen.speedLevel - 1);
			break;
		case 8:
			posX += (-GameScreen.speedLevel - 1);

			// When frame 9 finishes it becomes 10. Frame 11 falls 5 pixels per tick while it
			// plays, then switches to frame 12 and snaps to posY 295.
			if (mainAnim.getFrame() == 9 && !animPlaying) {
				mainAnim.setFrame(10);
			}

			if (mainAnim.getFrame() == 11) {
				posY += 5;

				if (!animPlaying) {
					mainAnim.setFrame(12);
					posY = 295;
				}
			}
			break;
		case 9:
			break;
		case 10:
			// Type 10 scrolls normally except while its frame 4 animation is still playing.
			if (mainAnim.getFrame() != 4) {
				posX -= GameScreen.speedLevel * (GameScreen.runner.runState == 11 ? 2 : 1);
			} else {
				if (!animPlaying) {
					posX -= GameScreen.speedLevel * (GameScreen.runner.runState == 11 ? 2 : 1);
				}
			}

			if (mainAnim.getFrame() == 4 && !animPlaying) {
				mainAnim.setFrame(0);
			}

			// Once type 10 reaches x 200 or less, frame 0 is replaced by frame 1.
			if (posX <= 200) {
				if (mainAnim.getFrame() == 0) {
					mainAnim.setFrame(1);
				}
			}

			break;
		default:
			break;
		}
	}

	public void paint(Graphics g) {
		if (mainAnim != null) {
			mainAnim.draw(g, posX, posY, 0);
		}
		// The bubble sits 40 pixels above posY. For type 10 it also shifts right by 10 plus the
		// left edge of the current sequence's frame.
		if (showInfo) {
			int offset = 0;
			if (type == 10) {
				offset = 10 + GameScreen.tileMap.frameFor(mainAnim.getSequence()).transformX(0);
			}

			GameScreen.infoBubble.setX(posX + offset);
			GameScreen.infoBubble.setY(posY - 40);
			GameScreen.infoBubble.paint(g);
		}
	}

	/**
	 * Paints the secondary animation for all types except 11 and 4.
	 * 
	 * @param g
	 *            the graphics context
	 */
	public void paintSecondary(Graphics g) {
		if (type != 11 && type != 4 && secondaryAnim != null) {
			secondaryAnim.draw(g, posX, posY, 0);
		}
	}

	/**
	 * Paints the secondary animation for types 11 and 4.
	 * 
	 * @param g
	 *            the graphics context
	 */
	public void paintOverlay(Graphics g) {
		if (type == 11 || type == 4) {
			secondaryAnim.draw(g, posX, posY, 0);
		}
	}
}
