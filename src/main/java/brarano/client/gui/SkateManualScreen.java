/*
 * Skating-manual book screen built on Citadel's basic book. It supplies the book's colours, root
 * page and text folder, and patches Citadel LinkButton widgets through their private previewStack
 * field. Each frame it fills empty item icons for labels in LINK_ITEM_ICONS. On the root page it
 * also clears the item icon for labels in LINK_TEXTURE_ICONS, pads their text while the book draws
 * and then blits a PNG icon into the gap. After the book draws, it overlays items on two specific
 * pages. The reflective field is cached per screen, and a failed lookup or access stops
 * repairLinkIcons for the rest of this screen's life.
 */
package brarano.client.gui;

import com.github.alexthe666.citadel.client.gui.GuiBasicBook;
import com.mojang.blaze3d.vertex.PoseStack;

import brarano.BraranoMod;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public class SkateManualScreen extends GuiBasicBook {
    /**
     * Compared with currentPageJSON to decide which page gets an overlay.
     */
    private static final ResourceLocation SKATER_MOBS_PAGE = id("brarano", "book/skate_manual/skater_mobs.json");
    private static final ResourceLocation GOLDEN_SKATEBOARD_PAGE = id("brarano", "book/skate_manual/golden_skateboard.json");
    /**
     * Fifteen base colours the preview banner cycles through, in this order; brown is not
     * included.
     */
    private static final DyeColor[] ALLAY_BANNER_PREVIEW_COLORS = {
            DyeColor.LIGHT_BLUE, DyeColor.CYAN, DyeColor.BLUE, DyeColor.PURPLE,
            DyeColor.MAGENTA, DyeColor.PINK, DyeColor.LIME, DyeColor.YELLOW,
            DyeColor.ORANGE, DyeColor.RED, DyeColor.GREEN, DyeColor.GRAY,
            DyeColor.LIGHT_GRAY, DyeColor.BLACK, DyeColor.WHITE
    };
    /**
     * Keys must equal a button's rendered label exactly; a label that differs by any character
     * gets no icon.
     */
    private static final Map<String, ResourceLocation> LINK_ITEM_ICONS = Map.of(
            "Parts & Assembly", id("brarano", "skateboard_wheels"),
            "Basics of Skating", id("brarano", "skateboard"),
            "Tricks and More", id("brarano", "energy_drink"),
            "Skateboard Customization", id("brarano", "skateboard_wheels_rainbow"),
            "Skateboard Enchantments", id("minecraft", "enchanted_book"),
            "Structures", id("brarano", "smooth_stone_stairs"),
            "Golden Skateboard", id("brarano", "golden_skateboard")
    );
    /**
     * Labels whose icon is a 16x16 GUI texture drawn by drawRootTextureIcons instead of an item,
     * only on the root page.
     */
    private static final Map<String, ResourceLocation> LINK_TEXTURE_ICONS = Map.of(
            "Skater Mobs", id("brarano", "textures/gui/book_icon_1.png")
    );

    /**
     * The reflective field is reused only while widgets are of this same class.
     */
    private Class<?> cachedLinkButtonClass;
    private Field cachedPreviewStackField;
    private boolean previewStackLookupFailed;

    public SkateManualScreen(ItemStack book) {
        super(book, Component.translatable("item.brarano.skating_manual"));
    }

    private static ResourceLocation id(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }

    @Override
    protected int getBindingColor() {
        return 0xEB761D;
    }

    @Override
    protected int getTextColor() {
        return 0x94745A;
    }

    @Override
    public ResourceLocation getRootPage() {
        return id("brarano", "book/skate_manual/root.json");
    }

    @Override
    public String getTextFileDirectory() {
        return "brarano:book/skate_manual/";
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        repairLinkIcons();
        Map<AbstractWidget, Component> originalTextureButtonMessages = prepareRootTextureButtonsForRender();
        super.render(graphics, mouseX, mouseY, partialTick);
        restoreTextureButtonMessages(originalTextureButtonMessages);
        repairLinkIcons();
        drawRootTextureIcons(graphics);
        drawManualSpecificOverlays(graphics);
    }

    private void drawManualSpecificOverlays(GuiGraphics graphics) {
        int bookLeft = (this.width - this.xSize) / 2;
        int bookTop = (this.height - this.ySize + 128) / 2;

        if (isSkillagerAllayBannerPage()) {
            drawAnimatedAllayBannerPreview(graphics, bookLeft + 20, bookTop + 80, 1.5F);
        }

        if (isGoldenSkateboardPage()) {
            drawGoldenSkateboardPageIcon(graphics, bookLeft + 258, bookTop + 92, 2.0F);
        }

    }

    private boolean isGoldenSkateboardPage() {
        return GOLDEN_SKATEBOARD_PAGE.equals(this.currentPageJSON) && this.currentPageCounter == 0;
    }

    private void drawGoldenSkateboardPageIcon(GuiGraphics graphics, int x, int y, float scale) {
        // The item registry returns air for an unknown id, hence the AIR check rather than relying
        // on null.
        Item item = BuiltInRegistries.ITEM.get(id("brarano", "golden_skateboard_advancement_icon"));
        if (item == null || item == Items.AIR) {
            return;
        }

        ItemStack preview = item.getDefaultInstance();
        PoseStack pose = graphics.pose();
        // Push and pop confine the translate and scale to this item; scale 2.0 turns the 16-pixel
        // item into 32 pixels.
        pose.pushPose();
        pose.translate(x, y, 0.0F);
        pose.scale(scale, scale, 1.0F);
        graphics.renderItem(preview, 0, 0);
        pose.popPose();
    }

    private boolean isSkillagerAllayBannerPage() {
        // Only page index 6 of the Skater Mobs JSON shows the banner.
        return SKATER_MOBS_PAGE.equals(this.currentPageJSON) && this.currentPageCounter == 6;
    }

    private void drawAnimatedAllayBannerPreview(GuiGraphics graphics, int x, int y, float scale) {
        ItemStack preview = createAnimatedAllayBannerPreview();
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x, y, 0.0F);
        pose.scale(scale, scale, 1.0F);
        graphics.renderItem(preview, 0, 0);
        pose.popPose();
    }

    private ItemStack createAnimatedAllayBannerPreview() {
        // Uses game ticks; without a level, milliseconds divided by 50 give the same rate of 20
        // steps per second.
        long time = Minecraft.getInstance().level != null
                ? Minecraft.getInstance().level.getGameTime()
                : System.currentTimeMillis() / 50L;
        // Advances one colour every 8 ticks, a full cycle of 120 ticks: at time 100, 100 / 8 = 12
        // and 12 % 15 = 12, so the base is LIGHT_GRAY.
        int index = Mth.floor((time / 8L) % ALLAY_BANNER_PREVIEW_COLORS.length);
        DyeColor baseColor = ALLAY_BANNER_PREVIEW_COLORS[index];
        ItemStack stack = new ItemStack(getBannerItem(baseColor));
        // The allay pattern comes from the level's banner-pattern registry; getHolderOrThrow
        // throws if it is not registered.
        Holder<BannerPattern> allay = Minecraft.getInstance().level.registryAccess().registryOrThrow(Registries.BANNER_PATTERN)
                .getHolderOrThrow(ResourceKey.create(Registries.BANNER_PATTERN, id("brarano", "allay")));
        // A single light-blue allay layer sits over the cycling base colour.
        stack.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(List.of(new BannerPatternLayers.Layer(allay, DyeColor.LIGHT_BLUE))));
        return stack;
    }

    private static Item getBannerItem(DyeColor color) {
        // Covers all sixteen DyeColor constants, so the switch needs no default branch.
        return switch (color) {
            case WHITE -> Items.WHITE_BANNER;
            case ORANGE -> Items.ORANGE_BANNER;
            case MAGENTA -> Items.MAGENTA_BANNER;
            case LIGHT_BLUE -> Items.LIGHT_BLUE_BANNER;
            case YELLOW -> Items.YELLOW_BANNER;
            case LIME -> Items.LIME_BANNER;
            case PINK -> Items.PINK_BANNER;
            case GRAY -> Items.GRAY_BANNER;
            case LIGHT_GRAY -> Items.LIGHT_GRAY_BANNER;
            case CYAN -> Items.CYAN_BANNER;
            case PURPLE -> Items.PURPLE_BANNER;
            case BLUE -> Items.BLUE_BANNER;
            case BROWN -> Items.BROWN_BANNER;
            case GREEN -> Items.GREEN_BANNER;
            case RED -> Items.RED_BANNER;
            case BLACK -> Items.BLACK_BANNER;
        };
    }

    private boolean isRootLinkPage() {
        return getRootPage().equals(this.currentPageJSON) && this.currentPageCounter == 0;
    }

    /**
     * Returns each padded widget mapped to its original message, keyed by identity; the map is
     * empty off the root page, so restoring does nothing.
     */
    private Map<AbstractWidget, Component> prepareRootTextureButtonsForRender() {
        Map<AbstractWidget, Component> originals = new IdentityHashMap<>();
        if (!isRootLinkPage()) {
            return originals;
        }

        for (var child : this.children()) {
            // Matching the exact class name means subclasses of LinkButton are not treated as link
            // buttons here.
            if (child instanceof AbstractWidget widget && "com.github.alexthe666.citadel.client.gui.LinkButton".equals(child.getClass().getName())) {
                Component original = widget.getMessage();
                String label = original.getString();
                if (!LINK_TEXTURE_ICONS.containsKey(label)) {
                    continue;
                }

                Field previewField = findPreviewStackField(child.getClass());
                if (previewField != null) {
                    try {
                        // Empties the item preview so the slot is free for the texture icon drawn
                        // after the book.
                        previewField.set(child, ItemStack.EMPTY);
                    } catch (IllegalAccessException exception) {
                        BraranoMod.LOGGER.warn("Could not clear skating-manual texture-button placeholder", exception);
                    }
                }

                // Width is the larger of 100 and the label width plus 20, plus 6: a 70-pixel label
                // gives 106, a 90-pixel label gives 116.
                int targetWidth = Math.max(100, this.font.width(label) + 20) + 6;
                if (widget.getWidth() != targetWidth) {
                    widget.setWidth(targetWidth);
                }

                // Pad the label so the texture icon drawn afterwards has room.
                originals.put(widget, original);
                widget.setMessage(Component.literal("    ").append(original.copy()));
            }
        }
        return originals;
    }

    private static void restoreTextureButtonMessages(Map<AbstractWidget, Component> originals) {
        originals.forEach(AbstractWidget::setMessage);
    }

    /**
     * Gives each item-mapped button whose previewStack is empty the item's default stack and
     * widens it by 6. A button that already holds a non-empty stack is skipped, so the widening
     * happens once per fill rather than every frame.
     */
    private void repairLinkIcons() {
        if (previewStackLookupFailed) {
            return;
        }

        boolean rootPage = isRootLinkPage();
        for (var child : this.children()) {
            if (!(child instanceof AbstractWidget widget)) {
                continue;
            }

            // Runs on unpadded labels, because render calls it before padding and after restoring.
            String label = widget.getMessage().getString();
            if (rootPage && LINK_TEXTURE_ICONS.containsKey(label)) {
                Field previewField = findPreviewStackField(child.getClass());
                if (previewField != null) {
                    try {
                        previewField.set(child, ItemStack.EMPTY);
                    } catch (IllegalAccessException exception) {
                        BraranoMod.LOGGER.warn("Could not clear skating-manual texture-button placeholder", exception);
                    }
                }

                int targetWidth = Math.max(100, this.font.width(label) + 20) + 6;
                if (widget.getWidth() != targetWidth) {
                    widget.setWidth(targetWidth);
                }
                continue;
            }

            ResourceLocation itemId = LINK_ITEM_ICONS.get(label);
            if (itemId == null) {
                continue;
            }

            Field previewField = findPreviewStackField(child.getClass());
            if (previewField == null) {
                return;
            }

            try {
                Object currentValue = previewField.get(child);
                if (currentValue instanceof ItemStack current && !current.isEmpty()) {
                    continue;
                }

                Item item = BuiltInRegistries.ITEM.get(itemId);
                if (item != null) {
                    previewField.set(child, item.getDefaultInstance());
                    widget.setWidth(widget.getWidth() + 6);
                }
            } catch (IllegalAccessException exception) {
                BraranoMod.LOGGER.warn("Could not restore skating-manual button icons", exception);
                // An access failure is treated as permanent for this screen, so later frames skip
                // the whole pass.
                previewStackLookupFailed = true;
                return;
            }
        }
    }

    private Field findPreviewStackField(Class<?> widgetClass) {
        // A cache hit requires the exact same class, since the field belongs to that class.
        if (cachedPreviewStackField != null && cachedLinkButtonClass == widgetClass) {
            return cachedPreviewStackField;
        }

        if (!"com.github.alexthe666.citadel.client.gui.LinkButton".equals(widgetClass.getName())) {
            return null;
        }

        try {
            // getDeclaredField searches only this class, so the field must be declared on
            // LinkButton itself and not inherited.
            Field field = widgetClass.getDeclaredField("previewStack");
            field.setAccessible(true);
            cachedLinkButtonClass = widgetClass;
            cachedPreviewStackField = field;
            return field;
        } catch (ReflectiveOperationException exception) {
            BraranoMod.LOGGER.warn("Citadel LinkButton no longer exposes its preview stack; manual icons could not be restored", exception);
            previewStackLookupFailed = true;
            return null;
        }
    }

    private void drawRootTextureIcons(GuiGraphics graphics) {
        if (!isRootLinkPage()) {
            return;
        }

        for (var child : this.children()) {
            if (child instanceof AbstractWidget widget && "com.github.alexthe666.citadel.client.gui.LinkButton".equals(child.getClass().getName())) {
                ResourceLocation texture = LINK_TEXTURE_ICONS.get(widget.getMessage().getString());
                if (texture != null) {
                    // Draws the whole 16x16 texture two pixels in from the button's left edge,
                    // inside the space made by the four-space padding.
                    graphics.blit(texture, widget.getX() + 2, widget.getY() + 1, 0.0F, 0.0F, 16, 16, 16, 16);
                }
            }
        }
    }

}
