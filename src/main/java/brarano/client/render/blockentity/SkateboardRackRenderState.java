/*
 * Per-frame render state for a skateboard rack, holding its facing, a hover value for each of its
 * two boards, and reusable item render states for the top and bottom boards.
 */
package brarano.client.render.blockentity;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.Direction;

public class SkateboardRackRenderState extends BlockEntityRenderState {
    public Direction direction = Direction.NORTH;
    public float topHover;
    public float bottomHover;
    /**
     * These are final and reused each frame; only their contents are updated.
     */
    public final ItemStackRenderState topBoard = new ItemStackRenderState();
    public final ItemStackRenderState bottomBoard = new ItemStackRenderState();
}
