/*
 * Contract for recipes shown in the guide book: the ingredients to display, and the result for
 * given input stacks.
 */
package brarano.server.compat;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface SpecialRecipeInGuideBook {
   List<Optional<Ingredient>> getDisplayIngredients();

   ItemStack getDisplayResultFor(NonNullList<ItemStack> stacks);
}
