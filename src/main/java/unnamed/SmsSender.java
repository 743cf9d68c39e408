/*
 * Holds the purchase UI's shared state as statics and sends the purchase SMS. prepare sets the
 * number and text, then the instance runs on a thread. run sets sending, sends the messages and
 * ends by setting endedAt and either ready or errored. wasSentRecently turns endedAt into a
 * 2-second result screen, and the draw methods are helpers for the purchase canvas.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The purchase UI's state, which GameCanvas2 reads and changes in paint(), and the sender of the
 * purchase SMS, which runs on a thread of its own.
 */
public final class SmsSender implements Runnable {

	public static SmsSender instance;

	// showing: the purchase UI is up; sending, ready, errored: where the send is
	public static boolean showing = false;

	public static boolean sending = false;

	public static boolean ready = false;

	public static boolean errored = false;

	// lines hidden below and above the text
	public static boolean moreBelow = false;

	public static boolean moreAbove = false;

	public static boolean moreToSend = false;

	/**
	 * These defaults hold until GameCanvas's constructor stores the real screen size.
	 */
	public static int screenWidth = 240;

	public static int screenHeight = 320;

	// -1 is the offer menu, any other value the screen of that offer or prompt
	public static int screen = -1;

	public static int selected = 0;

	public static int topLine = 0;

	public static String message;

	/**
	 * GameCanvas.open empties this on each open; on screen 6 it is where the invite goes.
	 */
	public static String friendNumber = "";

	// one row per offer, in the order GameCanvas2 maps them to 1, 2, 3, 4, 10 ... 16
	public static final String[] menuLabels = new String[] { "Lên cấp ngay", "30.000 G",
			"Kinh nghiệm gấp đôi", "5 điểm kỹ năng", "Đũa thần", "Vũ khí", "Áo giáp", "Khiên",
			"Giáp vai", "Giày", "Nhẫn" };

	// when the last send ended, for the result screens
	private static long endedAt = 0;

	private String number;

	private String text;

	/**
	 * Must come before the thread starts, because run reads number and text.
	 */
	public final void prepare(String number, String text) {
		this.number = number;
		this.text = text;
	}

	public final void reset() {
		number = null;
		text = null;
	}

	public final void run() {
		sending = true;
		try {
			// recommending a friend (6) first invites the friend, at the number typed in friendNumber
			moreToSend = screen == 6;
			if (moreToSend) {
				send(friendNumber, "Mời bạn tải trò chơi này và chơi cùng tôi!");
			}
			send(number, text);
			moreToSend = false;
			// the time goes first, so paint never sees the flag without it
			endedAt = System.currentTimeMillis();
			ready = true;
		} catch (Exception ex) {
			endedAt = System.currentTimeMillis();
			errored = true;
		}
	}

	private static void send(String number, String text) throws IOException {
		// Each message opens its own connection, and finally closes it even when send throws.
		MessageConnection conn = (MessageConnection) Connector.open("sms://" + number);
		try {
			TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			msg.setPayloadText(text);
			conn.send(msg);
		} finally {
			conn.close();
		}
	}

	/**
	 * True for 2 s after the last send ended: the result screen shows that long.
	 */
	public static boolean wasSentRecently() {
		// For example, a send that ended at t=10000 ms gives true through 11999 and false from
		// 12000.
		return System.currentTimeMillis() - endedAt < 2000;
	}

	/**
	 * Draws a scroll arrow, pointing up (direction 0) or down (1), its tip at (x, y) or below it,
	 * in the current colour with a border. Callers pass 0 as style, the only one there is.
	 */
	public static void drawMarker(Graphics g, int x, int y, int direction, int border, int style) {
		// The triangle is 12 px wide and 6 px tall, so both directions fill the band y..y+6.
		int tip = direction == 0 ? y : y + 6;
		int base = direction == 0 ? y + 6 : y;
		// The fill colour is saved and restored, so the caller's colour survives the border.
		int color = g.getColor();
		g.fillTriangle(x, tip, x - 6, base, x + 6, base);
		g.setColor(border);
		g.drawLine(x, tip, x - 6, base);
		g.drawLine(x - 6, base, x + 6, base);
		g.drawLine(x + 6, base, x, tip);
		g.setColor(color);
	}

	public static void drawSuccess(Graphics g) {
		drawResult(g, "Gửi thành công");
	}

	public static void drawFailure(Graphics g) {
		drawResult(g, "Gửi thất bại");
	}

	/**
	 * Clears the whole screen to black, then centres the text horizontally with its top at
	 * mid-height.
	 */
	private static void drawResult(Graphics g, String text) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0xFFFFFF);
		g.drawString(text, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
	}
}
