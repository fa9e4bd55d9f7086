/**
 * A copy of a Frame that draws as its source. Variants are locked, so Frame.copyArray leaves an
 * array of them as it is.
 */
public class FrameVariant extends Frame {
	FrameVariant(Frame source) {
		source.copyTo(this);
		image = source.image;
		srcX = source.srcX;
		srcY = source.srcY;
	}

	public boolean isLocked() {
		return true;
	}
}
