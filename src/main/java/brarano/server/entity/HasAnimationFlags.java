package brarano.server.entity;

/**
 * Exposes IWS's animation flags of an entity.
 */
public interface HasAnimationFlags {

	/**
	 * Returns all of this entity's IWS animation flags in a single int.
	 */
	int getIWSAnimationFlags();

}
