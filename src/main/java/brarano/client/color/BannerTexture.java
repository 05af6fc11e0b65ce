/*
 * Builds tinted skateboard banner textures on the client. getOrCreate derives a texture location
 * from the source path and tint, and registers a BannerTexture there if nothing is registered yet.
 * When the texture is loaded, getTextureImage tints the board-specific mask, or else maps a
 * vanilla banner face onto the board layout and tints that. If neither can be loaded, it returns
 * an error image.
 */
package brarano.client.color;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.FastColor;

public final class BannerTexture extends SimpleTexture {

	/**
	 * The board texture is 128x64, and its banner area is an 8x30 strip whose top-left corner is
	 * at (38, 0).
	 */
	private static final int BOARD_TEXTURE_WIDTH = 128;
	private static final int BOARD_TEXTURE_HEIGHT = 64;
	private static final int BOARD_BANNER_X = 38;
	private static final int BOARD_BANNER_Y = 0;
	private static final int BOARD_BANNER_WIDTH = 8;
	private static final int BOARD_BANNER_HEIGHT = 30;
	/**
	 * Only the top-left 21x40 region of a vanilla banner image is used as the banner face.
	 */
	private static final int VANILLA_BANNER_FACE_WIDTH = 21;
	private static final int VANILLA_BANNER_FACE_HEIGHT = 40;

	/**
	 * The tint is packed as ARGB, and tint reads only its red, green and blue.
	 */
	private final int tintArgb;
	private final ResourceLocation fallbackBannerTexture;

	private BannerTexture(ResourceLocation sourceTexture, ResourceLocation fallbackBannerTexture, int tintArgb) {
		super(sourceTexture);
		this.fallbackBannerTexture = fallbackBannerTexture;
		this.tintArgb = tintArgb;
	}

	@Override
	protected TextureImage getTextureImage(ResourceManager resourceManager) {
		if (resourceManager.getResource(this.location).isPresent()) {
			// The tint is applied in place, so the loaded TextureImage itself is returned.
			TextureImage textureImage = TextureImage.load(resourceManager, this.location);
			try {
				textureImage.throwIfError();
				tint(textureImage.getImage(), this.tintArgb);
				return textureImage;
			} catch (Exception exception) {
				textureImage.close();
				return errorImage("Failed to tint skateboard banner texture " + this.location, exception);
			}
		}
		// No board-specific mask: fall back to a vanilla banner pattern mapped onto the board layout
		if (this.fallbackBannerTexture != null && resourceManager.getResource(this.fallbackBannerTexture).isPresent()) {
			TextureImage bannerImage = TextureImage.load(resourceManager, this.fallbackBannerTexture);
			try {
				bannerImage.throwIfError();
				NativeImage adapted = adaptStandardBannerPattern(bannerImage.getImage());
				tint(adapted, this.tintArgb);
				// The source image is no longer needed once it has been copied, and the result
				// wraps the new board image with null metadata.
				bannerImage.close();
				return new TextureImage(null, adapted);
			} catch (Exception exception) {
				bannerImage.close();
				return errorImage("Failed to adapt external banner pattern " + this.fallbackBannerTexture, exception);
			}
		}
		return errorImage("Missing skateboard banner mask " + this.location
				+ (this.fallbackBannerTexture == null ? "" : " and external pattern " + this.fallbackBannerTexture),
				new IOException("No compatible banner texture was found"));
	}

	/**
	 * An IOException is passed through unchanged, which drops the given message; any other
	 * exception is wrapped with the message.
	 */
	private static TextureImage errorImage(String message, Exception exception) {
		return new TextureImage(exception instanceof IOException ioException
				? ioException : new IOException(message, exception));
	}

	private static NativeImage adaptStandardBannerPattern(NativeImage source) {
		// Clamping keeps reads inside smaller sources: a 16x32 source is cropped at 16x32 and
		// still stretched to 8x30.
		int cropWidth = Math.min(VANILLA_BANNER_FACE_WIDTH, source.getWidth());
		int cropHeight = Math.min(VANILLA_BANNER_FACE_HEIGHT, source.getHeight());
		// The resized strip is closed when the block exits, while board goes to the caller and is
		// closed here only if copying throws.
		try (NativeImage resized = new NativeImage(BOARD_BANNER_WIDTH, BOARD_BANNER_HEIGHT, true)) {
			source.resizeSubRectTo(0, 0, cropWidth, cropHeight, resized);
			NativeImage board = new NativeImage(BOARD_TEXTURE_WIDTH, BOARD_TEXTURE_HEIGHT, true);
			try {
				for (int y = 0; y < BOARD_BANNER_HEIGHT; y++) {
					for (int x = 0; x < BOARD_BANNER_WIDTH; x++) {
						// Strip pixel (x, y) lands at (38 + x, y), which fills columns 38 to 45
						// and rows 0 to 29.
						board.setPixelRGBA(BOARD_BANNER_X + x, BOARD_BANNER_Y + y,
								resized.getPixelRGBA(x, y));
					}
				}
				return board;
			} catch (RuntimeException | Error failure) {
				board.close();
				throw failure;
			}
		}
	}

	// Multiplies every non-transparent pixel by the tint colour, keeping its alpha
	private static void tint(NativeImage image, int tintArgb) {
		int tintRed = FastColor.ARGB32.red(tintArgb);
		int tintGreen = FastColor.ARGB32.green(tintArgb);
		int tintBlue = FastColor.ARGB32.blue(tintArgb);

		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// getPixelRGBA returns ABGR-packed ints, so channels are read with the ABGR32
				// accessors while the tint is read with ARGB32.
				int source = image.getPixelRGBA(x, y);
				int alpha = FastColor.ABGR32.alpha(source);
				if (alpha == 0) {
					continue;
				}

				// Integer scaling by tint/255: red 200 with tint red 128 gives 200*128/255 = 100,
				// and a white tint leaves colours unchanged.
				int red = FastColor.ABGR32.red(source) * tintRed / 255;
				int green = FastColor.ABGR32.green(source) * tintGreen / 255;
				int blue = FastColor.ABGR32.blue(source) * tintBlue / 255;
				image.setPixelRGBA(x, y, FastColor.ABGR32.color(alpha, blue, green, red));
			}
		}
	}

	public static ResourceLocation getOrCreate(ResourceLocation sourceTexture,
			ResourceLocation fallbackBannerTexture, int tintArgb) {
		String sourcePath = sourceTexture.getPath();
		if (sourcePath.endsWith(".png")) {
			sourcePath = sourcePath.substring(0, sourcePath.length() - 4);
		}

		// For example, minecraft:textures/a.png with tint 0xFFFF0000 becomes
		// brarano:generated/banner/minecraft/textures/a_ffff0000, and the unsigned hex keeps
		// negative ARGB values from getting a minus sign.
		ResourceLocation generatedTexture = ResourceLocation.fromNamespaceAndPath("brarano",
				"generated/banner/" + sourceTexture.getNamespace() + "/"
						+ sourcePath + "_" + Integer.toUnsignedString(tintArgb, 16));

		// Register the tinted texture only once per source and tint
		TextureManager textureManager = Minecraft.getInstance().getTextureManager();
		AbstractTexture existing = textureManager.getTexture(generatedTexture,
				MissingTextureAtlasSprite.getTexture());
		// The missing-texture object is passed as the default, so comparing by identity shows
		// whether the location is unregistered.
		if (existing == MissingTextureAtlasSprite.getTexture()) {
			textureManager.register(generatedTexture,
					new BannerTexture(sourceTexture, fallbackBannerTexture, tintArgb));
		}

		return generatedTexture;
	}

	/**
	 * With no fallback, a missing source mask makes loading produce the error image.
	 */
	public static ResourceLocation getOrCreate(ResourceLocation sourceTexture, int tintArgb) {
		return getOrCreate(sourceTexture, null, tintArgb);
	}
}
