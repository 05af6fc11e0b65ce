/*
 * Sends a skater's charged jump to the server, which starts the jump on the roller skates the
 * sender rides.
 */
package brarano.server.network;

import brarano.server.entity.rollerskates.RollerSkatesEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-to-server payload sent when a skater releases jump, with the jump bar's amount (0..100).
 */
public record RollerSkatesJumpMessage(int barAmount) implements CustomPacketPayload {
    public static final Type<RollerSkatesJumpMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brarano", "roller_skates_jump"));
    /**
     * The amount is written as a var-int: anything from 0 to 127 fits in one byte, so the whole
     * 0..100 bar costs one byte.
     */
    public static final StreamCodec<ByteBuf, RollerSkatesJumpMessage> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT,
        RollerSkatesJumpMessage::barAmount,
        RollerSkatesJumpMessage::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RollerSkatesJumpMessage message, IPayloadContext context) {
        // Dropped if the sender is no longer on skates; unlike the pogo messages, only the amount
        // reaches the entity, not the player.
        if (context.player().getVehicle() instanceof RollerSkatesEntity skates) {
            skates.handleStartJump(message.barAmount());
        }
    }
}
