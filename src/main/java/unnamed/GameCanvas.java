/*
 * Is the game's main screen. paint lists the scene, the hero's stats, any MessageBox text and the
 * equipment slots, and keyPressed turns keys into calls to open. open resets SmsSender's UI
 * fields, builds a GameCanvas2, runs it on a new thread and makes it current, so the purchase
 * screens run and repaint apart from this canvas. The static flags here are shared with that
 * canvas and with SmsSender.
 */
package unnamed;

import com.MainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's main canvas: shows the scene and the hero, and opens the purchase screens as the
 * game's menus and scenes do.
 */
public final class GameCanvas extends Canvas {

	public static Font font;

	// the screen's right and bottom edges
	public static int rightX;

	public static int bottomY;

	// waiting: the wait screen of a send; clearPending: drop the key of the frame before
	public static boolean waiting = false;

	public static boolean clearPending = false;

	// the skill-point offer was opened from the main menu, so backing out goes to scene 9
	public static boolean fromMainMenu = false;

	// a purchase screen is open
	public static boolean active = false;

	public static GameCanvas2 purchaseCanvas;

	/**
	 * The screen size is also copied into SmsSender, so the result screens fill the real display
	 * instead of the 240x320 default.
	 */
	public GameCanvas() {
		setFullScreenMode(true);
		font = Font.getDefaultFont();
		rightX = SmsSender.screenWidth = getWidth();
		bottomY = SmsSender.screenHeight = getHeight();
	}

	/**
	 * A visit to the purchase screens is over.
	 */
	public static void reset() {
		fromMainMenu = false;
	}

	/**
	 * Opens the purchase screen (-1: the offer menu) on its own repaint loop.
	 */
	public static void open(int screen) {
		SmsSender.showing = true;
		SmsSender.screen = screen;
		SmsSender.selected = 0;
		SmsSender.topLine = 0;
		SmsSender.friendNumber = "";
		active = true;
		purchaseCanvas = new GameCanvas2();
		// running is set before start(), so the new thread sees it true from its first step.
		GameCanvas2.running = true;
		GameCanvas2.gameThread = new Thread(purchaseCanvas);
		GameCanvas2.gameThread.start();
		Display.getDisplay(MainMidlet.instance).setCurrent(purchaseCanvas);
	}

	protected void keyPressed(int keyCode) {
		// While a message is up, any key only closes it and nothing else happens.
		if (MessageBox.text != null) {
			MessageBox.text = null;
		} else if (keyCode == -6) {
			open(-1);
		} else if (keyCode == -7) {
			open(7);
		} else if (keyCode == '1') {
			fromMainMenu = true;
			open(4);
		} else if (keyCode == '2') {
			// Screen 6 is recommending a friend, whose send first texts the typed friend number.
			open(6);
		} else if (keyCode == '3') {
			// as when the hero dies
			open(8);
		} else if (keyCode >= '4' && keyCode <= '7') {
			// as the attribute, skill and refine scenes open them
			open(17 + keyCode - '4');
		}
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xFFFFFF);
		g.setFont(font);
		int[] s = PlayerData.stats;
		String[] lines = new String[] { "Cảnh " + SceneManager.scene,
				"Cấp " + s[0] + "  KN " + s[5] + "/" + s[7],
				"HP " + s[1] + "/" + s[2] + "  MP " + s[3] + "/" + s[4], "Tiền " + s[8],
				"Điểm kỹ năng " + PlayerData.skillPoints, "Điểm thuộc tính " + PlayerData.counts[3],
				MessageBox.text };
		int y = 2;
		for (int i = 0; i < lines.length; ++i) {
			// MessageBox.text is the last line and is null when no message is up, so it is skipped
			// without leaving a gap.
			if (lines[i] != null) {
				g.drawString(lines[i], 2, y, Graphics.LEFT | Graphics.TOP);
				y += font.getHeight() + 1;
			}
		}
		// the equipment slots, item id and refine
		for (int i = 0; i < PlayerData.slots.length; ++i) {
			// For example, slot {102, 2} in second place prints "2: 102 +2".
			g.drawString((i + 1) + ": " + PlayerData.slots[i][0] + " +" + PlayerData.slots[i][1],
					2, y, Graphics.LEFT | Graphics.TOP);
			y += font.getHeight() + 1;
		}
	}
}
