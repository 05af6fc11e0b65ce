package brarano.client.cape;

import brarano.server.misc.PlayerCapeType;
import brarano.server.network.CapeSyncMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side table of which players wear a mod cape. It is filled from sync messages and read
 * when a player's skin is looked up.
 */
public final class ClientCapeManager {

    /**
     * Holds only non-NONE entries, so an absent player and NONE mean the same thing. All writes
     * from sync messages are deferred through enqueueWork.
     */
    private static final Map<UUID, PlayerCapeType> CAPES = new HashMap<>();
    private static final ResourceLocation DEV_ASSET_ID = ResourceLocation.fromNamespaceAndPath("brarano", "dev_cape");
    private static final ResourceLocation DEV_TEXTURE = ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/dev_cape.png");
    private static final ResourceLocation BETA_ASSET_ID = ResourceLocation.fromNamespaceAndPath("brarano", "beta_tester_cape");
    private static final ResourceLocation BETA_TEXTURE = ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/beta_tester_cape.png");

    private ClientCapeManager() {
    }

    /**
     * A NONE message removes the player rather than storing NONE, which keeps the map limited to
     * players who actually have a cape.
     */
    public static void handleSync(CapeSyncMessage message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (message.capeType() == PlayerCapeType.NONE) {
                CAPES.remove(message.playerId());
            } else {
                CAPES.put(message.playerId(), message.capeType());
            }
        });
    }

    /**
     * After clearing, every player renders without a mod cape until new sync messages arrive.
     */
    public static void clear() {
        CAPES.clear();
    }

    /**
     * Called by AbstractClientPlayerMixin with the skin getSkin returns; gives back the skin to use.
     */
    public static PlayerSkin extractCape(AbstractClientPlayer avatar, PlayerSkin skin) {
        PlayerCapeType capeType = CAPES.getOrDefault(avatar.getUUID(), PlayerCapeType.NONE);
        // Without a skin there is nothing to patch, so the cape is skipped.
        if (capeType == PlayerCapeType.NONE || skin == null) {
            return skin;
        }

        // The NONE arm cannot be reached after the early return, but the switch must still cover
        // every constant.
        ResourceLocation cape = switch (capeType) {
            case NONE -> null;
            case DEVELOPER -> DEV_TEXTURE;
            case BETA_TESTER -> BETA_TEXTURE;
        };
        if (cape != null) {
            // Only the cape slot is replaced. The rest of the skin stays as it was.
            skin = new PlayerSkin(
                skin.texture(),
                skin.textureUrl(),
                cape,
                skin.elytraTexture(), skin.model(), skin.secure()
            );
        }
        return skin;
    }
}
