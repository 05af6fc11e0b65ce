/*
 * Registers three High Octane potions and the brewing mixes that produce them. Energy drinks turn
 * each swiftness variant into the matching High Octane potion, and redstone or glowstone upgrade
 * the base potion to its long or strong form. The potions go through DEF_REG, so the holders
 * resolve only once that register has run. registerBrewingRecipes must be called with the brewing
 * registration event.
 */
package brarano.server.potion;

import brarano.server.item.IWSItemRegistry;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class IWSPotionRegistry {
	public static final DeferredRegister<Potion> DEF_REG = DeferredRegister.create(Registries.POTION, "brarano");

	/**
	 * 3600 ticks at 20 per second is three minutes.
	 */
	public static final DeferredHolder<Potion, Potion> HIGH_OCTANE = DEF_REG.register("high_octane",
			() -> new Potion("high_octane", new MobEffectInstance(IWSEffectRegistry.HIGH_OCTANE, 3600)));

	/**
	 * 9600 ticks is eight minutes; it shares the "high_octane" base name with the other two.
	 */
	public static final DeferredHolder<Potion, Potion> LONG_HIGH_OCTANE = DEF_REG.register("long_high_octane",
			() -> new Potion("high_octane", new MobEffectInstance(IWSEffectRegistry.HIGH_OCTANE, 9600)));
	/**
	 * Amplifier 1 is level II, paired with half the base duration: 1800 ticks, or ninety seconds.
	 */
	public static final DeferredHolder<Potion, Potion> STRONG_HIGH_OCTANE = DEF_REG.register("strong_high_octane",
			() -> new Potion("high_octane", new MobEffectInstance(IWSEffectRegistry.HIGH_OCTANE, 1800, 1)));

	private IWSPotionRegistry() {
	}

	/**
	 * The mix only matches a stack carrying exactly this potion, not any stack
	 * of the same item.
	 */
	private static void addMix(PotionBrewing.Builder builder, Holder<Potion> input, ItemLike ingredient, Holder<Potion> output) {
		builder.addMix(input, ingredient.asItem(), output);
	}

	public static void registerBrewingRecipes(RegisterBrewingRecipesEvent event) {
		// Each swiftness tier maps straight to the High Octane tier of the same kind, so long and
		// strong swiftness skip the redstone or glowstone step.
		addMix(event.getBuilder(), Potions.SWIFTNESS, IWSItemRegistry.ENERGY_DRINK.get(), HIGH_OCTANE);
		addMix(event.getBuilder(), Potions.LONG_SWIFTNESS, IWSItemRegistry.ENERGY_DRINK.get(), LONG_HIGH_OCTANE);
		addMix(event.getBuilder(), Potions.STRONG_SWIFTNESS, IWSItemRegistry.ENERGY_DRINK.get(), STRONG_HIGH_OCTANE);
		// Upgrades start only from the base potion, not from each other.
		addMix(event.getBuilder(), HIGH_OCTANE, Items.REDSTONE, LONG_HIGH_OCTANE);
		addMix(event.getBuilder(), HIGH_OCTANE, Items.GLOWSTONE_DUST, STRONG_HIGH_OCTANE);
	}
}
