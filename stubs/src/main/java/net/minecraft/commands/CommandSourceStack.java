// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with what permission;
// feedback goes to that player's chat or to the console.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import standin.Out;

public class CommandSourceStack implements SharedSuggestionProvider {
	private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
	private final MinecraftServer server;
	private final Entity entity;
	private final Vec3 position;
	private final ServerLevel level;
	private final int permission;
	private final String textName;
	private final Component displayName;
	private boolean silent;

	public CommandSourceStack(MinecraftServer server, Entity entity, Vec3 position, ServerLevel level, int permission, String textName, Component displayName) {
		this.server = server;
		this.entity = entity;
		this.position = position;
		this.level = level;
		this.permission = permission;
		this.textName = textName;
		this.displayName = displayName;
	}

	public Entity m_81373_() { return entity; } // getEntity

	public Entity getEntity() { return entity; }

	public ServerPlayer m_230896_() { return entity instanceof ServerPlayer p ? p : null; } // getPlayer

	/** getPlayerOrException */
	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer p)
			return p;
		throw NOT_PLAYER.create();
	}

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException { return m_81375_(); }

	public Vec3 m_81371_() { return position; } // getPosition

	public ServerLevel m_81372_() { return level; } // getLevel

	public net.minecraft.world.level.Level getUnsidedLevel() { return level; } // Forge

	public MinecraftServer m_81377_() { return server; } // getServer

	public boolean m_6761_(int level) { return permission >= level; } // hasPermission

	public CommandSourceStack m_81325_(int level) { return copy(level, silent); } // withPermission

	public CommandSourceStack m_81324_() { return copy(permission, true); } // withSuppressedOutput

	private CommandSourceStack copy(int permission, boolean silent) {
		CommandSourceStack s = new CommandSourceStack(server, entity, position, level, permission, textName, displayName);
		s.silent = silent;
		return s;
	}

	public boolean hasPermission(int level) { return m_6761_(level); }

	public String m_81368_() { return textName; } // getTextName

	/**
	 * The supplier is called even when output is suppressed, and broadcastToAdmins is ignored;
	 * Minecraft skips the supplier when silent and, when the flag is true, also relays the message
	 * to operators.
	 */
	public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { send(message.get()); } // sendSuccess

	public void m_81352_(Component message) { send(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED)); } // sendFailure

	private void send(Component message) {
		if (silent)
			return;
		if (entity instanceof ServerPlayer p)
			p.m_213846_(message);
		else
			Out.line("[" + textName + "] " + message.getString());
	}
}
