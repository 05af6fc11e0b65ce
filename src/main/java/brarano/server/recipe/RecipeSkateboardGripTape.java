/*
 * Applies grip tape to a skateboard in a crafting grid. matches accepts exactly one skateboard
 * without grip tape plus exactly one grip material, and assemble returns a copy of that board with
 * the tape recorded in its skateboard data. A wool carpet is stored as a dye colour, and any other
 * grip material is stored as the item stack itself. The two guide-book methods build a bare sample
 * board for display and apply tape to a displayed ingredient list in the same way as assemble.
 */
package brarano.server.recipe;

import com.github.alexthe666.citadel.recipe.SpecialRecipeInGuideBook;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardMaterials;
import brarano.server.item.SkateboardWheels;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WoolCarpetBlock;

public class RecipeSkateboardGripTape extends CustomRecipe implements SpecialRecipeInGuideBook {
	public RecipeSkateboardGripTape(CraftingBookCategory category) {
		super(category);
	}
	
	/**
	 * Any non-empty slot must be the single grip material or the single skateboard; a second of
	 * either kind, or any other item, fails the match at once, so assemble never has to choose
	 * between two candidates.
	 */
	public boolean matches(CraftingInput craftingContainer, Level level) {
		ItemStack skateboard = ItemStack.EMPTY;
		ItemStack carpet = ItemStack.EMPTY;
		
		for (int i = 0; i < craftingContainer.size(); i++) {
			ItemStack stack = craftingContainer.getItem(i);
			
			if (!stack.isEmpty()) {
				if (SkateboardMaterials.isGripMaterial(stack)) {
					if (!carpet.isEmpty()) return false;
					carpet = stack;
				} else {
					if (!stack.is(IWSItemRegistry.SKATEBOARD.get())) return false;
					if (!skateboard.isEmpty()) return false;
					if (SkateboardData.fromStack(stack).hasGripTape()) return false; //Can't put grip tape on a skateboard if it already has that
					
					skateboard = stack;
				}
			}
		}
		
		return !skateboard.isEmpty() && !carpet.isEmpty();
	}
	
	/**
	 * Scans for the grip material and the skateboard without checking counts, relying on matches
	 * having already accepted the grid; the board is copied so the input stack's data is left
	 * unchanged.
	 */
	public ItemStack assemble(CraftingInput container, HolderLookup.Provider registryAccess) {
		ItemStack carpet = ItemStack.EMPTY;
		ItemStack skateboard = ItemStack.EMPTY;

		for (int i = 0; i < container.size(); i++) {
			ItemStack stack = container.getItem(i);

			if (!stack.isEmpty()) {
				if (SkateboardMaterials.isGripMaterial(stack)) {
					carpet = stack;
				} else if (stack.is(IWSItemRegistry.SKATEBOARD.get())) {
					skateboard = stack.copy();
				}
			}
		}

		if(skateboard.isEmpty()) return skateboard;

		SkateboardData data = SkateboardData.fromStack(skateboard);

		// A wool carpet, say a red one, yields grip tape in that carpet's colour, while any other
		// grip material is kept whole as custom tape.
		if(Block.byItem(carpet.getItem()) instanceof WoolCarpetBlock woolCarpetBlock) {
			data.setGripTape(woolCarpetBlock.getColor());
		} else {
			if(!carpet.isEmpty())
				data.setCustomGripTape(carpet);
		}

		SkateboardData.setStackData(skateboard, data);

		return skateboard;
	}
	
	@Override
	public boolean canCraftInDimensions(int width, int height) {
		// One skateboard plus one grip material need at least two slots.
		return width * height >= 2;
	}
	
	@Override
	public RecipeSerializer<?> getSerializer() {
		return IWSRecipeRegistry.SKATEBOARD_GRIP_TAPE.get();
	}

	@Override
	public NonNullList<Ingredient> getDisplayIngredients() {
		// The sample board has its tape and banner removed and default wheels, so the guide shows
		// an undecorated input.
		ItemStack noTapeNoBannerSkate = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
		SkateboardData clearSkateData = SkateboardData.fromStack(noTapeNoBannerSkate);
		clearSkateData.removeGripTape();
		clearSkateData.removeBanner();
		clearSkateData.setWheelType(SkateboardWheels.DEFAULT);
		SkateboardData.setStackData(noTapeNoBannerSkate, clearSkateData);

		// The first argument is only the list's default element, so the list holds two
		// ingredients: the sample board and any wool carpet.
		return NonNullList.of(Ingredient.EMPTY, Ingredient.of(noTapeNoBannerSkate), Ingredient.of(ItemTags.WOOL_CARPETS));
	}

	@Override
	public ItemStack getDisplayResultFor(NonNullList<ItemStack> nonNullList) {
		ItemStack carpet = ItemStack.EMPTY;
		ItemStack skateboard = ItemStack.EMPTY;

		for (int i = 0; i < nonNullList.size(); i++) {
			ItemStack stack = nonNullList.get(i);

			if (!stack.isEmpty()) {
				if (SkateboardMaterials.isGripMaterial(stack)) {
					carpet = stack;
				} else if (stack.is(IWSItemRegistry.SKATEBOARD.get())) {
					skateboard = stack.copy();
				}
			}
		}

		if(skateboard.isEmpty()) return skateboard;

		SkateboardData data = SkateboardData.fromStack(skateboard);

		if(Block.byItem(carpet.getItem()) instanceof WoolCarpetBlock woolCarpetBlock) {
			data.setGripTape(woolCarpetBlock.getColor());
		} else {
			if(!carpet.isEmpty())
				data.setCustomGripTape(carpet);
		}

		SkateboardData.setStackData(skateboard, data);

		return skateboard;
	}
}
