/*
 * Builds an in-game settings screen that edits config values in place: a sidebar of category
 * buttons and, for the chosen category, a column of labelled controls (on/off buttons, integer
 * sliders, integer and decimal text fields) that read through supplier lambdas and write through
 * setter references into BraranoMod.COMMON_CONFIG or BraranoMod.CLIENT_CONFIG as the user
 * interacts. Picking another category opens a fresh instance with the same parent, so init builds
 * widgets and labels from scratch for one category at a time. Each add helper lays out its row at
 * y = 80 + row * 23, records a SettingLabel that render draws with its own hover tooltip, and
 * returns the next row index. Edits land in memory at once, and removed() asks BraranoMod to write
 * the config files each time the screen is taken down.
 */
package brarano.client.gui;

import brarano.BraranoMod;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class SkatingConfigScreen extends Screen {

    /**
     * Colours are packed ARGB ints as GuiGraphics.fill and drawString take them; the top byte is
     * alpha, so PANEL and PANEL_DARK are slightly see-through while the rest are opaque.
     */
    private static final int ACCENT = 0xFFE24B3B;
    private static final int TEXT = 0xFFF4F4F4;
    private static final int MUTED = 0xFF9CA3AF;
    private static final int PANEL = 0xE61B1F27;
    private static final int PANEL_DARK = 0xF012151B;

    private final Screen parent;
    private final Category category;
    /**
     * Filled by the add helpers during init and read every frame by render; each entry lines up
     * with one control row.
     */
    private final List<SettingLabel> labels = new ArrayList<>();
    /**
     * Set in init and reused by render, which derives the sidebar width back from it and sizes the
     * label hover area from it together with controlX.
     */
    private int contentX;
    private int controlX;
    /**
     * Top edge of the current category's sidebar button, used by render to place the accent strip.
     */
    private int selectedNavY;

    public SkatingConfigScreen(Screen parent) {
        this(parent, Category.GAMEPLAY);
    }

    private SkatingConfigScreen(Screen parent, Category category) {
        super(Component.literal("Skating Settings"));
        this.parent = parent;
        this.category = category;
    }

    @Override
    protected void init() {
        // Screen runs init again on resize, so without clearing, the labels from the earlier
        // layout would be drawn twice.
        this.labels.clear();

        // Sidebar is a quarter of the screen width, held between 108 and 132; for example width
        // 480 gives 120, while width 854 gives 213 and is capped to 132.
        int sidebarWidth = Math.min(132, Math.max(108, this.width / 4));
        // render undoes this sum (contentX - 18) to get the sidebar width back, so both must
        // change together.
        this.contentX = sidebarWidth + 18;
        int navY = 52;
        for (Category value : Category.values()) {
            final int y = navY;
            if (value == this.category) {
                // Only the button for the open category sets this, so the highlight follows
                // whichever category this instance was built with.
                this.selectedNavY = y;
            }
            Button button = Button.builder(Component.literal(value.title), b -> {
                        // Clicking the category already open does nothing; the null check covers a
                        // screen not yet attached to the client.
                        if (this.minecraft != null && value != this.category) {
                            // A new screen is opened rather than rebuilding this one, and the
                            // original parent is handed on so Done still returns to where the user
                            // came from.
                            this.minecraft.setScreen(new SkatingConfigScreen(this.parent, value));
                        }
                    })
                    .bounds(12, y, sidebarWidth - 24, 20)
                    .build();
            this.addRenderableWidget(button);
            // 20 px button height plus a 4 px gap.
            navY += 24;
        }

        // Controls share one width, a quarter of the screen clamped to 100..132, and are
        // right-aligned with a 16 px margin; at width 480 that is 120 wide starting at x = 344.
        int controlWidth = Mth.clamp(this.width / 4, 100, 132);
        this.controlX = this.width - controlWidth - 16;
        // Each helper returns row + 1; the last call in every branch drops that result because no
        // row follows it.
        int row = 0;
        if (this.category == Category.GAMEPLAY) {
            // Getters are lambdas rather than stored values, so every click and every rebuild
            // reads the config's current state.
            row = addToggle(row, "Skatepark Generation", "skateparks can generate naturally in green, non mountainous biomes",
                    () -> BraranoMod.COMMON_CONFIG.generateSkateparks.get(), BraranoMod.COMMON_CONFIG.generateSkateparks::set,
                    this.controlX, controlWidth);
            row = addSlider(row, "Skatepark Rarity", "the percentage of skatepark generation attempts that are allowed per chunk, 25 default",
                    () -> BraranoMod.COMMON_CONFIG.skateparkRarity.get(), BraranoMod.COMMON_CONFIG.skateparkRarity::set, 0, 100, "%", this.controlX, controlWidth);
            row = addSlider(row, "Gold Skateboard Trade Rarity", "the chance that a wandering skater will offer a golden skateboard",
                    () -> BraranoMod.COMMON_CONFIG.goldenSkateboardRarity.get(), BraranoMod.COMMON_CONFIG.goldenSkateboardRarity::set, 0, 100, "%", this.controlX, controlWidth);
            row = addToggle(row, "Skating Enchantment Book Trades", "vanilla librarian villagers can offer skating related enchantment books",
                    () -> BraranoMod.COMMON_CONFIG.vanillaVillagerEnchantmentTrades.get(), BraranoMod.COMMON_CONFIG.vanillaVillagerEnchantmentTrades::set,
                    this.controlX, controlWidth);
            row = addSlider(row, "Enchantment Book Trade Frequency", "changes how often skating enchantment books appear in villager trades",
                    () -> BraranoMod.COMMON_CONFIG.enchantmentVillagerTradeFrequency.get(), BraranoMod.COMMON_CONFIG.enchantmentVillagerTradeFrequency::set,
                    0, 100, "%", this.controlX, controlWidth);
            // Two separate config values share this one row: a decimal field for the slowdown and
            // an on/off button for the step setting, each with its own tooltip.
            addDoubleFieldWithToggle(row, "Terrain Slowdown, Skateboard Step", "rough terrain slowdown value, steps up full blocks and disables clambering",
                    "terrain slowdown value", "steps up full blocks and disables clambering",
                    () -> BraranoMod.COMMON_CONFIG.roughTerrainSlowdown.get(), BraranoMod.COMMON_CONFIG.roughTerrainSlowdown::set,
                    0.0, 1.0, () -> BraranoMod.COMMON_CONFIG.naturalBlockStep.get(), BraranoMod.COMMON_CONFIG.naturalBlockStep::set,
                    this.controlX, controlWidth);
        } else if (this.category == Category.MOBS) {
            row = addToggle(row, "Skillagers", "skillagers will spawn patrol-like skating groups or after wave 1 in raids",
                    () -> BraranoMod.COMMON_CONFIG.spawnSkillagers.get(), BraranoMod.COMMON_CONFIG.spawnSkillagers::set,
                    this.controlX, controlWidth);
            // Spawn weights use 0..200 sliders, so the middle of the track is 100.
            row = addSlider(row, "Skillager Spawn Weight", "changes how often skating illagers spawns",
                    () -> BraranoMod.COMMON_CONFIG.skillagerSpawnWeight.get(), BraranoMod.COMMON_CONFIG.skillagerSpawnWeight::set, 0, 200, "%", this.controlX, controlWidth);
            row = addToggle(row, "Wandering Skaters", "wandering skaters spawn under the same conditions as wondering traders",
                    () -> BraranoMod.COMMON_CONFIG.spawnWanderingSkaters.get(), BraranoMod.COMMON_CONFIG.spawnWanderingSkaters::set,
                    this.controlX, controlWidth);
            row = addSlider(row, "Wandering Skater Spawn Weight", "changes how often wandering skater spawns",
                    () -> BraranoMod.COMMON_CONFIG.wanderingSkaterSpawnWeight.get(), BraranoMod.COMMON_CONFIG.wanderingSkaterSpawnWeight::set,
                    0, 200, "%", this.controlX, controlWidth);
            row = addToggle(row, "Skater Skeletons", "skater skeletons prefer caves or skateparks, attack on sight",
                    () -> BraranoMod.COMMON_CONFIG.spawnSkaterSkeletons.get(), BraranoMod.COMMON_CONFIG.spawnSkaterSkeletons::set,
                    this.controlX, controlWidth);
            addSlider(row, "Skater Skeleton Spawn Weight", "changes how often skater skeleton spawns",
                    () -> BraranoMod.COMMON_CONFIG.skaterSkeletonSpawnWeight.get(), BraranoMod.COMMON_CONFIG.skaterSkeletonSpawnWeight::set,
                    0, 200, "%", this.controlX, controlWidth);
        } else if (this.category == Category.DISPLAY) {
            row = addToggle(row, "Show Inertia Indicator", "the skateboard icon left of the hotbar that indicates their current inertia",
                    () -> BraranoMod.CLIENT_CONFIG.showInertiaIndicator.get(), BraranoMod.CLIENT_CONFIG.showInertiaIndicator::set,
                    this.controlX, controlWidth);
            row = addToggle(row, "Hide Experience Bar", "hides the experience bar when on a skateboard",
                    () -> BraranoMod.CLIENT_CONFIG.hideExperienceBar.get(), BraranoMod.CLIENT_CONFIG.hideExperienceBar::set,
                    this.controlX, controlWidth);
            row = addToggle(row, "Flip Board Items", "a skateboard with a banner pattern will automatically flip over when hovering the mouse over it",
                    () -> BraranoMod.CLIENT_CONFIG.flipBoardItems.get(), BraranoMod.CLIENT_CONFIG.flipBoardItems::set,
                    this.controlX, controlWidth);
            row = addToggle(row, "Overcaffeinated Overlay", "a green overlay and zoom effect after drinking energy drinks",
                    () -> BraranoMod.CLIENT_CONFIG.overcaffeniatedOverlay.get(), BraranoMod.CLIENT_CONFIG.overcaffeniatedOverlay::set,
                    this.controlX, controlWidth);
            // The -12000..12000 range fits the six-character limit that addNumberField sets, since
            // "-12000" is exactly six characters.
            row = addNumberField(row, "Inertia Indicator X", "determines left/right offset of the inertia indicator",
                    () -> BraranoMod.CLIENT_CONFIG.inertiaIndicatorX.get(), BraranoMod.CLIENT_CONFIG.inertiaIndicatorX::set,
                    -12000, 12000, this.controlX, controlWidth);
            addNumberField(row, "Inertia Indicator Y", "determines up/down offset of the inertia indicator",
                    () -> BraranoMod.CLIENT_CONFIG.inertiaIndicatorY.get(), BraranoMod.CLIENT_CONFIG.inertiaIndicatorY::set,
                    -12000, 12000, this.controlX, controlWidth);
        } else if (this.category == Category.ANIMATION) {
            row = addToggle(row, "Invert Side", "flips the foot used to pedal to the other side, default = right foot",
                    () -> BraranoMod.CLIENT_CONFIG.invertSide.get(), BraranoMod.CLIENT_CONFIG.invertSide::set,
                    this.controlX, controlWidth);
            row = addToggle(row, "Animate All Entity Models", "when enabled, dynamically identifies the parts of each npc to animate when skating",
                    () -> BraranoMod.CLIENT_CONFIG.animateAllEntityModels.get(), BraranoMod.CLIENT_CONFIG.animateAllEntityModels::set,
                    this.controlX, controlWidth);
            addToggle(row, "Rotate Camera On Board", "camera twisting and turn when on a board to follow its motion (disable for camera overhaul compat)",
                    () -> BraranoMod.CLIENT_CONFIG.rotateCameraOnBoard.get(), BraranoMod.CLIENT_CONFIG.rotateCameraOnBoard::set,
                    this.controlX, controlWidth);
        } else if (this.category == Category.SOUND) {
            addToggle(row, "Skateboard Loop Sounds", "skateboards play a looping sound whilst skating",
                    () -> BraranoMod.CLIENT_CONFIG.skateboardLoopSounds.get(), BraranoMod.CLIENT_CONFIG.skateboardLoopSounds::set,
                    this.controlX, controlWidth);
        }

        // Done goes through onClose, which returns to the parent screen and so triggers removed()
        // and the save.
        this.addRenderableWidget(Button.builder(Component.literal("Done"), b -> this.onClose())
                .bounds(this.width - 86, this.height - 28, 70, 20)
                .build());
    }

    /**
     * Row 0 sits at y 80, row 1 at 103, and so on; the 20 px button is drawn from y - 5 so it
     * straddles the label text on the left.
     */
    private int addToggle(int row, String name, String description, BooleanSupplier getter, Consumer<Boolean> setter, int x, int width) {
        int y = 80 + row * 23;
        this.labels.add(new SettingLabel(name, description, y));
        // array lets the click handler refer to its own button
        Button[] ref = new Button[1];
        ref[0] = Button.builder(toggleMessage(getter.getAsBoolean()), b -> {
                    // The new state is the inverse of what the config holds now, not of the
                    // button's caption, so a value changed elsewhere is still flipped correctly.
                    boolean value = !getter.getAsBoolean();
                    setter.accept(value);
                    // The caption is set from the value just written instead of reading the config
                    // again.
                    ref[0].setMessage(toggleMessage(value));
                })
                .bounds(x, y - 5, width, 20)
                .tooltip(Tooltip.create(Component.literal(description)))
                .build();
        this.addRenderableWidget(ref[0]);
        return row + 1;
    }

    private int addSlider(int row, String name, String description, IntSupplier getter, Consumer<Integer> setter, int min, int max, String suffix, int x, int width) {
        int y = 80 + row * 23;
        this.labels.add(new SettingLabel(name, description, y));
        // The slider carries its own tooltip, while the label on the left gets the manual hover
        // tooltip drawn in render.
        IntSlider slider = new IntSlider(x, y - 5, width, 20, name, description, getter, setter, min, max, suffix);
        this.addRenderableWidget(slider);
        return row + 1;
    }

    private int addNumberField(int row, String name, String description, IntSupplier getter, Consumer<Integer> setter, int min, int max, int x, int width) {
        int y = 80 + row * 23;
        this.labels.add(new SettingLabel(name, description, y));
        EditBox box = new EditBox(this.font, x, y - 5, width, 20, Component.literal(name));
        box.setMaxLength(6);
        // Any edit whose result fails this test is refused, so the box only ever holds an optional
        // leading minus and digits; empty and a lone "-" are allowed as in-between states while
        // typing.
        box.setFilter(value -> value.isEmpty() || value.equals("-") || value.matches("-?\\d+"));
        box.setValue(Integer.toString(getter.getAsInt()));
        box.setResponder(value -> {
            // In-between states write nothing, so clearing the box leaves the config at its last
            // value.
            if (value.isEmpty() || value.equals("-")) {
                return;
            }
            try {
                int parsed = Integer.parseInt(value);
                // Values out of range are dropped silently while the box keeps showing them.
                // Because every keystroke is checked, typing 13000 into the X field writes 1, 13,
                // 130 and 1300 in turn, then refuses 13000, leaving the config at 1300.
                if (parsed >= min && parsed <= max) {
                    setter.accept(parsed);
                }
            } catch (NumberFormatException ignored) {
            }
        });
        box.setTooltip(Tooltip.create(Component.literal(description + " range: " + min + " to " + max + ".")));
        this.addRenderableWidget(box);
        return row + 1;
    }

    private int addDoubleField(int row, String name, String description, DoubleSupplier getter, DoubleConsumer setter, double min, double max, int x, int width) {
        int y = 80 + row * 23;
        this.labels.add(new SettingLabel(name, description, y));
        EditBox box = new EditBox(this.font, x, y - 5, width, 20, Component.literal(name));
        box.setMaxLength(8);
        box.setFilter(value -> value.isEmpty() || value.equals(".") || value.matches("\\d*\\.?\\d*"));
        box.setValue(java.math.BigDecimal.valueOf(getter.getAsDouble()).toPlainString());
        box.setResponder(value -> {
            if (value.isEmpty() || value.equals(".")) {
                return;
            }
            try {
                double parsed = Double.parseDouble(value);
                if (Double.isFinite(parsed) && parsed >= min && parsed <= max) {
                    setter.accept(parsed);
                }
            } catch (NumberFormatException ignored) {
            }
        });
        box.setTooltip(Tooltip.create(Component.literal(description + " range: " + min + " to " + max)));
        this.addRenderableWidget(box);
        return row + 1;
    }

    private int addDoubleFieldWithToggle(int row, String name, String description, String fieldDescription, String toggleDescription,
            DoubleSupplier fieldGetter, DoubleConsumer fieldSetter, double min, double max,
            BooleanSupplier toggleGetter, Consumer<Boolean> toggleSetter, int x, int width) {
        int y = 80 + row * 23;
        this.labels.add(new SettingLabel(name, description, y));

        int gap = 4;
        // Field takes 55% of the control width, at least 56 px; the button gets what is left after
        // the gap, at least 40. Width 120 gives a 66 px field and a 50 px button; width 100 rounds
        // to 55, is raised to 56, and leaves exactly 40 for the button.
        int fieldWidth = Math.max(56, (int) Math.round(width * 0.55));
        int toggleWidth = Math.max(40, width - fieldWidth - gap);

        EditBox box = new EditBox(this.font, x, y - 5, fieldWidth, 20, Component.literal(name));
        box.setMaxLength(8);
        // Digits with at most one dot and no minus sign, so negative numbers can't be typed at
        // all.
        box.setFilter(value -> value.isEmpty() || value.equals(".") || value.matches("\\d*\\.?\\d*"));
        // toPlainString keeps the starting text in plain digits; a form such as 1.0E-4 would not
        // match the filter above.
        box.setValue(java.math.BigDecimal.valueOf(fieldGetter.getAsDouble()).toPlainString());
        box.setResponder(value -> {
            if (value.isEmpty() || value.equals(".")) {
                return;
            }
            try {
                double parsed = Double.parseDouble(value);
                // Like the integer field, each keystroke is checked on its own: typing 1.5 writes
                // 1 and then 1.0 (from "1."), refuses 1.5, and leaves 1.0 stored; ".5" parses as
                // 0.5 and is accepted.
                if (Double.isFinite(parsed) && parsed >= min && parsed <= max) {
                    fieldSetter.accept(parsed);
                }
            } catch (NumberFormatException ignored) {
            }
        });
        box.setTooltip(Tooltip.create(Component.literal(fieldDescription + " range: " + min + " to " + max)));
        this.addRenderableWidget(box);

        Button[] ref = new Button[1];
        // Same flip-and-recaption pattern as addToggle, placed just right of the field.
        ref[0] = Button.builder(toggleMessage(toggleGetter.getAsBoolean()), b -> {
                    boolean value = !toggleGetter.getAsBoolean();
                    toggleSetter.accept(value);
                    ref[0].setMessage(toggleMessage(value));
                })
                .bounds(x + fieldWidth + gap, y - 5, toggleWidth, 20)
                .tooltip(Tooltip.create(Component.literal(toggleDescription)))
                .build();
        this.addRenderableWidget(ref[0]);

        return row + 1;
    }

    private static Component toggleMessage(boolean value) {
        return Component.literal(value ? "On" : "Off");
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The panels drawn in render are the whole background; the game's blur would cover them.
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Panels are drawn before super.render so the widgets sit on top of them, and text is
        // drawn afterwards so it sits on top of both.
        graphics.fill(0, 0, this.width, this.height, PANEL_DARK);
        graphics.fill(0, 0, this.width, 40, 0xFF171B22);
        graphics.fill(0, 39, this.width, 41, ACCENT);
        int sidebarWidth = this.contentX - 18;
        graphics.fill(8, 47, sidebarWidth - 4, this.height - 35, PANEL);
        // A 3 px strip to the left of the selected sidebar button, as tall as the 20 px button.
        graphics.fill(9, this.selectedNavY, 12, this.selectedNavY + 20, ACCENT);
        graphics.fill(this.contentX - 8, 47, this.width - 8, this.height - 35, PANEL);

        super.render(graphics, mouseX, mouseY, partialTick);

        graphics.drawString(this.font, this.title, 14, 13, TEXT, false);
        graphics.drawString(this.font, "Configure skating without leaving the game", 14, 25, MUTED, false);
        graphics.drawString(this.font, this.category.title, this.contentX, 52, TEXT, false);
        graphics.drawString(this.font, this.category.subtitle, this.contentX, 62, MUTED, false);
        // The hover area runs from the content edge to 10 px short of the controls, and is never
        // narrower than 70 px even when the screen is cramped.
        int labelWidth = Math.max(70, this.controlX - this.contentX - 10);
        for (SettingLabel label : this.labels) {
            graphics.drawString(this.font, label.name, this.contentX, label.y, TEXT, false);
            // The band reaches from 3 px above the label to 12 px below it; rows are 23 px apart,
            // so two bands never overlap and at most one label tooltip shows.
            if (mouseX >= this.contentX && mouseX < this.contentX + labelWidth && mouseY >= label.y - 3 && mouseY <= label.y + 12) {
                graphics.renderTooltip(this.font, Component.literal(label.description), mouseX, mouseY);
            }
        }
        graphics.drawString(this.font, "Hover over an option for descriptions", this.contentX, this.height - 22, MUTED, false);
    }

    @Override
    public void onClose() {
        // Without an attached client there is nowhere to switch to, so the call does nothing.
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.parent);
        }
    }

    @Override
    public void removed() {
        // Runs on every removal, so switching categories also saves, since the old instance is
        // removed when the new one opens.
        BraranoMod.saveConfigFiles();
        super.removed();
    }

    /**
     * Declaration order sets the order of the sidebar buttons and so their y positions.
     */
    private enum Category {
        GAMEPLAY("Gameplay & World", "world generation, rare rewards, and villager trades"),
        MOBS("Mob Spawns", "control which skating mobs spawn and their frequency"),
        DISPLAY("Display", "HUD, inventory presentation, and visual effects"),
        ANIMATION("Animation & Camera", "skater animation behavior and camera movement"),
        SOUND("Sound", "skateboard audio behavior");

        /**
         * Shown on the sidebar button and as the heading above the controls.
         */
        private final String title;
        private final String subtitle;

        Category(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /**
     * The base slider keeps its position as a double from 0 to 1 in value; this subclass maps that
     * to a whole number in min..max for both the caption and the config.
     */
    private static class IntSlider extends AbstractSliderButton {
        private final Consumer<Integer> setter;
        private final int min;
        private final int max;
        private final String suffix;

        IntSlider(int x, int y, int width, int height, String name, String description, IntSupplier getter, Consumer<Integer> setter, int min, int max, String suffix) {
            // The starting position comes from the current config value; the caption is filled in
            // afterwards by the updateMessage call at the end of the constructor.
            super(x, y, width, height, Component.empty(), normalize(getter.getAsInt(), min, max));
            this.setter = setter;
            this.min = min;
            this.max = max;
            this.suffix = suffix;
            this.setTooltip(Tooltip.create(Component.literal(description)));
            this.updateMessage();
        }

        private static double normalize(int value, int min, int max) {
            // A range of zero width would divide by zero below; it puts the slider at the left
            // end, which stands for min.
            if (max == min) {
                return 0.0;
            }
            // A stored value outside the range is pinned to an end: 150 on a 0..100 slider gives
            // 1.5, clamped to 1.0, so it shows 100% while the config keeps 150 until the slider is
            // moved.
            return Mth.clamp((double) (value - min) / (double) (max - min), 0.0, 1.0);
        }

        @Override
        protected void updateMessage() {
            // Position is scaled back and rounded, for example 0.537 on 0..200 gives 107.4, shown
            // as 107%.
            int value = this.min + (int) Math.round(this.value * (this.max - this.min));
            this.setMessage(Component.literal(value + this.suffix));
        }

        @Override
        protected void applyValue() {
            // Uses the same formula as updateMessage, so the number written always matches the
            // number shown.
            int value = this.min + (int) Math.round(this.value * (this.max - this.min));
            this.setter.accept(value);
        }
    }

    /**
     * y is the text line for the label and the centre line of its hover band in render; the
     * control for that row is drawn from y - 5.
     */
    private record SettingLabel(String name, String description, int y) {
    }
}
