package brarano.server.misc;

import com.github.alexthe666.citadel.server.entity.CitadelEntityData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class PlayerCapes {

    public static final String DEV_USERNAME = "SampleDeveloper";
    public static final String DEV_CAPE_ID = "brarano_cape_dev";

    private PlayerCapes() {
    }

    public static void applyServerDevCape(Player player) {
        // Skips null players, levels with f_46443_ set, and any other name. The name match ignores
        // case.
        if (player == null || player.m_9236_().f_46443_ || !DEV_USERNAME.equalsIgnoreCase(player.m_36316_().getName())) {
            return;
        }

        // The edited tag is written back through setCitadelTag so the cape settings take effect.
        CompoundTag citadelTag = CitadelEntityData.getOrCreateCitadelTag(player).m_6426_();
        citadelTag.m_128379_("CitadelCapeDisabled", false);
        citadelTag.m_128359_("CitadelCapeType", DEV_CAPE_ID);
        CitadelEntityData.setCitadelTag(player, citadelTag);
    }
}
