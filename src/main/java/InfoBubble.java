/*
 * Draws the sheet's bubble animation at the offset set by setX and setY, added to the position
 * passed to draw; update advances the animation by the elapsed milliseconds.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The bubble shown above an entity whose showInfo is set.
 */
public class InfoBubble extends Drawable implements GameConstants {
	private int x, y;
	private Sprite sprite = new Sprite(GameScreen.tileMap);

	public InfoBubble() {
		sprite.setFrame(BUBBLE_ANIMATION);
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void update(int deltaMs) {
		sprite.advance(deltaMs);
	}

	public void draw(Graphics g, int x, int y, int transform) {
		sprite.draw(g, this.x + x, this.y + y, transform);
	}
}
