/*
 * Carries one boolean developer-cape flag as a network payload. The codec writes and reads only
 * that flag. On receipt, the handler applies the value to the player taken from the payload
 * context.
 */
package brarano.server.network;

import brarano.server.misc.PlayerCapes;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DevCapeToggleMessage(boolean enabled) implements CustomPacketPayload {
    public static final Type<DevCapeToggleMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brarano", "dev_cape_toggle"));
    public static final StreamCodec<ByteBuf, DevCapeToggleMessage> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.BOOL,
        DevCapeToggleMessage::enabled,
        DevCapeToggleMessage::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(DevCapeToggleMessage message, IPayloadContext context) {
        // enqueueWork defers the cape change to the main game thread instead of running it where
        // the packet is handled. The target player comes from the context, not from the message.
        context.enqueueWork(() -> PlayerCapes.setDeveloperCape(context.player(), message.enabled()));
    }
}
