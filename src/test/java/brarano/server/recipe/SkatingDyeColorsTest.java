/*
 * Tests the dye mixing and the scan of a crafting grid for one accepted item plus dyes. The
 * accepted item is a plain Item built here and matched by identity, so no mod items or loader are
 * needed. Vanilla Bootstrap runs first so the vanilla dye items exist.
 */
package brarano.server.recipe;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;

class SkatingDyeColorsTest {
	private static final Item SKATES = new Item(new Item.Properties());
	private static final Predicate<ItemStack> IS_SKATES = stack -> stack.getItem() == SKATES;

	@BeforeAll
	static void boot() {
		Bootstrap.bootStrap();
	}

	@Test
	void mixAveragesChannelsAndRestoresAverageBrightness() {
		// Red and blue average to 127,0,127. The top channel, 127, is scaled back to 255, the mean
		// of the inputs' top channels, which gives 0xFF00FF.
		assertEquals(0xFF00FF, SkatingDyeColors.mix(null, List.of(0xFF0000, 0x0000FF)).rgb());
		// An existing colour counts as one more input: green and red average to 127,127,0, which
		// is brightened to 0xFFFF00.
		assertEquals(0xFFFF00, SkatingDyeColors.mix(new DyedItemColor(0x00FF00, true), List.of(0xFF0000)).rgb());
		// (255,0,0), (0,0,255), (0,0,0): average 85,0,85 with brightness 170.
		assertEquals(0xAA00AA, SkatingDyeColors.mix(null, List.of(0xFF0000, 0x0000FF, 0)).rgb());
		// All-black input stays 0, so a zero brightness gives no error.
		assertEquals(0, SkatingDyeColors.mix(null, List.of(0, 0)).rgb());
		// With no existing colour, an empty dye list is rejected.
		assertThrows(IllegalArgumentException.class, () -> SkatingDyeColors.mix(null, List.of()));
	}

	@Test
	void ingredientsNeedOneItemAndOnlyKnownDyes() {
		ItemStack skates = new ItemStack(SKATES), red = new ItemStack(Items.RED_DYE), black = new ItemStack(Items.BLACK_DYE);
		assertEquals(0xB02E26, SkatingDyeColors.getRgb(red));
		// Empty stacks and items that are not dyes both give -1.
		assertEquals(-1, SkatingDyeColors.getRgb(ItemStack.EMPTY));
		assertEquals(-1, SkatingDyeColors.getRgb(skates));

		// Empty slots are skipped, the accepted stack comes back as the item, and the dyes come
		// back in grid order.
		SkatingDyeColors.Ingredients found = SkatingDyeColors.ingredients(List.of(ItemStack.EMPTY, red, skates, black), IS_SKATES);
		assertEquals(skates, found.item());
		assertEquals(List.of(0xB02E26, 0x1D1D21), found.dyes());
		// A second accepted stack is read as a dye, and it is not one.
		assertNull(SkatingDyeColors.ingredients(List.of(skates, red, new ItemStack(SKATES)), IS_SKATES));
		// An item with no dye beside it gives null.
		assertNull(SkatingDyeColors.ingredients(List.of(skates, ItemStack.EMPTY), IS_SKATES));
		// Dyes without the accepted item also give null.
		assertNull(SkatingDyeColors.ingredients(List.of(red, black), IS_SKATES));
	}
}
