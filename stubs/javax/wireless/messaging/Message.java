// Stand-in for the phone's SMS API (JSR-120), which no registry serves: only what the game calls.
package javax.wireless.messaging;

/**
 * A message that a MessageConnection sends.
 */
public interface Message {
}
