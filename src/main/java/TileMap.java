import java.io.DataInputStream;
import java.io.IOException;

/**
 * The sprite sheet: its frames and its animations. The resource holds the frames (see
 * ResourceLoader.readFrames), then the number of animations, and for each whether it loops, the
 * number of its steps and, a step, the index of its frame and its duration in milliseconds.
 */
public class TileMap {
	Frame[] frames;
	short[][] steps;
	short[][] durations;
	boolean[] loops;

	public TileMap(String resource) throws IOException {
		DataInputStream in = new DataInputStream(getClass().getResourceAsStream(resource));
		try {
			frames = ResourceLoader.readFrames(in, 0);
			int count = in.readShort();
			steps = new short[count][];
			durations = new short[count][];
			loops = new boolean[count];
			for (int animation = 0; animation < count; ++animation) {
				loops[animation] = in.readBoolean();
				steps[animation] = new short[in.readShort()];
				durations[animation] = new short[steps[animation].length];
				for (int step = 0; step < steps[animation].length; ++step) {
					steps[animation][step] = in.readShort();
					durations[animation][step] = in.readShort();
				}
			}
		} finally {
			in.close();
		}
	}

	public Frame frameFor(int index) {
		return frames[index];
	}
}
