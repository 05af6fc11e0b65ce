package brarano.server.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class IWSLootModifierRegistry {

    /**
     * Loot modifier codecs, looked up by id such as brarano:golden_skateboard.
     */
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> DEF_REG = DeferredRegister
            .create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "brarano");

    public static final RegistryObject<Codec<GoldenSkateboardLootModifier>> GOLDEN_SKATEBOARD
            = DEF_REG.register("golden_skateboard", () -> GoldenSkateboardLootModifier.CODEC);
}
