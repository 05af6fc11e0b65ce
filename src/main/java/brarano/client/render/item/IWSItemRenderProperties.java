/*
 * Gives items a custom renderer, creating a new IWSItemstackRenderer on each call.
 */
package brarano.client.render.item;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class IWSItemRenderProperties implements IClientItemExtensions {

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return new IWSItemstackRenderer();
    }

}
