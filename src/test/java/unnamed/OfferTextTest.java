/*
 * Runs on a 176x208 screen and walks offer 2's text. Up at the top and Down at the bottom leave
 * topLine unchanged, Down and '8' scroll down one line, and '2' scrolls up. Right soft returns to
 * the menu with selected and topLine back at 0.
 */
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
		assertEquals(2, SmsSender.screen);
		assertTrue(SmsSender.moreBelow);
		assertFalse(SmsSender.moreAbove);
		press(UP);
		assertEquals(0, SmsSender.topLine);
		press(DOWN);
		press('8');
		assertEquals(2, SmsSender.topLine);
		assertTrue(SmsSender.moreAbove);
		while (SmsSender.moreBelow) {
			press(DOWN);
		}
		int last = SmsSender.topLine;
		press(DOWN);
		assertEquals(last, SmsSender.topLine);
		press('2');
		assertEquals(last - 1, SmsSender.topLine);
		press(RIGHT_SOFT);
		assertEquals(-1, SmsSender.screen);
		assertEquals(0, SmsSender.selected);
		assertEquals(0, SmsSender.topLine);
	}
}
