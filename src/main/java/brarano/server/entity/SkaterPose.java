package brarano.server.entity;

/**
 * What a skateboard's rider shows; the client models switch over exactly these.
 */
public enum SkaterPose {
	NONE,
	PEDAL,
	CROUCH,
	OLLIE,
	KICKFLIP,
	GRIND,
	STAND_SIDEWAYS
}
