/*
 * Wraps one shared Random; random(n) needs n > 0, or nextInt throws.
 */
package unnamed;

import java.util.Random;

public final class MathUtil {

	private static final Random random = new Random();

	/**
	 * 0 <= r < n.
	 */
	public static int random(int n) {
		return random.nextInt(n);
	}
}
