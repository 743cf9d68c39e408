package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Test;

/**
 * On a smaller phone the offer texts run past the screen.
 */
public class OfferTextTest {

	@Test
	public void textScrollsAndBackReturnsToTheMenu() {
		start(176, 208);
		press(LEFT_SOFT);
		press(DOWN);
		press(LEFT_SOFT);
		assertEquals(2, SmsSender.sendCount);
		assertTrue(SmsSender.enabled);
		assertFalse(SmsSender.visible);
		press(UP);
		assertEquals(0, SmsSender.index);
		press(DOWN);
		press('8');
		assertEquals(2, SmsSender.index);
		assertTrue(SmsSender.visible);
		while (SmsSender.enabled) {
			press(DOWN);
		}
		int last = SmsSender.index;
		press(DOWN);
		assertEquals(last, SmsSender.index);
		press('2');
		assertEquals(last - 1, SmsSender.index);
		press(RIGHT_SOFT);
		assertEquals(-1, SmsSender.sendCount);
		assertEquals(0, SmsSender.selected);
		assertEquals(0, SmsSender.index);
	}
}
