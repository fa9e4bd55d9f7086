/*
 * Describes one rectangular region of a shared Image together with its placement around an anchor
 * point, and draws it under a MIDP transform. transformX and transformY move the anchor so that
 * mirrored or rotated drawing stays aligned, and draw then calls Graphics.drawRegion. toRect and
 * getRegions report the frame's logical box under the same transform. The static helpers flip,
 * reverse or rotate row-major pixel and byte buffers in place. setFromArray loads the ten stored
 * shorts, assignImage gives a whole frame set one Image, and copyArray swaps each frame for a
 * FrameVariant.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Represents a single drawable unit that references a rectangle in an image
 * resource, drawn with an optional transform.
 * 
 */
public class Frame extends Drawable {
    /**
     * left and top are the region's offset from the anchor point.
     */
    public short left;
    public short top;
    /**
     * Size of the source rectangle taken from the image. If either is zero, draw draws nothing.
     */
    public short regionWidth;
    public short regionHeight;

    /**
     * offsetX, offsetY, width and height form the logical box that toRect reports. It can differ
     * from the drawn region.
     */
    public short offsetX;
    public short offsetY;
    public short width;
    public short height;

    /**
     * Non-zero when the top bit of data[8] was set in setFromArray.
     */
    public byte rotated;

    static final short[] frameTable = { 0, 16384, 8192, 24576, 16474, 270, 90, 16654, };
    private static int key = 55524;
    Image image;
    /**
     * Top-left corner of the region inside image.
     */
    short srcX;
    short srcY;

    /**
     * Keeps the two flip bits and swaps them, so bit 1 and bit 2 trade places and bit 4 is
     * dropped. For example, 6 gives 6 & 3 = 2, which becomes 1.
     */
    static int swapFlipBits(int transform) {
	int flip = transform & 3;
	if (flip == 2) {
	    flip = 1;
	} else if (flip == 1) {
	    flip = 2;
	}

	return flip;
    }

    /**
     * Copies only geometry and the rotated flag. image, srcX and srcY are left unchanged in the
     * target.
     */
    void copyTo(Frame target) {
	target.left = this.left;
	target.top = this.top;
	target.regionWidth = this.regionWidth;
	target.regionHeight = this.regionHeight;

	target.offsetX = this.offsetX;
	target.offsetY = this.offsetY;
	target.width = this.width;
	target.height = this.height;
	target.rotated = this.rotated;
    }

    /**
     * Bit 4 means the axes are exchanged, as in a 90 or 270 degree rotation.
     */
    public static boolean isRotated(int transform) {
	return (transform & 4) != 0;
    }

    /**
     * A flip mirrors the region across the anchor, so its near edge lands at minus the far edge.
     * For example, left 5 with regionWidth 10 and bit 2 set gives -15. With bit 4 the vertical
     * extent feeds X, and bit 1 decides whether it is mirrored.
     */
    public int transformX(int transform) {
	int result = 0;
	if ((transform & 4) != 0) {
	    if ((transform & 1) == 0) {
		result = this.top;
	    } else {
		result = -(this.top + this.regionHeight);
	    }
	} else if ((transform & 2) == 0) {
	    result = this.left;
	} else {
	    result = -(this.left + this.regionWidth);
	}

	return result;
    }

    /**
     * This is the vertical counterpart of transformX. With bit 4, the horizontal extent feeds Y
     * and bit 2 decides the mirroring.
     */
    public int transformY(int transform) {
	int result = 0;
	if ((transform & 4) != 0) {
	    if ((transform & 2) == 0) {
		result = this.left;
	    } else {
		result = -(this.left + this.regionWidth);
	    }
	} else if ((transform & 1) == 0) {
	    result = this.top;
	} else {
	    result = -(this.top + this.regionHeight);
	}

	return result;
    }

    /**
     * Applies the same mapping as transformX and transformY to the logical box, then swaps width
     * and height when bit 4 is set. For example, left 2, offsetX 3, width 10 and transform 2 give
     * x -15. Returns whether the box is non-empty, but fills rect either way.
     */
    public boolean toRect(Rect rect, int dx, int dy, int transform) {
	if (transform == 0) {
	    rect.x = this.left + this.offsetX;
	    rect.y = this.top + this.offsetY;
	    rect.width = this.width;
	    rect.height = this.height;
	} else if ((transform & 4) == 0) {
	    rect.x = (transform & 2) == 0 ? this.left + this.offsetX
		    : -(this.left + this.offsetX + this.width);
	    rect.y = (transform & 1) == 0 ? this.top + this.offsetY : -(this.top
		    + this.offsetY + this.height);
	    rect.width = this.width;
	    rect.height = this.height;
	} else {
	    rect.x = (transform & 1) == 0 ? this.top + this.offsetY : -(this.top
		    + this.offsetY + this.height);
	    rect.y = (transform & 2) == 0 ? this.left + this.offsetX : -(this.left
		    + this.offsetX + this.width);
	    rect.width = this.height;
	    rect.height = this.width;
	}

	rect.regionIndex = -1;
	rect.transform = this.rotated == 0 ? 3 : 4;

	rect.x += dx;
	rect.y += dy;
	return this.width > 0 && this.height > 0;
    }

    /**
     * The returned count depends only on the frame's size. A slot is written only when outRects
     * has room at offset.
     */
    public int getRegions(int transform, Rect[] outRects, int offset) {
	int result = 0;
	if (this.width > 0 && this.height > 0) {
	    result = 1;
	}

	if (result == 1 && outRects.length > offset) {
	    this.toRect(outRects[offset], 0, 0, transform);
	}

	return result;
    }

    public int getRegionCount() {
	return this.width > 0 && this.height > 0 ? 1 : 0;
    }

    /**
     * Transform 3 is both flips, done as a single full reversal. Otherwise bit 2 mirrors each row
     * left to right and bit 1 mirrors top to bottom.
     */
    static void transformPixels(int[] pixels, int width, int height, int transform) {
	if (transform == 3) {
	    reversePixels(pixels, width, height);
	} else {
	    if ((transform & 2) != 0) {
		mirrorRows(pixels, width, height);
	    }

	    if ((transform & 1) != 0) {
		mirrorColumns(pixels, width, height);
	    }

	}
    }

    /**
     * In a row-major buffer, reversing the whole array is the same as mirroring both axes.
     */
    static void reversePixels(int[] pixels, int width, int height) {
	int front = 0;

	for (int back = pixels.length - 1; front < back; --back) {
	    int swap = pixels[front];
	    pixels[front] = pixels[back];
	    pixels[back] = swap;
	    ++front;
	}

    }

    /**
     * Swaps width / 2 pairs in each row. With an odd width, the middle pixel stays where it is.
     */
    static void mirrorRows(int[] pixels, int width, int height) {
	int rowStart = 0;

	for (int row = 0; row < height; ++row) {
	    int leftIndex = rowStart;

	    for (int rightIndex = rowStart + width - 1; leftIndex < rowStart + (width >>> 1); --rightIndex) {
		int swap = pixels[leftIndex];
		pixels[leftIndex] = pixels[rightIndex];
		pixels[rightIndex] = swap;
		++leftIndex;
	    }

	    rowStart += width;
	}

    }

    /**
     * Works one column at a time, stepping by width between rows and swapping height / 2 pairs.
     */
    static void mirrorColumns(int[] pixels, int width, int height) {
	for (int column = 0; column < width; ++column) {
	    int topIndex = column;

	    for (int bottomIndex = column + width * (height - 1); topIndex < column
		    + (height >>> 1) * width; bottomIndex -= width) {
		int swap = pixels[topIndex];
		pixels[topIndex] = pixels[bottomIndex];
		pixels[bottomIndex] = swap;
		topIndex += width;
	    }
	}

    }

    /**
     * Rotates 90 degrees clockwise into a new array whose rows are height long. Source pixel (row,
     * col) goes to col * height + (height - 1 - row). For example, with width 2 and height 3,
     * pixel (0, 0) lands at index 2.
     */
    static int[] rotatePixels(int[] pixels, int width, int height) {
	ResourceLoader.prepareAllocation();
	int[] rotated = new int[width * height];
	int rowStart = 0;

	for (int row = 0; row < height; ++row) {
	    int source = rowStart;

	    for (int target = height - 1; source < rowStart + width; ++source) {
		rotated[target - row] = pixels[source];
		target += height;
	    }

	    rowStart += width;
	}

	return rotated;
    }

    /**
     * This is the byte version of transformPixels, with the same rules.
     */
    static void transformBytes(byte[] data, int width, int height, int transform) {
	if (transform == 3) {
	    reverseBytes(data, width, height);
	} else {
	    if ((transform & 2) != 0) {
		mirrorRowBytes(data, width, height);
	    }

	    if ((transform & 1) != 0) {
		mirrorColumnBytes(data, width, height);
	    }

	}
    }

    static void reverseBytes(byte[] data, int width, int height) {
	int front = 0;

	for (int back = data.length - 1; front < back; --back) {
	    byte swap = data[front];
	    data[front] = data[back];
	    data[back] = swap;
	    ++front;
	}

    }

    static void mirrorRowBytes(byte[] data, int width, int height) {
	int rowStart = 0;

	for (int row = 0; row < height; ++row) {
	    int leftIndex = rowStart;

	    for (int rightIndex = rowStart + width - 1; leftIndex < rowStart + (width >>> 1); --rightIndex) {
		byte swap = data[leftIndex];
		data[leftIndex] = data[rightIndex];
		data[rightIndex] = swap;
		++leftIndex;
	    }

	    rowStart += width;
	}

    }

    static void mirrorColumnBytes(byte[] data, int width, int height) {
	for (int column = 0; column < width; ++column) {
	    int topIndex = column;

	    for (int bottomIndex = column + width * (height - 1); topIndex < column
		    + (height >>> 1) * width; bottomIndex -= width) {
		byte swap = data[topIndex];
		data[topIndex] = data[bottomIndex];
		data[bottomIndex] = swap;
		topIndex += width;
	    }
	}

    }

    /**
     * transform is passed straight to drawRegion as a MIDP Sprite transform constant, for example
     * 2 for TRANS_MIRROR and 3 for TRANS_ROT180. The anchor is moved first so that the transformed
     * region keeps the same place around the anchor.
     */
    public void draw(Graphics g, int x, int y, int transform) {
	x += this.transformX(transform);
	y += this.transformY(transform);
	if (this.regionWidth > 0 && this.regionHeight > 0) {
	    g.drawRegion(this.image, this.srcX, this.srcY, this.regionWidth,
		    this.regionHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}
    }

    /**
     * One Image is created and shared by every frame in the array.
     */
    static void assignImage(Frame[] frames, int imageId, byte[] data,
	    DataInputStream stream) {
	Image image = ResourceLoader.createImage(imageId, data);

	for (int index = 0; index < frames.length; ++index) {
	    frames[index].image = image;
	}

    }

    /**
     * The layout is left, top, srcX, srcY, regionWidth, regionHeight, offsetX, offsetY, width with
     * a flag, and height. For example, 0x800A in data[8] gives width 10 and a non-zero rotated.
     */
    void setFromArray(short[] data) {
	this.left = data[0];
	this.top = data[1];
	this.srcX = data[2];
	this.srcY = data[3];
	this.regionWidth = data[4];
	this.regionHeight = data[5];
	this.offsetX = data[6];
	this.offsetY = data[7];
	this.width = (short) (data[8] & 0x7FFF);
	this.height = data[9];
	this.rotated = (byte) (data[8] >>> 15);
    }

    public Frame createVariant() {
	ResourceLoader.prepareAllocation();
	return new FrameVariant(this);
    }

    public boolean isLocked() {
	return false;
    }

    public void onTick(int delta) {
    }

    public int getMaxValue() {
	return 255;
    }

    /**
     * Replaces the frames in place with their variants. Only the first element's isLocked result
     * decides, and an empty array is left as it is.
     */
    public static void copyArray(Frame[] frames) {
	if (frames.length <= 0 || frames[0].isLocked()) {
	    return;
	}

	for (int index = 0; index < frames.length; ++index) {
	    frames[index] = frames[index].createVariant();
	}

    }

    Frame() {
    }
}
