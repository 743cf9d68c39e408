/*
 * Keeps objects in insertion order in an array that grows when it is full.
 */
package unnamed;

/**
 * A list that grows as needed.
 */
public final class ObjectList {

	public int size = 0;

	private Object[] items;

	public ObjectList(int capacity) {
		items = new Object[capacity];
	}

	public void add(Object item) {
		if (size == items.length) {
			// The new capacity is 2*size+1, so even a capacity of 0 becomes 1 on the first add.
			Object[] larger = new Object[size * 2 + 1];
			System.arraycopy(items, 0, larger, 0, size);
			items = larger;
		}
		items[size++] = item;
	}

	public Object get(int i) {
		return items[i];
	}
}
