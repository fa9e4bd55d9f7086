/**
 * Receives a Hotspot's actions.
 */
public interface HotspotHandler {
}
