/*
 * Holds the hero's state in static arrays. The purchase screens, GameCanvas.paint and the tests
 * read and change these directly, and addExp and applyLevels keep the derived stats consistent
 * after a change.
 */
package unnamed;

/**
 * The hero: what the offers change.
 */
public final class PlayerData {

	// level, hp, maxHp, mp, maxMp, exp, exp span of this level, exp for the next level, money
	public static int[] stats = new int[] { 1, 100, 100, 50, 50, 0, 100, 100, 1000 };

	// the equipment slots {item id, refine}; id 0 is an empty slot
	public static int[][] slots = new int[][] { { 101, 0 }, { 102, 2 }, { 0, 0 }, { 103, 1 },
			{ 0, 0 }, { 0, 0 } };

	// the skills {points spent, level}
	public static int[][] skills = new int[][] { { 2, 2 }, { 1, 1 }, { 0, 0 }, { 0, 0 } };

	// the skill hotkeys, -1 empty
	public static int[] ids = new int[] { 0, 1, -1, -1 };

	// the 5 attributes
	public static int[] levels = new int[] { 5, 5, 5, 5, 5 };

	// counts[3]: the free attribute points
	public static int[] counts = new int[4];

	public static int skillPoints = 0;

	public static int expMultiplier = 1;

	public static int skillCap = 20;

	/**
	 * Adds exp and levels up while it reaches the next level. Each level gives 3 attribute
	 * points, as offer 17 counts on.
	 */
	public static void addExp(int exp) {
		stats[5] += exp;
		// With the defaults (exp 0, next at 100), addExp(250) makes level 2 with a span of 200 and
		// next at 300, then stops because 250 < 300, adding 3 points.
		while (stats[5] >= stats[7]) {
			stats[0]++;
			stats[6] = stats[0] * 100;
			stats[7] += stats[6];
			counts[3] += 3;
		}
	}

	/**
	 * Recomputes maxHp from the third attribute and maxMp from the fourth, and caps hp and mp.
	 */
	public static void applyLevels() {
		// With the default attribute 5 this gives maxHp 100 and maxMp 50, which match the initial
		// stats.
		stats[2] = 20 * levels[2];
		stats[4] = 10 * levels[3];
		if (stats[1] > stats[2])
			stats[1] = stats[2];
		if (stats[3] > stats[4])
			stats[3] = stats[4];
	}

	/**
	 * Recomputes the hero after a skill reset.
	 */
	public static void applySkills() {
		applyLevels();
	}
}
