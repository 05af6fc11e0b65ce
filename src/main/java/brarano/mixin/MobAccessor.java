/*
 * Mixin accessor that lets other code replace the moveControl field of any Mob.
 */
package brarano.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.MoveControl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({Mob.class})
public interface MobAccessor {
   @Accessor("moveControl")
   void iws$setMoveControl(MoveControl moveControl);
}
