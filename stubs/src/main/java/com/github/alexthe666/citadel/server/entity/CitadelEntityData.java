// Stand-in for Citadel's CitadelEntityData: Citadel's own tag, kept in the entity's persistent data.
package com.github.alexthe666.citadel.server.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public final class CitadelEntityData {
    private CitadelEntityData() {
    }

    public static CompoundTag getOrCreateCitadelTag(LivingEntity entity) {
        return entity.getPersistentData().getCompound("CitadelData");
    }

    public static void setCitadelTag(LivingEntity entity, CompoundTag tag) {
        entity.getPersistentData().put("CitadelData", tag);
    }
}
