// Stand-in for Minecraft's PiecesContainer: the pieces of a structure start.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public record PiecesContainer(List<StructurePiece> pieces) {
    public BoundingBox calculateBoundingBox() {
        return this.pieces.stream().map(StructurePiece::getBoundingBox).reduce(BoundingBox::encapsulating).orElseThrow();
    }
}
