package brarano.client.cape;

import com.google.common.reflect.TypeToken;

import brarano.server.misc.PlayerCapeType;
import brarano.server.network.CapeSyncMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerSkin;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side table of which players wear a mod cape. It is filled from sync messages and read
 * when player render states are built.
 */
public final class ClientCapeManager {

    /**
     * Holds only non-NONE entries, so an absent player and NONE mean the same thing. All writes
     * from sync messages are deferred through enqueueWork.
     */
    private static final Map<UUID, PlayerCapeType> CAPES = new HashMap<>();
    private static final Identifier DEV_ASSET_ID = Identifier.fromNamespaceAndPath("brarano", "dev_cape");
    private static final Identifier DEV_TEXTURE = Identifier.fromNamespaceAndPath("brarano", "textures/entity/dev_cape.png");
    private static final Identifier BETA_ASSET_ID = Identifier.fromNamespaceAndPath("brarano", "beta_tester_cape");
    private static final Identifier BETA_TEXTURE = Identifier.fromNamespaceAndPath("brarano", "textures/entity/beta_tester_cape.png");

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

    public static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
        // The token covers every living entity renderer, so the entity and state types are
        // narrowed at runtime before a cape is applied.
        event.registerEntityModifier(new TypeToken<LivingEntityRenderer<LivingEntity, LivingEntityRenderState, ?>>() {
        }, (entity, state) -> {
            if (entity instanceof Avatar avatar && state instanceof AvatarRenderState avatarState) {
                extractCape(avatar, avatarState);
            }
        });
    }

    private static void extractCape(Avatar avatar, AvatarRenderState state) {
        PlayerCapeType capeType = CAPES.getOrDefault(avatar.getUUID(), PlayerCapeType.NONE);
        // Without a skin there is nothing to patch, so the cape is skipped.
        if (capeType == PlayerCapeType.NONE || state.skin == null) {
            return;
        }

        // The NONE arm cannot be reached after the early return, but the switch must still cover
        // every constant.
        ClientAsset.ResourceTexture cape = switch (capeType) {
            case NONE -> null;
            case DEVELOPER -> new ClientAsset.ResourceTexture(DEV_ASSET_ID, DEV_TEXTURE);
            case BETA_TESTER -> new ClientAsset.ResourceTexture(BETA_ASSET_ID, BETA_TEXTURE);
        };
        if (cape != null) {
            // Only the cape slot of the patch is filled. The empty optionals leave the rest of the
            // skin as it was.
            state.skin = state.skin.with(new PlayerSkin.Patch(
                Optional.empty(),
                Optional.of(cape),
                Optional.empty(),
                Optional.empty()
            ));
            // Forced to true so the cape is drawn whatever value extraction set before.
            state.showCape = true;
        }
    }
}
