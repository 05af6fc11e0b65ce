/*
 * Carries a pogo rider's balance mask from client to server and applies it to the pogo stick the
 * sender is riding.
 */
package brarano.server.network;

import brarano.server.entity.pogo.PogoStickEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-to-server payload with the balance keys a pogo rider holds: bit 1 is left, bit 2 is right.
 */
public record PogoBalanceMessage(int mask) implements CustomPacketPayload {
    public static final Type<PogoBalanceMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brarano", "pogo_balance"));
    /**
     * Only the mask goes on the wire, as a var-int, so each of its four values, 0 to 3, takes one
     * byte.
     */
    public static final StreamCodec<ByteBuf, PogoBalanceMessage> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT,
        PogoBalanceMessage::mask,
        PogoBalanceMessage::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PogoBalanceMessage message, IPayloadContext context) {
        // A message that arrives after the sender has left the stick is dropped; the stick gets
        // the sender along with the mask.
        if (context.player().getVehicle() instanceof PogoStickEntity pogo) {
            pogo.requestBalanceInput(context.player(), message.mask());
        }
    }
}
