/*
 * Holds the current scene and the refine selection as statics. show changes the scene and repaints
 * the main canvas, so MainMidlet.canvas must already exist.
 */
package unnamed;

import com.MainMidlet;

import javax.microedition.lcdui.Image;

/**
 * The game's current scene, which the main canvas shows.
 */
public final class SceneManager {

	// backgrounds of the purchase UI; null: the game ships no art
	public static Image[] images = null;

	// the refine scene's selected slot
	public static int row = 0;

	public static int col = 0;

	public static int scene = 0;

	public static void show(int scene) {
		SceneManager.scene = scene;
		MainMidlet.canvas.repaint();
	}
}
