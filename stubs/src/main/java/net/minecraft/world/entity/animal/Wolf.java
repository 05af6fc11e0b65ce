// Stand-in for Minecraft's Wolf.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Minecraft's Wolf extends TamableAnimal, not AgeableMob directly.
 */
public class Wolf extends AgeableMob {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }
}
