// Stand-in for Minecraft's StructureTemplate: a saved box of blocks (palette states by block name), placed rotated about its origin.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = BlockPos.ZERO;

    public Vec3i getSize() {
        return this.size;
    }

    /** Reads the NBT of a template file: size, palette, blocks. */
    void load(CompoundTag tag) {
        ListTag size = tag.getList("size", Tag.TAG_INT);
        this.size = new Vec3i(size.getInt(0), size.getInt(1), size.getInt(2));
        ListTag palette = tag.getList("palette", Tag.TAG_COMPOUND);
        for (Tag entry : tag.getList("blocks", Tag.TAG_COMPOUND)) {
            CompoundTag block = (CompoundTag) entry;
            ListTag pos = block.getList("pos", Tag.TAG_INT);
            // Only the block name is read: each block takes its default state, dropping the
            // palette's Properties and the block's nbt, which Minecraft keeps.
            ResourceLocation name = ResourceLocation.parse(palette.getCompound(block.getInt("state")).getString("Name"));
            this.blocks.add(new StructureBlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), BuiltInRegistries.BLOCK.get(name).defaultBlockState(), null));
        }
    }

    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
        // Rotation is about the origin with no mirror; Minecraft also applies the settings' mirror
        // and rotation pivot.
        return switch (settings.getRotation()) {
            case NONE -> pos;
            case CLOCKWISE_90 -> new BlockPos(-pos.getZ(), pos.getY(), pos.getX());
            case CLOCKWISE_180 -> new BlockPos(-pos.getX(), pos.getY(), -pos.getZ());
            case COUNTERCLOCKWISE_90 -> new BlockPos(pos.getZ(), pos.getY(), -pos.getX());
        };
    }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos startPos) {
        BlockPos far = calculateRelativePosition(settings, new BlockPos(this.size.getX() - 1, this.size.getY() - 1, this.size.getZ() - 1));
        return BoundingBox.fromCorners(startPos, far.offset(startPos));
    }

    /** Sets each block the processors keep, inside the settings' box; false for an empty template. */
    public boolean placeInWorld(ServerLevelAccessor serverLevel, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, RandomSource random, int flags) {
        for (StructureBlockInfo info : processBlockInfos(serverLevel, offset, pos, settings, this.blocks, this)) {
            if (settings.getBoundingBox() == null || settings.getBoundingBox().isInside(info.pos())) {
                // Only the state is set: block entity nbt, waterlogging, shape updates and
                // entities, which Minecraft also handles when placing, are skipped in this stub.
                serverLevel.setBlock(info.pos(), info.state(), flags);
            }
        }
        return !this.blocks.isEmpty();
    }

    /** Each block at offset plus its rotated position, passed through the settings' processors in turn (all before any is placed); null drops it. */
    public static List<StructureBlockInfo> processBlockInfos(ServerLevelAccessor serverLevel, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
            List<StructureBlockInfo> blockInfos, StructureTemplate template) {
        List<StructureBlockInfo> processed = new ArrayList<>();
        for (StructureBlockInfo info : blockInfos) {
            StructureBlockInfo placed = new StructureBlockInfo(calculateRelativePosition(settings, info.pos()).offset(offset), info.state(), info.nbt());
            for (Iterator<StructureProcessor> processors = settings.getProcessors().iterator(); placed != null && processors.hasNext();) {
                placed = processors.next().process(serverLevel, offset, pos, info, placed, settings, template);
            }
            if (placed != null) {
                processed.add(placed);
            }
        }
        // Minecraft then lets each processor finalize the whole processed list; this stub returns
        // it as is.
        return processed;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
    }
}
