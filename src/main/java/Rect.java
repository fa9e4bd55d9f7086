/**
 * A rectangle reported by Drawable.getRegions, with the region it came from and its transform.
 */
public class Rect {
	public int x, y, width, height;
	public int regionIndex;
	public int transform;
}
