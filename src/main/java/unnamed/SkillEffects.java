/*
 * Keeps the hero's map position in the one shared state object. apply moves it from a {map, x, y}
 * record, and play puts an item into the hero's first empty equipment slot.
 */
package unnamed;

/**
 * Puts the hero and the items on the map.
 */
public final class SkillEffects {

	// the hero on the map
	public static SkillEffects state = new SkillEffects();

	public int left = 120;

	public int top = 160;

	/**
	 * Puts the hero at (p[1], p[2]). p[0] is the map; this project has one.
	 */
	public static void apply(short[] p) {
		state.left = p[1];
		state.top = p[2];
	}

	/**
	 * The item drops at (x, y), where the hero stands, who picks it up at once into the first
	 * empty equipment slot. With none empty it stays on the ground.
	 */
	public static void play(int itemId, int x, int y) {
		for (int i = 0; i < PlayerData.slots.length; ++i) {
			if (PlayerData.slots[i][0] == 0) {
				PlayerData.slots[i][0] = itemId;
				// A new item starts at refine 0, whatever the slot held before.
				PlayerData.slots[i][1] = 0;
				return;
			}
		}
	}
}
