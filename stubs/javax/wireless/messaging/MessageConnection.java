// Stand-in for the phone's SMS API (JSR-120), which no registry serves: only what the game calls.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * What Connector.open("sms://" + number) returns.
 */
public interface MessageConnection extends Connection {

	public static final String TEXT_MESSAGE = "text";

	/**
	 * Unlike JSR-120's interface, this has no receive(), setMessageListener() or
	 * numberOfSegments().
	 */
	public Message newMessage(String type);

	public void send(Message msg) throws IOException;
}
