/*
 * Measures and draws text in one of two modes: with bitmap glyph Frames, or with a MIDP system
 * Font when no glyphs are set. In glyph mode, the glyph array is kept sorted by character code,
 * which setGlyphs decodes into each offsetX. Some entries also carry metrics in their height
 * field: entry 0 is the line height, 1 the baseline, 2 the advance for missing characters and 6
 * the measuring mode. drawChars turns the anchor into a top-left position, using either the summed
 * advances or the ink extent, then draws glyph by glyph or with a single Graphics.drawChars call.
 * String input goes through one static char buffer shared by all instances.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextRenderer2 {
   private Font font;
   /**
    * Index into fontFlags. It starts at 1, which matches the medium plain system font set by the
    * constructor, so setFontIndex(1) on a new renderer skips the lookup.
    */
   private int fontIndex;
   /**
    * Only when this is set does font-mode drawing change and then restore the Graphics color.
    */
   private boolean hasColor;
   private int color;
   private Frame[] glyphs;
   /**
    * Shared by all instances. It grows to the longest string drawn and is overwritten on every
    * call.
    */
   private static char[] charBuffer;
   private static byte[] fontFlags;

   public static TextRenderer2 create(int fontIndex, int color) {
      TextRenderer2 renderer = new TextRenderer2();
      renderer.setFontIndex(fontIndex);
      renderer.setColor(color);
      return renderer;
   }

   void setColor(int color) {
      // The mask keeps the 24 RGB bits and drops any alpha byte.
      this.color = color & 16777215;
      this.hasColor = true;
   }

   public static TextRenderer2 fromGlyphs(Frame[] glyphs) {
      TextRenderer2 renderer = new TextRenderer2();
      renderer.setGlyphs(glyphs);
      return renderer;
   }

   public TextRenderer2() {
      this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
      this.fontIndex = 1;
   }

   public void setFontIndex(int fontIndex) {
      // Glyphs are always cleared, even when the index is unchanged, so this call always returns
      // the renderer to font mode.
      this.glyphs = null;
      if(this.fontIndex != fontIndex) {
         this.fontIndex = fontIndex;
         if(fontFlags == null) {
            // each entry packs face (bits 5-6), style (bits 0-2) and size (bits 3-4)
            fontFlags = new byte[] { 8, 0, 16, 9, 1, 17 };
         }

         // Using the Font constants, indices 0 to 2 are small, medium and large plain, and 3 to 5
         // are the same sizes in bold. Any index above 5 throws.
         byte fontFlag = fontFlags[this.fontIndex];
         this.font = Font.getFont(fontFlag & 96, fontFlag & 7, fontFlag & 24);
         if(this.font == null) {
            int requestedFace = fontFlag & 96;

            // fall back to any other face with the same style and size
            for(int face = 0; face <= 64; face += 32) {

               if(face != requestedFace) {
                  this.font = Font.getFont(face, fontFlag & 7, fontFlag & 24);
                  if(this.font != null) {
                     break;
                  }
               }

            }
         }

      }
   }

   public boolean hasGlyphs() {
      return this.glyphs != null;
   }

   public Frame[] getGlyphs() {
      return this.glyphs;
   }

   /**
    * A height of 255 in glyphs[3] marks an array that has not been decoded. Setting it to 0 makes
    * the decoding run only once, even if the same array is set again. The array needs at least
    * seven entries for the metric lookups.
    */
   public void setGlyphs(Frame[] glyphs) {
      this.glyphs = glyphs;
      if(this.glyphs != null && glyphs[3].height == 255) {
         glyphs[3].height = 0;
         short code = 0;

         for(int index = 0; index < glyphs.length; ++index) {
            // Character codes are stored as running deltas, with left as the high byte and top as
            // the low byte. For example, deltas 65, 1 and 1 give codes 65, 66 and 67. The real
            // bearings then move from offsetX and offsetY into left and top.
            code += (glyphs[index].left << 8) + (glyphs[index].top & 255);
            glyphs[index].left = glyphs[index].offsetX;
            glyphs[index].top = glyphs[index].offsetY;
            glyphs[index].offsetX = code;
         }
      }

   }

   /**
    * Binary search on offsetX, which is read as a char, so the glyphs must be in ascending code
    * order. Returns null when the renderer has no glyphs or the character is not found.
    */
   public Frame findGlyph(char ch) {
      if(this.glyphs != null) {
         int low = 0;
         int high = this.glyphs.length - 1;

         while(low <= high) {
            // Addition binds tighter than the shift, so this is (low + high) / 2.
            int mid = low + high >> 1;
            char code = (char) this.glyphs[mid].offsetX;
            if(code < ch) {
               low = mid + 1;
            } else {
               if(code <= ch) {
                  return this.glyphs[mid];
               }

               high = mid - 1;
            }
         }
      }

      return null;
   }

   public int getBaselinePosition() {
      int baseline = 0;
      if(this.glyphs != null) {
         baseline = this.glyphs[1].height;
      } else if(this.font != null) {
         baseline = this.font.getBaselinePosition();
      }

      return baseline;
   }

   /**
    * A non-zero mode in glyphs[6] centers and right-aligns by the sum of the advances. Zero uses
    * measureExtent, the right edge of the drawn pixels.
    */
   public boolean measuresByAdvance() {
      return this.getMeasuringMode() != 0;
   }

   private int getMeasuringMode() {
      short value = 0;
      if(this.glyphs != null) {
         value = this.glyphs[6].height;
      }

      return value;
   }

   public int getHeight() {
      int height = 0;
      if(this.glyphs != null) {
         height = this.glyphs[0].height;
      } else if(this.font != null) {
         height = this.font.getHeight();
      }

      return height;
   }

   /**
    * This overwrites the shared buffer.
    */
   public int charWidth(char ch) {
      this.ensureCharBuffer(1);
      charBuffer[0] = ch;
      return this.measureWidth(charBuffer, 0, 1);
   }

   public int measureWidth(char[] chars, int offset, int length) {
      int width = 0;
      if(this.glyphs != null) {
         int end = length + offset;

         while(offset < end) {
            Frame glyph = this.findGlyph(chars[offset]);
            // A character with no glyph still takes up the fallback advance stored in
            // glyphs[2].height.
            width += glyph != null?glyph.width:this.glyphs[2].height;
            ++offset;
         }
      } else if(length != 0 && this.font != null) {
         width = this.font.charsWidth(chars, offset, length);
      }

      return width;
   }

   /**
    * Returns the left bearing of the character at index. It returns 0 in font mode, when index is
    * past the array, or when the character has no glyph.
    */
   private int leftBearingAt(char[] chars, int index) {
      short bearing = 0;
      if(this.glyphs != null && index < chars.length) {
         Frame glyph = this.findGlyph(chars[index]);
         if(glyph != null) {
            bearing = glyph.left;
         }
      }

      return bearing;
   }

   /**
    * The extent is the right edge of the last character that has a glyph: the advance before it,
    * plus its left bearing, plus its regionWidth. For example, A (width 8, left 0, region 7) then
    * B (left -1, region 9) gives 8 + 8 = 16. A negative bearing on the first character is then
    * added back.
    */
   private int measureExtent(char[] chars, int offset, int length, int leftBearing) {
      if(this.glyphs != null) {
         int end = length + offset;
         int extent = 0;
         int advance = 0;

         while(offset < end) {
            Frame glyph = this.findGlyph(chars[offset]);
            if(glyph != null) {
               extent = advance + (glyph.left + glyph.regionWidth);
               advance += glyph.width;
            } else {
               advance += this.glyphs[2].height;
            }

            ++offset;
         }

         if(leftBearing < 0) {
            extent -= leftBearing;
         }

         return extent;
      } else {
         return this.measureWidth(chars, offset, length);
      }
   }

   /**
    * Copies the substring into the shared buffer, so drawChars starts at index 0 of that buffer.
    */
   public void drawSubstring(Graphics g, String text, int offset, int length, int x, int y, int anchor) {
      this.copyToCharBuffer(text, offset, length);
      this.drawChars(g, charBuffer, 0, length, x, y, anchor);
   }

   public void drawText(Graphics g, String text, int x, int y, int anchor) {
      int length = text.length();
      this.copyToCharBuffer(text, 0, length);
      this.drawChars(g, charBuffer, 0, length, x, y, anchor);
   }

   public void drawChars(Graphics g, char[] chars, int offset, int length, int x, int y, int anchor) {
      boolean rotated = Frame.isRotated(0);
      int anchorOffset = 0;
      // BASELINE and BOTTOM move y up to the top edge.
      if((anchor & Graphics.BASELINE) != 0) {
         anchorOffset = this.getBaselinePosition();
      } else if((anchor & Graphics.BOTTOM) != 0) {
         anchorOffset = this.getHeight();
      }

      y -= anchorOffset;
      // HCENTER is 1 and RIGHT 8. The shift halves the width for HCENTER: width 40
      // moves x by 20 for HCENTER and by 40 for RIGHT.
      if((anchor & (Graphics.HCENTER | Graphics.RIGHT)) != 0) {
         // For centering and right alignment, the text is measured in the glyph set's own mode. In
         // font mode, measureExtent falls back to the Font width.
         int leftBearing = this.leftBearingAt(chars, offset);
         int textWidth;
         if(this.measuresByAdvance()) {
            textWidth = this.measureWidth(chars, offset, length);
         } else {
            textWidth = this.measureExtent(chars, offset, length, leftBearing);
         }

         int shift = textWidth >> (anchor & 1);
         if(rotated) {
            y -= shift;
         } else {
            x -= shift;
         }
      }

      // Frame.draw adds each glyph's left and top bearing, and the pen then moves on by the glyph
      // width, or by the fallback advance when the glyph is missing.
      int drawX = x;
      if(this.glyphs != null) {
         int end = length + offset;

         while(offset < end) {
            int advance = 0;
            Frame glyph = this.findGlyph(chars[offset]);
            if(glyph != null) {
               glyph.draw(g, drawX, y, 0);
               advance += glyph.width;
            } else {
               advance += this.glyphs[2].height;
            }

            if(rotated) {
               y += advance;
            } else {
               drawX += advance;
            }

            ++offset;
         }

      } else {
         if(length != 0 && this.font != null) {
            // The Font is set only when it differs and is not restored afterwards, so later
            // drawing with g uses this font.
            if(g.getFont() != this.font) {
               g.setFont(this.font);
            }

            // The previous color is masked the same way as color, so the comparison ignores the
            // alpha bits and the color is only restored when it was actually changed.
            int previousColor = 0;
            if(this.hasColor) {
               previousColor = g.getColor() & 16777215;
               if(previousColor != this.color) {
                  g.setColor(this.color);
               }
            }

            // TOP | LEFT, because x and y are already adjusted for the requested anchor.
            g.drawChars(chars, offset, length, drawX, y, Graphics.TOP | Graphics.LEFT);
            if(this.hasColor && previousColor != this.color) {
               g.setColor(previousColor);
            }

         }
      }
   }

   /**
    * The buffer only grows. A smaller request reuses the existing larger array.
    */
   private void ensureCharBuffer(int size) {
      if(charBuffer == null || charBuffer.length < size) {
         charBuffer = new char[size];
      }

   }

   private void copyToCharBuffer(String text, int offset, int length) {
      this.ensureCharBuffer(length);
      text.getChars(offset, offset + length, charBuffer, 0);
   }
}
