// Stand-in for the phone's SMS API (JSR-120), which no registry serves: only what the game calls.
package javax.wireless.messaging;

/**
 * A message whose payload is text.
 */
public interface TextMessage extends Message {

	/**
	 * No getPayloadText() here, unlike JSR-120.
	 */
	public void setPayloadText(String data);
}
