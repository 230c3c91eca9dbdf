/*
 * Replaces the main menu's splash text with a fixed string each time a main menu object finishes
 * construction.
 */
package dev.sova.svsky.mixins;

import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiYesNoCallback;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GuiMainMenu.class, priority = 1001)
public abstract class MixinGUIMainScreen extends GuiScreen implements GuiYesNoCallback {


	@Shadow
	private String splashText;

	/**
	 * Running at RETURN puts the assignment after the constructor body, so it overrides any splash
	 * text chosen there.
	 */
	@Inject(method = "<init>", at=@At("RETURN"))
	public void initMainMenu(final CallbackInfo ci) {
		this.splashText = "SVSky on top!";
	}


}
