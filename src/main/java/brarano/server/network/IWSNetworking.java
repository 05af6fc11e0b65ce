package brarano.server.network;

import brarano.client.IWSClientNetworking;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Static-only holder; the private constructor prevents instances.
 */
public final class IWSNetworking {
	private IWSNetworking() {
	}

	/**
	 * The rider's inputs go to the server; the sync payloads go to clients, whose handlers the
	 * client side binds (their classes load only when a client handles one).
	 */
	public static void register(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar("1");
		registrar.playToServer(PogoStartMessage.TYPE, PogoStartMessage.STREAM_CODEC, PogoStartMessage::handle);
		registrar.playToServer(PogoBalanceMessage.TYPE, PogoBalanceMessage.STREAM_CODEC, PogoBalanceMessage::handle);
		registrar.playToServer(RollerSkatesJumpMessage.TYPE, RollerSkatesJumpMessage.STREAM_CODEC, RollerSkatesJumpMessage::handle);
		registrar.playToServer(DevCapeToggleMessage.TYPE, DevCapeToggleMessage.STREAM_CODEC, DevCapeToggleMessage::handle);
		IWSClientNetworking.registerClientPayloads(registrar);
	}
}
