/*
 * Starts the game: startApp keeps this MIDlet in instance and puts one GameCanvas on the display.
 * GameCanvas.open and the tests reach the Display through instance, and the static SMS fields are
 * the parts of every purchase message.
 */
package com;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/**
 * The start. Holds the SMS settings that the purchase screens build their messages from.
 */
public class MainMidlet extends MIDlet {

	public static MainMidlet instance;

	public static GameCanvas canvas;

	// purchases go to smsNumber as smsCommand + "BY" + productCode + " " + channelCode +
	// subChannelCode + the offer's code
	public static String smsNumber = "8777";

	/**
	 * With these defaults and the offer code IF19, the text is "GM BY01 C100 IF19", which
	 * PurchaseScreensTest expects for offer 1.
	 */
	public static String smsCommand = "GM ";

	public static String productCode = "01";

	public static String channelCode = "C1";

	public static String subChannelCode = "00";

	protected void startApp() {
		instance = this;
		// created once, so a resume keeps the game as it was
		if (canvas == null) {
			canvas = new GameCanvas();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
