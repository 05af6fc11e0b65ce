/*
 * Registers the mod's data attachments under the "brarano" namespace. DEF_REG must be registered
 * on the mod event bus for the entries to exist.
 */
package brarano.server.misc;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class IWSAttachmentRegistry {
   public static final DeferredRegister<AttachmentType<?>> DEF_REG;
   public static final Supplier<AttachmentType<Integer>> VILLAGER_ANIMATION_FLAGS;

   private IWSAttachmentRegistry() {
   }

   static {
      DEF_REG = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "brarano");
      // Holds an integer that defaults to 0 and is synced to clients as a VarInt.
      VILLAGER_ANIMATION_FLAGS = DEF_REG.register("villager_animation_flags", () -> AttachmentType.builder(() -> 0).sync(ByteBufCodecs.VAR_INT).build());
   }
}
