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

	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipeWheelsDye>> WHEELS_DYE =
		DEF_REG.register("wheels_dye", () -> new SimpleCraftingRecipeSerializer<>(RecipeWheelsDye::new));
	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipeSkateboardGripTape>> SKATEBOARD_GRIP_TAPE =
		DEF_REG.register("skateboard_grip_tape", () -> new SimpleCraftingRecipeSerializer<>(RecipeSkateboardGripTape::new));
	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipeSkateboardShimmer>> SKATEBOARD_SHIMMER =
		DEF_REG.register("skateboard_shimmer", () -> new SimpleCraftingRecipeSerializer<>(RecipeSkateboardShimmer::new));
	public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<RecipeSkateboardSwapWheels>> SKATEBOARD_SWAP_WHEELS =
		DEF_REG.register("skateboard_swap_wheels", () -> new SimpleCraftingRecipeSerializer<>(RecipeSkateboardSwapWheels::new));

	private IWSRecipeRegistry() {
	}
}
