import javax.microedition.lcdui.Canvas;

/**
 * The game's Canvas and its loop: each pass ticks the game by the milliseconds elapsed and
 * repaints, until stop.
 */
public abstract class GameCanvasBase extends Canvas implements Runnable {
	volatile Thread thread;

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	public void start() {
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	public void stop() {
		thread = null;
	}

	public void run() {
		long last = currentTimeMillis();
		while (thread == Thread.currentThread()) {
			long now = currentTimeMillis();
			tick((int) (now - last));
			last = now;
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected abstract void tick(int deltaMs);
}
