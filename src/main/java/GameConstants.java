/**
 * Constants shared by the game's classes.
 */
public interface GameConstants {
	/**
	 * The info bubble's animation in the sprite sheet, after the entities' 0 to 33.
	 */
	int BUBBLE_ANIMATION = 34;
}
