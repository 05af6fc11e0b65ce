package brarano.server.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class IWSBannerPatternRegistry {
    /**
     * Banner patterns registered under the brarano namespace.
     */
    public static final DeferredRegister<BannerPattern> DEF_REG =
        DeferredRegister.create(Registries.f_256969_, "brarano");

    public static final RegistryObject<BannerPattern> ALLAY = DEF_REG.register("allay", () ->
        new BannerPattern("brarano:allay")
    );
    /**
     * Key only; the tag's members come from tag data at brarano:pattern_item/allay.
     */
    public static final TagKey<BannerPattern> ALLAY_PATTERN =
        TagKey.m_203882_(Registries.f_256969_, new ResourceLocation("brarano", "pattern_item/allay"));
}
