package brarano.server.recipe;

import com.github.alexthe666.citadel.recipe.SpecialRecipeInGuideBook;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardWheels;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Shapeless recipe with one skateboard and one shimmering wax. Each craft flips the RemovedShimmer
 * flag, so waxing twice returns the board to its starting state.
 */
public class RecipeSkateboardShimmer extends CustomRecipe implements SpecialRecipeInGuideBook {
	public RecipeSkateboardShimmer(ResourceLocation id, CraftingBookCategory category) {
		super(id, category);
	}
	
	public boolean matches(CraftingContainer craftingContainer, Level level) {
		ItemStack skateboard = ItemStack.f_41583_;
		ItemStack wax = ItemStack.f_41583_;
		
		for (int i = 0; i < craftingContainer.m_6643_(); i++) {
			ItemStack stack = craftingContainer.m_8020_(i);
			
			if (!stack.m_41619_()) {
				if (stack.m_150930_(IWSItemRegistry.SHIMMERING_WAX.get())) {
					// A second wax rejects the grid.
					if (!wax.m_41619_()) return false;
					wax = stack;
				} else {
					// Any item other than wax or a skateboard fails the match.
					if (!stack.m_150930_(IWSItemRegistry.SKATEBOARD.get())) return false;
					if (!skateboard.m_41619_()) return false;
					skateboard = stack;
				}
			}
		}
		
		return !skateboard.m_41619_() && !wax.m_41619_();
	}
	
	public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
		ItemStack skateboard = ItemStack.f_41583_;

		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack stack = container.m_8020_(i);

			// The wax isn't read here because matches already guarantees exactly one is present.
			if (!stack.m_41619_() && stack.m_150930_(IWSItemRegistry.SKATEBOARD.get())) {
				skateboard = stack.m_41777_();
			}
		}
		
		if(skateboard.m_41619_()) return skateboard;
		
		// Creates the tag if it is missing. An absent flag reads as false, so the first wax sets
		// it to true.
		CompoundTag rootTag = skateboard.m_41784_();
		
		boolean prevRemoveShimmer = rootTag.m_128471_("RemovedShimmer");
		rootTag.m_128379_("RemovedShimmer", !prevRemoveShimmer);
		
		return skateboard;
	}
	
	@Override
	public boolean m_8004_(int width, int height) {
		// Needs one slot for the board and one for the wax.
		return width * height >= 2;
	}
	
	@Override
	public RecipeSerializer<?> m_7707_() {
		return IWSRecipeRegistry.SKATEBOARD_SHIMMER.get();
	}

	@Override
	public NonNullList<Ingredient> getDisplayIngredients() {
		ItemStack noTapeNoBannerSkate = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
		SkateboardData clearSkateData = SkateboardData.fromStack(noTapeNoBannerSkate);
		clearSkateData.removeGripTape();
		clearSkateData.removeBanner();
		clearSkateData.setWheelType(SkateboardWheels.DEFAULT);
		SkateboardData.setStackData(noTapeNoBannerSkate, clearSkateData);

		return NonNullList.m_122783_(Ingredient.f_43901_, Ingredient.m_43927_(noTapeNoBannerSkate), Ingredient.m_43929_(IWSItemRegistry.SHIMMERING_WAX.get()));
	}

	@Override
	public ItemStack getDisplayResultFor(NonNullList<ItemStack> nonNullList) {
		// The preview is a fresh board and is not derived from the inputs.
		return new ItemStack(IWSItemRegistry.SKATEBOARD.get());
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess access) {
		return assemble((CraftingContainer) container, access);
	}

	@Override
	public boolean m_5818_(Container container, Level level) {
		return matches((CraftingContainer) container, level);
	}
}
