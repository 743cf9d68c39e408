/*
 * start launches MicroEmulator headless with the MIDlet at the given screen size and waits until
 * the main canvas is current. press feeds a key through the emulator's display access, then sleeps
 * 350 ms. waitFor polls every 20 ms for up to 10 s and fails the test if the condition is still
 * false.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import com.MainMidlet;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game as the host does and presses keys into it as the phone does.
 */
final class Phone {

	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2;

	static void start(int width, int height) {
		// With in-memory RMS, no record store survives between runs.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "" + width, "" + height, "com.MainMidlet" });
		waitFor(() -> MainMidlet.canvas != null && current() == MainMidlet.canvas);
	}

	static Displayable current() {
		return Display.getDisplay(MainMidlet.instance).getCurrent();
	}

	/**
	 * Presses a key, then lets GameCanvas2's loop paint a few frames so the key is handled.
	 */
	static void press(int key) {
		MIDletBridge.getMIDletAccess(MainMidlet.instance).getDisplayAccess().keyPressed(key);
		sleep(350);
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
			throw new RuntimeException(ex);
		}
	}
}
