package dev.sova.svsky.mixins;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiMainMenu.class)
public class MixinGUIMainScreenBackground {

    private static final ResourceLocation SCROLLING_BACKGROUND = new ResourceLocation("sv:textures/gui/scrolling_background.png");

    // Animation variables
    private long startTime = System.currentTimeMillis();
    private final int imageWidth = 1995;  // Width of the scrolling background texture
    private final int imageHeight = 683;  // Height of the scrolling background texture
    private boolean movingRight = true; // Track scroll direction
    /**
     * Each menu instance keeps its own scroll state, so a new menu starts again at offset 0 moving
     * right.
     */
    private int lastDirectionChange = 0; // Store the last scroll position when reversing direction

    @Inject(method = "drawPanorama", at = @At("HEAD"), cancellable = true)
    private void disableVanillaBackground(CallbackInfo ci) {
        ci.cancel(); // Prevents the vanilla panorama background from rendering
    }

    /**
     * At HEAD, the background is drawn before the rest of the menu renders over it.
     */
    @Inject(method = "drawScreen", at = @At("HEAD"))
    private void drawCustomBackground(int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        Minecraft mc = Minecraft.getMinecraft();
        ScaledResolution scaledResolution = new ScaledResolution(mc);
        int screenWidth = scaledResolution.getScaledWidth();
        // A 427x240 screen shows 427 * 683 / 240 ≈ 1215 texels of the width, leaving a maxScroll of
        // 780.
        int screenHeight = scaledResolution.getScaledHeight();

        // Maintain the aspect ratio: the full texture height fills the screen height
        int visibleWidth = (int)(screenWidth * (imageHeight / (float)screenHeight)); // Keep aspect ratio

        // Determine maximum scroll distance
        int maxScroll = imageWidth - visibleWidth;

        long elapsed = System.currentTimeMillis() - startTime;
        // This is in texels per millisecond, so a 780-texel pass takes about 8 seconds.
        double scrollSpeed = 0.1; // Adjust for slower/faster motion
        int currentScroll;

        // Handle scrolling direction: move right, then reverse when the image end is reached
        if (movingRight) {
            currentScroll = (int) (elapsed * scrollSpeed);
            // A turning frame may overshoot the end; the later clamp pulls it back inside the
            // texture.
            if (currentScroll >= maxScroll) {
                movingRight = false;
                // Restarting the clock makes each pass measure its time from the turn.
                startTime = System.currentTimeMillis();
                lastDirectionChange = maxScroll;
            }
        } else {
            // Counts back down from the offset where the last turn happened.
            currentScroll = lastDirectionChange - (int) (elapsed * scrollSpeed);
            if (currentScroll <= 0) {
                movingRight = true;
                startTime = System.currentTimeMillis();
                lastDirectionChange = 0;
            }
        }



        // Clamp to valid range
        currentScroll = Math.max(0, Math.min(maxScroll, currentScroll));

        // Bind the texture
        mc.getTextureManager().bindTexture(SCROLLING_BACKGROUND);

        // Render the cropped and scaled background
        GlStateManager.enableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.tryBlendFuncSeparate(770, 771, 1, 0);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);

        // Draw the texture with scroll offset and aspect ratio preserved
        Gui.drawScaledCustomSizeModalRect(0, 0, currentScroll, 0, visibleWidth, imageHeight, screenWidth, screenHeight, imageWidth, imageHeight);

        // Reset OpenGL settings
        GlStateManager.disableBlend();
    }
}
