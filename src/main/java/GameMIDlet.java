import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: shows the GameScreen and runs its loop while the MIDlet is active.
 */
public class GameMIDlet extends MIDlet {
	private GameScreen screen;

	protected void startApp() {
		if (screen == null) {
			try {
				screen = new GameScreen();
			} catch (IOException e) {
				throw new RuntimeException(e.toString());
			}
		}
		Display.getDisplay(this).setCurrent(screen);
		screen.start();
	}

	protected void pauseApp() {
		screen.stop();
	}

	protected void destroyApp(boolean unconditional) {
		screen.stop();
	}
}
