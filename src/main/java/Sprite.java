import javax.microedition.lcdui.Graphics;

/**
 * Plays one of a TileMap's animations: setFrame selects the animation and setSequence the step
 * within it.
 */
public class Sprite extends Drawable {
	private TileMap tileMap;
	private int frame;
	private int sequence;
	private int elapsed;

	public Sprite(TileMap tileMap) {
		this.tileMap = tileMap;
	}

	/**
	 * Selects the animation and restarts it.
	 */
	public void setFrame(int frame) {
		this.frame = frame;
		this.sequence = 0;
		this.elapsed = 0;
	}

	public int getFrame() {
		return frame;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
		this.elapsed = 0;
	}

	public int getSequence() {
		return sequence;
	}

	/**
	 * Moves through the steps by their durations. Returns true while the animation plays, and
	 * false once one that does not loop is over.
	 */
	public boolean advance(int deltaMs) {
		short[] durations = tileMap.durations[frame];
		elapsed += deltaMs;
		while (elapsed >= durations[sequence]) {
			if (sequence + 1 < durations.length) {
				elapsed -= durations[sequence];
				++sequence;
			} else if (tileMap.loops[frame]) {
				elapsed -= durations[sequence];
				sequence = 0;
			} else {
				return false;
			}
		}
		return true;
	}

	public void draw(Graphics g, int x, int y, int transform) {
		tileMap.frameFor(tileMap.steps[frame][sequence]).draw(g, x, y, transform);
	}
}
