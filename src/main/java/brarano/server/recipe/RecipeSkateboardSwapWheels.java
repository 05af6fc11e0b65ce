/*
 * Replaces a skateboard's wheels. The grid must hold one skateboard and exactly two stacks of the
 * same wheel item. assemble returns a copy of the board set to the new wheel type.
 * getRemainingItems puts an item of the board's previous wheel type into each slot the new wheels
 * occupied, so the old wheels go back to the player. The guide-book methods show a bare board with
 * two wheel ingredients and apply the wheel type in the same way as assemble.
 */
package brarano.server.recipe;

import com.github.alexthe666.citadel.recipe.SpecialRecipeInGuideBook;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardWheels;
import brarano.server.misc.IWSTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class RecipeSkateboardSwapWheels extends CustomRecipe implements SpecialRecipeInGuideBook {
	public RecipeSkateboardSwapWheels(CraftingBookCategory category) {
		super(category);
	}
	
	/**
	 * Wheel stacks fill wheel1 and then wheel2, and a third one rejects the grid; any item that is
	 * neither a wheel nor a skateboard, or a second board, also rejects it.
	 */
	public boolean matches(CraftingInput craftingContainer, Level level) {
		ItemStack skateboard = ItemStack.EMPTY;
		ItemStack wheel1 = ItemStack.EMPTY;
		ItemStack wheel2 = ItemStack.EMPTY;
		
		for (int i = 0; i < craftingContainer.size(); i++) {
			ItemStack stack = craftingContainer.getItem(i);
			
			if (!stack.isEmpty()) {
				if (stack.is(IWSTags.SKATEBOARD_WHEELS)) {
					if (!wheel2.isEmpty()) return false;
					if(wheel1.isEmpty())
						wheel1 = stack;
					else
						wheel2 = stack;
				} else {
					if (!stack.is(IWSItemRegistry.SKATEBOARD.get())) return false;
					if (!skateboard.isEmpty()) return false;
					skateboard = stack;
				}
			}
		}
		
		// With only one wheel stack, wheel2 stays empty and isSameItem fails, so a single wheel
		// never matches; two different wheel items fail too.
		return !skateboard.isEmpty() && !wheel1.isEmpty() && ItemStack.isSameItem(wheel1, wheel2);
	}
	
	public NonNullList<ItemStack> getRemainingItems(CraftingInput craftingContainer) {
		// Slots left EMPTY return nothing, including the board's slot; only wheel slots receive a
		// remainder.
		NonNullList<ItemStack> remainingItems = NonNullList.withSize(craftingContainer.size(), ItemStack.EMPTY);
		ItemStack skateboard = ItemStack.EMPTY;
		List<Integer> wheelsPos = new ArrayList<>();
		
		for (int i = 0; i < craftingContainer.size(); i++) {
			ItemStack stack = craftingContainer.getItem(i);
			
			if(stack.is(IWSItemRegistry.SKATEBOARD.get())) {
				skateboard = stack;
			} else {
				// Every non-empty slot other than the board is taken as a wheel slot, which holds
				// because matches admits only wheels besides the board.
				if(!stack.isEmpty())
					wheelsPos.add(i);
			}
		}
		
		if (!skateboard.isEmpty()) {
			// The skateboard's old wheels are handed back in the slots the new wheels came from
			SkateboardWheels skateWheelType = SkateboardData.fromStack(skateboard).getWheelType();
			// With two wheel slots, each one gets its own copy of a single old-wheel item, so two
			// are handed back; copying keeps the slots from sharing one stack.
			ItemStack returnedWheels = new ItemStack(skateWheelType.getItemRegistryObject().get());
			
			for (int slot : wheelsPos) {
				remainingItems.set(slot, returnedWheels.copy());
			}
		}
		
		return remainingItems;
	}
	
	/**
	 * The last wheel stack found sets the type; matches requires both stacks to be the same item,
	 * so either gives the same result.
	 */
	public ItemStack assemble(CraftingInput container, HolderLookup.Provider registryAccess) {
		ItemStack wheels = ItemStack.EMPTY;
		ItemStack skateboard = ItemStack.EMPTY;

		for (int i = 0; i < container.size(); i++) {
			ItemStack stack = container.getItem(i);

			if (!stack.isEmpty()) {
				if (stack.is(IWSTags.SKATEBOARD_WHEELS)) {
					wheels = stack;
				} else if (stack.is(IWSItemRegistry.SKATEBOARD.get())) {
					skateboard = stack.copy();
				}
			}
		}

		if(skateboard.isEmpty()) return skateboard;

		SkateboardData data = SkateboardData.fromStack(skateboard);
		data.setWheelType(SkateboardWheels.fromItem(wheels.getItem()));
		SkateboardData.setStackData(skateboard, data);
		
		return skateboard;
	}
	
	@Override
	public boolean canCraftInDimensions(int width, int height) {
		// A board plus two wheel stacks need three slots.
		return width * height >= 3;
	}
	
	@Override
	public RecipeSerializer<?> getSerializer() {
		return IWSRecipeRegistry.SKATEBOARD_SWAP_WHEELS.get();
	}

	@Override
	public NonNullList<Ingredient> getDisplayIngredients() {
		ItemStack noTapeNoBannerSkate = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
		SkateboardData clearSkateData = SkateboardData.fromStack(noTapeNoBannerSkate);
		clearSkateData.removeGripTape();
		clearSkateData.removeBanner();
		clearSkateData.setWheelType(SkateboardWheels.DEFAULT);
		SkateboardData.setStackData(noTapeNoBannerSkate, clearSkateData);

		// After the default element, the list holds three ingredients: the sample board and two of
		// any tagged wheel item.
		return NonNullList.of(Ingredient.EMPTY, Ingredient.of(noTapeNoBannerSkate), Ingredient.of(IWSTags.SKATEBOARD_WHEELS), Ingredient.of(IWSTags.SKATEBOARD_WHEELS));
	}

	@Override
	public ItemStack getDisplayResultFor(NonNullList<ItemStack> nonNullList) {
		ItemStack wheels = ItemStack.EMPTY;
		ItemStack skateboard = ItemStack.EMPTY;

		for (int i = 0; i < nonNullList.size(); i++) {
			ItemStack stack = nonNullList.get(i);

			if (!stack.isEmpty()) {
				if (stack.is(IWSTags.SKATEBOARD_WHEELS)) {
					wheels = stack;
				} else if (stack.is(IWSItemRegistry.SKATEBOARD.get())) {
					skateboard = stack.copy();
				}
			}
		}

		if(skateboard.isEmpty()) return skateboard;

		SkateboardData data = SkateboardData.fromStack(skateboard);
		data.setWheelType(SkateboardWheels.fromItem(wheels.getItem()));
		SkateboardData.setStackData(skateboard, data);

		return skateboard;
	}
}
