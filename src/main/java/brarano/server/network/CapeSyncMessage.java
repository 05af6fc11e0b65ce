/*
 * Carries a player's UUID and cape type as a network payload; the codec writes the UUID and then
 * the cape type's network id as one byte, and read must consume them in the same order.
 */
package brarano.server.network;

import brarano.server.misc.PlayerCapeType;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CapeSyncMessage(UUID playerId, PlayerCapeType capeType) implements CustomPacketPayload {
    public static final Type<CapeSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brarano", "cape_sync"));
    public static final StreamCodec<RegistryFriendlyByteBuf, CapeSyncMessage> STREAM_CODEC = StreamCodec.ofMember(
            CapeSyncMessage::write,
            CapeSyncMessage::read);

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeUUID(this.playerId);
        buf.writeByte(this.capeType.networkId());
    }

    private static CapeSyncMessage read(RegistryFriendlyByteBuf buf) {
        // The byte is read as unsigned, so ids from 128 to 255 come back positive rather than
        // negative before being mapped back to a cape type.
        return new CapeSyncMessage(buf.readUUID(), PlayerCapeType.byNetworkId(buf.readUnsignedByte()));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
