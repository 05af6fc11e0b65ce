/*
 * Defines a shaped crafting recipe for roller skates whose output takes its wheels from a matching
 * pair of skateboard wheels in the grid. The parent shaped recipe checks the layout and builds the
 * base stack. matches and assemble then add the wheel check through matchingWheels and stamp those
 * wheels onto the result. The recipe keeps its own pattern and an unmodified result copy so the
 * serializer writes back exactly what it read, while the parent holds a stock-wheeled copy. Codec
 * and stream codec must handle the five fields in the same order.
 */
package brarano.server.recipe;

import com.github.alexthe666.citadel.recipe.SpecialRecipeInGuideBook;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import brarano.server.item.RollerSkateWheelData;
import brarano.server.item.SkateboardWheels;
import brarano.server.item.SkateboardWheelsItem;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.level.Level;

/** Like {@link ShapedRecipe}, but the result copies the wheels from the 2 skateboard wheels in the input matrix. */
public final class RecipeRollerSkates extends ShapedRecipe
		implements SpecialRecipeInGuideBook
{
	/**
	 * Kept alongside the parent's copy so both codecs can encode the pattern as given.
	 */
	private final ShapedRecipePattern skatePattern;
	/**
	 * The result as read from data, without the stock wheels the parent's copy carries; used for
	 * encoding and for guide-book results.
	 */
	private final ItemStack skateResult;

	public RecipeRollerSkates(String group, CraftingBookCategory category,
								ShapedRecipePattern pattern, ItemStack result,
								boolean showNotification)
	{
		// The parent gets a stock-wheeled copy, so views of the plain result show default wheels
		// until assemble replaces them.
		super(group, category, pattern, displayResult(result), showNotification);
		this.skatePattern = pattern;
		// Copied so later changes to the caller's stack can't alter the stored result.
		this.skateResult = result.copy();
	}

	/** Returns the result copy, with stock wheels. */
	private static ItemStack displayResult(ItemStack result)
	{
		// Copy first so the caller's stack, which the constructor also stores, keeps its own
		// wheels.
		result = result.copy();
		RollerSkateWheelData.setWheels(result,
				SkateboardWheels.DEFAULT);
		return result;
	}

	/** Returns the output wheels.
	 *  @return the wheels in the matrix if there are exactly 2 of them
	 *          and they are a matching pair,
	 *          else {@link ItemStack#EMPTY} */
	private static ItemStack matchingWheels(List<ItemStack> inputs)
	{
		ItemStack wheel = ItemStack.EMPTY;
		int count = 0;
		// Non-wheel stacks, including empty slots, are skipped, and each wheel is compared with
		// the previous one, so any mismatch ends the search at once. Three matching wheels count
		// to 3 and still fail the final check.
		for (final var item : inputs)
			if (item.getItem() instanceof SkateboardWheelsItem)
			{
				if (!wheel.isEmpty() &&
						!SkateboardWheelsItem.sameWheels(wheel, item))
					return ItemStack.EMPTY;
				else wheel = item;
				count += 1;
			}
		// Returns the last wheel seen; since all of them matched, it stands for the pair.
		return count == 2 ? wheel : ItemStack.EMPTY;
	}

	@Override
	public boolean matches(CraftingInput crafting, Level level)
	{
		// The wheel check runs only after the shaped layout has matched.
		return super.matches(crafting, level) &&
				!matchingWheels(crafting.items()).isEmpty();
	}

	@Override
	public ItemStack assemble(CraftingInput crafting,
								HolderLookup.Provider access)
	{
		final var wheels = matchingWheels(crafting.items());
		// Yields an empty stack when the grid has no matching pair, even if assemble is reached
		// without a matches check.
		if (wheels.isEmpty())
			return ItemStack.EMPTY;
		// The parent gives a copy of the stock-wheeled result; its wheels are then replaced with
		// the pair from the grid.
		final var result = super.assemble(crafting, access);
		RollerSkateWheelData.setWheels(result, wheels);
		return result;
	}

	@Override
	public NonNullList<Ingredient> getDisplayIngredients()
	{
		return this.getIngredients();
	}

	@Override
	public ItemStack getDisplayResultFor(NonNullList<ItemStack> input)
	{
		final var wheels = matchingWheels(input);
		if (wheels.isEmpty())
			return ItemStack.EMPTY;
		// Starts from the stored result rather than the stock-wheeled one, since the wheels are
		// set here anyway.
		final var result = skateResult.copy();
		RollerSkateWheelData.setWheels(result, wheels);
		return result;
	}

	@Override
	public RecipeSerializer<?> getSerializer()
	{
		return IWSRecipeRegistry.ROLLER_SKATES.get();
	}

	public static final class Serializer
			implements RecipeSerializer<RecipeRollerSkates>
	{
		private static final MapCodec<RecipeRollerSkates> CODEC;
		private static final StreamCodec<RegistryFriendlyByteBuf,
										 RecipeRollerSkates> STREAM_CODEC;
		static
		{
			// A missing group reads as empty, a missing category as MISC and a missing
			// show_notification as true. The pattern fields sit inline at the top level, not under
			// a key, and result must be present.
			CODEC = RecordCodecBuilder.mapCodec(
				instance -> instance.group(
					Codec.STRING.optionalFieldOf("group", "")
							.forGetter(ShapedRecipe::getGroup),
					CraftingBookCategory.CODEC.fieldOf("category")
							.orElse(CraftingBookCategory.MISC)
							.forGetter(ShapedRecipe::category),
					ShapedRecipePattern.MAP_CODEC
							.forGetter(r -> r.skatePattern),
					ItemStack.STRICT_CODEC.fieldOf("result")
							.forGetter(r -> r.skateResult),
					Codec.BOOL.optionalFieldOf("show_notification", true)
							.forGetter(ShapedRecipe::showNotification)
				).apply(instance, RecipeRollerSkates::new)
			);
			STREAM_CODEC = new StreamCodec<>()
			{
				@Override
				public RecipeRollerSkates decode(RegistryFriendlyByteBuf buffer)
				{
					// Fields are read in the exact order encode writes them: group, category,
					// pattern, result, notification flag.
					final var group = buffer.readUtf();
					final var category = buffer
							.readEnum(CraftingBookCategory.class);
					final var pattern = ShapedRecipePattern.STREAM_CODEC
							.decode(buffer);
					final var result = ItemStack.STREAM_CODEC.decode(buffer);
					final var showNotification = buffer.readBoolean();
					return new RecipeRollerSkates(group, category, pattern,
							result, showNotification);
				}

				@Override
				public void encode(RegistryFriendlyByteBuf buffer,
									RecipeRollerSkates recipe)
				{
					buffer.writeUtf(recipe.getGroup());
					buffer.writeEnum(recipe.category());
					ShapedRecipePattern.STREAM_CODEC
							.encode(buffer, recipe.skatePattern);
					// Writes the original result, so the decoded recipe rebuilds its stock-wheeled
					// copy the same way the server did.
					ItemStack.STREAM_CODEC.encode(buffer, recipe.skateResult);
					buffer.writeBoolean(recipe.showNotification());
				}
			};
		}

		@Override
		public MapCodec<RecipeRollerSkates> codec() { return CODEC; }

		@Override
		public StreamCodec<RegistryFriendlyByteBuf,
				RecipeRollerSkates> streamCodec() { return STREAM_CODEC; }
	}
}
