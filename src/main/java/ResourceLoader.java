import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the game's images and frames from its resources.
 */
public class ResourceLoader {
	/**
	 * Frees what memory it can before a big allocation.
	 */
	static void prepareAllocation() {
		System.gc();
	}

	static Image createImage(int imageId, byte[] data) {
		return Image.createImage(data, 0, data.length);
	}

	/**
	 * Reads a count, 10 shorts a frame, then the length and bytes of the PNG that the frames share.
	 */
	static Frame[] readFrames(DataInputStream in, int imageId) throws IOException {
		Frame[] frames = new Frame[in.readShort()];
		short[] data = new short[10];
		for (int index = 0; index < frames.length; ++index) {
			for (int value = 0; value < data.length; ++value) {
				data[value] = in.readShort();
			}
			frames[index] = new Frame();
			frames[index].setFromArray(data);
		}

		byte[] png = new byte[in.readInt()];
		in.readFully(png);
		Frame.assignImage(frames, imageId, png, in);
		return frames;
	}
}
