/*
 * Holds the registry key for the mod's skate damage type; the type's values come from data files,
 * so damage sources find it through the loaded registries rather than a Java registration.
 */
package brarano.server.misc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Damage types are data: data/brarano/damage_type.
 */
public final class IWSDamageTypes {
   /**
    * Hits from a moving ride.
    */
   public static final ResourceKey<DamageType> SKATE_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("brarano", "skate_damage"));

   private IWSDamageTypes() {
   }
}
