package brarano.server.potion;

import brarano.server.item.IWSItemRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.brewing.BrewingRecipe;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class IWSPotionRegistry {
	public static final DeferredRegister<Potion> DEF_REG = DeferredRegister.create(ForgeRegistries.POTIONS, "brarano");

	/**
	 * The effect is fetched inside the supplier, so the effect registry must be populated before
	 * potions register.
	 */
	public static final RegistryObject<Potion> HIGH_OCTANE = DEF_REG.register("high_octane",
			() -> new Potion("high_octane", new MobEffectInstance(IWSEffectRegistry.HIGH_OCTANE.get(), 3600)));

	/**
	 * All three variants pass the same base name "high_octane". Durations are in ticks at 20 per
	 * second: 3600 is 3 minutes, 9600 is 8 minutes.
	 */
	public static final RegistryObject<Potion> LONG_HIGH_OCTANE = DEF_REG.register("long_high_octane",
			() -> new Potion("high_octane", new MobEffectInstance(IWSEffectRegistry.HIGH_OCTANE.get(), 9600)));
	/**
	 * Shorter duration of 1800 ticks (90 seconds), but amplifier 1, which is level II.
	 */
	public static final RegistryObject<Potion> STRONG_HIGH_OCTANE = DEF_REG.register("strong_high_octane",
			() -> new Potion("high_octane", new MobEffectInstance(IWSEffectRegistry.HIGH_OCTANE.get(), 1800, 1)));

	private IWSPotionRegistry() {
	}

	private static ItemStack potionStack(Potion potion) {
		return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), potion);
	}

	/**
	 * The strict NBT ingredient only matches a stack carrying exactly this potion, not any stack
	 * of the same item.
	 */
	private static void addMix(Potion input, ItemLike ingredient, Potion output) {
		BrewingRecipeRegistry.addRecipe(
				new BrewingRecipe(StrictNBTIngredient.of(potionStack(input)), Ingredient.m_43929_(ingredient), potionStack(output)));
	}

	/**
	 * Calls get() on registry objects, so this must run after registration. Three base potions
	 * become high octane with the energy drink, and high octane itself upgrades to the long or
	 * strong form.
	 */
	public static void registerBrewingRecipes() {
		addMix(Potions.f_43612_, IWSItemRegistry.ENERGY_DRINK.get(), HIGH_OCTANE.get());
		addMix(Potions.f_43613_, IWSItemRegistry.ENERGY_DRINK.get(), LONG_HIGH_OCTANE.get());
		addMix(Potions.f_43614_, IWSItemRegistry.ENERGY_DRINK.get(), STRONG_HIGH_OCTANE.get());
		addMix(HIGH_OCTANE.get(), Items.f_42451_, LONG_HIGH_OCTANE.get());
		addMix(HIGH_OCTANE.get(), Items.f_42525_, STRONG_HIGH_OCTANE.get());
	}
}
