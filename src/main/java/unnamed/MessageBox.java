/*
 * show overwrites any earlier text, and GameCanvas clears it on the next key.
 */
package unnamed;

/**
 * A text the main canvas shows until the next key.
 */
public final class MessageBox {

	public static String text = null;

	public static void show(String text) {
		MessageBox.text = text;
	}
}
