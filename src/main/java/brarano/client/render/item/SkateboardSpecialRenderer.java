/*
 * Renders skateboard items from the board data stored on each stack. extractArgument copies that
 * data and reads two flags: whether the stack is a bare deck, and whether it carries the
 * creative-tab marker. submit turns the argument into a SkateboardRenderState and draws either the
 * deck alone or the full board, adding a sword blade when the board is bladed. The static tick
 * method shares a random board and a tick count across all instances; creative-tab stacks show
 * that board and animate from that count. Unbaked is the codec-registered factory that bakes a
 * renderer from a BakingContext.
 */
package brarano.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mojang.serialization.MapCodec;

import brarano.IWannaSkateMod;
import brarano.client.gui.SkateManualScreen;
import brarano.client.render.entity.SkateboardBladeRenderer;
import brarano.client.render.entity.SkateboardRenderHelper;
import brarano.client.render.entity.SkateboardRenderState;
import brarano.client.util.ItemHoverAnimationTracker;
import brarano.server.item.BaseSkateboardItem;
import brarano.server.item.IWSItemData;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardMaterials;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

public final class SkateboardSpecialRenderer implements SpecialModelRenderer<SkateboardSpecialRenderer.Argument>
{
	private static final RandomSource RANDOM = RandomSource.createThreadSafe();
	private static final ItemStack IRON_SWORD = new ItemStack(Items.IRON_SWORD);

	/**
	 * Stays null until the first tick call, and submit falls back to the stack's own data while it
	 * is null.
	 */
	private static SkateboardData randomCreativeData;
	/**
	 * The first call sees ticks at 0, so 0 % 40 == 0 and a board is generated at once. Later calls
	 * replace it when ticks reaches 40, 80, and so on.
	 */
	private static int ticks;

	private final SkateboardRenderHelper boardRenderer;
	private final ItemStackRenderState bladeItem = new ItemStackRenderState();

	public SkateboardSpecialRenderer(BakingContext context)
	{
		this.boardRenderer = new SkateboardRenderHelper(context.entityModelSet());
	}

	public static void tick()
	{
		// Pick a new random board for the creative tab icon every 40 ticks
		if(ticks % 40 == 0)
		{
			// If the material set is not loaded yet, random boards are built from oak slab only.
			Set<Item> materials = SkateboardMaterials.isLoaded() ? SkateboardMaterials.getSkateboardMaterials() : Set.of(Items.OAK_SLAB);
			randomCreativeData = copyData(SkateboardMaterials.generateRandomData(materials, RANDOM, false));
		}

		ticks++;
	}

	@Override
	public void getExtents(Consumer<Vector3fc> output)
	{
		// Applies the same translate and rotations as submit, so the reported bounds match the
		// geometry that is actually drawn.
		PoseStack poseStack = new PoseStack();
		poseStack.translate(0.0F, 0.45F, 0.0F);
		poseStack.mulPose(Axis.YP.rotationDegrees(-180.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F));
		this.boardRenderer.getExtents(poseStack, output);
	}

	@Override
	public @Nullable Argument extractArgument(ItemStack stack)
	{
		if(!(stack.getItem() instanceof BaseSkateboardItem))
			return null;

		SkateboardData data = copyData(SkateboardData.fromStack(stack));
		// A stack without the IsCreativeTab custom-data flag reads as false and keeps its own
		// board.
		boolean creativeTabAnimation = IWSItemData.copyCustomData(stack).getBooleanOr("IsCreativeTab", false);
		// deckOnly is true only for the skateboard deck item; every other skateboard item draws as
		// a full board.
		return new Argument(stack, data, stack.is(IWSItemRegistry.SKATEBOARD_DECK.get()), creativeTabAnimation);
	}

	@Override
	public void submit(@Nullable Argument argument, ItemDisplayContext displayContext, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor)
	{
		if(argument == null)
			return;

		float flipProgress = 0.0F;
		// Flip animation only applies to full boards drawn in GUI slots, and only while the client
		// config option is on.
		if(!argument.deckOnly && displayContext == ItemDisplayContext.GUI && IWannaSkateMod.CLIENT_CONFIG.flipBoardItems.get())
		{
			flipProgress = ItemHoverAnimationTracker.getProgress(argument.sourceStack);
			// Inside the manual screen, boards whose item allows inventory flipping are shown
			// fully flipped at 1.0, whatever the hover progress.
			if(Minecraft.getInstance().screen instanceof SkateManualScreen && argument.sourceStack.getItem() instanceof BaseSkateboardItem && ((BaseSkateboardItem)argument.sourceStack.getItem()).canFlipInInventory(argument.sourceStack))
				flipProgress = 1.0F;
		}

		SkateboardRenderState state = new SkateboardRenderState();
		// Copies the shared static board so this draw does not hold the object that tick may
		// replace; argument.data was already copied in extractArgument.
		state.data = argument.creativeTabAnimation && randomCreativeData != null ? copyData(randomCreativeData) : argument.data;
		state.glint = hasFoil;
		state.itemRendering = true;
		state.itemFlipProgress = flipProgress;
		state.creativeTabAnimation = argument.creativeTabAnimation;
		if(argument.creativeTabAnimation)
		{
			// For example, ticks at 80 with a partial tick of 0.5 gives 80.5. While paused, the
			// partial tick is skipped, so the animation holds on the whole tick.
			float animationTicks = ticks;
			Minecraft minecraft = Minecraft.getInstance();
			if(!minecraft.isPaused())
				animationTicks += minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(true);
			state.creativeAnimationTicks = animationTicks;
		}

		// The push and the pop at the end keep the flip and offset transforms from leaking into
		// the caller's pose stack.
		poseStack.pushPose();
		poseStack.translate(0.0F, 0.45F, 0.0F);
		poseStack.mulPose(Axis.YP.rotationDegrees(-180.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F));

		if(argument.deckOnly)
		{
			this.boardRenderer.submitDeck(state, poseStack, collector, lightCoords);
		}
		else
		{
			this.boardRenderer.submitBoard(state, poseStack, collector, lightCoords);
			if(state.data.isBladed())
			{
				Minecraft minecraft = Minecraft.getInstance();
				// Resolves the iron sword model into the reused bladeItem state on each bladed
				// draw, and that model serves as the blade's geometry.
				minecraft.getItemModelResolver().updateForTopItem(this.bladeItem, IRON_SWORD, ItemDisplayContext.FIXED, minecraft.level, null, 0);
				SkateboardBladeRenderer.submit(this.boardRenderer.geometryModel(), state, this.bladeItem, poseStack, collector, lightCoords);
			}
		}

		poseStack.popPose();
	}

	// Deep copy through the tag form
	private static SkateboardData copyData(SkateboardData data)
	{
		return SkateboardData.fromTag(data.toTag());
	}

	public record Argument(ItemStack sourceStack, SkateboardData data, boolean deckOnly, boolean creativeTabAnimation)
	{
	}

	public enum Unbaked implements SpecialModelRenderer.Unbaked
	{
		INSTANCE;

		/**
		 * A unit codec carries no fields and always decodes to INSTANCE.
		 */
		public static final MapCodec<Unbaked> MAP_CODEC = MapCodec.unit(INSTANCE);

		@Override
		public MapCodec<Unbaked> type()
		{
			return MAP_CODEC;
		}

		@Override
		public SpecialModelRenderer<?> bake(BakingContext context)
		{
			return new SkateboardSpecialRenderer(context);
		}
	}
}
