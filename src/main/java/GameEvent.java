/**
 * An event queued on GameScreen.eventQueue and handled by the game's next tick.
 */
public class GameEvent {
	public int kind;
	public Entity entity;

	public GameEvent(int kind, Entity entity) {
		this.kind = kind;
		this.entity = entity;
	}

	public GameEvent(int kind) {
		this(kind, null);
	}
}
