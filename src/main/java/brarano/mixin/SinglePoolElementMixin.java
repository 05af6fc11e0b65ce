/*
 * Hooks pool elements whose template id is the skatepark. For that id, getSettings turns off the
 * known-shape flag in the returned settings. After a successful place, each of the four corner
 * cobblestone walls inside the placed box is recomputed from its neighbours and rewritten if it
 * changed. Other templates pass through untouched.
 */
package brarano.mixin;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SinglePoolElement.class)
public abstract class SinglePoolElementMixin {

	private static final ResourceLocation IWS_SKATEPARK =
			ResourceLocation.fromNamespaceAndPath("brarano", "skatepark");

	// Local template positions of the skatepark's corner walls.
	private static final BlockPos[] IWS_SKATEPARK_WALL_CORNERS = {
			new BlockPos(3, 3, 3), new BlockPos(3, 3, 27),
			new BlockPos(27, 3, 3), new BlockPos(27, 3, 27)
	};

	@Shadow
	@Final
	protected Either<ResourceLocation, StructureTemplate> template;

	/**
	 * Only the id side of the Either is checked, so an element holding an inline template object
	 * gives false.
	 */
	private boolean iws$isSkateparkTemplate() {
		return template.left().map(IWS_SKATEPARK::equals).orElse(false);
	}

	// Skatepark placement clears this settings flag; the corner walls are refreshed
	// after placement below.
	@Inject(method = "getSettings", at = @At("RETURN"))
	private void iws$refreshSkateparkNeighbourShapes(
			Rotation rotation,
			BoundingBox boundingBox,
			LiquidSettings liquidSettings,
			boolean keepJigsaws,
			CallbackInfoReturnable<StructurePlaceSettings> cir) {
		// The returned settings object is changed in place, so the placement that uses it sees the
		// change.
		if (iws$isSkateparkTemplate())
			cir.getReturnValue().setKnownShape(false);
	}

	@Inject(method = "place", at = @At("RETURN"))
	private void iws$kickSkateparkCornerWallsAfterPlacement(
			StructureTemplateManager structureTemplateManager,
			WorldGenLevel level,
			StructureManager structureManager,
			ChunkGenerator generator,
			BlockPos offset,
			BlockPos pos,
			Rotation rotation,
			BoundingBox box,
			RandomSource random,
			LiquidSettings liquidSettings,
			boolean keepJigsaws,
			CallbackInfoReturnable<Boolean> cir) {
		// Nothing happens when placement failed, so walls are only touched in a template that was
		// actually written.
		if (!cir.getReturnValueZ() || !iws$isSkateparkTemplate())
			return;

		// Settings carrying only the rotation map a local corner to its rotated local position,
		// and the offset then gives the world position. Example: corner (3,3,3), no rotation,
		// offset (100,64,200) lands at (103,67,203).
		StructurePlaceSettings transform = new StructurePlaceSettings().setRotation(rotation);
		for (BlockPos localCorner : IWS_SKATEPARK_WALL_CORNERS) {
			BlockPos worldCorner = StructureTemplate.calculateRelativePosition(transform, localCorner).offset(offset);
			// Corners outside the box being placed belong to another chunk's placement.
			if (!box.isInside(worldCorner))
				continue;
			// Only cobblestone walls are refreshed; any other block at a corner is left as placed.
			BlockState state = level.getBlockState(worldCorner);
			if (state.is(Blocks.COBBLESTONE_WALL)) {
				BlockState refreshed = Block.updateFromNeighbourShapes(state, level, worldCorner);
				// Only a changed state is written, so unchanged walls cause no block update.
				if (refreshed != state)
					level.setBlock(worldCorner, refreshed, 18);
			}
		}
	}
}
