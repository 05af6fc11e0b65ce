/*
 * Stops tree features from placing near a skatepark. Before a tree places, a 5 by 5 block area
 * around its origin is probed at three heights. The tree is cancelled with a false result if any
 * probe lies inside a skatepark structure.
 */
package brarano.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TreeFeature.class)
public abstract class TreeFeatureMixin {

	private static final ResourceLocation IWS_SKATEPARK =
			ResourceLocation.fromNamespaceAndPath("brarano", "skatepark");

	/**
	 * A clearance of 2 gives dx and dz from -2 to 2, or 25 columns. With three heights each, that
	 * is up to 75 structure lookups per tree.
	 */
	private static final int IWS_TREE_CLEARANCE = 2;
	private static final int[] IWS_VERTICAL_PROBES = { -4, 0, 4 };

	// Cancel the tree if any probe around its origin lies inside a skatepark.
	@Inject(method = "place", at = @At("HEAD"), cancellable = true)
	private void iws$keepTreesAwayFromSkatepark(
			FeaturePlaceContext<TreeConfiguration> context,
			CallbackInfoReturnable<Boolean> cir) {
		// In any other level type the tree places without this check.
		if (!(context.level() instanceof WorldGenRegion region))
			return;

		StructureManager structureManager = region.getLevel().structureManager().forWorldGenRegion(region);
		Structure skatepark = structureManager.registryAccess()
				.registryOrThrow(Registries.STRUCTURE)
				.get(IWS_SKATEPARK);
		// A skatepark absent from the structure registry leaves nothing to check against.
		if (skatepark == null)
			return;

		BlockPos origin = context.origin();
		for (int dx = -IWS_TREE_CLEARANCE; dx <= IWS_TREE_CLEARANCE; dx++) {
			for (int dz = -IWS_TREE_CLEARANCE; dz <= IWS_TREE_CLEARANCE; dz++) {
				for (int dy : IWS_VERTICAL_PROBES) {
					BlockPos probe = origin.offset(dx, dy, dz);
					// A valid start means the probe is inside a skatepark, and the first hit ends
					// the search. Returning false reports the tree as not placed.
					if (structureManager.getStructureAt(probe, skatepark).isValid()) {
						cir.setReturnValue(false);
						return;
					}
				}
			}
		}
	}
}
