/*
 * Registers client rendering for the pogo stick on the mod event bus: the entity type gets
 * PogoRenderer, and the dyed pogo item gets a colour handler.
 */
package brarano.client.pogo;

import brarano.server.entity.IWSEntityRegistry;
import brarano.server.item.IWSItemData;
import brarano.server.item.IWSItemRegistry;

import net.minecraft.world.item.component.DyedItemColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@EventBusSubscriber(modid = "brarano", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class PogoClientRegistration {
	private PogoClientRegistration() {
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(IWSEntityRegistry.POGO_STICK.get(), PogoRenderer::new);
	}

	@SubscribeEvent
	public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
		// Only tint layer 1 takes the dye, with white as the default when no dye is stored; other
		// layers return -1 and stay untinted.
		event.register((stack, tintIndex) -> tintIndex == 1
				? IWSItemData.dyeDisplayColor(DyedItemColor.getOrDefault(stack, 0xFFFFFF)) : -1,
				IWSItemRegistry.DYED_POGO_STICK.get());
	}
}
