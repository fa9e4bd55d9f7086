import javax.microedition.lcdui.Graphics;

/**
 * Base class for any content that can be drawn onto a Graphics context.
 */
public abstract class Drawable {
	/**
	 * Only subclasses can create instances.
	 */
	protected Drawable() {
	}

	/**
	 * Paints the drawable at the origin without a transform.
	 * 
	 * @param g
	 *            the graphics context
	 */
	public void paint(Graphics g) {
		draw(g, 0, 0, 0);
	}

	/**
	 * Draws this drawable onto the specified graphics context.
	 * 
	 * @param g
	 *            the graphics context
	 * @param x
	 *            the X coordinate of the drawable's anchor point
	 * @param y
	 *            the Y coordinate of the drawable's anchor point
	 * @param transform
	 *            the transformation to apply
	 */
	public abstract void draw(Graphics g, int x, int y, int transform);

	/**
	 * Returns this Drawable's component regions. The base implementation has
	 * none.
	 * 
	 * @param targetTransform
	 *            the viewport transform
	 * @param outRects
	 *            accepts the returned Rects
	 * @param offset
	 *            the offset within outRects to place the returned elements
	 * @return the number of elements added
	 */
	public int getRegions(int targetTransform, Rect[] outRects, int offset) {
		return 0;
	}

	/**
	 * Returns the number of component regions contained by this Drawable.
	 * 
	 * @return the number of regions; none in the base implementation
	 */
	public int getRegionCount() {
		// Frame overrides this and getRegions to report one region when its width and height are
		// both positive.
		return 0;
	}
}
