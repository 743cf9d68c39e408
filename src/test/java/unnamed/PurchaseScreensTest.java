/*
 * Drives the purchase screens through Phone on one game started once for the whole class, so each
 * test begins from whatever the tests before it left. Before each test, Connection is made unpaid
 * and its message record is cleared. A test sets paid to make sends succeed and reads messages to
 * check what was sent.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import com.MainMidlet;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/**
 * The purchase screens as the main canvas opens them. Each test ends on the main canvas.
 */
public class PurchaseScreensTest {

	@BeforeClass
	public static void startGame() {
		start(240, 320);
	}

	@Before
	public void unpaid() {
		Connection.paid = false;
		Connection.messages.removeAllElements();
	}

	@Test
	public void offerMenuWrapsOpensAndGoesBack() {
		press(LEFT_SOFT);
		assertSame(GameCanvas.purchaseCanvas, current());
		assertEquals(-1, SmsSender.screen);
		// Up from row 0 wraps to row 10, the last of the 11 offers. '8' moves down and wraps back
		// to 0, and '2' moves up.
		press(UP);
		assertEquals(10, SmsSender.selected);
		press('8');
		assertEquals(0, SmsSender.selected);
		press(DOWN);
		press('2');
		press('2');
		assertEquals(10, SmsSender.selected);
		// Row 10, the last menu label, opens screen 16.
		press(LEFT_SOFT);
		assertEquals(16, SmsSender.screen);
		press(RIGHT_SOFT);
		assertEquals(-1, SmsSender.screen);
		press(RIGHT_SOFT);
		assertSame(MainMidlet.canvas, current());
		assertFalse(GameCanvas2.running);
	}

	@Test
	public void unpaidPurchaseFailsAndGivesNothing() {
		int level = PlayerData.stats[0];
		press(LEFT_SOFT);
		press(LEFT_SOFT);
		assertEquals(1, SmsSender.screen);
		press(LEFT_SOFT);
		// While unpaid, Connection throws on send, so the run ends with errored, yet the message
		// is still recorded.
		waitFor(() -> SmsSender.errored);
		assertEquals(1, Connection.messages.size());
		assertArrayEquals(new String[] { "8777", "GM BY01 C100 IF19" },
				(String[]) Connection.messages.elementAt(0));
		// errored clears once the failure screen is over, and that leaves the offer menu up rather
		// than the main canvas.
		waitFor(() -> !SmsSender.errored);
		// the frame that ends the failure screen drops the next frame's key
		sleep(200);
		assertTrue(SmsSender.showing);
		assertSame(GameCanvas.purchaseCanvas, current());
		assertEquals(-1, SmsSender.screen);
		assertEquals(level, PlayerData.stats[0]);
		press(RIGHT_SOFT);
		assertSame(MainMidlet.canvas, current());
	}

	@Test
	public void recommendAFriend() {
		// '2' opens screen 6 and '5' is typed as the friend number; this first, unpaid send fails.
		press('2');
		press('5');
		press(LEFT_SOFT);
		waitFor(() -> SmsSender.errored);
		waitFor(() -> !SmsSender.errored);
		assertEquals(-1, SmsSender.screen);
		sleep(200);
		press(RIGHT_SOFT);

		Connection.paid = true;
		Connection.messages.removeAllElements();
		press('2');
		assertEquals(6, SmsSender.screen);
		// Twelve digit presses would give "012345678901", but friendNumber keeps only the first
		// 11. '*' then drops the last digit and '9' adds one.
		for (int i = 0; i < 12; ++i) {
			press('0' + i % 10);
		}
		assertEquals("01234567890", SmsSender.friendNumber);
		press('*');
		press('9');
		assertEquals("01234567899", SmsSender.friendNumber);
		buy();
		// The invite to the friend is recorded first, then the purchase to 8777.
		assertEquals(2, Connection.messages.size());
		assertEquals("01234567899", ((String[]) Connection.messages.elementAt(0))[0]);
		assertArrayEquals(new String[] { "8777", "GM GT01 01234567899" },
				(String[]) Connection.messages.elementAt(1));
	}

	@Test
	public void cancelRecommendingReturnsToTheMainCanvas() {
		press('2');
		press('5');
		press(RIGHT_SOFT);
		assertSame(MainMidlet.canvas, current());
		assertFalse(GameCanvas2.running);
	}

	@Test
	public void paidPurchasesGiveTheirRewards() {
		Connection.paid = true;
		int money = PlayerData.stats[8];
		press(LEFT_SOFT);
		press(DOWN);
		press(LEFT_SOFT);
		assertEquals(2, SmsSender.screen);
		// Menu row 1 opens screen 2, which adds 30000 money and leaves a MessageBox on the main
		// canvas.
		buy();
		assertEquals(money + 30000, PlayerData.stats[8]);
		assertNotNull(MessageBox.text);
		// the first key only closes the message box
		press('1');
		assertNull(MessageBox.text);
		assertSame(MainMidlet.canvas, current());

		int points = PlayerData.skillPoints;
		// '1' opens the skill-point offer as from the main menu, so after the purchase the scene
		// is 9.
		press('1');
		assertEquals(4, SmsSender.screen);
		buy();
		assertEquals(points + 5, PlayerData.skillPoints);
		assertEquals(9, SceneManager.scene);

		PlayerData.slots = new int[][] { { 101, 0 }, { 102, 2 }, { 0, 0 }, { 0, 0 } };
		// Six Downs reach menu row 6, which is screen 12. Its item, id 234, goes into the first
		// empty slot, index 2, and index 3 stays empty.
		press(LEFT_SOFT);
		for (int i = 0; i < 6; ++i) {
			press(DOWN);
		}
		press(LEFT_SOFT);
		assertEquals(12, SmsSender.screen);
		buy();
		assertEquals(234, PlayerData.slots[2][0]);
		assertEquals(0, PlayerData.slots[3][0]);

		// Screen 17 puts every attribute back to 5 and, at level 4, leaves 9 free points, 3 for
		// each level above 1, as addExp grants.
		PlayerData.levels[1] = 8;
		PlayerData.stats[0] = 4;
		press('4');
		assertEquals(17, SmsSender.screen);
		buy();
		assertArrayEquals(new int[] { 5, 5, 5, 5, 5 }, PlayerData.levels);
		assertEquals(9, PlayerData.counts[3]);
		// Four paid purchases, one message each.
		assertEquals(4, Connection.messages.size());
	}

	/**
	 * Confirms the offer showing: the success screen, then the main canvas.
	 */
	private static void buy() {
		press(LEFT_SOFT);
		waitFor(() -> SmsSender.ready);
		// ready shows the success screen on the purchase canvas; the main canvas returns on its
		// own after the result screen.
		assertSame(GameCanvas.purchaseCanvas, current());
		waitFor(() -> current() == MainMidlet.canvas);
	}

	@Test
	public void decliningToContinueCostsTheHero() {
		PlayerData.slots = new int[][] { { 101, 0 }, { 102, 2 }, { 0, 0 }, { 103, 1 }, { 0, 0 },
				{ 0, 0 } };
		// Exp sits 40 above the current level's start, stats[7] - stats[6].
		PlayerData.stats[5] = PlayerData.stats[7] - PlayerData.stats[6] + 40;
		PlayerData.stats[8] = 1000;
		PlayerData.stats[1] = 10;
		PlayerData.stats[3] = 5;
		press('3');
		assertEquals(8, SmsSender.screen);
		// Declining screen 8 drops exp to the level's start and halves money (1000 to 500). It
		// also refills hp and mp, moves the hero to the spawn point and empties one of slots 1 and
		// 3.
		press(RIGHT_SOFT);
		assertSame(MainMidlet.canvas, current());
		assertEquals(PlayerData.stats[7] - PlayerData.stats[6], PlayerData.stats[5]);
		assertEquals(500, PlayerData.stats[8]);
		assertEquals(PlayerData.stats[2], PlayerData.stats[1]);
		assertEquals(PlayerData.stats[4], PlayerData.stats[3]);
		assertEquals(ItemTable.table[0][0], SkillEffects.state.left);
		assertEquals(ItemTable.table[0][1], SkillEffects.state.top);
		assertEquals(101, PlayerData.slots[0][0]);
		// one of the two other filled slots is emptied, both its columns
		boolean first = Arrays.equals(new int[] { 0, 0 }, PlayerData.slots[1]);
		boolean second = Arrays.equals(new int[] { 0, 0 }, PlayerData.slots[3]);
		assertTrue(first != second);
	}

	@Test
	public void backGoesWhereTheScreenCameFrom() {
		// Back from screen 4 goes to scene 9 and leaves fromMainMenu clear.
		press('1');
		press(RIGHT_SOFT);
		assertSame(MainMidlet.canvas, current());
		assertEquals(9, SceneManager.scene);
		assertFalse(GameCanvas.fromMainMenu);

		// Back from screen 20 shows scene 5.
		press('7');
		assertEquals(20, SmsSender.screen);
		press(RIGHT_SOFT);
		assertEquals(5, SceneManager.scene);

		for (int key = '4'; key <= '6'; ++key) {
			press(key);
			assertEquals(17 + key - '4', SmsSender.screen);
			press(RIGHT_SOFT);
			assertSame(MainMidlet.canvas, current());
		}
		// Right soft opens screen 7, and backing out of it leaves scene 5 as it was.
		press(RIGHT_SOFT);
		assertEquals(7, SmsSender.screen);
		press(RIGHT_SOFT);
		assertSame(MainMidlet.canvas, current());
		assertEquals(5, SceneManager.scene);
	}
}
