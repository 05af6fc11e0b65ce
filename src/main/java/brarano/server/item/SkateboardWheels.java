package brarano.server.item;

import brarano.client.particle.IWSParticleRegistry;
import brarano.compat.dyedepot.DyeDepotWheelCompat;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Wheel types for skateboards and roller skates. The DYE_DEPOT_ types are plain colours, one per
 * Dye Depot dye, and only available with that mod.
 */
public enum SkateboardWheels {
	DEFAULT(0xFFFFFF),
	EMERALD(0x17DD62),
	GOLDEN(0xFDD835),
	SHOCKING(0x7DF9FF),
	HOVER(0xB57CFF),
	SPOOKY(0xFF8C1A),
	RAINBOW(0xFF4FD8),
	// The same colours as the Dye Depot dyes in SkatingDyeColors, so dyed wheels find their palette.
	DYE_DEPOT_MAROON(0x7B2713),
	DYE_DEPOT_ROSE(0xFF5E64),
	DYE_DEPOT_CORAL(0xDF7758),
	DYE_DEPOT_INDIGO(0x331E57),
	DYE_DEPOT_NAVY(0x153D64),
	DYE_DEPOT_SLATE(0x4C5E86),
	DYE_DEPOT_OLIVE(0x8C8F2A),
	DYE_DEPOT_AMBER(0xD7AF00),
	DYE_DEPOT_BEIGE(0xE1D5A3),
	DYE_DEPOT_TEAL(0x2F7B67),
	DYE_DEPOT_MINT(0x38CE7D),
	DYE_DEPOT_AQUA(0x5EF0CC),
	DYE_DEPOT_VERDANT(0x255714),
	DYE_DEPOT_FOREST(0x32A326),
	DYE_DEPOT_GINGER(0xCF6121),
	DYE_DEPOT_TAN(0xF49C5D);

	private final int color;

	SkateboardWheels(int color) {
		this.color = color;
	}

	public static List<SkateboardWheels> all() {
		return List.of(values());
	}

	public static List<SkateboardWheels> allAvailable() {
		return Arrays.stream(values()).filter(SkateboardWheels::isAvailable).toList();
	}

	/**
	 * DEFAULT for anything that is not a wheels item.
	 */
	public static SkateboardWheels fromItem(Item item) {
		return item instanceof SkateboardWheelsItem wheels ? wheels.getWheelType() : DEFAULT;
	}

	public static SkateboardWheels fromStack(ItemStack stack) {
		return fromItem(stack.getItem());
	}

	/**
	 * The type's own colour as RGB.
	 */
	public int getColor() {
		return this.color;
	}

	/**
	 * Colour types are drawn as their colour on the plain wheel.
	 */
	public boolean isColor() {
		return this.name().startsWith("DYE_DEPOT_");
	}

	/**
	 * Plain wheels without effects: the default ones, which take dye, and the colour types.
	 */
	public boolean isOrdinary() {
		return this == DEFAULT || this.isColor();
	}

	/**
	 * Wheel textures carry their own colours, so they are drawn untinted.
	 */
	public int getRenderTint() {
		return -1;
	}

	public boolean hasTrail() {
		return this == RAINBOW;
	}

	/**
	 * The particles the wheels leave, or null for none.
	 */
	public ParticleOptions getWheelParticles() {
		return switch (this) {
			case HOVER -> IWSParticleRegistry.HOVER.get();
			case SPOOKY -> IWSParticleRegistry.HALLOWEEN.get();
			case GOLDEN -> IWSParticleRegistry.SPARKLE.get();
			default -> null;
		};
	}

	/**
	 * Each wheel's chance per tick of a particle while the skates are slow; hover pads always
	 * give one.
	 */
	public float getParticleChancePerTick() {
		return this == HOVER ? 1.0F : 0.05F;
	}

	/**
	 * Shocking wheels glow at full brightness.
	 */
	public boolean isEmissive() {
		return this == SHOCKING;
	}

	/**
	 * Hover pads take the place of the wheels and their trucks.
	 */
	public boolean hideTrucks() {
		return this == HOVER;
	}

	public boolean isAvailable() {
		return !this.isColor() || DyeDepotWheelCompat.isLoaded();
	}

	public ResourceLocation getTexture() {
		return ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/skateboard/wheels/wheels_" + RollerSkateWheelData.stableId(this) + ".png");
	}

	public DeferredItem<SkateboardWheelsItem> getItemRegistryObject() {
		return IWSItemRegistry.WHEELS.get(this);
	}

	public ItemStack createStack(int count) {
		return new ItemStack(this.getItemRegistryObject().get(), count);
	}
}
