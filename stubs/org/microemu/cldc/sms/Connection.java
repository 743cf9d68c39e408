// Stand-in for the phone's SMS service, which MicroEmulator lacks. Premium SMS is the game's
// billing, so it answers unpaid: send() refuses unless a test's own call has set paid.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/**
 * Connector.open("sms://...") finds this class by the URL's scheme.
 */
public class Connection implements MessageConnection, ConnectionImplementation {

	public static boolean paid = false;

	// address and text of each message handed to send(), paid or not, oldest first
	public static Vector messages = new Vector();

	private String address;

	public javax.microedition.io.Connection openConnection(String name, int mode,
			boolean timeouts) throws IOException {
		address = name.substring(name.indexOf("://") + 3);
		return this;
	}

	/**
	 * Ignores type, where JSR-120 rejects an unknown one.
	 */
	public Message newMessage(String type) {
		return new Text();
	}

	/**
	 * A JSR-120 send transmits; this one only records the message and throws IOException while
	 * paid is false.
	 */
	public void send(Message msg) throws IOException {
		messages.addElement(new String[] { address, ((Text) msg).text });
		if (!paid) {
			throw new IOException("not paid");
		}
	}

	public void close() {
	}

	private static final class Text implements TextMessage {

		String text;

		public void setPayloadText(String data) {
			text = data;
		}
	}
}
