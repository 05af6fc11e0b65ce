// Stand-in for NeoForge's PacketDistributor: payloads go through their codec and reach the handler registered for their type, in-process.
package net.neoforged.neoforge.network;

import java.util.List;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * NeoForge writes the payload to the client's connection; this stub instead calls the server
 * handler directly with the server's first player as sender, so it throws when no player is
 * online.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** From the client: the stand-in's client is the server's first player. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().get(0);
        for (CustomPacketPayload each : all(payload, payloads)) {
            IPayloadHandler<CustomPacketPayload> handler = registration(each).toServer();
            if (handler == null) {
                throw new IllegalStateException("Payload " + each.type().id() + " may not be sent to the server");
            }
            handler.handle(transfer(each), () -> sender);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (CustomPacketPayload each : all(payload, payloads)) {
            NetworkRegistry.Registration<CustomPacketPayload> registration = registration(each);
            if (registration.toClient() == null) {
                throw new IllegalStateException("Payload " + each.type().id() + " may not be sent to clients");
            }
            CustomPacketPayload received = transfer(each);
            player.connection.send(new ClientboundCustomPayloadPacket(received));
            // NeoForge only hands the packet to the player's connection; this stub also runs the
            // client handler at once, and only when the loader reports a client dist.
            if (ModLoader.current() != null && ModLoader.current().dist.isClient()) {
                registration.toClient().handle(received, () -> player);
            }
        }
    }

    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : level.players()) {
            sendToPlayer(player, payload, payloads);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
            sendToPlayer(player, payload, payloads);
        }
    }

    /** Every player in the entity's level tracks it; the entity itself is left out. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // NeoForge asks the chunk tracker, so only players tracking the entity receive it; this
        // stub sends to every player in the level.
        for (ServerPlayer player : ((ServerLevel) entity.level()).players()) {
            if (player != entity) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    private static List<CustomPacketPayload> all(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        List<CustomPacketPayload> list = new java.util.ArrayList<>(List.of(payloads));
        list.add(0, payload);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static NetworkRegistry.Registration<CustomPacketPayload> registration(CustomPacketPayload payload) {
        return NetworkRegistry.get((CustomPacketPayload.Type<CustomPacketPayload>) payload.type());
    }

    /** What the other end reads: the payload written by its codec and read back. */
    private static CustomPacketPayload transfer(CustomPacketPayload payload) {
        NetworkRegistry.Registration<CustomPacketPayload> registration = registration(payload);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        CustomPacketPayload read = registration.codec().decode(buffer);
        if (buffer.isReadable()) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
        }
        return read;
    }
}
