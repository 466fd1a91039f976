/*
 * Registers a "reroll" command whose handler runs ResetProcedure and then
 * BeginYourJourneyProcedure on the command source's entity. If the source gives no entity and the
 * level is a ServerLevel, a Forge fake player is used in its place.
 */
package net.mcreator.charmed.command;

import net.mcreator.charmed.procedures.BeginYourJourneyProcedure;
import net.mcreator.charmed.procedures.ResetProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RerollCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("reroll").requires(s -> s.m_6761_(4)).executes(arguments -> {
			Level world = arguments.getSource().getUnsidedLevel();
			Entity entity = null;
			double x = arguments.getSource().m_81371_().m_7096_();
			double y = arguments.getSource().m_81371_().m_7098_();
			double z = arguments.getSource().m_81371_().m_7094_();
			entity = arguments.getSource().m_81373_();
			// With no source entity on a ServerLevel, a fake player stands in so the procedures
			// get an entity. On any other level, entity stays null and is passed on as is.
			if (entity == null && world instanceof ServerLevel _servLevel)
				entity = FakePlayerFactory.getMinecraft(_servLevel);
			Direction direction = Direction.DOWN;
			if (entity != null)
				direction = entity.m_6350_();
			// The reset procedure runs before the journey procedure, on the same entity.
			ResetProcedure.execute(entity);
			BeginYourJourneyProcedure.execute(entity);
			// Brigadier takes this as the command's result, and it is 0 whatever the procedures
			// did.
			return 0;
		}));
	}
}
