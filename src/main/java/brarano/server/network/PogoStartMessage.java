/*
 * Tells the server that the sender wants its pogo stick to start bouncing; the message has no
 * fields.
 */
package brarano.server.network;

import brarano.server.entity.pogo.PogoStickEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-to-server payload sent when a rider presses jump on a pogo stick that is not bouncing yet.
 */
public record PogoStartMessage() implements CustomPacketPayload {
    public static final Type<PogoStartMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brarano", "pogo_start"));
    /**
     * The unit codec writes nothing and decodes to this one instance; encoding checks that the
     * value equals it, which every PogoStartMessage does because empty records are equal.
     */
    public static final StreamCodec<ByteBuf, PogoStartMessage> STREAM_CODEC = StreamCodec.unit(new PogoStartMessage());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PogoStartMessage message, IPayloadContext context) {
        // Ignored unless the sender is riding a pogo stick.
        if (context.player().getVehicle() instanceof PogoStickEntity pogo) {
            pogo.requestStart(context.player());
        }
    }
}
