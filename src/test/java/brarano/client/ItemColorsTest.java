/*
 * Checks client-side tinting and model wrapping of dyeable items, booting the client in a JUnit
 * temporary directory for each test. The first test reads colours from the game's ItemColors for a
 * bicycle helmet, default skateboard wheels and roller skates, first undyed and then dyed. It then
 * asks the helmet's client extensions for its head armour model. The second test fills a model map
 * with one shared empty baked model for two items, lets SkatingPaletteModels.install act on that
 * map, and expects each dyed stack to resolve to a model other than that base.
 */
package brarano.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import brarano.client.model.HatModel;
import brarano.client.render.item.SkatingPaletteModels;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardWheels;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

class ItemColorsTest {
    @Test
    void dyedHatsSkatesAndWheelsAreTintedWithTheirColourAndHatsWearTheirHatModel(@TempDir Path dir) {
        // Each test boots the client side afresh in its own temporary directory before touching
        // Minecraft.getInstance or the registry suppliers.
        ModLoader.boot(Dist.CLIENT, dir);
        ItemColors colors = Minecraft.getInstance().getItemColors();
        ItemStack hat = new ItemStack(IWSItemRegistry.BICYCLE_HELMET.get());
        ItemStack wheels = SkateboardWheels.DEFAULT.createStack(1);
        ItemStack skates = new ItemStack(IWSItemRegistry.ROLLER_SKATES.get());
        // Undyed stacks give -1, all bits set, which ItemColors uses for no tint. Tint index 0 is
        // read for the hat and wheels, but index 1 for the skates.
        assertEquals(-1, colors.getColor(hat, 0));
        assertEquals(-1, colors.getColor(wheels, 0));
        assertEquals(-1, colors.getColor(skates, 1));

        // All three stacks get the same colour so one expected value serves each. The boolean is
        // DyedItemColor's show-in-tooltip flag.
        hat.set(DataComponents.DYED_COLOR, new DyedItemColor(0x808080, true));
        wheels.set(DataComponents.DYED_COLOR, new DyedItemColor(0x808080, true));
        skates.set(DataComponents.DYED_COLOR, new DyedItemColor(0x808080, true));
        // The tint is not the raw 0x808080 but a different value with a full alpha byte. Only the
        // hat's layer 0 is tinted; its layer 1 stays -1.
        assertEquals(0xFFA8A8A8, colors.getColor(hat, 0));
        assertEquals(-1, colors.getColor(hat, 1));
        assertEquals(0xFFA8A8A8, colors.getColor(wheels, 0));
        assertEquals(0xFFA8A8A8, colors.getColor(skates, 1));

        // initializeClient hands the item's client extensions to the consumer. The first one
        // collected must supply a HatModel for the head slot, even with a null entity and a null
        // default model.
        List<IClientItemExtensions> extensions = new ArrayList<>();
        hat.getItem().initializeClient(extensions::add);
        assertInstanceOf(HatModel.class, extensions.get(0).getHumanoidArmorModel(null, hat, EquipmentSlot.HEAD, null));
    }

    @Test
    void dyedDefaultWheelsAndSpikedHelmetsArePaletteWrapped(@TempDir Path dir) {
        ModLoader.boot(Dist.CLIENT, dir);
        // A bare baked model with no quads and no particle sprite. Only its identity matters,
        // since the loop checks that what install leaves behind is not this object.
        BakedModel base = new BakedModel() {
            @Override
            public List<BakedQuad> getQuads(BlockState state, Direction direction, RandomSource random) {
                return List.of();
            }

            @Override
            public TextureAtlasSprite getParticleIcon() {
                return null;
            }
        };
        // Keys are the item's registry id with the inventory variant, and the same key is rebuilt
        // to read the model back.
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
        List<Item> items = List.of(SkateboardWheels.DEFAULT.getItemRegistryObject().get(), IWSItemRegistry.SKATER_HELMET.get());
        items.forEach(item -> models.put(new ModelResourceLocation(BuiltInRegistries.ITEM.getKey(item), "inventory"), base));
        // install gets the map through a ModifyBakingResult event and may replace entries in
        // place; the loop below reads back through that same map.
        SkatingPaletteModels.install(new ModelEvent.ModifyBakingResult(models));
        for (Item item : items) {
            ItemStack dyed = new ItemStack(item);
            dyed.set(DataComponents.DYED_COLOR, new DyedItemColor(0x7B2713, true));
            BakedModel model = models.get(new ModelResourceLocation(BuiltInRegistries.ITEM.getKey(item), "inventory"));
            // Resolving overrides on a dyed stack, with null level and entity and seed 0, must
            // give a model other than base. The item's toString labels a failure.
            assertNotSame(base, model.getOverrides().resolve(model, dyed, null, null, 0), item.toString());
        }
    }
}
