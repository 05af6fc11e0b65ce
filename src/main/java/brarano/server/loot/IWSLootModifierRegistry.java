/*
 * Registers the golden skateboard loot modifier codec under the brarano namespace so loot modifier
 * data can name it as its type.
 */
package brarano.server.loot;

import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class IWSLootModifierRegistry {

    /**
     * Loot modifier codecs, looked up by id such as brarano:golden_skateboard.
     */
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> DEF_REG = DeferredRegister
            .create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "brarano");

    /**
     * Typed to the concrete codec so callers get MapCodec<GoldenSkateboardLootModifier> without a
     * cast.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<GoldenSkateboardLootModifier>> GOLDEN_SKATEBOARD
            = DEF_REG.register("golden_skateboard", () -> GoldenSkateboardLootModifier.CODEC);
}
