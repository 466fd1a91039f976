/*
 * Serves an operator-only view of one player's data in two tabs. Tab 0 reflectively lists the
 * public, non-final, simple-typed fields of the player-variables capability. Tab 1 flattens the
 * player's persistent NBT compound into slash-joined paths. sendPage builds the entries for a tab,
 * filters them by a lowercased query, sorts them by name, clamps the page and sends a PageReply to
 * that player. save checks an EditRequest, writes through writeVariable or writeNBT, and replies
 * with a fresh page carrying a status line. Both write paths reuse typeName or nbtType and
 * convert, so only the types a listing shows can be edited.
 */
package net.mcreator.charmed.devmenu;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DevDataService {
	/**
	 * PAGE_SIZE is the number of entries per reply. MAX_ENTRIES caps collection before any query
	 * filter runs. MAX_DEPTH lets collect read compounds down to depth 5 (the root is 0), so
	 * listed and writable paths have at most 6 keys.
	 */
	private static final int PAGE_SIZE = 10, MAX_ENTRIES = 4096, MAX_DEPTH = 5;
	/**
	 * Keys skipped when listing and refused at any level of a write path.
	 */
	private static final Set<String> RESERVED = Set.of("ForgeCaps", "ForgeData");

	private DevDataService() {
	}

	@SubscribeEvent
	public static void commands(RegisterCommandsEvent event) {
		// Running the command opens tab 0 at page 0 with no query and the open flag set.
		event.getDispatcher().register(Commands.m_82127_("charmeddata").requires(src -> src.m_6761_(2)).executes(ctx -> {
			sendPage(ctx.getSource().m_81375_(), 0, 0, "", true, "");
			return 1;
		}));
	}

	public static boolean permitted(ServerPlayer player) {
		// A null player is never permitted. sendPage and save are public, so each checks this
		// itself.
		return player != null && player.m_20310_(2);
	}

	public static void sendPage(ServerPlayer player, int tab, int requestedPage, String rawQuery, boolean open, String status) {
		// An unknown tab gets no reply at all.
		if (!permitted(player) || tab != 0 && tab != 1)
			return;
		String query = cleanQuery(rawQuery);
		List<DevDataNetwork.Entry> all = tab == 0 ? variableEntries(player) : nbtEntries(player);
		// Filtering happens after collection is capped, so a query only searches the first 4096
		// entries gathered. The query is already lowercased, so the match ignores case.
		if (!query.isBlank())
			all.removeIf(entry -> !entry.name().toLowerCase(Locale.ROOT).contains(query));
		all.sort(Comparator.comparing(DevDataNetwork.Entry::name, String.CASE_INSENSITIVE_ORDER));
		// Ceiling division with a floor of one page. For 23 entries, (23 + 9) / 10 = 3 pages. For
		// 0 entries it still gives 1 page, so an empty page is sent.
		int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		// Requesting page 7 with 3 pages gives page 2, and a negative request gives 0. For page 2
		// of 23 entries, from = 20 and to = min(23, 30) = 23.
		int page = Math.max(0, Math.min(requestedPage, pages - 1));
		int from = page * PAGE_SIZE, to = Math.min(all.size(), from + PAGE_SIZE);
		// List.copyOf detaches the sent slice from the mutable working list.
		DevDataNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new DevDataNetwork.PageReply(tab, page, pages, all.size(), query, open, status, List.copyOf(all.subList(from, to))));
	}

	public static void save(ServerPlayer player, DevDataNetwork.EditRequest request) {
		if (!permitted(player))
			return;
		String status;
		try {
			// These limits equal the listing limits, so any listed entry can be resubmitted as
			// shown.
			if (request.name().length() > 200 || request.value().length() > 256)
				throw new IllegalArgumentException("Input too long");
			if (request.tab() == 0) {
				writeVariable(player, request.name(), request.value());
			} else if (request.tab() == 1) {
				writeNBT(player, request.name(), request.value());
			} else {
				throw new IllegalArgumentException("Unknown data type");
			}
			status = "Saved " + request.name();
		} catch (ReflectiveOperationException | IllegalArgumentException ex) {
			status = "Not saved: " + (ex.getMessage() == null ? ex.getClass().getSimpleName() : ex.getMessage());
		}
		// The reply keeps the request's tab, page and query with open set to false. sendPage
		// clamps the page again against the new data.
		sendPage(player, request.tab(), request.page(), request.query(), false, status);
	}

	private static String cleanQuery(String query) {
		if (query == null)
			return "";
		String normalized = query.strip().toLowerCase(Locale.ROOT);
		// The query is stripped and lowercased first, then cut to at most 64 characters.
		return normalized.substring(0, Math.min(64, normalized.length()));
	}

	private static List<DevDataNetwork.Entry> variableEntries(ServerPlayer player) {
		List<DevDataNetwork.Entry> result = new ArrayList<>();
		// If the capability is absent, ifPresent skips the body and the tab lists nothing.
		player.getCapability(net.mcreator.charmed.network.CharmedModVariables.PLAYER_VARIABLES, null).ifPresent(vars -> {
			// getFields includes inherited public fields, and editable narrows them to those that
			// can be edited.
			for (Field field : vars.getClass().getFields()) {
				if (result.size() >= MAX_ENTRIES)
					break;
				if (!editable(field))
					continue;
				try {
					Object val = field.get(vars);
					String text = val == null ? "" : val.toString();
					// An over-long entry is left out rather than truncated, which keeps every
					// listed entry within save's limits.
					if (field.getName().length() <= 200 && text.length() <= 256)
						result.add(new DevDataNetwork.Entry(field.getName(), typeName(field.getType()), text));
				} catch (IllegalAccessException ignored) {
				}
			}
		});
		return result;
	}

	private static boolean editable(Field f) {
		int m = f.getModifiers();
		// A field is editable only if typeName maps its type, so fields of any other type are
		// neither shown nor writable.
		return Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isFinal(m) && !Modifier.isTransient(m) && !typeName(f.getType()).isEmpty();
	}

	private static String typeName(Class<?> type) {
		if (type == boolean.class || type == Boolean.class)
			return "boolean";
		if (type == double.class || type == Double.class)
			return "double";
		if (type == float.class || type == Float.class)
			return "float";
		if (type == long.class || type == Long.class)
			return "long";
		if (type == int.class || type == Integer.class)
			return "int";
		if (type == short.class || type == Short.class)
			return "short";
		if (type == byte.class || type == Byte.class)
			return "byte";
		if (type == String.class)
			return "string";
		// An empty result marks the type as unsupported, and editable depends on that.
		return "";
	}

	private static void writeVariable(ServerPlayer player, String name, String text) throws ReflectiveOperationException {
		Field field = null;
		// The lookup runs on the declared PlayerVariables class, while the listing reads the
		// capability object's runtime class. The name must match exactly and also pass editable.
		for (Field candidate : net.mcreator.charmed.network.CharmedModVariables.PlayerVariables.class.getFields())
			if (candidate.getName().equals(name) && editable(candidate)) {
				field = candidate;
				break;
			}
		if (field == null)
			throw new IllegalArgumentException("Unknown variable");
		Field selected = field;
		// The value is converted before the capability is touched, so bad input throws without
		// writing anything.
		Object value = convert(selected.getType(), text);
		// A one-element array lets the lambda report back. It stays false if the capability is
		// absent or set throws IllegalAccessException.
		boolean[] success = {false};
		player.getCapability(net.mcreator.charmed.network.CharmedModVariables.PLAYER_VARIABLES, null).ifPresent(vars -> {
			try {
				selected.set(vars, value);
				syncIfSupported(vars, player);
				success[0] = true;
			} catch (IllegalAccessException ignored) {
			}
		});
		if (!success[0])
			throw new IllegalArgumentException("Player capability unavailable");
	}

	// Calls syncPlayerVariables(player) reflectively when the variables class provides it
	private static void syncIfSupported(Object vars, ServerPlayer player) {
		for (Method method : vars.getClass().getMethods())
			if (method.getName().equals("syncPlayerVariables") && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(player)) {
				try {
					method.invoke(vars, player);
				} catch (ReflectiveOperationException ex) {
					// The field is already set by this point. save does not catch
					// IllegalStateException, so this failure escapes it.
					throw new IllegalStateException("Variable synchronization failed", ex);
				}
				return;
			}
	}

	private static Object convert(Class<?> type, String raw) {
		// Numbers are parsed from the stripped text, while strings keep the raw input with its
		// whitespace.
		String s = raw.strip();
		try {
			if (type == boolean.class || type == Boolean.class) {
				// Only true or false in any case is accepted, because Boolean.parseBoolean alone
				// would turn any other text into false.
				if (!s.equalsIgnoreCase("true") && !s.equalsIgnoreCase("false"))
					throw new IllegalArgumentException("Use true or false");
				return Boolean.parseBoolean(s);
			}
			if (type == String.class)
				return raw;
			if (type == int.class || type == Integer.class)
				return Integer.parseInt(s);
			if (type == long.class || type == Long.class)
				return Long.parseLong(s);
			if (type == short.class || type == Short.class)
				return Short.parseShort(s);
			if (type == byte.class || type == Byte.class)
				return Byte.parseByte(s);
			if (type == double.class || type == Double.class) {
				double n = Double.parseDouble(s);
				// Double.parseDouble accepts "NaN" and "Infinity", and "1e400" parses to infinity,
				// so all of these are rejected here.
				if (!Double.isFinite(n))
					throw new IllegalArgumentException("Finite numbers only");
				return n;
			}
			if (type == float.class || type == Float.class) {
				float n = Float.parseFloat(s);
				if (!Float.isFinite(n))
					throw new IllegalArgumentException("Finite numbers only");
				return n;
			}
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Invalid number");
		}
		// Reached only when the type matches none of the branches above.
		throw new IllegalArgumentException("Unsupported variable type");
	}

	private static List<DevDataNetwork.Entry> nbtEntries(ServerPlayer player) {
		List<DevDataNetwork.Entry> out = new ArrayList<>();
		collect(player.getPersistentData(), "", 0, out);
		return out;
	}

	private static void collect(CompoundTag tag, String prefix, int depth, List<DevDataNetwork.Entry> out) {
		if (depth > MAX_DEPTH || out.size() >= MAX_ENTRIES)
			return;
		for (String key : tag.m_128431_()) {
			// Keys containing "/" are skipped because paths are joined with "/" and writeNBT
			// splits on it, so such a key could not be addressed.
			if (RESERVED.contains(key) || key.contains("/"))
				continue;
			String path = prefix.isEmpty() ? key : prefix + "/" + key;
			Tag value = tag.m_128423_(key);
			// Compounds are descended into, never listed. Other tags whose nbtType is empty, such
			// as lists, are skipped.
			if (value instanceof CompoundTag child) {
				collect(child, path, depth + 1, out);
			} else if (value != null && !nbtType(value).isEmpty()) {
				String text = tagText(value);
				if (path.length() <= 200 && text.length() <= 256)
					out.add(new DevDataNetwork.Entry(path, nbtType(value), text));
			}
			// Returning here stops this level, and each caller's own check then stops the outer
			// levels too.
			if (out.size() >= MAX_ENTRIES)
				return;
		}
	}

	private static String nbtType(Tag tag) {
		if (tag instanceof ByteTag)
			return "byte";
		if (tag instanceof ShortTag)
			return "short";
		if (tag instanceof IntTag)
			return "int";
		if (tag instanceof LongTag)
			return "long";
		if (tag instanceof FloatTag)
			return "float";
		if (tag instanceof DoubleTag)
			return "double";
		if (tag instanceof StringTag)
			return "string";
		// An empty result means the tag cannot be listed or edited.
		return "";
	}

	private static String tagText(Tag value) {
		if (value instanceof StringTag string)
			return string.m_7916_();
		if (value instanceof NumericTag number)
			return number.m_8103_().toString();
		return "";
	}

	private static void writeNBT(ServerPlayer player, String path, String value) {
		if (path.isEmpty() || path.length() > 200)
			throw new IllegalArgumentException("Invalid NBT path");
		// The -1 limit keeps trailing empty parts, so "a/" becomes ["a", ""] and fails the
		// empty-key check instead of resolving to "a".
		String[] keys = path.split("/", -1);
		// More than 6 keys is refused, matching the deepest path collect can list.
		if (keys.length == 0 || keys.length > MAX_DEPTH + 1)
			throw new IllegalArgumentException("Invalid NBT depth");
		CompoundTag node = player.getPersistentData();
		for (int i = 0; i < keys.length - 1; i++) {
			// Each intermediate key must already hold a compound, so a write never creates new
			// nesting.
			if (RESERVED.contains(keys[i]) || !node.m_128425_(keys[i], Tag.TAG_COMPOUND))
				throw new IllegalArgumentException("Unknown NBT path");
			node = node.m_128469_(keys[i]);
		}
		String key = keys[keys.length - 1];
		// Only existing keys can be changed, and no new key is ever added.
		if (RESERVED.contains(key) || key.isEmpty() || !node.m_128441_(key))
			throw new IllegalArgumentException("Unknown NBT value");
		Tag original = node.m_128423_(key);
		String type = nbtType(original);
		if (type.isEmpty())
			throw new IllegalArgumentException("Cannot edit compound or list NBT");
		// Maps the stored tag's type to the class convert expects, with "string" falling to the
		// default.
		Class<?> c = switch (type) {
			case "byte" -> byte.class;
			case "short" -> short.class;
			case "int" -> int.class;
			case "long" -> long.class;
			case "float" -> float.class;
			case "double" -> double.class;
			default -> String.class;
		};
		Object parsed = convert(c, value);
		// Writes back with the same type as the original, and each cast matches the boxed value
		// convert returns for that class.
		switch (type) {
			case "byte" -> node.m_128344_(key, (Byte) parsed);
			case "short" -> node.m_128376_(key, (Short) parsed);
			case "int" -> node.m_128405_(key, (Integer) parsed);
			case "long" -> node.m_128356_(key, (Long) parsed);
			case "float" -> node.m_128350_(key, (Float) parsed);
			case "double" -> node.m_128347_(key, (Double) parsed);
			case "string" -> node.m_128359_(key, (String) parsed);
			default -> {
			}
		}
	}
}
