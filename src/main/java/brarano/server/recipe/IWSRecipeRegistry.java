/*
 * Registers one recipe serializer per special crafting recipe. Seven of them wrap
 * SimpleCraftingRecipeSerializer around the recipe's constructor, and roller skates use their own
 * Serializer class. Each holder is usable only after the register has been attached to the mod
 * event bus, and the names registered here are the ids the recipe files must use.
 */
package brarano.server.recipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * One serializer per recipe class; each recipe JSON in data/brarano/recipe names one by "type".
 */
public final class IWSRecipeRegistry {
	public static final DeferredRegister<RecipeSerializer<?>> DEF_REG = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "brarano");

	/**
	 * SimpleCraftingRecipeSerializer builds its recipe from a crafting book category alone, so
	 * each recipe class wrapped this way takes just that category and decides matching and results
	 * in code.
	 */
	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipeWheelsDye>> WHEELS_DYE =
		DEF_REG.register("wheels_dye", () -> new SimpleCraftingRecipeSerializer<>(RecipeWheelsDye::new));
	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipeSkateboardGripTape>> SKATEBOARD_GRIP_TAPE =
		DEF_REG.register("skateboard_grip_tape", () -> new SimpleCraftingRecipeSerializer<>(RecipeSkateboardGripTape::new));
	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipeSkateboardShimmer>> SKATEBOARD_SHIMMER =
		DEF_REG.register("skateboard_shimmer", () -> new SimpleCraftingRecipeSerializer<>(RecipeSkateboardShimmer::new));
	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipeSkateboardSwapWheels>> SKATEBOARD_SWAP_WHEELS =
		DEF_REG.register("skateboard_swap_wheels", () -> new SimpleCraftingRecipeSerializer<>(RecipeSkateboardSwapWheels::new));
	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipePogoStickDye>> POGO_STICK_DYE =
		DEF_REG.register("pogo_stick_dye", () -> new SimpleCraftingRecipeSerializer<>(RecipePogoStickDye::new));
	/**
	 * Registered with the nested Serializer's own constructor rather than a simple wrapper, so
	 * this recipe's file format is whatever that class reads and writes.
	 */
	public static final DeferredHolder<RecipeSerializer<?>, RecipeRollerSkates.Serializer> ROLLER_SKATES =
		DEF_REG.register("roller_skates", RecipeRollerSkates.Serializer::new);
	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipeRollerSkatesDye>> ROLLER_SKATES_DYE =
		DEF_REG.register("roller_skates_dye", () -> new SimpleCraftingRecipeSerializer<>(RecipeRollerSkatesDye::new));
	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipeRollerSkatesSwapWheels>> ROLLER_SKATES_SWAP_WHEELS =
		DEF_REG.register("roller_skates_swap_wheels", () -> new SimpleCraftingRecipeSerializer<>(RecipeRollerSkatesSwapWheels::new));

	private IWSRecipeRegistry() {
	}
}
