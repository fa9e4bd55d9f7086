/*
 * Checks TextRenderer2 in two modes. create draws device-font text whose widths and anchors are
 * compared with a bold, large system font. fromGlyphs draws text from glyph Frames and aligns it
 * by ink extent or by advance.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class TextRenderer2Test {
	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	/**
	 * Draws "WW" at 100, 100 over blue and returns the ink's left, its top, and whether the text
	 * was red while the caller's blue came back.
	 */
	int[] ink(TextRenderer2 text, int anchor) {
		Image image = Host.blank();
		Graphics g = image.getGraphics();
		g.setColor(0x0000FF);
		text.drawText(g, "WW", 100, 100, anchor);
		// Left and top start at the image size so that any ink lowers them. The third slot starts
		// at 0 only if blue was restored, and is or-ed with 1 on red, so it ends at 1 only when
		// both hold.
		int[] result = { 240, 320, g.getColor() == 0x0000FF ? 0 : -1 };
		int[] pixels = new int[240 * 320];
		image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
		for (int index = 0; index < pixels.length; ++index) {
			int rgb = pixels[index] & 0xFFFFFF;
			if (rgb != 0xFFFFFF) {
				result[0] = Math.min(result[0], index % 240);
				result[1] = Math.min(result[1], index / 240);
				result[2] |= rgb == 0xFF0000 ? 1 : 0;
			}
		}
		return result;
	}

	@Test
	public void deviceFontTextSitsAtItsAnchorInItsColour() {
		TextRenderer2 text = TextRenderer2.create(5, 0xFF0000);
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		char[] chars = "WW".toCharArray();
		int width = font.charsWidth(chars, 0, 2);
		assertEquals(font.charWidth('W'), text.charWidth('W'));
		assertEquals(width, text.measureWidth(chars, 0, 2));

		int[] topLeft = ink(text, Graphics.TOP | Graphics.LEFT);
		assertEquals("red, then the caller's colour back", 1, topLeft[2]);
		// HCENTER moves the ink left by half the width and RIGHT by the whole width. BASELINE
		// moves it up by the baseline position, and BOTTOM by the font height.
		assertEquals(topLeft[0] - width / 2, ink(text, Graphics.TOP | Graphics.HCENTER)[0]);
		assertEquals(topLeft[0] - width, ink(text, Graphics.TOP | Graphics.RIGHT)[0]);
		assertEquals(topLeft[1] - font.getBaselinePosition(), ink(text, Graphics.BASELINE | Graphics.LEFT)[1]);
		assertEquals(topLeft[1] - font.getHeight(), ink(text, Graphics.BOTTOM | Graphics.LEFT)[1]);
	}

	/**
	 * Glyphs A to G, packed: 6 apart, 5 wide, with entry 6's height the measuring mode.
	 */
	Frame[] glyphs(int mode) {
		Image black = Image.createRGBImage(new int[5], 5, 1, false);
		short[] heights = { 10, 8, 4, 255, 0, 0, (short) mode };
		Frame[] glyphs = new Frame[heights.length];
		for (int index = 0; index < glyphs.length; ++index) {
			glyphs[index] = new Frame();
			// Only entry 0's top holds a character, 'A', and the others hold 1. fromGlyphs is
			// expected to write 'A' to 'G' into offsetX.
			glyphs[index].top = (short) (index == 0 ? 'A' : 1);
			glyphs[index].width = 6;
			glyphs[index].regionWidth = 5;
			glyphs[index].regionHeight = 1;
			glyphs[index].height = heights[index];
			glyphs[index].image = black;
		}
		return glyphs;
	}

	@Test
	public void glyphTextUnpacksOnceFindsGlyphsAndAlignsByExtentOrAdvance() {
		Frame[] glyphs = glyphs(0);
		TextRenderer2 text = TextRenderer2.fromGlyphs(glyphs);
		// A second fromGlyphs on the same array must leave offsetX as it is.
		TextRenderer2.fromGlyphs(glyphs);
		assertEquals('A', glyphs[0].offsetX);
		assertEquals('G', glyphs[6].offsetX);
		assertSame(glyphs[2], text.findGlyph('C'));
		assertNull(text.findGlyph('Z'));
		// A's advance of 6 plus 4 for the missing Z gives 10.
		assertEquals(6 + 4, text.measureWidth("AZ".toCharArray(), 0, 2));

		Image image = Host.blank();
		// Anchored right at 100, mode 0 aligns by the ink extent of 6 plus 5, which is 11, so the
		// ink ends at 99. Mode 1 aligns by the advance of 12, so the ink ends at 98.
		text.drawText(image.getGraphics(), "AB", 100, 0, Graphics.TOP | Graphics.RIGHT);
		assertTrue("ink extent 11", Host.inked(image, 99, 0) && !Host.inked(image, 100, 0));
		image = Host.blank();
		TextRenderer2.fromGlyphs(glyphs(1)).drawText(image.getGraphics(), "AB", 100, 0, Graphics.TOP | Graphics.RIGHT);
		assertTrue("advances 12", Host.inked(image, 98, 0) && !Host.inked(image, 99, 0));
	}
}
