/*
 * Counts whole seconds on its own Timer, starting when constructed and ticking every 1000 ms. It
 * keeps a minutes:seconds text that paint draws at the point last given to onPoint, and cancel
 * stops both the Timer and this task.
 */
package unnamed;

import com.norlerel.rubikcube.Mi;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

public final class ElapsedTimer extends TimerTask implements TimedDrawable {
	private Timer timer;
	private String timeText;
	public int seconds;
	private int displayX;
	private int displayY;
	
	public ElapsedTimer() {
		timeText = GameUtils.transformString("5S5G");
		timer = new Timer();
		timer.schedule(this, 0, 1000);
	}
	 
	public final void run() {
		setSeconds(seconds + 1);
	}

	public boolean cancel() {
		timer.cancel();
		return super.cancel();
	}
	
	public void onPoint(int x, int y) {
		this.displayX = x;
		this.displayY = y;
	}
	
	public void paint(Graphics g) {
		Mi.getTextRenderer().drawString(timeText, g, displayX, displayY);
	}

	/**
	 * Set second count
	 */
	public void setSeconds(int seconds) {
		this.seconds = seconds;
		timeText = formatTime(seconds);
	}

	public static final String formatTime(int secondCount) {
		// Example: 125 gives minutes 2 and remainder 5, padded to ":05", so the result is "2:05";
		// minutes are never padded.
		int minutes = secondCount / 60;
		int fracseconds = secondCount % 60;
		String zeroPrefix = ":";
		if (fracseconds <= 9) {
			zeroPrefix += "0";
		}
		String timeText = zeroPrefix + fracseconds;
		return minutes + timeText;
	}
}
