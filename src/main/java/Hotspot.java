/**
 * Represents a hit region.
 * 
 */
public class Hotspot {
	public byte kind;
	public byte group;
	public int x, y, width, height;
	public boolean visible;
	public boolean enabled;
	boolean[] states;
	boolean stateChanged;
	boolean[] prevStates;
	int stateCount;
	short delay;
	long lastTime;
	/**
	 * One lock is shared by all hotspots.
	 */
	private static final Object lock = new Object();

	boolean active;
	HotspotHandler handler;
	byte pendingKind;
	boolean pendingFlag;
	boolean pendingValid;
	byte currentKind;
	boolean currentFlag;
	boolean currentValid;

	public Hotspot(byte kind, byte group) {
		this.kind = kind;
		this.group = group;
		this.visible = true;
		this.lastTime = GameCanvasBase.currentTimeMillis();
	}

	/**
	 * Creates a new hotspot of kind 0 in the given group and assigns the
	 * specified rectangle to it.
	 * 
	 * @param group
	 *            the group of the hotspot
	 * @param x
	 *            the X coordinate of the hotspot's left edge
	 * @param y
	 *            the Y coordinate of the hotspot's top edge
	 * @param width
	 *            the width of the hotspot
	 * @param height
	 *            the height of the hotspot
	 * @return the new hotspot
	 */
	public static Hotspot create(byte group, int x, int y, int width, int height) {
		Hotspot hotspot = new Hotspot((byte) 0, group);
		hotspot.x = x;
		hotspot.y = y;
		hotspot.width = width;
		hotspot.height = height;
		return hotspot;
	}

	/**
	 * Tests whether a point is contained by this hotspot.
	 * 
	 * @param px
	 *            the X coordinate of the point to test
	 * @param py
	 *            the Y coordinate of the point to test
	 * @return true if the Hotspot contains the specified point, false otherwise
	 */
	public boolean contains(int px, int py) {
		// Half-open: the right and bottom edges are excluded. For example, x 10 with width 5
		// covers 10 to 14, and width 0 covers nothing.
		return px >= this.x && px < this.x + this.width && py >= this.y
				&& py < this.y + this.height;
	}

	/**
	 * Sets a tap pending under the lock, for applyPending to make current.
	 */
	void setPending() {
		synchronized (lock) {
			this.pendingKind = this.kind;
			this.pendingFlag = true;
			this.pendingValid = true;
		}
	}

	/**
	 * Moves pending to current as one unit under the lock. pendingFlag is not cleared.
	 */
	void applyPending() {
		synchronized (lock) {
			this.currentKind = this.pendingKind;
			this.currentFlag = this.pendingFlag;
			this.currentValid = this.pendingValid;
			this.pendingKind = 0;
			this.pendingValid = false;
		}

	}
}
