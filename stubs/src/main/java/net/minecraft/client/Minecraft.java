// Stand-in for Minecraft's Minecraft (the client): its player, level, options, font and open
// screen (opened at the GUI size 427x240).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import standin.Out;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public LocalPlayer f_91074_, player; // player
	public ClientLevel f_91073_, level; // level
	public Screen f_91080_, screen; // screen
	public final Options f_91066_ = new Options(); // options
	public final Font f_91062_ = new Font(); // font

	public static Minecraft m_91087_() { return INSTANCE; } // getInstance

	public static Minecraft getInstance() { return INSTANCE; }

	public float partialTick; // the part of a tick the frame being drawn is at (the host's render line sets it)

	public float m_91296_() { return partialTick; } // getFrameTime

	private final net.minecraft.client.multiplayer.ClientPacketListener connection = new net.minecraft.client.multiplayer.ClientPacketListener();

	public net.minecraft.client.multiplayer.ClientPacketListener m_91403_() { return f_91074_ == null ? null : connection; } // getConnection

	private final net.minecraft.client.resources.SkinManager skinManager = new net.minecraft.client.resources.SkinManager();

	public net.minecraft.client.resources.SkinManager m_91109_() { return skinManager; } // getSkinManager

	private final net.minecraft.client.model.geom.EntityModelSet entityModels = new net.minecraft.client.model.geom.EntityModelSet();
	private final net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderDispatcher = new net.minecraft.client.renderer.entity.EntityRenderDispatcher();
	private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer = new net.minecraft.client.renderer.entity.ItemRenderer();
	private final net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderer = new net.minecraft.client.renderer.block.BlockRenderDispatcher();
	public final net.minecraft.client.particle.ParticleEngine f_91061_ = new net.minecraft.client.particle.ParticleEngine(); // particleEngine

	public net.minecraft.client.model.geom.EntityModelSet m_167973_() { return entityModels; } // getEntityModels

	public net.minecraft.client.renderer.entity.EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; } // getEntityRenderDispatcher

	public net.minecraft.client.renderer.entity.EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

	public net.minecraft.client.renderer.entity.ItemRenderer m_91291_() { return itemRenderer; } // getItemRenderer

	public net.minecraft.client.renderer.block.BlockRenderDispatcher m_91289_() { return blockRenderer; } // getBlockRenderer

	private final net.minecraft.server.packs.resources.ResourceManager resourceManager = new net.minecraft.server.packs.resources.ResourceManager() {};

	public net.minecraft.server.packs.resources.ResourceManager m_91098_() { return resourceManager; } // getResourceManager (resources are read from the class path)

	public void execute(Runnable task) { task.run(); } // on the client thread already: runs at once

	public void setPlayer(LocalPlayer p) { f_91074_ = player = p; }

	public void setLevel(ClientLevel l) { f_91073_ = level = l; }

	/** setScreen: the old screen is removed, the new one is initialised. */
	public void m_91152_(Screen next) {
		if (f_91080_ != null)
			f_91080_.m_7861_();
		f_91080_ = screen = next;
		if (next != null)
			next.m_6575_(this, 427, 240);
		Out.line(next == null ? "screen closed" : "screen opened: " + next.getTitle().getString());
	}

	public void setScreen(Screen next) { m_91152_(next); }
}
