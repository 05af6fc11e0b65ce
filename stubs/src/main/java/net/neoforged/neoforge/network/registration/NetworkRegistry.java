// Stand-in for NeoForge's NetworkRegistry: each payload type's codec and handlers, as registered at start.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    /**
     * Keyed by payload id alone, unlike NeoForge, which keeps a separate table for each connection
     * protocol; here a second registration of any id throws, whatever the phase.
     */
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new HashMap<>();

    private NetworkRegistry() {
    }

    public static void clear() {
        PAYLOADS.clear();
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> toServer, IPayloadHandler<T> toClient) {
        if (PAYLOADS.containsKey(type.id())) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
        PAYLOADS.put(type.id(), new Registration<>(codec, toServer, toClient));
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Registration<T> get(CustomPacketPayload.Type<T> type) {
        Registration<T> registration = (Registration<T>) PAYLOADS.get(type.id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + type.id() + " was never registered");
        }
        return registration;
    }

    /** A payload's codec and its handler for each direction it may travel (null: not that way). */
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> toServer, IPayloadHandler<T> toClient) {
    }
}
