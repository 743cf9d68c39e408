package unnamed;

/**
 * Fixed places of the map.
 */
public final class ItemTable {

	// row 0: the town's spawn point {x, y}
	public static short[][] table = new short[][] { { 40, 60 } };
}
