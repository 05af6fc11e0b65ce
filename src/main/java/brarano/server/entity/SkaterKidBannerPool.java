/*
 * Builds banner data for SkaterKid by picking one design from a fixed table at random and writing
 * it into a new CompoundTag. Each design is a base dye colour plus an ordered list of pattern
 * layers. The short helpers L and D build the table into an immutable list once, when the class
 * loads. randomBanner turns the chosen design into a tag holding a Base int and a Patterns list of
 * Pattern/Color compounds, and size reports how many designs exist. The class keeps no mutable
 * state, so its methods can be called in any order.
 */
package brarano.server.entity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.DyeColor;

/**
 * Pool of banner designs for SkaterKid, picked at random, built from
 * {@link net.minecraft.world.level.block.entity.BannerPattern} registry ids + dye colors.
 */
public final class SkaterKidBannerPool {

	/**
	 * One pattern layer: a namespaced pattern id string and the dye for that layer. Its position
	 * within a design decides where it lands in the Patterns list.
	 */
	private record Layer(String pattern, DyeColor color) {}

	/**
	 * A whole banner: the base dye plus its layers in the order given. Across the table a design
	 * has between 3 and 9 layers.
	 */
	private record Design(DyeColor base, List<Layer> layers) {}

	/**
	 * Compact factory that keeps each table row short; it only calls the record constructor.
	 */
	private static Layer L(final String pattern, final DyeColor color) {
		return new Layer(pattern, color);
	}

	/**
	 * Copies the varargs through List.of, which gives an unmodifiable list and throws on a null
	 * layer.
	 */
	private static Design D(final DyeColor base, final Layer... layers) {
		return new Design(base, List.of(layers));
	}

	/**
	 * Fixed table of 29 designs. Pattern ids are plain strings, and nothing here checks them
	 * against a registry, so each one goes into the tag exactly as written. Some designs repeat an
	 * id, for example two stripe_top layers in a row in the second design, and each copy is kept
	 * as its own layer. Adding or removing a design changes size() and each design's chance of
	 * being picked, which is 1 in BANNERS.size().
	 */
	private static final List<Design> BANNERS = List.of(
		D(DyeColor.BLACK,
		  L("minecraft:triangles_top", DyeColor.RED),
		  L("minecraft:rhombus", DyeColor.RED),
		  L("minecraft:triangles_bottom", DyeColor.RED),
		  L("minecraft:flower", DyeColor.BLACK),
		  L("minecraft:curly_border", DyeColor.BLACK),
		  L("minecraft:border", DyeColor.RED)),
		D(DyeColor.WHITE,
		  L("minecraft:cross", DyeColor.PINK),
		  L("minecraft:stripe_top", DyeColor.WHITE),
		  L("minecraft:stripe_top", DyeColor.WHITE),
		  L("minecraft:stripe_middle", DyeColor.PINK),
		  L("minecraft:triangle_top", DyeColor.WHITE),
		  L("minecraft:border", DyeColor.WHITE),
		  L("minecraft:gradient", DyeColor.WHITE),
		  L("minecraft:triangle_top", DyeColor.WHITE),
		  L("minecraft:border", DyeColor.WHITE)),
		D(DyeColor.LIGHT_BLUE,
		  L("minecraft:stripe_downleft", DyeColor.WHITE),
		  L("minecraft:gradient_up", DyeColor.BLUE),
		  L("minecraft:border", DyeColor.BLACK)),
		D(DyeColor.BLACK,
		  L("minecraft:flower", DyeColor.RED),
		  L("minecraft:rhombus", DyeColor.ORANGE),
		  L("minecraft:circle", DyeColor.YELLOW),
		  L("minecraft:small_stripes", DyeColor.BLACK)),
		D(DyeColor.BLACK,
		  L("minecraft:bricks", DyeColor.LIME),
		  L("minecraft:bricks", DyeColor.BLACK),
		  L("minecraft:small_stripes", DyeColor.GREEN),
		  L("minecraft:bricks", DyeColor.BLACK),
		  L("minecraft:globe", DyeColor.LIME)),
		D(DyeColor.PURPLE,
		  L("minecraft:bricks", DyeColor.MAGENTA),
		  L("minecraft:small_stripes", DyeColor.PURPLE),
		  L("minecraft:border", DyeColor.BLACK)),
		D(DyeColor.BLUE,
		  L("minecraft:stripe_center", DyeColor.WHITE),
		  L("minecraft:stripe_middle", DyeColor.WHITE),
		  L("minecraft:straight_cross", DyeColor.RED),
		  L("minecraft:stripe_downright", DyeColor.WHITE),
		  L("minecraft:stripe_downleft", DyeColor.WHITE),
		  L("minecraft:cross", DyeColor.RED)),
		D(DyeColor.RED,
		  L("minecraft:globe", DyeColor.WHITE),
		  L("minecraft:stripe_top", DyeColor.BLACK),
		  L("minecraft:half_horizontal_bottom", DyeColor.BLACK),
		  L("minecraft:curly_border", DyeColor.BLACK),
		  L("minecraft:triangle_bottom", DyeColor.WHITE),
		  L("minecraft:stripe_bottom", DyeColor.BLACK)),
		D(DyeColor.WHITE,
		  L("minecraft:gradient_up", DyeColor.BLUE),
		  L("minecraft:bricks", DyeColor.WHITE),
		  L("minecraft:border", DyeColor.WHITE),
		  L("minecraft:gradient", DyeColor.PURPLE),
		  L("minecraft:straight_cross", DyeColor.WHITE),
		  L("minecraft:flower", DyeColor.WHITE)),
		D(DyeColor.WHITE,
		  L("minecraft:curly_border", DyeColor.ORANGE),
		  L("minecraft:small_stripes", DyeColor.ORANGE),
		  L("minecraft:square_top_left", DyeColor.ORANGE),
		  L("minecraft:square_bottom_right", DyeColor.ORANGE)),
		D(DyeColor.RED,
		  L("minecraft:straight_cross", DyeColor.ORANGE),
		  L("minecraft:cross", DyeColor.BLACK),
		  L("minecraft:small_stripes", DyeColor.RED),
		  L("minecraft:curly_border", DyeColor.BLACK),
		  L("minecraft:stripe_top", DyeColor.BLACK),
		  L("minecraft:stripe_bottom", DyeColor.BLACK)),
		D(DyeColor.BLUE,
		  L("minecraft:stripe_downright", DyeColor.WHITE),
		  L("minecraft:rhombus", DyeColor.BLUE),
		  L("minecraft:stripe_downleft", DyeColor.WHITE),
		  L("minecraft:circle", DyeColor.WHITE),
		  L("minecraft:curly_border", DyeColor.WHITE),
		  L("minecraft:gradient", DyeColor.LIGHT_BLUE)),
		D(DyeColor.PINK,
		  L("minecraft:circle", DyeColor.WHITE),
		  L("minecraft:triangle_top", DyeColor.PINK),
		  L("minecraft:curly_border", DyeColor.WHITE),
		  L("minecraft:curly_border", DyeColor.PINK),
		  L("minecraft:border", DyeColor.WHITE),
		  L("minecraft:border", DyeColor.PINK)),
		D(DyeColor.BLACK,
		  L("minecraft:flower", DyeColor.YELLOW),
		  L("minecraft:skull", DyeColor.YELLOW),
		  L("minecraft:half_horizontal", DyeColor.LIGHT_BLUE),
		  L("minecraft:stripe_bottom", DyeColor.LIGHT_BLUE),
		  L("minecraft:stripe_left", DyeColor.LIGHT_BLUE),
		  L("minecraft:stripe_right", DyeColor.LIGHT_BLUE)),
		D(DyeColor.YELLOW,
		  L("minecraft:curly_border", DyeColor.RED),
		  L("minecraft:gradient", DyeColor.ORANGE),
		  L("minecraft:circle", DyeColor.RED),
		  L("minecraft:cross", DyeColor.RED),
		  L("minecraft:flower", DyeColor.ORANGE),
		  L("minecraft:triangle_top", DyeColor.RED)),
		D(DyeColor.LIGHT_BLUE,
		  L("minecraft:small_stripes", DyeColor.BLACK),
		  L("minecraft:cross", DyeColor.BLACK),
		  L("minecraft:border", DyeColor.BLUE),
		  L("minecraft:circle", DyeColor.WHITE),
		  L("minecraft:curly_border", DyeColor.BLACK)),
		D(DyeColor.BLUE,
		  L("minecraft:gradient", DyeColor.RED),
		  L("minecraft:small_stripes", DyeColor.BLACK),
		  L("minecraft:curly_border", DyeColor.BLACK)),
		D(DyeColor.ORANGE,
		  L("minecraft:half_horizontal", DyeColor.RED),
		  L("minecraft:gradient_up", DyeColor.YELLOW),
		  L("minecraft:gradient", DyeColor.RED),
		  L("minecraft:curly_border", DyeColor.BLACK),
		  L("minecraft:border", DyeColor.BLACK),
		  L("minecraft:square_bottom_right", DyeColor.BLACK),
		  L("minecraft:square_top_left", DyeColor.BLACK),
		  L("minecraft:bricks", DyeColor.BLACK)),
		D(DyeColor.WHITE,
		  L("minecraft:straight_cross", DyeColor.BLACK),
		  L("minecraft:bricks", DyeColor.WHITE),
		  L("minecraft:stripe_top", DyeColor.WHITE),
		  L("minecraft:flower", DyeColor.BLACK),
		  L("minecraft:triangle_top", DyeColor.WHITE),
		  L("minecraft:border", DyeColor.WHITE)),
		D(DyeColor.WHITE,
		  L("minecraft:rhombus", DyeColor.BLACK),
		  L("minecraft:curly_border", DyeColor.ORANGE),
		  L("minecraft:circle", DyeColor.ORANGE),
		  L("minecraft:creeper", DyeColor.ORANGE),
		  L("minecraft:triangle_top", DyeColor.ORANGE)),
		D(DyeColor.WHITE,
		  L("minecraft:small_stripes", DyeColor.BLACK),
		  L("minecraft:cross", DyeColor.BLACK),
		  L("minecraft:border", DyeColor.RED),
		  L("minecraft:rhombus", DyeColor.WHITE),
		  L("minecraft:curly_border", DyeColor.BLACK),
		  L("minecraft:skull", DyeColor.BLACK)),
		D(DyeColor.BLACK,
		  L("minecraft:stripe_bottom", DyeColor.WHITE),
		  L("minecraft:flower", DyeColor.ORANGE),
		  L("minecraft:circle", DyeColor.YELLOW),
		  L("minecraft:globe", DyeColor.BLACK),
		  L("minecraft:stripe_left", DyeColor.BLACK),
		  L("minecraft:stripe_right", DyeColor.BLACK)),
		D(DyeColor.MAGENTA,
		  L("minecraft:bricks", DyeColor.PURPLE),
		  L("minecraft:small_stripes", DyeColor.BLACK),
		  L("minecraft:curly_border", DyeColor.BLACK),
		  L("minecraft:rhombus", DyeColor.PURPLE),
		  L("minecraft:flower", DyeColor.BLACK)),
		D(DyeColor.BLACK,
		  L("minecraft:circle", DyeColor.CYAN),
		  L("minecraft:gradient_up", DyeColor.BLACK),
		  L("minecraft:stripe_downright", DyeColor.CYAN),
		  L("minecraft:flower", DyeColor.BLACK),
		  L("minecraft:stripe_bottom", DyeColor.BLACK),
		  L("minecraft:stripe_top", DyeColor.BLACK)),
		D(DyeColor.RED,
		  L("minecraft:straight_cross", DyeColor.BLACK),
		  L("minecraft:triangle_bottom", DyeColor.BLACK),
		  L("minecraft:flower", DyeColor.RED),
		  L("minecraft:flower", DyeColor.BLACK),
		  L("minecraft:triangle_top", DyeColor.RED),
		  L("minecraft:curly_border", DyeColor.RED)),
		D(DyeColor.WHITE,
		  L("minecraft:circle", DyeColor.PINK),
		  L("minecraft:triangle_top", DyeColor.WHITE),
		  L("minecraft:gradient_up", DyeColor.PINK)),
		D(DyeColor.BLACK,
		  L("minecraft:border", DyeColor.CYAN),
		  L("minecraft:rhombus", DyeColor.LIGHT_BLUE),
		  L("minecraft:border", DyeColor.BLACK),
		  L("minecraft:flower", DyeColor.BLACK),
		  L("minecraft:square_bottom_right", DyeColor.BLACK),
		  L("minecraft:square_top_left", DyeColor.BLACK)),
		D(DyeColor.PURPLE,
		  L("minecraft:straight_cross", DyeColor.BLACK),
		  L("minecraft:triangle_bottom", DyeColor.BLACK),
		  L("minecraft:flower", DyeColor.PURPLE),
		  L("minecraft:flower", DyeColor.BLACK),
		  L("minecraft:triangle_top", DyeColor.PURPLE),
		  L("minecraft:curly_border", DyeColor.PURPLE)),
		D(DyeColor.BLUE,
		  L("minecraft:small_stripes", DyeColor.BLACK),
		  L("minecraft:straight_cross", DyeColor.BLACK),
		  L("minecraft:flower", DyeColor.LIGHT_BLUE),
		  L("minecraft:circle", DyeColor.WHITE),
		  L("minecraft:curly_border", DyeColor.BLACK),
		  L("minecraft:skull", DyeColor.BLACK)));

	/**
	 * Private constructor: the class is used only through its static members.
	 */
	private SkaterKidBannerPool() {}

	/**
	 * Returns a new tag on every call. For example, if nextInt returns 2, the light-blue design
	 * gives Base set to LIGHT_BLUE's id and a Patterns list of three compounds: stripe_downleft
	 * white, gradient_up blue and border black, in that order.
	 */
	public static CompoundTag randomBanner(final RandomSource random) {
		// nextInt(size) yields an index from 0 to size-1, so every design can be chosen and none
		// is out of range. With 29 designs, each has a 1 in 29 chance.
		final Design design = BANNERS.get(random.nextInt(BANNERS.size()));
		final CompoundTag tag = new CompoundTag();
		// The base colour is stored as the int that getId returns, not as a name.
		tag.putInt("Base", design.base().getId());
		// Layers are appended in declaration order, so the list order follows the table row.
		// Reordering a row's layers changes the order in the tag.
		final ListTag patterns = new ListTag();
		for (final Layer layer : design.layers()) {
			final CompoundTag pattern = new CompoundTag();
			pattern.putString("Pattern", layer.pattern());
			// Colour uses the same getId int encoding as Base, so both fields in the tag use the
			// same colour numbering.
			pattern.putInt("Color", layer.color().getId());
			patterns.add(pattern);
		}
		// Patterns is written after all layers are added. Every design in the table has at least
		// three layers, so this list is never empty.
		tag.put("Patterns", patterns);
		return tag;
	}

	/**
	 * Number of designs, the same bound randomBanner passes to nextInt; 29 with the table as
	 * written.
	 */
	public static int size() {
		return BANNERS.size();
	}

}
