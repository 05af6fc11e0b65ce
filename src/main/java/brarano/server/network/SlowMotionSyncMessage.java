/*
 * Describes one slow-motion field around a source entity, and is sent when a field starts and
 * again when it ends. Write and read handle the fields in declaration order, so any reordering in
 * one must be mirrored in the other.
 */
package brarano.server.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SlowMotionSyncMessage(
        int sourceEntityId,
        float radius,
        int divisor,
        int remainingTicks,
        boolean slowPlayers,
        boolean active) implements CustomPacketPayload {
    public static final Type<SlowMotionSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brarano", "slow_motion_sync"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SlowMotionSyncMessage> STREAM_CODEC = StreamCodec.ofMember(
            SlowMotionSyncMessage::write,
            SlowMotionSyncMessage::read);

    private void write(RegistryFriendlyByteBuf buf) {
        // Entity id, divisor and remaining ticks are variable-length ints, so small values take
        // little space: a divisor of 2 takes one byte and 200 remaining ticks take two.
        buf.writeVarInt(this.sourceEntityId);
        buf.writeFloat(this.radius);
        buf.writeVarInt(this.divisor);
        buf.writeVarInt(this.remainingTicks);
        buf.writeBoolean(this.slowPlayers);
        buf.writeBoolean(this.active);
    }

    private static SlowMotionSyncMessage read(RegistryFriendlyByteBuf buf) {
        return new SlowMotionSyncMessage(
                buf.readVarInt(),
                buf.readFloat(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readBoolean(),
                buf.readBoolean());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
