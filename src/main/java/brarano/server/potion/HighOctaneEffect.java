/*
 * Declares a beneficial status effect with colour 0x538345 and no overridden behaviour.
 */
package brarano.server.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class HighOctaneEffect extends MobEffect {
	protected HighOctaneEffect() {
		super(MobEffectCategory.BENEFICIAL, 0x538345);
	}

}
