/*
 * Checks that right soft opens screen 7 and that left soft there confirms. The host must report a
 * platformRequest for the publisher's WAP address, and the game MIDlet must stop being the
 * bridge's current MIDlet.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import com.MainMidlet;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/**
 * Ends the MIDlet, so it has a JVM of its own.
 */
public class ExitPromptTest {

	@Test
	public void okOpensThePublisherAndEnds() {
		start(240, 320);
		Vector shown = new Vector();
		// the host tells of a platformRequest by a message
		Message.addListener((level, title, text, ex) -> shown.addElement(text));
		press(RIGHT_SOFT);
		assertEquals(7, SmsSender.screen);
		press(LEFT_SOFT);
		waitFor(() -> shown.toString().contains("http://wap.publisher.example"));
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != MainMidlet.instance);
	}
}
