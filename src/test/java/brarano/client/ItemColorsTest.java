package brarano.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import brarano.client.model.HatModel;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardWheels;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

class ItemColorsTest {
    @Test
    void dyedHatsSkatesAndWheelsAreTintedWithTheirColourAndHatsWearTheirHatModel(@TempDir Path dir) {
        ModLoader.boot(Dist.CLIENT, dir);
        ItemColors colors = Minecraft.getInstance().getItemColors();
        ItemStack hat = new ItemStack(IWSItemRegistry.BICYCLE_HELMET.get());
        ItemStack wheels = SkateboardWheels.DEFAULT.createStack(1);
        ItemStack skates = new ItemStack(IWSItemRegistry.ROLLER_SKATES.get());
        assertEquals(-1, colors.getColor(hat, 0));
        assertEquals(-1, colors.getColor(wheels, 0));
        assertEquals(-1, colors.getColor(skates, 1));

        hat.set(DataComponents.DYED_COLOR, new DyedItemColor(0x808080, true));
        wheels.set(DataComponents.DYED_COLOR, new DyedItemColor(0x808080, true));
        skates.set(DataComponents.DYED_COLOR, new DyedItemColor(0x808080, true));
        assertEquals(0xFFA8A8A8, colors.getColor(hat, 0));
        assertEquals(-1, colors.getColor(hat, 1));
        assertEquals(0xFFA8A8A8, colors.getColor(wheels, 0));
        assertEquals(0xFFA8A8A8, colors.getColor(skates, 1));

        List<IClientItemExtensions> extensions = new ArrayList<>();
        hat.getItem().initializeClient(extensions::add);
        assertInstanceOf(HatModel.class, extensions.get(0).getHumanoidArmorModel(null, hat, EquipmentSlot.HEAD, null));
    }
}
