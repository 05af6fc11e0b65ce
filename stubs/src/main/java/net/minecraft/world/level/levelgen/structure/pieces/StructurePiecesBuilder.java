// Stand-in for Minecraft's StructurePiecesBuilder: the pieces a structure start collects.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public class StructurePiecesBuilder {
    private final List<StructurePiece> pieces = new ArrayList<>();

    public void addPiece(StructurePiece piece) {
        this.pieces.add(piece);
    }

    public boolean isEmpty() {
        return this.pieces.isEmpty();
    }

    /** The box around every piece. */
    public BoundingBox getBoundingBox() {
        return this.build().calculateBoundingBox();
    }

    public PiecesContainer build() {
        return new PiecesContainer(List.copyOf(this.pieces));
    }

    public void offsetPiecesVertically(int y) {
        this.pieces.forEach(piece -> piece.move(0, y, 0));
    }
}
