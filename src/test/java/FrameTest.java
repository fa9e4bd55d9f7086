/*
 * Checks Frame drawing and its geometry under each transform, the rotated flag, the sheet's shared
 * image and Sprite timing, the pixel and byte transforms, and copyArray.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class FrameTest {
	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	@Test
	public void drawsItsRegionUnderATransformAndPaintsAtTheOrigin() {
		Frame frame = Host.redBlue();
		Image image = Host.blank();
		// Transform 2 mirrors the red-blue frame so that it lands left of x 10, with blue at 8,
		// red at 9 and nothing at 10. paint then draws it unmirrored at the origin.
		frame.draw(image.getGraphics(), 10, 10, 2);
		assertEquals(0x0000FF, Host.rgb(image, 8, 10));
		assertEquals(0xFF0000, Host.rgb(image, 9, 10));
		assertFalse(Host.inked(image, 10, 10));
		frame.paint(image.getGraphics());
		assertEquals(0xFF0000, Host.rgb(image, 0, 0));
		assertEquals(0x0000FF, Host.rgb(image, 1, 0));
	}

	@Test
	public void geometryFollowsTheTransform() {
		Frame frame = new Frame();
		// The expected values below follow from this array and the transform argument. Changing
		// its ninth value from 5 to 0 leaves the frame with no region, so toRect returns false and
		// both region calls give 0.
		frame.setFromArray(new short[] { 3, 4, 0, 0, 10, 20, 1, 2, 5, 6 });
		assertEquals(3, frame.transformX(0));
		assertEquals(-13, frame.transformX(2));
		assertEquals(-24, frame.transformY(1));
		assertEquals(4, frame.transformX(4));
		assertEquals(-13, frame.transformY(6));

		Rect rect = new Rect();
		assertTrue(frame.toRect(rect, 100, 0, 2));
		assertEquals(100 - 9, rect.x);
		assertEquals(6, rect.y);
		frame.toRect(rect, 0, 50, 5);
		assertEquals(-12, rect.x);
		assertEquals(54, rect.y);
		assertEquals(6, rect.width);
		assertEquals(5, rect.height);
		assertEquals(3, rect.transform);

		Rect[] rects = { new Rect(), new Rect() };
		// getRegions writes from index 1 and returns how many it wrote, leaving rects[0] untouched
		// with width 0.
		assertEquals(1, frame.getRegions(0, rects, 1));
		assertEquals(4, rects[1].x);
		assertEquals(0, rects[0].width);
		assertEquals(1, frame.getRegionCount());
		frame.setFromArray(new short[] { 3, 4, 0, 0, 10, 20, 1, 2, 0, 6 });
		assertFalse(frame.toRect(rect, 0, 0, 0));
		assertEquals(0, frame.getRegions(0, rects, 0));
		assertEquals(0, frame.getRegionCount());
	}

	@Test
	public void sheetLoadsFramesSharingOneImageAndSpritesPlayItsAnimations() {
		Frame frame = new Frame();
		// With the top bit of the ninth value set, the frame is marked rotated, keeps width 5, and
		// toRect reports transform 4.
		frame.setFromArray(new short[] { 0, 0, 0, 0, 0, 0, 0, 0, (short) 0x8005, 0 });
		assertTrue(frame.rotated != 0);
		assertEquals(5, frame.width);
		Rect rect = new Rect();
		frame.toRect(rect, 0, 0, 0);
		assertEquals(4, rect.transform);

		TileMap sheet = GameScreen.tileMap;
		assertNotNull(sheet.frameFor(0).image);
		// Frames 0 and 69 share one Image, since ResourceLoader reads one PNG for all the frames.
		assertSame(sheet.frameFor(0).image, sheet.frameFor(69).image);

		// Animation 11 does not loop. Its first step lasts 300 ms, so 299 stays on step 0, one
		// more ms reaches step 1, and 300 more ends it. Animation 0 loops back to step 0.
		Sprite ending = new Sprite(sheet);
		ending.setFrame(11);
		assertTrue(ending.advance(299));
		assertTrue(ending.advance(1));
		assertEquals(1, ending.getSequence());
		assertFalse(ending.advance(300));
		Sprite looping = new Sprite(sheet);
		looping.setFrame(0);
		assertTrue(looping.advance(300));
		assertEquals(0, looping.getSequence());
	}

	@Test
	public void pixelAndByteTransforms() {
		int[] pixels = { 1, 2, 3, 4, 5, 6 };
		// On a 3 by 2 grid, transform 2 mirrors each row, 1 swaps the rows, and 3 does both, so
		// the three in turn restore the start. rotatePixels gives a quarter turn clockwise into a
		// 2 wide, 3 tall grid.
		Frame.transformPixels(pixels, 3, 2, 2);
		assertArrayEquals(new int[] { 3, 2, 1, 6, 5, 4 }, pixels);
		Frame.transformPixels(pixels, 3, 2, 1);
		assertArrayEquals(new int[] { 6, 5, 4, 3, 2, 1 }, pixels);
		Frame.transformPixels(pixels, 3, 2, 3);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6 }, pixels);
		assertArrayEquals(new int[] { 4, 1, 5, 2, 6, 3 }, Frame.rotatePixels(pixels, 3, 2));

		byte[] bytes = { 1, 2, 3, 4, 5, 6 };
		Frame.transformBytes(bytes, 3, 2, 2);
		assertArrayEquals(new byte[] { 3, 2, 1, 6, 5, 4 }, bytes);
		Frame.transformBytes(bytes, 3, 2, 1);
		assertArrayEquals(new byte[] { 6, 5, 4, 3, 2, 1 }, bytes);
		Frame.transformBytes(bytes, 3, 2, 3);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, bytes);
	}

	@Test
	public void copyArrayMakesVariantsThatDrawAsTheirSources() {
		// The source draws only its second, blue pixel. copyArray replaces it with a locked
		// variant that draws the same, and a second call keeps that variant, while an empty array
		// is accepted.
		Frame source = Host.redBlue();
		source.srcX = 1;
		source.regionWidth = 1;
		Frame[] frames = { source };
		Frame.copyArray(frames);
		Frame variant = frames[0];
		assertNotSame(source, variant);
		assertTrue(variant.isLocked());
		Image image = Host.blank();
		variant.draw(image.getGraphics(), 5, 5, 0);
		assertEquals(0x0000FF, Host.rgb(image, 5, 5));
		assertFalse(Host.inked(image, 6, 5));

		Frame.copyArray(frames);
		assertSame(variant, frames[0]);
		Frame.copyArray(new Frame[0]);
	}
}
