package brarano.server.network;

/**
 * Static-only holder; the private constructor prevents instances.
 */
public final class IWSNetworking {
	private IWSNetworking() {
	}
}
