import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once in MicroEmulator's Headless host, whose device Image, Graphics and Font
 * need, and pauses it so that no test races its loop. Each start resets the game's state.
 */
class Host {
	static Thread loop;

	static GameScreen start() throws Exception {
		if (loop == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMIDlet" });
			loop = GameScreen.runner.thread;
			for (int wait = 0; wait < 100 && !GameScreen.runner.isShown(); ++wait) {
				Thread.sleep(50);
			}
			MIDletBridge.getMIDletAccess().pauseApp();
			loop.join(5000);
		}
		GameScreen.runner.runState = 0;
		GameScreen.distanceUnits = 0;
		GameScreen.speedLevel = 3;
		GameScreen.eventQueue.removeAllElements();
		return GameScreen.runner;
	}

	static Image blank() {
		return Image.createImage(240, 320);
	}

	static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0] & 0xFFFFFF;
	}

	static boolean inked(Image image, int x, int y) {
		return rgb(image, x, y) != 0xFFFFFF;
	}

	/**
	 * A frame over the whole of a 2x1 image, red then blue.
	 */
	static Frame redBlue() {
		Frame frame = new Frame();
		frame.image = Image.createRGBImage(new int[] { 0xFFFF0000, 0xFF0000FF }, 2, 1, false);
		frame.regionWidth = 2;
		frame.regionHeight = 1;
		return frame;
	}
}
