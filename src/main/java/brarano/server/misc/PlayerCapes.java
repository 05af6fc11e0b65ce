package brarano.server.misc;

import brarano.server.network.CapeSyncMessage;

import com.github.alexthe666.citadel.server.entity.CitadelEntityData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public final class PlayerCapes {

    public static final String DEV_USERNAME = "SampleDeveloper";
    public static final String DEV_CAPE_ID = "brarano_cape_dev";

    private PlayerCapes() {
    }

    public static void applyServerDevCape(Player player) {
        // Skips null players, client-side levels, and any other name. The name match ignores
        // case.
        if (player == null || player.level().isClientSide || !DEV_USERNAME.equalsIgnoreCase(player.getGameProfile().getName())) {
            return;
        }

        // The edited tag is written back through setCitadelTag so the cape settings take effect.
        CompoundTag citadelTag = CitadelEntityData.getOrCreateCitadelTag(player).copy();
        citadelTag.putBoolean("CitadelCapeDisabled", false);
        citadelTag.putString("CitadelCapeType", DEV_CAPE_ID);
        CitadelEntityData.setCitadelTag(player, citadelTag);
    }

    /**
     * The developer's toggle: the setting is kept with the player and every player's client is
     * told; for any other name nothing changes.
     */
    public static void setDeveloperCape(Player player, boolean enabled) {
        applyServerDevCape(player);
        // Only the developer's data, on the server, holds a cape type.
        CompoundTag citadelTag = CitadelEntityData.getOrCreateCitadelTag(player).copy();
        if (citadelTag.contains("CitadelCapeType")) {
            citadelTag.putBoolean("CitadelCapeDisabled", !enabled);
            CitadelEntityData.setCitadelTag(player, citadelTag);
            PacketDistributor.sendToAllPlayers(new CapeSyncMessage(player.getUUID(), enabled ? PlayerCapeType.DEVELOPER : PlayerCapeType.NONE));
        }
    }
}
