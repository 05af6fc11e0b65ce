// Stand-in for Minecraft's MultiBufferSource: BufferSource records vertices per render type.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        /** The vertices of each ended batch, in the order they were drawn. */
        public final Map<RenderType, List<BufferBuilder.Vertex>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return this.building.computeIfAbsent(renderType, type -> new BufferBuilder());
        }

        public void endBatch() {
            for (RenderType type : List.copyOf(this.building.keySet())) {
                this.endBatch(type);
            }
        }

        /**
         * Unlike Minecraft, which draws the batch, this keeps its vertices in drawn, adding to any
         * vertices already recorded for that type.
         */
        public void endBatch(RenderType renderType) {
            BufferBuilder builder = this.building.remove(renderType);
            if (builder != null) {
                this.drawn.computeIfAbsent(renderType, type -> new ArrayList<>()).addAll(builder.vertices);
            }
        }
    }
}
